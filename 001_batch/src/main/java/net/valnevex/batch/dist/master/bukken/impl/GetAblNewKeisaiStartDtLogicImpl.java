/*
 * Sets ablNewKeisaiStartDt on the dto's current BukkenRireki, using the batch time from
 * BukkenHaishinTasklet.NOW, the previous BukkenRireki and checkAblKeisai. execute chooses among
 * four cases from two inputs: isBukkenChanged, inherited from AbstractWebShinsaLogic, and the
 * result of checkAblKeisai. Only the unchanged case with a true check reads the previous stop and
 * end dates and a day count from MstSystemControl. The value is only assigned to the in-memory
 * rireki here; no mapper call in this class writes it.
 */
package net.valnevex.batch.dist.master.bukken.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.domain.AblShop;
import net.valnevex.batch.common.domain.AblShopExample;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.MstSystemControl;
import net.valnevex.batch.common.domain.PkgWebShinsaHaishinParams;
import net.valnevex.batch.common.persistence.mapper.AblShopMapper;
import net.valnevex.batch.common.persistence.mapper.MstSystemControlMapper;
import net.valnevex.batch.common.persistence.mapper.PkgWebShinsaHaishinMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.master.bukken.BukkenHaishinTasklet;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.logic.AbstractWebShinsaLogic;
import net.valnevex.batch.dist.master.logic.GetAblNewKeisaiStartDtLogic;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * GetAblNewKeisaiStartDtLogic
 */
@Service
public class GetAblNewKeisaiStartDtLogicImpl extends AbstractWebShinsaLogic implements GetAblNewKeisaiStartDtLogic<BukkenHaishinDto> {

	private static final Logger log = LoggerFactory.getLogger(GetAblNewKeisaiStartDtLogicImpl.class);

	@Autowired
	private MstSystemControlMapper mstSystemControlMapper;

	/**
	 * Supplies executeCheckAblKeisai, the count query that checkAblKeisai combines with the
	 * AblShop lookup.
	 */
	@Autowired
	private PkgWebShinsaHaishinMapper pkgWebShinsaHaishinMapper;

	@Autowired
	private AblShopMapper ablShopMapper;

