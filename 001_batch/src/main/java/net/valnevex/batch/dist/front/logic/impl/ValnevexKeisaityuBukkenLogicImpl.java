/*
 * Rebuilds the CT_KEISAI_BUKKEN row for one property history record and records the listing in
 * CT_KEISAI_LOG. makeValnevexKeisaityuBukken reads a combined record, classifies it as NEW,
 * UPDATE, DELETE or NOTTARGET from which of its two shop codes are present, and then deletes the
 * existing CT_KEISAI_BUKKEN rows for the room key. It re-inserts the row and merges log rows only
 * for NEW or UPDATE. The classification always uses the data read before the delete, and the
 * delete always comes before the insert.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.Date;
import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.InsUpdId;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenRirekiShop;
import net.valnevex.batch.common.domain.CtKeisaiBukken;
import net.valnevex.batch.common.domain.CtKeisaiBukkenExample;
import net.valnevex.batch.common.domain.CtKeisaiLog;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiShopCustomMapper;
import net.valnevex.batch.common.persistence.mapper.ValnevexKeisaityuBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.CtKeisaiBukkenMapper;
import net.valnevex.batch.common.persistence.mapper.CtKeisaiLogCustomMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.logic.ValnevexKeisaityuBukkenLogic;
import net.valnevex.batch.dist.front.master.dto.ValnevexKeisaityuBukken;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CT_KEISAI_BUKKEN 作成ロジックIF実装クラス.
 */
@Service
public class ValnevexKeisaityuBukkenLogicImpl implements ValnevexKeisaityuBukkenLogic {

	private static final Log log = LogFactory.getLog(ValnevexKeisaityuBukkenLogicImpl.class);

	/**
	 * Supplies the record's shop code and its CT-side shop code, the two values the classification
	 * depends on.
	 */
	@Autowired
	private ValnevexKeisaityuBukkenMapper valnevexKeisaityuBukkenMapper;

	@Autowired
	private CtKeisaiBukkenMapper ctKeisaiBukkenMapper;

	@Autowired
	private CtKeisaiLogCustomMapper ctKeisaiLogCustomMapper;

	/**
	 * Used only by reflectCtBukkenLog, to list the agency shops that also get a log row.
	 */
	@Autowired
	private BukkenRirekiShopCustomMapper bukkenRirekiShopCustomMapper;

	/** {@inheritDoc} */
	@Override
	public FrontSendResultKbn makeValnevexKeisaityuBukken(final BukkenRireki bukkenRireki) throws BatchException {
		// For DELETE and NOTTARGET the delete below still runs and nothing is re-inserted, so the
		// room key ends with no CT_KEISAI_BUKKEN row.
		log.debug("ValnevexKeisaityuBukkenLogicImpl#makeValnevexKeisaityuBukken() START");

		// CT_KEISAITYU_BUKKENを取得する
		ValnevexKeisaityuBukken valnevexKeisaityuBukken = this.getValnevexKeisaityuBukken(bukkenRireki.getPkBukkenRireki());
		// 取得したCT_KEISAITYU_BUKKENを登録結果の判定に渡し、戻り値（登録結果区分）を受け取る
		FrontSendResultKbn jugeResultKbn = this.checkValnevexKeisaityuBukken(valnevexKeisaityuBukken, bukkenRireki.getPkBukkenRireki());

		// CT_KEISAI_BUKKENを削除する
		this.deleteValnevexKeisaityuBukken(bukkenRireki);

		// 登録結果区分=NEWもしくはUPDATEの場合、作成の処理をする
		if (FrontSendResultKbn.NEW == jugeResultKbn
			|| FrontSendResultKbn.UPDATE == jugeResultKbn) {

			// CT_KEISAI_BUKKENを登録する
			this.insertValnevexKeisaityuBukken(bukkenRireki);
			// CT_KEISAI_LOGに掲載・反映（登録または更新）する
			this.reflectCtBukkenLog(bukkenRireki);


		}

		log.debug("ValnevexKeisaityuBukkenLogicImpl#makeValnevexKeisaityuBukken() END");

		// The code is returned for all four outcomes, including those where only the delete was
		// done.
		return jugeResultKbn;
	}

