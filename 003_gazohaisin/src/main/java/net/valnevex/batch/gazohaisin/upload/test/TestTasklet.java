/*
 * Step-scoped tasklet that logs a running call count and throws once the count reaches 5.
 * Otherwise it inserts one LogEvent with status and error flags set to "0", then returns FINISHED.
 */
package net.valnevex.batch.gazohaisin.upload.test;

import java.util.concurrent.atomic.AtomicInteger;

import net.valnevex.batch.common.domain.LogEvent;
import net.valnevex.batch.common.persistence.mapper.LogEventMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@StepScope
public class TestTasklet implements Tasklet {

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Counts execute calls across the step-scoped instances, one per pass of the job's flow.
	 */
	private static final AtomicInteger i = new AtomicInteger();
	
	@Autowired
	LogEventMapper mapper;

    @Transactional
	public RepeatStatus execute(StepContribution stepContribution, ChunkContext chunkContext) throws Exception {
		// The count is never reset: calls 1 to 4 insert a row, while the fifth logs 5hey... and
		// throws before inserting, as does every later call in this JVM.
		logger.info(i.incrementAndGet() + "hey***********************************************************************************");

        if(i.get() >= 5) {
            throw new Exception();
        }

        LogEvent record = new LogEvent();
        record.setSyoriStatus("0");
        record.setErrorFlg("0");
        mapper.insert(record);

		return RepeatStatus.FINISHED;
	}

	private boolean isShutdown() {
		return false;
	}
}
