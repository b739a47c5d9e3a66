/*
 * Runs one pass of the property distribution step by passing a single BukkenHaishinDto through
 * four injected services. The retrieval service fills the DTO and the distribution service
 * processes it; on failure, the no-distribution or rollback service works on the same object.
 * BatchException severities select the exit status: NODATA gives NOOP; IMGSYNC, NODIST and
 * CONTINUABLE give COMPLETED; FATAL gives FAILED after a rollback. Any other exception also ends
 * in FAILED, with a rollback only when a status record was retrieved.
 */
package net.valnevex.batch.dist.master.bukken;

import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.common.tasklet.DaemonTasklet;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.dist.BatchException;
import net.valnevex.batch.dist.Severity;
import net.valnevex.batch.dist.master.dto.BukkenHaishinDto;
import net.valnevex.batch.dist.master.service.DistributionProcessService;
import net.valnevex.batch.dist.master.service.NoDistributionService;
import net.valnevex.batch.dist.master.service.RollbackService;
import net.valnevex.batch.dist.master.service.TargetDataRetrievalService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

/**
 * 物件配信Tasklet
 */
@Component
@Scope(value="step", proxyMode=ScopedProxyMode.INTERFACES)
public class BukkenHaishinTasklet extends DaemonTasklet {

    /**
     * クラスロガー
     */
    private static final Logger log = LoggerFactory.getLogger(BukkenHaishinTasklet.class);

    /**
     * 対象データ取得サービス
     */
    @Autowired
    TargetDataRetrievalService<BukkenHaishinDto> targetDataRetrievalService;

    /**
     * 配信処理サービス
     */
    @Autowired
    DistributionProcessService<BukkenHaishinDto> distributionProcessService;

    /**
     * 配信対象なしサービス
     */
    @Autowired
    NoDistributionService<BukkenHaishinDto> noDistributionService;

    /**
     * ロールバック処理サービス
     */
    @Autowired
    RollbackService<BukkenHaishinDto> rollbackService;

    /* (非 Javadoc)
     * @see net.valnevex.batch.common.tasklet.DaemonTasklet#executeInternal(org.springframework.batch.core.StepContribution, org.springframework.batch.core.scope.context.ChunkContext)
     */
    @Override
    protected void executeInternal(StepContribution stepContribution, ChunkContext chunkContext) throws Exception {

        // Created before the try so that both catch blocks can reach whatever the services stored
        // in it before the failure.
        BukkenHaishinDto dto = new BukkenHaishinDto();
        try {
            // 対象データの取得を行う
            targetDataRetrievalService.execute(dto);

            // 物件状態管理データが取得できない場合は、処理中断
            if (dto.getBukkenStatusKanri() == null) {
                // A missing status record after retrieval is reported as IMGSYNC, which the switch
                // maps to COMPLETED rather than NOOP.
                throw new BatchException(Severity.IMGSYNC);
            }

            // 配信処理を行う
            distributionProcessService.execute(dto);
            // ステータスを正常終了に設定
            stepContribution.setExitStatus(ExitStatus.COMPLETED);

        } catch (BatchException e) {
            switch (e.getSeverity()) {
                case NODATA: // 取得後データなし
                    stepContribution.setExitStatus(ExitStatus.NOOP);
                    break;
                case IMGSYNC: // 画像同期対象なし
                    stepContribution.setExitStatus(ExitStatus.COMPLETED);
                    break;
                // The no-distribution service runs before the status is set; if it throws, that
                // exception leaves this catch block without COMPLETED being set and is not caught
                // by the sibling catch(Exception).
                case NODIST: //配信対象なし
                    //配信対象無しの処理を行い、ステータスを正常終了に設定
                    noDistributionService.execute(dto);
                    stepContribution.setExitStatus(ExitStatus.COMPLETED);
                    break;
                case CONTINUABLE:
                    // Logged only at debug level, unlike FATAL, and the step still ends COMPLETED.
                    log.debug(e.getMessage(), e);
                    stepContribution.setExitStatus(ExitStatus.COMPLETED);
                    break;
                // The rollback runs before FAILED is set; an exception from
                // rollbackService.execute leaves this block before the status is set.
                case FATAL: // 異常終了
                    log.error(e.getMessage(), e);

                    // ロールバック処理
                    rollbackService.execute(dto);
                    // ステータスを異常に設定
                    stepContribution.setExitStatus(ExitStatus.FAILED);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // 予期せぬ例外が発生した場合

            // rollbackService内でロールバックメソッドの呼び出し
            Integer pkBukkenRireki = null;
            // A rollback is attempted only when retrieval got as far as storing a status record;
            // that record's primary key then goes into both log messages, and otherwise they
            // receive null.
            BukkenStatusKanri bukkenStatusKanri = dto.getBukkenStatusKanri();
            if (bukkenStatusKanri != null) {
                pkBukkenRireki = bukkenStatusKanri.getPkBukkenRireki();
                try {
                    rollbackService.execute(dto);
                } catch (BatchException batchException) {
                    log.error(batchException.getMessage(), batchException);
                } catch (Exception e1) {
                    log.error(Messages.get("dist.master.bukken.12999", pkBukkenRireki), e1);
                }
            }

            log.error(Messages.get("dist.master.bukken.12999", pkBukkenRireki), e);
            // ステータスを異常に設定
            stepContribution.setExitStatus(ExitStatus.FAILED);
        }

    }
}
