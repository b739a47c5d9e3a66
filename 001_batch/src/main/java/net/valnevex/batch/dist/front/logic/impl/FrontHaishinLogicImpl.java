/*
 * Moves property records through front reflection one at a time, using a status table that
 * JyuhaishinStatusLogic reads and updates. checkBukkenStatusKanri picks an unprocessed row with a
 * query chosen by which databases are NORMAL, and sets that row to FRONT_REFLECTING. frontHanei
 * then loads the history data, pushes it to each NORMAL database whose stored result code is still
 * a reflect target, and sets the row back to FRONT_PREPARED or on to FRONT_COMPLETED.
 * rollbackBukkenStatusKanri and setInternalErrorBukkenStatusKanri let a caller return a claimed
 * row to FRONT_PREPARED or mark it FRONT_REFLECT_ERROR. Each public method is @Transactional with
 * rollback for any Exception.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.FrontDbStatus;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.logic.AbleFrontHaneiLogic;
import net.valnevex.batch.dist.front.logic.ValnevexFrontHaneiLogic;
import net.valnevex.batch.dist.front.logic.FrontHaishinLogic;
import net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic;
import net.valnevex.batch.dist.front.logic.MasterFrontBukkenLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * フロント共通ロジックIF実装クラス.
 */
@Service
public class FrontHaishinLogicImpl implements FrontHaishinLogic {

	private static final Log log = LogFactory.getLog(FrontHaishinLogicImpl.class);

	/** 物件履歴情報を取得するロジック. */
	@Autowired
	private MasterFrontBukkenLogic masterFrontBukkenLogic;

	/** フロント処理でCHINTAI DBを更新するロジック. */
	@Autowired
	private ValnevexFrontHaneiLogic valnevexFrontHaneiLogic;

	/** フロント処理でエイブルDBを更新するロジック. */
	@Autowired
	private AbleFrontHaneiLogic ableFrontHaneiLogic;


