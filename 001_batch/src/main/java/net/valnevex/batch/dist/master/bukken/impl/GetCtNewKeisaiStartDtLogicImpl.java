/*
 * Sets ctNewKeisaiStartDt on the dto's current BukkenRireki with the same case logic as the abl
 * variant. Here the change test is isBukkenChangedBaseChinryo, computed once into a local, and the
 * check is checkValnevexKeisai, which pairs executeCheckValnevexKeisai with a CtShop lookup by
 * shop code. When nothing changed and the check is true, the earlier of previous ctEndDt and
 * ctStopDt is compared with the batch time minus a day count read from MstSystemControl. The
 * result is only assigned to the in-memory rireki.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.CtShop;
import net.valnevex.batch.common.domain.CtShopExample;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;
import net.valnevex.batch.common.persistence.mapper.CtShopMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.common.persistence.mapper.PkgWebShinsaHaishinMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AbstractWebShinsaLogic;
import net.valnevex.batch.dist.master.logic.GetCtNewKeisaiStartDtLogic;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * GetCtNewKeisaiStartDtLogic
 */
@Service
public class GetCtNewKeisaiStartDtLogicImpl extends AbstractWebShinsaLogic implements GetCtNewKeisaiStartDtLogic<BukkenHaishinDto> {

	private static final Logger log = LoggerFactory.getLogger(GetCtNewKeisaiStartDtLogicImpl.class);

	@Autowired
	private MstSystemControlMapper mstSystemControlMapper;

	@Autowired
	private PkgWebShinsaHaishinMapper pkgWebShinsaHaishinMapper;

	@Autowired
	private CtShopMapper ctShopMapper;

