/*
 * Runs one pass of the front master step: it asks KeisaiBukkenHaishinSakuseiLogic for the next
 * property status record, passes that record to makeKeisaiBukken, and turns each outcome into a
 * Spring Batch exit status. No record ends in NOOP. A lock failure while fetching, or a
 * CONTINUABLE error, ends in COMPLETED. A FATAL error, or any other exception, ends in FAILED. The
 * fetched record is kept in one local variable so that the failure paths can log its keys and then
 * mark it as an internal error (FATAL) or roll it back (other exceptions).
 */
package net.valnevex.batch.dist.front.master;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.tasklet.DaemonTasklet;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.front.logic.KeisaiBukkenHaishinSakuseiLogic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.stereotype.Component;

/**
 * 掲載物件面版データ反映処理Tasklet
 */
@Component // Beanの登録
@Scope(value="step", proxyMode=ScopedProxyMode.INTERFACES) // スコープをステップスコープに設定
public class KeisaiBukkenHaishinSakuseiTasklet extends DaemonTasklet {
    
    /**
     * クラスロガー
     */
    private static final Log log = LogFactory.getLog(KeisaiBukkenHaishinSakuseiTasklet.class);
    
    /** 
     * 掲載物件面版データ反映処理ロジッククラス
     */
    @Autowired
    private KeisaiBukkenHaishinSakuseiLogic keisaiBukkenHaishinSakuseiLogic;
    
    /**
     * 掲載物件面版データ反映処理Tasklet#executeInternal
     * 
     * @param contribution 進捗
     * @param chunkContext チャンクの状態
     * @throws Exception 実行時例外 
     */
    @Override
    public void executeInternal(StepContribution contribution, ChunkContext chunkContext) 
            throws Exception {
        log.debug("KeisaiBukkenHaishinSakuseiTasklet#executeInternal() START");
        // Declared before the try so that both catch blocks can see the fetched record; it stays
        // null if the fetch throws or returns nothing.
        BukkenStatusKanri bukkenStatusKanri = null;
        try {
            try {
                // 物件状態管理テーブルデータの取得
                // 捕捉する例外はCannotAcquireLockException
                bukkenStatusKanri = keisaiBukkenHaishinSakuseiLogic.checkBukkenStatusKanri();
            } catch (CannotAcquireLockException cale) {
                // A lock failure during the fetch is turned into CONTINUABLE, which the switch
                // below maps to COMPLETED, so the step does not end FAILED.
                throw new BatchException(Severity.CONTINUABLE);
            }
            
            // 取得件数0件のときはNODATA
            if (bukkenStatusKanri == null) {
                // A null result means there is no record to process; NODATA is mapped to NOOP
                // below.
                throw new BatchException(Severity.NODATA);

            }
            // 掲載物件面版データの反映処理
            keisaiBukkenHaishinSakuseiLogic.makeKeisaiBukken(bukkenStatusKanri);
            contribution.setExitStatus(ExitStatus.COMPLETED);
        } catch (BatchException be) {
            // Each listed severity sets the exit status; for any other severity this method leaves
            // the status unchanged.
            switch (be.getSeverity()) {
            case NODATA:
                contribution.setExitStatus(ExitStatus.NOOP);
                break;
                
            case CONTINUABLE:
                contribution.setExitStatus(ExitStatus.COMPLETED);
                break;
                
            case FATAL:
                log.error(Messages.get("dist.front.master.32002", 
                        bukkenStatusKanri.getPkBukkenRireki(), bukkenStatusKanri.getRoomKey()), be);
                
                // A failure to mark the record is only logged, so the step still ends FAILED; an
                // exception thrown from inside this catch block would not be caught by the sibling
                // catch(Exception) below.
                try {
                    // 処理状況：internal serverを設定
                    keisaiBukkenHaishinSakuseiLogic
                        .setInternalErrorBukkenStatusKanri(bukkenStatusKanri);
                } catch (Exception e) {
                    log.error(Messages.get("dist.front.master.32003"), e);
                }
                
                // ステータスを異常に設定
                contribution.setExitStatus(ExitStatus.FAILED);
                break;

            default:
                break;
            }
        } catch (Exception e) {
            // When a record was fetched, its keys are logged and it is rolled back; when none was
            // fetched, there is nothing to roll back and the message gets null arguments.
            if (bukkenStatusKanri != null) {
                log.error(Messages.get("dist.front.master.32000",
                        bukkenStatusKanri.getPkBukkenRireki(), bukkenStatusKanri.getRoomKey()), e);
            
                try {
                    // ロールバックメソッドの呼び出し
                    keisaiBukkenHaishinSakuseiLogic.rollbackBukkenStatusKanri(bukkenStatusKanri);
                } catch (Exception e2) {
                    log.error(Messages.get("dist.front.master.32001"), e2);
                }
            } else {
                log.error(Messages.get("dist.front.master.32000",
                        null, null), e);
            }
            // Set after the rollback attempt, whether that attempt succeeded or not.
            contribution.setExitStatus(ExitStatus.FAILED);
        }      
        
        log.debug("KeisaiBukkenHaishinSakuseiTasklet#executeInternal() END");
    }
}
