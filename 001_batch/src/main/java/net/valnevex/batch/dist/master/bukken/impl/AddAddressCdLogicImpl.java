/*
 * Fills the current property history's ohaza code and chome code during property distribution. The
 * codes come from one of three places: the received data, the previous history, or a query through
 * the address-normalisation mapper. execute chooses the source, and executeGetOhazaChomecd runs
 * the query with zip code, city code and address detail and writes both codes back. A failed query
 * stores "000" in both codes. On a later run, a previous "000" in either code makes execute query
 * again instead of copying.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.PkgNormBukkenAdrParams;
import net.valnevex.batch.common.persistence.mapper.PkgNormBukkenAdrMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AddAddressCdLogic;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物件配信 大字コード、丁目コードを追加するロジックの実装クラスです。
 */
@Service
public class AddAddressCdLogicImpl implements
		AddAddressCdLogic<BukkenHaishinDto> {

	/** ロガー */
	private final static Logger log = LoggerFactory.getLogger(AddAddressCdLogicImpl.class);

	/** 大字丁目コード取得SQL実行用mapper. */
	@Autowired
	private PkgNormBukkenAdrMapper mapper;

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * net.valnevex.batch.dist.master.logic.AddAddressCdLogic#execute(net.valnevex
	 * .batch.dist.master.dto.BukkenHaishinDto)
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		BukkenRireki rireki = dto.getCurrentBukkenRireki();
		BukkenRireki preRireki = dto.getPreviousBukkenRireki();
		// 受信データに大字コード、丁目コードがともに未設定の場合のみ取得処理を行う
		if (dto.getBukkenReceive().getOhazacd() == null
				&& dto.getBukkenReceive().getChomecd() == null) {
			if (preRireki == null) {
				// 新規物件の場合、住所コードを取得して設定
				this.executeGetOhazaChomecd(dto, rireki);
			} else {
				if ("000".equals(preRireki.getOhazacd())
						|| "000".equals(preRireki.getChomecd())) {
					// 前回の住所コードが000の場合、再度コード取得を行う
					this.executeGetOhazaChomecd(dto, rireki);
				} else {
					// 所在地が変更されなかった場合、前回の物件に設定された値を利用
					boolean isModified = false;
					// StringUtils.equals is null-safe, so two null address details count as
					// unchanged and the previous codes are copied, while null against a value
					// counts as a change.
					if (!StringUtils.equals(rireki.getShozaichiDetail(),
							preRireki.getShozaichiDetail())) {
						isModified = true;
					}

					if (isModified) {
						// 所在地に修正があった場合、住所コードを取得して設定
						this.executeGetOhazaChomecd(dto, rireki);
					} else {
						// 所在地の変更がなかった場合、以前の値を設定
						rireki.setOhazacd(preRireki.getOhazacd());
						rireki.setChomecd(preRireki.getChomecd());
					}
				}
			}
		} else {
			// This branch is reached when at least one received code is set, and only the missing
			// one becomes "000". For example, a received ohaza "012" with chome null gives "012"
			// and "000".
			if (dto.getBukkenReceive().getOhazacd() == null) {
				// 000固定
				rireki.setOhazacd("000");
			} else {
				rireki.setOhazacd(dto.getBukkenReceive().getOhazacd());
			}
			if (dto.getBukkenReceive().getChomecd() == null) {
				// 000固定
				rireki.setChomecd("000");
			} else {
				rireki.setChomecd(dto.getBukkenReceive().getChomecd());
			}
		}
	}

	/**
	 * 物件履歴に関連する住所コードを取得します。
	 *
	 * 取得処理でエラーが発生した場合、エラーログを出力し、
	 * 住所コードに000を設定して後続処理を継続します。
	 *
	 * @param dto
	 *            物件配信DTO
	 * @param rireki
	 *            物件履歴
	 */
	private void executeGetOhazaChomecd(BukkenHaishinDto dto, BukkenRireki rireki)
			throws BatchException {
		// The params object carries the inputs into the call, and the codes are read back from the
		// same object after it.
		PkgNormBukkenAdrParams params = new PkgNormBukkenAdrParams();

		// パラメータ設定
		params.setIzipcd(rireki.getZip());
		params.setIcitycd(rireki.getCitycd());
		params.setIaddr(rireki.getShozaichiDetail());

		try {
			// 住所コード取得処理
			mapper.executeGetOhazaChomeCd(params);
		} catch (RuntimeException e) {
			// Only RuntimeException is caught here. The error is logged with the history key and
			// the three inputs, and processing continues rather than failing the property.
			log.error(Messages.get("dist.master.bukken.12011", rireki
					.getPkBukkenRireki(), params.getIzipcd(), params
					.getIcitycd(), params.getIaddr()));
			params.setOazacd("000");
			params.setOooazacd("000");
		}

		// Whatever the mapper left in params overwrites both codes on the history, including null.
		rireki.setOhazacd(params.getOazacd());
		rireki.setChomecd(params.getOooazacd());
	}
}