	/** 物件状態管理の情報更新ロジック. */
	@Autowired
	private JyuhaishinStatusLogic jyuhaishinStatusLogic;

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public BukkenStatusKanri checkBukkenStatusKanri(final FrontDbStatus ctDbStatus, final FrontDbStatus ablDbStatus)
																										throws BatchException {
		// threadMax comes from the executor pool-size property and is passed to every query
		// variant below; a missing or non-numeric property makes new Integer throw
		// NumberFormatException before any database access.
		log.debug("FrontHaishinLogicImpl#checkBukkenStatusKanri() START");

		// 戻り値用の変数
		BukkenStatusKanri resultBSK = null;
		// 定義ファイルから、スレッド最大数を取得
		Integer threadMax = new Integer(RuntimeProperties.get("dist.front.front.taskexecutor.max.poolsize"));

		// DBの接続状態で処理分岐
		if ((ctDbStatus == FrontDbStatus.MAINTENANCE || ctDbStatus == FrontDbStatus.CONNECT_ERROR)
				&& (ablDbStatus == FrontDbStatus.MAINTENANCE || ablDbStatus == FrontDbStatus.CONNECT_ERROR)) {

			// 両DBともメンテ、エラー発生時はステータス管理から取得しない
			String msg = Messages.get("dist.front.front.42008", new Object[0]);
			log.error(msg);
			// Both databases being MAINTENANCE or CONNECT_ERROR, in any combination, is signalled
			// by a NODATA BatchException, which is distinct from the null returned when no row is
			// found.
			throw new BatchException(Severity.NODATA);
		}

		// Exactly one of the three status queries fills this list.
		List<BukkenStatusKanri> bukkenStatusKanriList = null;

		// Both NORMAL uses the general query and only CT NORMAL uses the CT-only query; every
		// other case that passed the guard, such as CT in MAINTENANCE with ABL NORMAL, uses the
		// ABL-only query.
		if (ctDbStatus == FrontDbStatus.NORMAL && ablDbStatus == FrontDbStatus.NORMAL) {
			// CT・ABL DB共にNORMALの場合
			bukkenStatusKanriList = jyuhaishinStatusLogic.getMishoriBukkenStatusKanri(RecSendStatus.FRONT_PREPARED,
																				RecSendStatus.FRONT_REFLECTING, threadMax);
		} else if (ctDbStatus == FrontDbStatus.NORMAL && ablDbStatus != FrontDbStatus.NORMAL) {
			// CT DBのみNORMALの場合
			bukkenStatusKanriList = jyuhaishinStatusLogic.getMishoriBukkenStatusKanriCtOnly(RecSendStatus.FRONT_PREPARED,
																				RecSendStatus.FRONT_REFLECTING, threadMax);
		} else {
			// 上記以外の場合
			bukkenStatusKanriList = jyuhaishinStatusLogic.getMishoriBukkenStatusKanriAblOnly(RecSendStatus.FRONT_PREPARED,
																				RecSendStatus.FRONT_REFLECTING, threadMax);
		}

		// Only the first row is claimed, even when more are returned; a null or empty list leaves
		// resultBSK null.
		if (bukkenStatusKanriList != null && bukkenStatusKanriList.size() > 0) {

			// 取得した物件処理情報のステータスを中間ステータスに更新
			resultBSK = bukkenStatusKanriList.get(0);
			// FRONT_REFLECTING, passed first, is the intermediate status that frontHanei later
			// moves the row out of; FRONT_PREPARED is passed as the second status.
			jyuhaishinStatusLogic.updateBukkenStatusKanri(resultBSK.getPkBukkenRireki(), RecSendStatus.FRONT_REFLECTING,
																RecSendStatus.FRONT_PREPARED);

		}

		log.debug("FrontHaishinLogicImpl#checkBukkenStatusKanri() END");

		// null means there was nothing to process for the current database states.
		return resultBSK;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void frontHanei(final FrontHaneiData frontHaneiData)	throws BatchException {
		log.debug("FrontHaishinLogicImpl#frontHanei() START");

		// 稼働状態パラメータを取得
		FrontDbStatus ctDbStatus = frontHaneiData.getValnevexDbStatus();
		// frontHaneiData is expected to carry the row claimed by checkBukkenStatusKanri together
		// with both database states; it is handed to masterFrontBukkenLogic before either
		// reflection call.
		FrontDbStatus ablDbStatus = frontHaneiData.getAbleDbStatus();
		// BukkenStatusKanriを取得
		BukkenStatusKanri bukkenStatusKanri = frontHaneiData.getBukkenStatusKanri();

		// 物件履歴情報を取得
		masterFrontBukkenLogic.getBukkenRirekiData(frontHaneiData);

		// 取得したBukkenStatusKanriから、登録結果区分を取得
		String ctFrontSendResultKbn = bukkenStatusKanri.getCtFrontSendResultKbn();
		// A null BukkenStatusKanri fails with a NullPointerException at the first getter, after
		// the history data has already been requested.
		String ablFrontSendResultKbn = bukkenStatusKanri.getAblFrontSendResultKbn();

		// 登録結果区分が反映対象、かつ、CT DBがNORMALであれば、VALNEVEX DBにフロント反映を行う
		if (isReflectTargetFrontSendResultKbn(ctFrontSendResultKbn)
			&& ctDbStatus == FrontDbStatus.NORMAL) {
			// The returned code replaces the stored one; a side that is skipped here, because its
			// code is not a target or its database is not NORMAL, keeps its stored code.
			ctFrontSendResultKbn = valnevexFrontHaneiLogic.frontValnevexBukken(frontHaneiData);
		}

		// 登録結果区分が反映対象、かつ、ABL DBがNORMALであれば、ABL DBにフロント反映を行う
		if (isReflectTargetFrontSendResultKbn(ablFrontSendResultKbn)
			&& ablDbStatus == FrontDbStatus.NORMAL) {
			// Example: CT returns a code outside the four targets while ABL is skipped with a
			// stored UPDATE because its database is in maintenance; ABL still counts as a target,
			// so the row goes back to FRONT_PREPARED with both codes saved and is retried later.
			ablFrontSendResultKbn = ableFrontHaneiLogic.frontAbleBukken(frontHaneiData);
		}

		// 次回処理の判定(CT DBまたはABL DBのどちらかの登録結果区分が反映対象であれば、次回処理へ)
		if (isReflectTargetFrontSendResultKbn(ctFrontSendResultKbn)
			|| isReflectTargetFrontSendResultKbn(ablFrontSendResultKbn)) {

			// 登録結果区分を更新時に渡し、REC_SEND_STATUSを次回処理可能なFRONT_PREPAREDにする
			jyuhaishinStatusLogic.updateBukkenStatusKanri(bukkenStatusKanri.getPkBukkenRireki(),
					RecSendStatus.FRONT_PREPARED, RecSendStatus.FRONT_REFLECTING, ctFrontSendResultKbn, ablFrontSendResultKbn);

		} else {
			// 今回で処理完了とする
			jyuhaishinStatusLogic.updateBukkenStatusKanri(bukkenStatusKanri.getPkBukkenRireki(), RecSendStatus.FRONT_COMPLETED,
															RecSendStatus.FRONT_REFLECTING, ctFrontSendResultKbn, ablFrontSendResultKbn);

		}

		log.debug("FrontHaishinLogicImpl#frontHanei() END");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void rollbackBukkenStatusKanri(final BukkenStatusKanri bukkenStatusKanri) throws BatchException {
		// Sets a claimed row back to FRONT_PREPARED and passes no result codes, so a later
		// checkBukkenStatusKanri can pick it up again.
		log.debug("FrontHaishinLogicImpl#rollbackBukkenStatusKanri() START");


		// BukkenStatusKanriのステータスを更新
		jyuhaishinStatusLogic.updateBukkenStatusKanri(bukkenStatusKanri.getPkBukkenRireki(),
				RecSendStatus.FRONT_PREPARED, RecSendStatus.FRONT_REFLECTING);

		log.debug("FrontHaishinLogicImpl#rollbackBukkenStatusKanri() END");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setInternalErrorBukkenStatusKanri(final BukkenStatusKanri bukkenStatusKanri)	throws BatchException {
		// Unlike the other updates, this one passes only the new status FRONT_REFLECT_ERROR, with
		// no second status and no result codes.
		log.debug("FrontHaishinLogicImpl#setInternalErrorBukkenStatusKanri() START");

		// BukkenStatusKanriのステータスを更新
		jyuhaishinStatusLogic.updateBukkenStatusKanri(bukkenStatusKanri.getPkBukkenRireki(),
														RecSendStatus.FRONT_REFLECT_ERROR);

		log.debug("FrontHaishinLogicImpl#setInternalErrorBukkenStatusKanri() END");
	}

	/**
	 * 取得した登録結果区分がNEW、UPDATE、DELETE、NOTTARGETのどれかかどうか調べる.
	 * @param frontSendResultKbn 登録結果区分
	 * @return true：どれか一致、false：全部不一致
	 */
	private boolean isReflectTargetFrontSendResultKbn(final String frontSendResultKbn) {

		// The constant's value is the receiver of equals, so a null code gives false instead of an
		// exception; any code other than these four counts as finished for that side.
		if (FrontSendResultKbn.NEW.getValue().equals(frontSendResultKbn)
			|| FrontSendResultKbn.UPDATE.getValue().equals(frontSendResultKbn)
			|| FrontSendResultKbn.DELETE.getValue().equals(frontSendResultKbn)
			|| FrontSendResultKbn.NOTTARGET.getValue().equals(frontSendResultKbn)) {
			return true;
		} else {
			return false;
		}

	}

}
