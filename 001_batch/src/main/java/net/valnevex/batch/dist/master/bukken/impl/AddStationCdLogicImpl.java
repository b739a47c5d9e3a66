/*
 * Resolves the station entries of the current property history against the line master and the
 * station master during property distribution. execute walks the entries and passes each one that
 * has both a line code and a station code to getEkino. getEkino looks up the valid line, then the
 * valid station. For an ordinary line it writes the master's station order onto the entry. For a
 * line of the bus/other type it replaces the codes with the line and station names as other
 * transport. When either master row is missing, an error is logged with the history key and the
 * entry is left as received.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.List;

import net.valnevex.batch.common.DelKbn;
import net.valnevex.batch.common.EnsenType;
import net.valnevex.batch.common.domain.BukkenRirekiEki;
import net.valnevex.batch.common.domain.MstEki;
import net.valnevex.batch.common.domain.MstEkiExample;
import net.valnevex.batch.common.domain.MstEnsen;
import net.valnevex.batch.common.domain.MstEnsenExample;
import net.valnevex.batch.common.persistence.mapper.MstEkiMapper;
import net.valnevex.batch.common.persistence.mapper.MstEnsenMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddStationCdLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 履歴駅情報の駅順を設定するクラスです。
 *
 * 沿線コード、駅コードが設定されている履歴駅情報について、
 * 沿線マスタ、駅マスタを参照して駅順を設定します。
 * バス・その他の沿線の場合は、沿線名、駅名をその他交通手段として設定します。
 * マスタにデータが存在しない場合はエラーログを出力します。
 */
@Service
public class AddStationCdLogicImpl implements
		AddStationCdLogic<BukkenHaishinDto> {

	/** ロガー */
	private final static Logger log = LoggerFactory
			.getLogger(AddStationCdLogicImpl.class);

	/** マスタ駅情報マッパー */
	@Autowired
	MstEkiMapper mapper;

	/** マスタ沿線マッパー */
	@Autowired
	MstEnsenMapper mstEnsenMapper;

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * net.valnevex.batch.dist.master.logic.AddStationCdLogic#execute(net.valnevex
	 * .batch.dist.master.dto.BukkenHaishinDto)
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		List<BukkenRirekiEki> bukkenRirekiEkiList = dto
				.getCurrentBukkenRirekiEki();
		// A null list is treated as having no stations, and entries without both codes are skipped
		// and keep whatever they hold.
		if (bukkenRirekiEkiList != null) {
			for (BukkenRirekiEki bukkenRirekiEki : bukkenRirekiEkiList) {
				if (bukkenRirekiEki.getEnsencd() != null
						&& bukkenRirekiEki.getEkicd() != null) {
					this.getEkino(dto, bukkenRirekiEki);
				}
			}
		}

	}

	/**
	 * Changes the entry in place and does not throw for missing master data; it only logs and
	 * returns.
	 */
	private void getEkino(BukkenHaishinDto dto, BukkenRirekiEki bukkenRirekiEki) {
		MstEnsen mstEnsen = null;
		MstEnsenExample mstEnsenExample = new MstEnsenExample();
		// Only rows whose delete flag equals DelKbn.VALID are matched, so a logically deleted line
		// counts as missing.
		mstEnsenExample.createCriteria().andEnsencdEqualTo(
				bukkenRirekiEki.getEnsencd()).andDelKbnEqualTo(
				DelKbn.VALID.getValue());
		List<MstEnsen> mstEnsenList = mstEnsenMapper
				.selectByExample(mstEnsenExample);
		if (mstEnsenList == null || mstEnsenList.size() < 1) {
			// ENSEN:沿線データなし
			log
					.error(Messages.get("dist.master.bukken.12031", dto
							.getBukkenStatusKanri().getPkBukkenRireki(),
							bukkenRirekiEki.getEnsencd()));
			return;
		}
		// If several valid rows match, the first one returned is used.
		mstEnsen = mstEnsenList.get(0);

		MstEki mstEki = null;
		MstEkiExample mstEkiExample = new MstEkiExample();
		// The station is searched by line code and station code together, so the same station code
		// under another line does not match.
		mstEkiExample.createCriteria()
				.andEnsencdEqualTo(bukkenRirekiEki.getEnsencd())
				.andEkicdEqualTo(bukkenRirekiEki.getEkicd()).andDelKbnEqualTo(
						DelKbn.VALID.getValue());
		List<MstEki> mstEkiList = mapper.selectByExample(mstEkiExample);
		if (mstEkiList == null || mstEkiList.size() < 1) {
			// EKI:駅データなし
			log
					.error(Messages.get("dist.master.bukken.12032", dto
							.getBukkenStatusKanri().getPkBukkenRireki(),
							bukkenRirekiEki.getEnsencd(), bukkenRirekiEki
									.getEkicd()));
			return;
		}
		mstEki = mstEkiList.get(0);

		String ensenType = null;

		String otherTransName = null;

		String otherPlatform = null;

		Integer ekino = null;

		if (mstEnsen == null || mstEki == null) {
			return;
		}

		if (mstEnsen != null) {
			ensenType = mstEnsen.getEnsentype();
			otherTransName = mstEnsen.getEnsenname();
		}
		if (mstEki != null) {
			otherPlatform = mstEki.getEkiname();
			ekino = mstEki.getEkino();
		}
		if (EnsenType.BUS_OTHER.getValue().equals(ensenType)) {
			// The codes are cleared so the entry is carried by name only, and no station order is
			// set in this case. Because execute needs both codes, a second pass over the same
			// entry would skip it.
			bukkenRirekiEki.setEnsencd(null);
			bukkenRirekiEki.setEkicd(null);
			bukkenRirekiEki.setOtherTransName(otherTransName);
			bukkenRirekiEki.setOtherTransPlatform(otherPlatform);
		} else {
			// For every other line type only the station order changes, and the codes and names
			// stay as received.
			bukkenRirekiEki.setEkino(ekino);
		}
	}
}
