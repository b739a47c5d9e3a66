/*
 * Lets an externally sent TERM or INT signal stop a running job. Before the job starts, one
 * handler per signal is installed, bound to the current execution id. On a signal the handler
 * dumps the Spring Batch metadata tables at debug level and asks the JobOperator to stop that
 * execution. It then always creates a stop file whose path BatchStopService derives from the
 * tasklet's class.
 */
package net.valnevex.batch.gazohaisin.support;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import net.valnevex.batch.common.service.BatchStopService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.launch.JobExecutionNotRunningException;
import org.springframework.batch.core.launch.JobOperator;
import org.springframework.batch.core.launch.NoSuchJobExecutionException;
import org.springframework.batch.core.listener.JobExecutionListenerSupport;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * デーモン起動が使用する停止Listener
 * 
 */
public class DaemonJobShutdownExecutionListener extends JobExecutionListenerSupport {

	/** Logger */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/** ジョブオペレーター */
	@Autowired
	private JobOperator jobOperator;

	/** バッチ停止サービス */
	@Autowired
	private BatchStopService batchStopService;

	/**
	 * Used only to build jdbcTemplate in init, which runs after injection so the signal handler's
	 * debug queries have a template.
	 */
	@Autowired
	@Qualifier(value = "dataSource")
	private DataSource dataSource;

	private JdbcTemplate jdbcTemplate;

	@Autowired
	private Tasklet tasklet;

	@PostConstruct
	protected void init() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void beforeJob(final JobExecution jobExecution) {
		// Signal.handle replaces any handler previously registered for these signals, so the JVM's
		// default termination on them no longer happens. Stopping is left to the JobOperator and
		// the stop file.
		Signal[] signals = new Signal[] { new Signal("TERM"), new Signal("INT") };
		for (Signal signal : signals) {
			Signal.handle(signal, new DaemonSignalHandler(jobExecution.getId()));
		}
	}

	private final class DaemonSignalHandler implements SignalHandler {

		private final long executionId;

		public DaemonSignalHandler(long executionId) {
			this.executionId = executionId;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handle(Signal signal) {

			logger.info("Got signal'" + signal.toString() + "' stop next step. >>>>>>>>>>>>>>>>>>>>>");

			try {

				if(logger.isDebugEnabled()) {
					logger.debug("BATCH_STEP_EXECUTION_CONTEXT : " + jdbcTemplate.queryForList("select * from BATCH_STEP_EXECUTION_CONTEXT"));
					logger.debug("BATCH_JOB_EXECUTION_CONTEXT : " + jdbcTemplate.queryForList("select * from BATCH_JOB_EXECUTION_CONTEXT"));
					logger.debug("BATCH_STEP_EXECUTION : " + jdbcTemplate.queryForList("select * from BATCH_STEP_EXECUTION"));
					logger.debug("BATCH_JOB_EXECUTION_PARAMS : " + jdbcTemplate.queryForList("select * from BATCH_JOB_EXECUTION_PARAMS"));
					logger.debug("BATCH_JOB_EXECUTION : " + jdbcTemplate.queryForList("select * from BATCH_JOB_EXECUTION"));
					logger.debug("BATCH_JOB_INSTANCE : " + jdbcTemplate.queryForList("select * from BATCH_JOB_INSTANCE"));
				}


				// Stopping an execution that is unknown or not running is logged and ignored; the
				// stop file is still written.
				jobOperator.stop(this.executionId);
			} catch (NoSuchJobExecutionException | JobExecutionNotRunningException e) {
				logger.info("shutdown failed.");
				logger.debug(e.getMessage(), e);
			} finally {
				// 停止ファイルを作成する
				Path path = Paths.get(batchStopService.getBatchStopPath(AopUtils.getTargetClass(tasklet)));
				try {
					Files.createDirectories(path.getParent());
					// createFile fails if the file already exists, for example after a second
					// signal, and that IOException is only logged as a warning.
					Files.createFile(path);
				} catch (IOException e) {
					logger.warn(e.getMessage(), e);
				}
			}
		}
	}

}
