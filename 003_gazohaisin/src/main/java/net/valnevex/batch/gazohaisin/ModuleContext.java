/*
 * Wires a one-step Spring Batch job around whichever Tasklet bean the context supplies. step1
 * wraps that tasklet, and job runs step1 in a flow with two execution listeners and a run-id
 * incrementer. Creating step1 loads runtime properties and deletes a stop file keyed by the
 * tasklet's real class, so both happen once at context startup rather than on each run. The last
 * three beans give a JobOperator backed by the launcher, explorer, repository and registry, and
 * the registry post-processor registers job beans so the operator can find them by name.
 */
package net.valnevex.batch.gazohaisin;

import javax.sql.DataSource;

import net.valnevex.batch.common.listener.LogEventJobExecutionListener;
import net.valnevex.batch.common.service.BatchStopService;
import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.gazohaisin.support.DaemonJobShutdownExecutionListener;

import org.springframework.aop.support.AopUtils;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.JobParametersValidator;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.JobRegistry;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.configuration.support.JobRegistryBeanPostProcessor;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.explore.support.JobExplorerFactoryBean;
import org.springframework.batch.core.job.builder.FlowJobBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.launch.JobOperator;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.core.launch.support.SimpleJobOperator;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.exception.LogOrRethrowExceptionHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.classify.ClassifierSupport;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleContext {

    /**
     * Optional: when no JobParametersValidator bean exists this stays null, and job is built
     * without parameter validation.
     */
    @Autowired(required = false)
    private JobParametersValidator jobParametersValidator;

    /**
     * Used only while step1 is created, to remove the stop file tied to the tasklet class.
     */
    @Autowired
    private BatchStopService batchStopService;

    /**
     * The two JobExecutionListener parameters are told apart only by name, and those names match
     * the listener bean methods below. Renaming either side can make the injection ambiguous.
     */
    @Bean
    public Job job(JobBuilderFactory jobs, Step s1, JobExecutionListener logEventJobExecutionListener,
            JobExecutionListener daemonJobShutdownExecutionListener) {

        // Listeners are added in order, the log listener and then the daemon shutdown listener.
        // RunIdIncrementer supplies a new run.id whenever a launch goes through the incrementer,
        // so the same parameters can start a fresh job instance.
        FlowJobBuilder builder = jobs.get("job").listener(logEventJobExecutionListener).listener(daemonJobShutdownExecutionListener)
                .incrementer(new RunIdIncrementer()).flow(s1).end();

        if (jobParametersValidator == null)
            return builder.build();
        // The validator checks the job parameters before the job starts, and an invalid set makes
        // the launch fail.
        return ((FlowJobBuilder) builder.validator(jobParametersValidator)).build();
    }

    @Bean
    public Step step1(StepBuilderFactory stepBuilderFactory, Tasklet tasklet) {
        // AopUtils.getTargetClass looks through the proxy around the tasklet, so properties are
        // loaded for the real tasklet class and not for the proxy class.
        RuntimeProperties.load(AopUtils.getTargetClass(tasklet));
        // Because this runs while the step bean is created, any stop file for this tasklet class
        // is gone before the step can execute.
        batchStopService.deleteBatchStopFile(AopUtils.getTargetClass(tasklet));
        // @formatter:off
        LogOrRethrowExceptionHandler exceptionHandler = new LogOrRethrowExceptionHandler();
        // The classifier returns RETHROW for every throwable, so each exception propagates and
        // fails the step instead of only being logged; a JobInterruptedException (a stop) ends
        // the step as STOPPED.
        exceptionHandler.setExceptionClassifier(new ClassifierSupport<Throwable, LogOrRethrowExceptionHandler.Level>(LogOrRethrowExceptionHandler.Level.RETHROW));
        // The tasklet is called again until it returns FINISHED. The handler above decides how an
        // exception from it ends the step.
        return stepBuilderFactory.get("step1")
                .tasklet(tasklet)
                .exceptionHandler(exceptionHandler)
                .build();
        // @formatter:on
    }

    @Bean
    public JobExecutionListener logEventJobExecutionListener(Tasklet tasklet) {
        // Receives the same Tasklet bean that step1 wraps.
        JobExecutionListener listener = new LogEventJobExecutionListener(tasklet);
        return listener;
    }

    @Bean
    public JobExecutionListener daemonJobShutdownExecutionListener() {
        JobExecutionListener listener = new DaemonJobShutdownExecutionListener();
        return listener;
    }

    /**
     * The instance initializer sets all four collaborators when the object is built. Spring then
     * calls afterPropertiesSet, which requires each of them to be present.
     */
    @Bean
    JobOperator jobOperator(JobLauncher jobLauncher, JobExplorer jobExplorer, JobRepository jobRepository, JobRegistry jobRegistry) {
        return new SimpleJobOperator() {
            {
                setJobLauncher(jobLauncher);
                setJobExplorer(jobExplorer);
                setJobRepository(jobRepository);
                setJobRegistry(jobRegistry);
            }
        };
    }

    /**
     * A FactoryBean: the context exposes the JobExplorer it produces, which reads job metadata
     * through the data source qualified as dataSource.
     */
    @Bean
    JobExplorerFactoryBean jobExplorer(@Qualifier("dataSource") final DataSource dataSource) {
        return new JobExplorerFactoryBean() {
            {
                setDataSource(dataSource);
            }
        };
    }

    /**
     * Registers each Job bean in the JobRegistry as it is initialised, so jobOperator can resolve
     * "job" by name.
     */
    @Bean
    JobRegistryBeanPostProcessor jobRegisterBeanPostProcess(JobRegistry jobRegistry) {
        return new JobRegistryBeanPostProcessor() {
            {
                setJobRegistry(jobRegistry);
            }
        };
    }
}