	/**
	 * Each path calls checkValnevexKeisai at most twice: the changed path in the first two
	 * conditions, and the unchanged path once for the outer branch and once more before choosing
	 * the date.
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {

		// ------------------------------------------------
		// 変数の初期化
		// ------------------------------------------------
		DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
		// Stays null for case (2), clearing the current rireki's value.
		Date newKeisaiStartDt = null;
		// Set only in the unchanged, check-true branch: the earlier of previous ctEndDt and
		// ctStopDt, or ctEndDt when ctStopDt is null; e.g. end on day 15 and stop on day 12 gives
		// day 12.
		Date previousStopDt = null;

		// ------------------------------------------------
		// バッチテーブル
		// ------------------------------------------------
		BukkenRireki rireki = dto.getCurrentBukkenRireki();
		// Read without a null check whenever nothing changed, so that path needs a previous rireki
		// in the dto.
		BukkenRireki previousRireki = dto.getPreviousBukkenRireki();

		// ------------------------------------------------
		// 取得パラメータ設定
		// ------------------------------------------------
		PkgWebShinsaHaishinParams params = new PkgWebShinsaHaishinParams();
		// The current rireki's shop code, ct dates and stop flag feed both queries in
		// checkValnevexKeisai.
		params.setShopcd(rireki.getShopcd());
		params.setCtStartDt(rireki.getCtStartDt());
		params.setCtEndDt(rireki.getCtEndDt());
		params.setKeisaiStopFlg(rireki.getKeisaiStopFlg());

		// ------------------------------------------------
		// チンタイ新規掲載開始日の更新
		// ------------------------------------------------
		boolean isBukkenChangedBaseChinryo = isBukkenChangedBaseChinryo(dto);
		// checkValnevexKeisai runs again for each condition, issuing two queries every time.
		if (isBukkenChangedBaseChinryo && checkValnevexKeisai(params)) {
			// パターン(1)物件情報の更新がある場合 && チンタイ継続掲載
			newKeisaiStartDt = now.toDate();
		} else if (isBukkenChangedBaseChinryo && !checkValnevexKeisai(params)) {
			// パターン(2)物件情報の更新がある場合 && チンタイ継続未掲載
			newKeisaiStartDt = null;
		} else if (!isBukkenChangedBaseChinryo) {
			// パターン(3)物件情報の更新がない場合
			if (!checkValnevexKeisai(params)) {
				// 1.チンタイ継続未掲載
				newKeisaiStartDt = previousRireki.getCtNewKeisaiStartDt();
			} else {
				// 2.チンタイ継続掲載

				if (previousRireki.getCtStopDt() == null) {
					// 3.チンタイ掲載一時終了日時がnullの場合
					// 4.直前バッチ日時から掲載終了日の値をセットする
					previousStopDt = previousRireki.getCtEndDt();
				} else if (previousRireki.getCtEndDt() != null && previousRireki.getCtEndDt().before(previousRireki.getCtStopDt())) {
					// 5.一時終了が物件キャンセルより後の場合
					// 6.掲載終了日がチンタイ掲載一時終了日の値より前の場合
					// 7.直前バッチ日時からチンタイ掲載終了日の値をセットする
					previousStopDt = previousRireki.getCtEndDt();
				} else {
					// 8.上記以外
					previousStopDt = previousRireki.getCtStopDt();
				}

				// ------------------------------------------------
				// システム管理取得
				// ------------------------------------------------
				MstSystemControl mstSystemControl = mstSystemControlMapper.selectByPrimaryKey("web_skip_reset_ct_new_keisai_start_dt");
				// With no control row for the ct key the count stays 0 and only an error is
				// logged; a non-numeric propValue throws NumberFormatException out of execute.
				Integer webSkipResetShinsaStartDt = 0;
				if (mstSystemControl == null) {
					log.error(Messages.get("dist.master.bukken.12036"));
				} else {
					webSkipResetShinsaStartDt = Integer.parseInt(mstSystemControl.getPropValue());
				}

				// With a count of 0 the cutoff equals the batch time, so any previousStopDt
				// strictly before now restarts the date at now; with 7 days and now on day 50, a
				// stop on day 43 keeps the old value and day 42 resets it.
				Date yuuyoDate = now.minusDays(webSkipResetShinsaStartDt).toDate();

				// The queries run again here, and if they now return false the previous
				// ctNewKeisaiStartDt is kept. Otherwise the null checks come before the date
				// comparison, so a null previous start or stop date yields the batch time.
				if (!checkValnevexKeisai(params)) {
					// 9.チンタイ継続未掲載の場合
					// 10.前回のチンタイ新規掲載開始日の値をセットする（未掲載⇒未掲載）
					newKeisaiStartDt = previousRireki.getCtNewKeisaiStartDt();
				} else if (previousRireki.getCtNewKeisaiStartDt() == null) {
					// 11.チンタイ新規掲載開始日がnull
					// 12.直前バッチ日時をセットする
					newKeisaiStartDt = now.toDate();
				} else if (previousStopDt == null) {
					// 13.チンタイ掲載一時終了日時がnullの場合
					// 14.直前バッチ日時をセットする
					newKeisaiStartDt = now.toDate();
				} else if (yuuyoDate.after(previousStopDt)) {
					// 15.バッチ日付から審査対象有効期限を引いた値よりチンタイ掲載一時終了日（物件掲載終了日 or チンタイ掲載一時終了日の早い方）が古い場合
					// 16.直前バッチ日時をセットする
					newKeisaiStartDt = now.toDate();
				} else {
					// 17.上記以外
					// 18.前回のチンタイ新規掲載開始日の値をセットする
					newKeisaiStartDt = previousRireki.getCtNewKeisaiStartDt();
				}
			}
		}

		// ------------------------------------------------
		// 更新の実行
		// ------------------------------------------------
		rireki.setCtNewKeisaiStartDt(newKeisaiStartDt);
	}

	/**
	 * True only when executeCheckValnevexKeisai returns more than zero and at least one CtShop row
	 * has the shop code; both queries run every time.
	 */
	private boolean checkValnevexKeisai(PkgWebShinsaHaishinParams param) {

		Integer valnevexKeisaicount = pkgWebShinsaHaishinMapper.executeCheckValnevexKeisai(param);

		List<CtShop> ctShopList = new ArrayList<CtShop>();
		CtShopExample ctShopExample = new CtShopExample();
		ctShopExample.createCriteria().andShopcdEqualTo(param.getShopcd());

		// Replaces the empty list created above.
		ctShopList = ctShopMapper.selectByExample(ctShopExample);

		if (valnevexKeisaicount > 0 && ctShopList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
