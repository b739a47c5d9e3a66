/*
 * Moves one inspected property-management record through the front-distribution statuses, each
 * public method running in its own transaction that rolls back on any exception.
 * checkBukkenStatusKanri claims a waiting record by switching it to preparing. makeKeisaiBukken
 * then loads that record's history row, passes it to the Valnevex and Able output logics, and uses
 * their two result codes to choose the next status and whether to update property management. The
 * other two methods move a preparing record back to waiting or to the internal-error status. The
 * status pairs passed below chain in that order: waiting, then preparing, then prepared or
 * not-target.
 */
package net.valnevex.batch.dist.front.logic.impl;

import java.util.List;

import net.valnevex.batch.common.FrontSendResultKbn;
import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.persistence.mapper.BukkenRirekiMapper;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.logic.AbleKeisaityuBukkenLogic;
import net.valnevex.batch.dist.front.logic.ValnevexKeisaityuBukkenLogic;
import net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic;
import net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 掲載物件配信ファイル作成のロジック処理 Implの定義です。 
 * @see net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic
*/
@Service
public class KeisaiBukkenHaishinSakuseiLogicImpl implements
        KeisaiBukkenHaishinSakuseiLogic {
	/** ログ */
    private static final Log log
        = LogFactory.getLog(KeisaiBukkenHaishinSakuseiLogicImpl.class);

    /** 物件管理ステータス更新用ロジック*/
    @Autowired
    private JyuhaishinStatusLogic jyuhaishinStatusLogic;
    /** 賃貸掲載中WEB提供用ロジックのプロパティ設定*/
    @Autowired
    private ValnevexKeisaityuBukkenLogic valnevexKeisaityuBukkenSakuseiLogic;
    /** AbleJ掲載中WEB提供用ロジックのプロパティ設定*/
    @Autowired
    private AbleKeisaityuBukkenLogic ableKeisaityuBukkenLogic;
    /** 物件履歴テーブルのマッパー*/
    @Autowired
    private BukkenRirekiMapper bukkenRirekiMapper;


	/**
     * 掲載物件配信ファイル作成処理用の検査済物件管理データをDBから1件取得します。
     * <br>
     * <br>1) ロジック処理の流れ
     * <br>　１．スレッド数分だけ、未処理の物件管理レコードがないかDBを検索する。
     * <br>　　　該当レコードが１件でも存在した場合は、先頭の検査済物件管理データの処理ステータスを配信準備中に更新し、対象データを返却する。
     * <br>　２．該当レコードが０件だった場合、nullを返却する。
     * 
     * @return 掲載物件配信ファイル作成処理用の検査済物件管理データ
     * 
     * @see net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic#checkBukkenStatusKanri()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#getMishoriBukkenStatusKanri()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#updateBukkenStatusKanri()
     * 
     * @throws BatchException DBアクセス時にエラーが発生した場合
     * 
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BukkenStatusKanri checkBukkenStatusKanri() throws BatchException {
        // The pool size comes from a runtime property and caps how many unprocessed rows are
        // fetched. If the value is not a decimal integer, new Integer throws
        // NumberFormatException, which is unchecked and also rolls the transaction back.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#checkBukkenStatusKanri() START");

        // return用
        BukkenStatusKanri resultBSK = null;
        // スレッド数
        Integer threadMax
        	= new Integer(RuntimeProperties.get("dist.front.master.taskexecutor.max.poolsize"));
        // スレッド数分だけ、未処理の物件管理レコードがないかDBを検索する。
        List<BukkenStatusKanri> bukkenStatusKanriList
        	= jyuhaishinStatusLogic.getMishoriBukkenStatusKanri(RecSendStatus.FRONT_WAITING, RecSendStatus.FRONT_PREPARING, threadMax);

        // A null list and an empty list are treated alike, and both leave resultBSK null. When up
        // to threadMax rows come back, only the first one is claimed by this call.
        if(bukkenStatusKanriList != null && bukkenStatusKanriList.size() > 0) {
            // The claim runs in the same transaction as the search. The arguments are the pk, then
            // the new status PREPARING, then the status it leaves, WAITING. If the update throws,
            // the transaction is rolled back and nothing is returned.
            resultBSK = bukkenStatusKanriList.get(0);

            // 検査済物件管理データの処理ステータスを配信準備中に更新する。
            jyuhaishinStatusLogic.updateBukkenStatusKanri(
            		resultBSK.getPkBukkenRireki(),
            		RecSendStatus.FRONT_PREPARING,
            		RecSendStatus.FRONT_WAITING);

        }

        // Reached on both paths, whether or not a record was claimed.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#checkBukkenStatusKanri() END");
        // A null return means no waiting record was found, so callers must check for null before
        // calling makeKeisaiBukken.
        return resultBSK;
    }


    /**
     * Web提供用物件データとJアブルで使用するファイルの内容を出力します。
     * <br>
     * <br>1) ロジック処理の流れ
     * <br>　１．物件履歴テーブル(0Bukken_rireki)を検索する。
     * <br>　　　　該当データが存在しなければ、異常終了する。
     * <br>　２．WEB提供用物件データ処理（物件の作成・更新・削除）
     * <br>　　　引数として、該当物件の物件履歴レコードを渡して、賃貸掲載中WEB提供用ロジックの処理を呼び出す。
     * <br>　３．Jアブル配信ファイル作成処理（物件の作成・更新・削除）
     * <br>　　　引数として、該当物件の物件履歴レコードを渡して、AbleJ掲載中WEB提供用ロジックを呼び出す。
     * <br>　４．いずれかの作成結果が新規・更新・削除の場合は処理ステータスを配信準備完了に、それ以外は対象外に更新し、
     * <br>　　　あわせて賃貸・Jアブルの作成結果区分を更新する。
     * <br>　５．いずれかの作成結果が新規・更新の場合は、物件管理情報を更新する。
     * 
     * @param bukkenStatusKanri 検査済物件管理テーブルの1レコード分
     * 
     * @see net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic#makeKeisaiBukken(net.valnevex.batch.common.domain.BukkenStatusKanri)
     * @see net.valnevex.batch.dist.front.logic.ValnevexKeisaityuBukkenLogic#makeValnevexKeisaityuBukken()
     * @see net.valnevex.batch.dist.front.logic.AbleKeisaityuBukkenLogic#makeAbleKeisaityuBukken()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#updateBukkenStatusKanri()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#updateBukkenKanri()
     * 
     * @throws BatchException 物件履歴レコードが存在しなかった場合/DBアクセス時にエラーが発生した場合
     * 
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void makeKeisaiBukken(BukkenStatusKanri bukkenStatusKanri) throws BatchException {
        // Both output logics get the same rireki record. The Valnevex one always runs before the
        // Able one.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#makeKeisaiBukken() START");

        // 物件履歴テーブル(0Bukken_rireki)を検索する。
        BukkenRireki bukkenRireki = bukkenRirekiMapper.selectByPrimaryKey(bukkenStatusKanri.getPkBukkenRireki());
        // A missing history row is fatal. No status update has run yet, so the record stays
        // PREPARING here unless the caller rolls it back or marks it as an error.
        if(bukkenRireki == null) {
            // The message key is filled with the history primary key that failed to load.
            String errMsg = Messages.get("dist.00002", new Object[]{bukkenStatusKanri.getPkBukkenRireki()});
            log.error(errMsg);
            throw new BatchException(Severity.FATAL, errMsg);
        }

        // WEB提供用物件データ処理（物件の作成・更新・削除）
        FrontSendResultKbn ctResultKbn
        	= valnevexKeisaityuBukkenSakuseiLogic.makeValnevexKeisaityuBukken(bukkenRireki);

        // Jアブル配信ファイル作成処理（物件の作成・更新・削除）
        FrontSendResultKbn ablResultKbn
        	= ableKeisaityuBukkenLogic.makeAbleKeisaityuBukken(bukkenRireki);

        // Any NEW, UPDATE or DELETE result from either logic marks the record PREPARED. For
        // example, ct=DELETE with an Able result outside those three still gives PREPARED, while
        // neither result being one of them gives NOTTARGET. Both branches store both result codes
        // through getValue(), so a null result from either logic would throw NullPointerException.
        if(FrontSendResultKbn.NEW == ctResultKbn
        		|| FrontSendResultKbn.UPDATE == ctResultKbn
        		|| FrontSendResultKbn.DELETE == ctResultKbn
        		|| FrontSendResultKbn.NEW == ablResultKbn
        		|| FrontSendResultKbn.DELETE == ablResultKbn
        		|| FrontSendResultKbn.UPDATE == ablResultKbn ) {
        	// 物件管理ステータスを配信準備完了に更新し、賃貸・Jアブルの作成結果区分を更新します。
        	jyuhaishinStatusLogic.updateBukkenStatusKanri(
        			bukkenStatusKanri.getPkBukkenRireki()
        			,RecSendStatus.FRONT_PREPARED
        			,RecSendStatus.FRONT_PREPARING
        			,ctResultKbn.getValue()
        			,ablResultKbn.getValue());
        } else {
        	// 外部配信対象外の場合、引数で指定された検査済み物件管理テーブルを外部配信の処理：対象外に変更
            jyuhaishinStatusLogic.updateBukkenStatusKanri(
            		bukkenStatusKanri.getPkBukkenRireki(),
            		RecSendStatus.FRONT_NOTTARGET,
            		RecSendStatus.FRONT_PREPARING,
            		ctResultKbn.getValue(),
            		ablResultKbn.getValue());

        }

        // 新規・更新があった場合、物件管理情報を更新する。
        if(FrontSendResultKbn.NEW == ctResultKbn
        		|| FrontSendResultKbn.UPDATE == ctResultKbn
        		|| FrontSendResultKbn.NEW == ablResultKbn
        		|| FrontSendResultKbn.UPDATE == ablResultKbn ) {

        	// DELETE results are left out of this check. So ct=DELETE with abl=DELETE sets
        	// PREPARED above, but updateBukkenKanri is skipped. The room key is taken from the
        	// passed status record, not from the loaded bukkenRireki.
        	jyuhaishinStatusLogic.updateBukkenKanri(
        			bukkenStatusKanri.getRoomKey(),
        			bukkenStatusKanri.getPkBukkenRireki(),
        			ctResultKbn.getValue(),
        			ablResultKbn.getValue());
        }


        // Reached only if the lookup, both output logics and every status update completed without
        // throwing. Any exception before this point rolls back the whole transaction.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#makeKeisaiBukken() END");
    }



    /**
     * 引数として渡された検査済物件管理データの処理ステータスを配信準備中から処理待ちに戻します。
     * 
     * @param bukkenStatusKanri 検査済物件管理テーブルの1レコード分
     * 
     * @see net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic#rollbackBukkenStatusKanri()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#updateBukkenStatusKanri()
     * 
     * @throws BatchException DBアクセス時にエラーが発生した場合
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void rollbackBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) throws BatchException {
        // Undoes the claim made by checkBukkenStatusKanri, with the arguments in the reverse
        // order: the new status WAITING, then the status it leaves, PREPARING.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#rollbackBukkenStatusKanri() START");

        // 引数として渡された検査済物件管理データの処理ステータスを処理待ちに戻します。
        jyuhaishinStatusLogic.updateBukkenStatusKanri(
        		bukkenStatusKanri.getPkBukkenRireki(),
        		RecSendStatus.FRONT_WAITING,
        		RecSendStatus.FRONT_PREPARING);


        // Only the status is changed here, and no result codes or property-management data are
        // touched.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#rollbackBukkenStatusKanri() END");
    }



    /**
     * 掲載物件配信ファイル作成処理中に例外が発生した場合、引数として渡された検査済物件管理データの処理ステータスを配信時内部エラーに更新します。
     * 
     * @param bukkenStatusKanri 検査済物件管理テーブルの1レコード分
     * 
     * @see net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic#setInternalErrorBukkenStatusKanri()
     * @see net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic#updateBukkenStatusKanri()
     * 
     * @throws BatchException DBアクセス時にエラーが発生した場合
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setInternalErrorBukkenStatusKanri(BukkenStatusKanri bukkenStatusKanri) throws BatchException {
        // Unlike the other status updates here, this uses the two-argument form and passes no
        // status to move from, only the pk and FRONT_DIST_ERROR.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#setInternalErrorBukkenStatusKanri() START");

        // 物件管理ステータスを配信時内部エラーに更新
        jyuhaishinStatusLogic.updateBukkenStatusKanri(
        		bukkenStatusKanri.getPkBukkenRireki(),
        		RecSendStatus.FRONT_DIST_ERROR);

        // The error status is committed in this method's own transaction, and the transaction is
        // rolled back if the update throws.
        log.debug("KeisaiBukkenHaishinSakuseiLogicImpl#setInternalErrorBukkenStatusKanri() END");
    }



}
