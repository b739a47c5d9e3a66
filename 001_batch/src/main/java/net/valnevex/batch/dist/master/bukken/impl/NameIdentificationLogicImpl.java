/*
 * Prepares the current history record for name matching. It converts the address through a
 * database procedure and checks whether any involved shop or the prefecture appears in the skip
 * tables. From that it either calls the key-generation procedure or builds a plain key from shop,
 * property and room codes. It then sets the image count and calls the representative sort-key
 * procedure. Each procedure call catches RuntimeException and only logs it, so later steps still
 * run on a record whose earlier step failed. The sort-key step comes last and sees the image count
 * already set on the record.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.List;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiImg;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.CtNayoseSkipPrefExample;
import net.valnevex.batch.common.domain.CtNayoseSkipShopExample;
import net.valnevex.batch.common.persistence.mapper.CtNayoseSkipPrefMapper;
import net.valnevex.batch.common.persistence.mapper.CtNayoseSkipShopMapper;
import net.valnevex.batch.common.persistence.mapper.PkgNameIdentificationMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.NameIdentificationLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 名寄せロジック クラス
 * 
 */
@Service
public class NameIdentificationLogicImpl implements NameIdentificationLogic<BukkenHaishinDto> {
	/**
	 * Logger for procedure failures that are logged and swallowed.
	 */
	private static final Logger log = LoggerFactory.getLogger(NameIdentificationLogicImpl.class);

	@Autowired
	CtNayoseSkipShopMapper ctNySkipShopMapper;

	@Autowired
	CtNayoseSkipPrefMapper ctNySkipPrefMapper;

	@Autowired
	PkgNameIdentificationMapper mapper;

	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {
		BukkenRireki rireki = dto.getCurrentBukkenRireki();
		List<BukkenRirekiShop> agencyShopList = dto.getCurrentBukkenRirekiShop();

		// 住所変換
		try {
			// A failed address conversion is logged with the whole record and processing
			// continues.
			mapper.callProcConvertAddress(rireki);
		} catch (RuntimeException e) {
			log.error(Messages.get("dist.master.bukken.12013", rireki.getPkBukkenRireki(), rireki.toString()));
		}

		// 名寄せスキップ店舗マスタ存在チェック
		List<String> shopcdList = new ArrayList<>();
		// 起票店舗コード
		shopcdList.add(rireki.getShopcd());
		// あんしんパートナー店舗コード
		if (agencyShopList != null) {
			// The list always holds the issuing shop first, then each agency shop; repeated codes
			// do not change the IN-clause count.
			for (BukkenRirekiShop rirekiShop : agencyShopList) {
				shopcdList.add(rirekiShop.getAgencyShopcd());
			}
		}
		// 主体とあんしんパートナーのいずれかに該当
		CtNayoseSkipShopExample skipShopExample = new CtNayoseSkipShopExample();
		skipShopExample.createCriteria().andShopcdIn(shopcdList);
		// Any match among the issuing or agency shops counts toward skipping.
		int skipShopCnt = ctNySkipShopMapper.countByExample(skipShopExample);

		// 名寄せスキップ都道府県マスタ存在チェック
		CtNayoseSkipPrefExample skipPrefExample = new CtNayoseSkipPrefExample();
		skipPrefExample.createCriteria().andPrefcdEqualTo(rireki.getPrefcd());
		// A match on the record's prefecture code also counts toward skipping.
		int skipPrefCnt = ctNySkipPrefMapper.countByExample(skipPrefExample);

		// 名寄せキー生成
		String nyKey = new String();
		// The generator procedure is used only when a room code exists and neither skip table
		// matched; a failure is logged and the record keeps whatever key it had.
		if (rireki.getRoomcd() != null && skipShopCnt <= 0 && skipPrefCnt <= 0) {
			try {
				nyKey = mapper.callGenerateNyKey(rireki);
			} catch (RuntimeException e) {
				log.error(Messages.get("dist.master.bukken.12014", rireki.getPkBukkenRireki(), rireki.toString()));
			}
		} else {
			// Fallback key is plain concatenation, e.g. shop "A1", property "B2", room "3" gives
			// "A1B23", and it is set on the record directly.
			nyKey = rireki.getShopcd() + rireki.getBkcd() + rireki.getRoomno();
			rireki.setNyKey(nyKey);
		}

		// 画像枚数取得。警告フラグOFFかつ画像ファイル名または外部URLがあるものを数える。
		List<BukkenRirekiImg> bukkenRirekiImgList = dto.getCurrentBukkenRirekiImg();
		// Counts images whose warning flag is OFF and which have a file name or an outer URL; for
		// example, three images with one flagged and one with neither field give 1.
		short bukkenImgCount = 0;
		if (bukkenRirekiImgList != null) {
			for (BukkenRirekiImg item : bukkenRirekiImgList) {
				if (GenericFlg.OFF.getValue().equals(item.getImgWarningFlg())) {
					if (item.getImgFileNm() != null || item.getImgOuterUrl() != null) {
						bukkenImgCount += 1;
					}
				}
			}
		}
		rireki.setImgCnt(bukkenImgCount);

		// 代表ソートキー
		try {
			// The sort-key procedure runs after the image count is set on the record passed to it,
			// and its failure is only logged.
			mapper.callGenerateNyDaihyouSortKey(rireki);
		} catch (RuntimeException e) {
			log.error(Messages.get("dist.master.bukken.12015", rireki.getPkBukkenRireki(), rireki));
		}

	}

}