	/**
	 * Each else-if condition evaluates its calls again, so isBukkenChanged runs up to twice and
	 * checkAblKeisai up to twice in one call; when nothing changed, only the third condition calls
	 * checkAblKeisai.
	 */
	@Override
	@Transactional
	public void execute(BukkenHaishinDto dto) throws BatchException {

		// ------------------------------------------------
		// 変数の初期化
		// ------------------------------------------------
		DateTime now = new DateTime(BukkenHaishinTasklet.NOW.get());
		// Stays null in case (2), so the current rireki's value is cleared there.
		Date newKeisaiStartDt = null;
		// Filled only in case (4): previous ablEndDt when ablStopDt is null or ablEndDt is
		// earlier, otherwise ablStopDt; e.g. end on day 10 and stop on day 20 gives day 10.
		Date previousStopDt = null;

		// ------------------------------------------------
		// バッチテーブル
		// ------------------------------------------------
		BukkenRireki rireki = dto.getCurrentBukkenRireki();
		// Dereferenced without a null check in cases (3) and (4), so those cases need a previous
		// rireki in the dto.
		BukkenRireki previousRireki = dto.getPreviousBukkenRireki();

		// ------------------------------------------------
		// 取得パラメータ設定
		// ------------------------------------------------
		PkgWebShinsaHaishinParams params = new PkgWebShinsaHaishinParams();
		// The current rireki's shop code, abl dates and stop flag are the inputs both queries in
		// checkAblKeisai use.
		params.setShopcd(rireki.getShopcd());
		params.setAblStartDt(rireki.getAblStartDt());
		params.setAblEndDt(rireki.getAblEndDt());
		params.setKeisaiStopFlg(rireki.getKeisaiStopFlg());

		// ------------------------------------------------
		// アルバ新規掲載開始日の更新
		// ------------------------------------------------
		if (isBukkenChanged(dto) && checkAblKeisai(params)) {
			// パターン(1)物件情報の更新がある場合 && アルバ継続掲載
			newKeisaiStartDt = now.toDate();
		} else if (isBukkenChanged(dto) && !checkAblKeisai(params)) {
			// パターン(2)物件情報の更新がある場合 && アルバ継続未掲載
			newKeisaiStartDt = null;
		} else if (!checkAblKeisai(params)) {
			// パターン(3)物件情報の更新がない場合 && アルバ継続未掲載
			newKeisaiStartDt = previousRireki.getAblNewKeisaiStartDt();
		} else {
			// パターン(4)物件情報の更新がない場合 && アルバ継続掲載

			if (previousRireki.getAblStopDt() == null) {
				// 1.アルバ掲載一時終了日時がnullの場合
				// 2.直前バッチ日時から掲載終了日の値をセットする
				previousStopDt = previousRireki.getAblEndDt();
			} else if (previousRireki.getAblEndDt() != null && previousRireki.getAblEndDt().before(previousRireki.getAblStopDt())) {
				// 3.一時終了が物件キャンセルより後の場合
				// 4.掲載終了日がアルバ掲載一時終了日の値より前の場合
				// 5.直前バッチ日時からアルバ掲載終了日の値をセットする
				previousStopDt = previousRireki.getAblEndDt();
			} else {
				// 6.上記以外
				previousStopDt = previousRireki.getAblStopDt();
			}

			// ------------------------------------------------
			// システム管理取得
			// ------------------------------------------------
			MstSystemControl mstSystemControl = mstSystemControlMapper.selectByPrimaryKey("web_skip_reset_abl_new_keisai_start_dt");
			// Defaults to 0 days when the control row is missing; the error is logged and
			// processing goes on. A non-numeric propValue makes parseInt throw
			// NumberFormatException out of execute.
			Integer webSkipResetShinsaStartDt = 0;
			if (mstSystemControl == null) {
				log.error(Messages.get("dist.master.bukken.12035"));
			} else {
				webSkipResetShinsaStartDt = Integer.parseInt(mstSystemControl.getPropValue());
			}

			// Cutoff is the batch time minus the day count; with 30 days and now on day 100 it is
			// day 70, so a previousStopDt on day 65 restarts at now, while day 70 or later keeps
			// the old value because after is strict.
			Date yuuyoDate = now.minusDays(webSkipResetShinsaStartDt).toDate();

			// The null checks come before the date comparison, which would throw on a null
			// previousStopDt; a missing previous start or stop date always yields the batch time.
			if (previousRireki.getAblNewKeisaiStartDt() == null) {
				// 1.アルバ新規掲載開始日がnullの場合
				// 2.直前バッチ日時を設定
				newKeisaiStartDt = now.toDate();
			} else if (previousStopDt == null) {
				// 3.アルバ掲載一時終了日がnullの場合
				// 4.直前バッチ日時をセットする
				newKeisaiStartDt = now.toDate();
			} else if (yuuyoDate.after(previousStopDt)) {
				// 4.バッチ日付から審査対象有効期限を引いた値よりアルバ掲載一時終了日（物件掲載終了日 or アルバ掲載一時終了日の早い方）が古い場合
				// 5.直前バッチ日時をセットする
				newKeisaiStartDt = now.toDate();
			} else {
				// 6.上記以外
				// 7.前回のアルバ新規掲載開始日の値をセットする
				newKeisaiStartDt = previousRireki.getAblNewKeisaiStartDt();
			}
		}

		// ------------------------------------------------
		// 更新の実行
		// ------------------------------------------------
		rireki.setAblNewKeisaiStartDt(newKeisaiStartDt);

	}

	/**
	 * True only when the count query returns more than zero and at least one AblShop row has the
	 * shop code; both queries run on every call.
	 */
	private boolean checkAblKeisai(PkgWebShinsaHaishinParams param) {
		Integer ablKeisaicount = pkgWebShinsaHaishinMapper.executeCheckAblKeisai(param);

		List<AblShop> ablShopList = new ArrayList<AblShop>();
		AblShopExample ablShopExample = new AblShopExample();
		ablShopExample.createCriteria().andShopcdEqualTo(param.getShopcd());

		// The empty list made above is replaced by this result.
		ablShopList = ablShopMapper.selectByExample(ablShopExample);

		if (ablKeisaicount > 0 && ablShopList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