	/** {@inheritDoc} */
	@Override
	public ValnevexKeisaityuBukken getValnevexKeisaityuBukken(final Integer pkBukkenRireki) {
		log.debug("ValnevexKeisaityuBukkenLogicImpl#getValnevexKeisaityuBukken() START");

		// The result goes straight into checkValnevexKeisaityuBukken, which calls getters on it, so
		// a null here ends in a NullPointerException there.
		ValnevexKeisaityuBukken valnevexKeisaityuBukken = valnevexKeisaityuBukkenMapper.getValnevexKeisaityuBukken(pkBukkenRireki);

		log.debug("ValnevexKeisaityuBukkenLogicImpl#getValnevexKeisaityuBukken() END");

		return valnevexKeisaityuBukken;
	}

	/** {@inheritDoc} */
	@Override
	public FrontSendResultKbn checkValnevexKeisaityuBukken(final ValnevexKeisaityuBukken valnevexKeisaityuBukken,
															final Integer pkBukkenRireki) throws BatchException {
		log.debug("ValnevexKeisaityuBukkenLogicImpl#checkValnevexKeisaityuBukken() START");

		// Decision table on the two shop codes: shop set and CT shop null gives NEW; both set
		// gives UPDATE; shop null and CT shop set gives DELETE; both null gives NOTTARGET. For
		// example, shopcd "A" with ctShopcd null yields NEW, which leads to an insert and log
		// merges.
		FrontSendResultKbn ret = null;

		// 登録
		if (valnevexKeisaityuBukken.getShopcd() != null && valnevexKeisaityuBukken.getCtShopcd() == null) {
			ret = FrontSendResultKbn.NEW;
		// 更新
		} else if (valnevexKeisaityuBukken.getShopcd() != null && valnevexKeisaityuBukken.getCtShopcd() != null) {
			ret = FrontSendResultKbn.UPDATE;
		// 削除
		} else if (valnevexKeisaityuBukken.getShopcd() == null && valnevexKeisaityuBukken.getCtShopcd() != null) {
			ret = FrontSendResultKbn.DELETE;
		// 未送信
		} else if (valnevexKeisaityuBukken.getShopcd() == null && valnevexKeisaityuBukken.getCtShopcd() == null) {
			ret = FrontSendResultKbn.NOTTARGET;
		// 上記以外はシステムエラー
		} else {
			String errMsg = Messages.get("dist.front.master.32004", new Object[] { pkBukkenRireki });
			log.error(errMsg);
			throw new BatchException(Severity.FATAL, errMsg);
		}

		log.debug("ValnevexKeisaityuBukkenLogicImpl#checkValnevexKeisaityuBukken() END");

		return ret;
	}

	/** {@inheritDoc} */
	@Override
	public void deleteValnevexKeisaityuBukken(final BukkenRireki bukkenRireki) {
		log.debug("ValnevexKeisaityuBukkenLogicImpl#deleteValnevexKeisaityuBukken() START");

		// 対象のPK
		CtKeisaiBukkenExample example = new CtKeisaiBukkenExample();
		// Deletion is keyed on room key, not on pkBukkenRireki, so rows for the same room left by
		// earlier history records are removed too; zero matches is not an error.
		example.createCriteria().andRoomKeyEqualTo(bukkenRireki.getRoomKey());
		// 削除の実行
		int delcnt = ctKeisaiBukkenMapper.deleteByExample(example);

		log.debug("CT_KEISAI_BUKKEN 削除件数：" + delcnt);

		log.debug("ValnevexKeisaityuBukkenLogicImpl#deleteValnevexKeisaityuBukken() END");

	}

	/** {@inheritDoc} */
	@Override
	public void insertValnevexKeisaityuBukken(final BukkenRireki bukkenRireki) {
		log.debug("ValnevexKeisaityuBukkenLogicImpl#insertValnevexKeisaityuBukken() START");

		// INSERTする情報の取得
		CtKeisaiBukken ctKeisaiBukken = new CtKeisaiBukken();
		// Only these five key columns are set here; no other CT_KEISAI_BUKKEN column is filled by
		// this method.
		ctKeisaiBukken.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
		ctKeisaiBukken.setShopcd(bukkenRireki.getShopcd());
		ctKeisaiBukken.setBkcd(bukkenRireki.getBkcd());
		ctKeisaiBukken.setRoomno(bukkenRireki.getRoomno());
		ctKeisaiBukken.setRoomKey(bukkenRireki.getRoomKey());

		// INSERT実行
		int insCnt = ctKeisaiBukkenMapper.insert(ctKeisaiBukken);

		log.debug("CT_KEISAI_BUKKEN 登録件数：" + insCnt);

		log.debug("ValnevexKeisaityuBukkenLogicImpl#insertValnevexKeisaityuBukken() END");
	}

