package net.valnevex.batch.common.tasklet;

import java.util.Date;

import javax.annotation.PostConstruct;

import net.valnevex.batch.common.service.BatchStopService;
import net.valnevex.batch.common.util.RuntimeProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 常駐（デーモン）起動用Tasklet<br>
 * <br>
 * Each call is one iteration of the daemon loop, and the step calls it again as long as it returns
 * CONTINUABLE:
 * <ol>
 * <li>If the stop file of the tasklet class exists ({@link BatchStopService}), return FINISHED.</li>
 * <li>Set {@link #NOW} and run {@link #executeInternal(StepContribution, ChunkContext)}.</li>
 * <li>Sleep unless the iteration set the exit status COMPLETED (work was done, so more may be
 * waiting).</li>
 * </ol>
 */
public abstract class DaemonTasklet implements Tasklet {

    /** スリープ時間（ミリ秒）の設定キー */
    private static final String SLEEP_MILLIS_KEY = "common.daemon.sleep.millis";

    /**
     * 処理基準日時<br>
     * Set at the start of each iteration and read by the logic as the batch clock. It is per
     * thread, because parallel partitions run the same tasklet at the same time.
     */
    public static final ThreadLocal<Date> NOW = new ThreadLocal<Date>();

    /** Logger */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /** バッチ停止サービス */
    @Autowired
    private BatchStopService batchStopService;

    /**
     * {@inheritDoc}
     */
    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
        // The stop file is named after the real class, not a proxy class.
        if (batchStopService.isExistBatchStopFile(AopUtils.getTargetClass(this))) {
            logger.info("Batch stop file found. Finish.");
            return RepeatStatus.FINISHED;
        }

        NOW.set(new Date());
        executeInternal(contribution, chunkContext);

        if (!ExitStatus.COMPLETED.getExitCode().equals(contribution.getExitStatus().getExitCode())) {
            sleep();
        }
        // The step keeps the most severe exit status of all iterations, so one idle iteration
        // would leave the whole run NOOP (a non-zero exit code of the job runner). An idle
        // iteration is a normal one for a daemon; FAILED is kept.
        if (ExitStatus.NOOP.getExitCode().equals(contribution.getExitStatus().getExitCode())) {
            contribution.setExitStatus(ExitStatus.COMPLETED);
        }
        return RepeatStatus.CONTINUABLE;
    }

    /**
     * 1回分の処理を行います。
     *
     * @param contribution StepContribution
     * @param chunkContext ChunkContext
     * @throws Exception 処理に失敗した場合
     */
    protected abstract void executeInternal(StepContribution contribution, ChunkContext chunkContext) throws Exception;

    /**
     * 次の処理まで待機します。<br>
     * The interval is the runtime setting common.daemon.sleep.millis.
     */
    protected void sleep() {
        try {
            Thread.sleep(Long.parseLong(RuntimeProperties.get(SLEEP_MILLIS_KEY)));
        } catch (InterruptedException e) {
            logger.warn("Cannot sleep this thread.");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 依存性注入後の初期化を行います。<br>
     * Subclasses log their settings here and call this first.
     */
    @PostConstruct
    protected void afterPropertiesSet() {
        logger.info("batch stop file : " + batchStopService.getBatchStopPath(AopUtils.getTargetClass(this)));
    }
}
