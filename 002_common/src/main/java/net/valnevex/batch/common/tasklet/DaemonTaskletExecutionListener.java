package net.valnevex.batch.common.tasklet;

import net.valnevex.batch.common.service.BatchStopService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * DaemonTasklet用のStepリスナー<br>
 * <br>
 * Sits on the (partitioned master) step that runs a {@link DaemonTasklet}. Before the step it
 * removes a stop file left over from an earlier stop, so the daemon does not end at once. After
 * the step it reports how the daemon ended. It leaves the exit status as the step made it:
 * Spring Batch keeps the more severe of the step's status and the one a listener returns, so a
 * listener cannot turn it into a milder one (idle iterations are made COMPLETED by
 * DaemonTasklet itself).
 */
@Component
public class DaemonTaskletExecutionListener implements StepExecutionListener {

    private static final Logger logger = LoggerFactory.getLogger(DaemonTaskletExecutionListener.class);

    /** バッチ停止サービス */
    @Autowired
    private BatchStopService batchStopService;

    /** 対象Taskletのクラス（停止ファイルの名前になる） */
    private Class<? extends DaemonTasklet> taskletClass;

    /**
     * 対象Taskletのクラスを設定します。
     *
     * @param taskletClass 対象Taskletのクラス
     */
    public void setTaskletClass(Class<? extends DaemonTasklet> taskletClass) {
        this.taskletClass = taskletClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeStep(StepExecution stepExecution) {
        batchStopService.deleteBatchStopFile(taskletClass);
        logger.info(taskletClass.getName() + " start. stop file : " + batchStopService.getBatchStopPath(taskletClass));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExitStatus afterStep(StepExecution stepExecution) {
        // An exception that ended a partition is already logged by Spring Batch.
        logger.info(taskletClass.getName() + " end. status : " + stepExecution.getStatus() + ", exit status : "
                + stepExecution.getExitStatus().getExitCode());
        return null;
    }
}
