/*
 * Extends the common daemon tasklet with a transaction around execute and a pause length taken
 * from the sleepMillis job parameter. At startup it logs that value and the Oracle UCP pool size.
 */
package net.valnevex.batch.gazohaisin.support;

import javax.sql.DataSource;

import oracle.ucp.jdbc.PoolDataSourceImpl;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

/**
 * Daemon起動用Tasklet（物件関係）
 */
public abstract class DaemonTasklet extends net.valnevex.batch.common.tasklet.DaemonTasklet {

	@Autowired
	@Qualifier(value = "oracleDataSource")
	private DataSource oracleDataSource;

	@Value("#{jobParameters['sleepMillis']}")
	private Integer sleepMillis;

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
		return super.execute(contribution, chunkContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void sleep() {

		// Without the sleepMillis job parameter the superclass pause applies. Any failure while
		// sleeping, an interrupt included, is only logged.
		if (sleepMillis != null) {
			try {
				Thread.sleep(sleepMillis);
			} catch (Exception e) {
				logger.warn("Cannot sleep this thread.");
			}
		} else {
			super.sleep();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	protected void afterPropertiesSet() {
		super.afterPropertiesSet();
		logger.info("sleepMillis : " + sleepMillis);
		// The pool size is logged only when the oracleDataSource bean is a UCP pool; otherwise
		// nothing is printed.
		if (oracleDataSource instanceof PoolDataSourceImpl) {
			logger.info("MaxPoolSize : " + ((PoolDataSourceImpl) oracleDataSource).getMaxPoolSize());
		}
	}

}
