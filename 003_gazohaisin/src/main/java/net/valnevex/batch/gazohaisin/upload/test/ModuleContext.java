/*
 * Builds a job whose flow runs step1, then a decider that always answers REPEAT and routes back to
 * step1, so step1 repeats as long as it completes. step1 runs the injected Tasklet bean through a
 * RepeatTemplate, with a listener that prints before and after each step execution.
 */
package net.valnevex.batch.gazohaisin.upload.test;

import javax.sql.DataSource;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.core.configuration.annotation.DefaultBatchConfigurer;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.job.flow.FlowExecutionStatus;
import org.springframework.batch.core.job.flow.JobExecutionDecider;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatOperations;
import org.springframework.batch.repeat.support.RepeatTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleContext {

	@Qualifier("dataSource")
	@Autowired
	private DataSource dataSource;

	@Autowired
	private DefaultBatchConfigurer defaultBatchConfigurer;

	@Bean
	public Job job(JobBuilderFactory jobs, Step s1) {
		defaultBatchConfigurer.getTransactionManager();
		System.out.println(defaultBatchConfigurer.getTransactionManager());

		JobExecutionDecider decider = new JobExecutionDecider() {
			public FlowExecutionStatus decide(JobExecution jobExecution, StepExecution stepExecution) {
				System.out.println("decide");
				// The constant status is what makes the flow loop, since on("REPEAT") below is the
				// only transition out of the decider.
				return new FlowExecutionStatus("REPEAT");
			}
		};

		// RunIdIncrementer adds a fresh run.id parameter to each launch, so the job can start
		// again as a new instance.
		return jobs.get("job")
				.incrementer(new RunIdIncrementer())
				.flow(s1)
				.next(decider).on("REPEAT").to(s1)
				.end()
				.build();

	}

	@Bean
	public Step step1(StepBuilderFactory stepBuilderFactory, Tasklet tasklet) {

		StepExecutionListener listener = new StepExecutionListener() {
			public void beforeStep(StepExecution stepExecution) { System.out.println("before"); }
			public ExitStatus afterStep(StepExecution stepExecution) {
				System.out.println("after");
				// Returning null leaves the step's exit status unchanged.
				return null;
			}
		};
		// A RepeatTemplate with its default policy calls the tasklet until it returns FINISHED, so
		// a tasklet that finishes at once runs once per step execution.
		RepeatOperations repeatTemplate = new RepeatTemplate();

		return stepBuilderFactory.get("step1").tasklet(tasklet).stepOperations(repeatTemplate).listener(listener)
				.build();
	}
}