	/** {@inheritDoc} */
	@Override
	public void reflectCtBukkenLog(final BukkenRireki bukkenRireki) {
		log.debug("ValnevexKeisaityuBukkenLogicImpl#reflectCtBukkenLog() START");

		int mergeCnt = 0;

		// A single timestamp is taken so that every log row written in this call shares the same
		// insert and update time.
		DateTime now = new DateTime();
		Date sysdate = now.toDate();
		// keisaiYmd is the same moment cut to midnight in the JVM's default time zone, for example
		// 14:35 on a given day becomes 00:00 of that day.
		Date keisaiYmd = now.withTime(0, 0, 0, 0).toDate();

		// CT_KEISAI_LOGに物件履歴の店舗の案件を追加
		CtKeisaiLog ctKeisaiLog = new CtKeisaiLog();
		ctKeisaiLog.setShopcd(bukkenRireki.getShopcd());
		ctKeisaiLog.setBkcd(bukkenRireki.getBkcd());
		ctKeisaiLog.setRoomno(bukkenRireki.getRoomno());
		ctKeisaiLog.setKeisaiYmd(keisaiYmd);
		ctKeisaiLog.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
		ctKeisaiLog.setRoomKey(bukkenRireki.getRoomKey());
		ctKeisaiLog.setInsDt(sysdate);
		ctKeisaiLog.setInsPg(this.getClass().getName());
		ctKeisaiLog.setInsId(InsUpdId.SYSTEM.getValue());
		ctKeisaiLog.setUpdDt(sysdate);
		ctKeisaiLog.setUpdPg(this.getClass().getName());
		ctKeisaiLog.setUpdId(InsUpdId.SYSTEM.getValue());
		// This count starts the running total that is logged at the end.
		mergeCnt = ctKeisaiLogCustomMapper.mergeByPrimaryKey(ctKeisaiLog);

		// CT_KEISAI_LOGに物件履歴店舗（代理店舗）の案件を追加
		List<BukkenRirekiShop> bukkenRirekiShopList = bukkenRirekiShopCustomMapper
				.selectValidCtShopByPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
		// One extra log row is merged for each agency shop returned, keyed by the agency shop code
		// instead of the record's own shop; an empty list leaves only the main row.
		for (BukkenRirekiShop bukkenRirekiShop : bukkenRirekiShopList) {

			// エイブル担当フラグがONの店舗はCT_KEISAI_LOGへの反映は行わない
			if (GenericFlg.ON.getValue().equals(bukkenRirekiShop.getAblTantoFlg()))
				continue;

			// A fresh object for each shop keeps each merge independent of the fields set for the
			// previous one.
			ctKeisaiLog = new CtKeisaiLog();
			ctKeisaiLog.setShopcd(bukkenRirekiShop.getAgencyShopcd());
			ctKeisaiLog.setBkcd(bukkenRireki.getBkcd());
			ctKeisaiLog.setRoomno(bukkenRireki.getRoomno());
			ctKeisaiLog.setKeisaiYmd(keisaiYmd);
			ctKeisaiLog.setPkBukkenRireki(bukkenRireki.getPkBukkenRireki());
			ctKeisaiLog.setRoomKey(bukkenRireki.getRoomKey());
			ctKeisaiLog.setInsDt(sysdate);
			ctKeisaiLog.setInsPg(this.getClass().getName());
			ctKeisaiLog.setInsId(InsUpdId.SYSTEM.getValue());
			ctKeisaiLog.setUpdDt(sysdate);
			ctKeisaiLog.setUpdPg(this.getClass().getName());
			ctKeisaiLog.setUpdId(InsUpdId.SYSTEM.getValue());

			// The total adds the counts returned by each merge, so it includes skipped shops in no
			// way and counts only the rows that were merged.
			mergeCnt = mergeCnt + ctKeisaiLogCustomMapper.mergeByPrimaryKey(ctKeisaiLog);
		}

		log.debug("CT_KEISAI_LOG 登録・更新件数：" + mergeCnt);

		log.debug("ValnevexKeisaityuBukkenLogicImpl#reflectCtBukkenLog() END");

	}


}
