package net.valnevex.batch.dist.front.front;

import net.valnevex.batch.common.tasklet.DaemonTasklet;
import net.valnevex.batch.common.tasklet.DaemonTaskletExecutionListener;
import net.valnevex.batch.common.util.Messages;
import net.valnevex.batch.common.util.RuntimeProperties;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.partition.PartitionHandler;
import org.springframework.batch.core.partition.support.Partitioner;
import org.springframework.batch.core.partition.support.SimplePartitioner;
import org.springframework.batch.core.partition.support.TaskExecutorPartitionHandler;
import org.springframework.batch.core.step.builder.StepBuilder;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Job and step configuration for the front haishin batch.
 */
@Configuration
public class ModuleContext {

    /** Job builder factory. */
    @Autowired
    private JobBuilderFactory jobBuilders;

    /** Step builder factory. */
    @Autowired
    private StepBuilderFactory stepBuilders;

    /** Tasklet execution listener. */
    @Autowired
    private DaemonTaskletExecutionListener listener;

    /**
     * Builds the job after loading runtime properties and messages.
     * @return job
     */
    @Bean
    public Job job() {
        // Both loads run before masterStep() is called. The partition handler and task executor
        // reached from masterStep() read RuntimeProperties for their sizes.
        RuntimeProperties.load(FrontHaishinTasklet.class);
        Messages.load(FrontHaishinTasklet.class);
        return jobBuilders.get("job").start(masterStep()).build();
    }

    /**
     * Partitioned master step.
     * @return master step
     */
    @Bean
    public Step masterStep() {
        return ((StepBuilder) stepBuilders.get("masterStep")
                .listener(this.listener(FrontHaishinTasklet.class)))
                .partitioner(frontHaishinStep())
                .partitioner("frontHaishinStep",
                        this.partitioner())
                .partitionHandler(this.partitionHandler())
                .build();
    }

    /**
     * Returns the listener set up for the given tasklet class.
     * @param clazz
     *            tasklet class
     * @return step execution listener
     */
    public StepExecutionListener listener(Class<? extends DaemonTasklet> clazz) {
        // The single injected listener is changed and then returned, so every caller shares one
        // instance and the last class set is the one used.
        this.listener.setTaskletClass(clazz);
        return this.listener;
    }

    /**
     * Front haishin step.
     * @return front haishin step
     */
    @Bean
    public Step frontHaishinStep() {
        // This is the worker step each partition runs. partitionHandler() sets this same bean as
        // its step.
        return stepBuilders.get("frontHaishinStep")
                .tasklet(frontHaishinTasklet())
                .build();
    }

    /**
     * FrontHaishinTasklet bean.
     * @return FrontHaishinTasklet
     */
    @Bean
    public Tasklet frontHaishinTasklet() {
        return new FrontHaishinTasklet();
    }

    /**
     * Partitioner.
     * @return partitioner
     */
    @Bean
    public Partitioner partitioner() {
        // SimplePartitioner yields gridSize empty contexts, so each partition runs the same
        // tasklet with no input of its own. Records are shared out only through
        // checkBukkenStatusKanri.
        return new SimplePartitioner();
    }

    /**
     * Partition handler with grid size from runtime properties.
     * @return PartitionHandler
     */
    @Bean
    public PartitionHandler partitionHandler() {
        TaskExecutorPartitionHandler teph = new TaskExecutorPartitionHandler();
        teph.setTaskExecutor(this.taskExecutor());
        // The grid size is the number of partitions per run; for example, 4 gives four tasklet
        // runs, limited by the pool size. A non-numeric value fails bean creation with
        // NumberFormatException.
        teph.setGridSize(Integer.parseInt(RuntimeProperties.get("dist.front.front.partitionhandler.gridsize")));
        teph.setStep(this.frontHaishinStep());
        return teph;
    }

    /**
     * Task executor with pool sizes from runtime properties.
     * @return task executor
     */
    @Bean
    public TaskExecutor taskExecutor() {
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        taskExecutor.setCorePoolSize(Integer.parseInt(RuntimeProperties.get("dist.front.front.taskexecutor.core.poolsize")));
        taskExecutor.setMaxPoolSize(Integer.parseInt(RuntimeProperties.get("dist.front.front.taskexecutor.max.poolsize")));
        // This builds the pool now with the sizes above. A core size larger than the max size
        // makes the pool constructor throw IllegalArgumentException.
        taskExecutor.afterPropertiesSet();
        return taskExecutor;
    }

}
