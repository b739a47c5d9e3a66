package net.valnevex.batch.common.listener;

import net.valnevex.batch.common.GenericFlg;
import net.valnevex.batch.common.domain.LogEvent;
import net.valnevex.batch.common.persistence.mapper.LogEventMapper;

import org.springframework.aop.support.AopUtils;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ジョブの開始・終了をイベントログ（LOG_EVENT）に記録するリスナー<br>
 * <br>
 * One row at the start and one at the end, named after the tasklet class. Created with
 * {@code new} inside a {@code @Bean} method; Spring still injects the mapper field of the returned
 * object, as for any bean.
 */
public class LogEventJobExecutionListener implements JobExecutionListener {

    /** 処理ステータス：開始 */
    private static final String SYORI_STATUS_START = "0";

    /** 処理ステータス：終了 */
    private static final String SYORI_STATUS_END = "1";

    @Autowired
    private LogEventMapper logEventMapper;

    /** ジョブのTasklet（ステップスコープのプロキシでもよい） */
    private final Tasklet tasklet;

    /**
     * @param tasklet ジョブのTasklet
     */
    public LogEventJobExecutionListener(Tasklet tasklet) {
        this.tasklet = tasklet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeJob(JobExecution jobExecution) {
        insert(SYORI_STATUS_START, GenericFlg.OFF.getValue(), "処理開始", jobExecution.getJobParameters().toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterJob(JobExecution jobExecution) {
        insert(SYORI_STATUS_END, jobExecution.getStatus().isUnsuccessful() ? GenericFlg.ON.getValue() : GenericFlg.OFF.getValue(), "処理終了",
                jobExecution.getExitStatus().getExitCode());
    }

    private void insert(String syoriStatus, String errorFlg, String syoriMsg, String biko) {
        LogEvent logEvent = new LogEvent();
        // The target class: the tasklet is usually a step-scoped proxy.
        logEvent.setSyoriName(AopUtils.getTargetClass(tasklet).getName());
        logEvent.setSyoriStatus(syoriStatus);
        logEvent.setErrorFlg(errorFlg);
        logEvent.setSyoriMsg(syoriMsg);
        logEvent.setBiko(biko);
        logEventMapper.insertSelective(logEvent);
    }
}
