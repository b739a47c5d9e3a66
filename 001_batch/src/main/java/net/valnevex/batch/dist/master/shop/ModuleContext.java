/*
 * Builds a partitioned Spring Batch job: the master step splits work with a SimplePartitioner, and
 * a TaskExecutorPartitionHandler runs the shopHaishinStep slave step, which wraps
 * ShopHaishinTasklet, on a thread pool. Grid size and pool sizes are parsed from
 * RuntimeProperties, which job() loads before it calls masterStep().
 */
package net.valnevex.batch.dist.master.shop;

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
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * DaemonTaskletを実行するためのジョブを定義
 * 
 */
@Configuration
public class ModuleContext {

    @Autowired
    private JobBuilderFactory jobBuilders;
    @Autowired
    private StepBuilderFactory stepBuilders;
    /**
     * One shared listener instance; listener(...) changes its tasklet class, so the last call
     * decides it.
     */
    @Autowired
    private DaemonTaskletExecutionListener listener;

    /** 店舗配信処理ジョブ */
    @Bean
    public Job job() {
        // Loads settings and messages keyed by the tasklet class before masterStep() is called,
        // because the partition handler and executor parse their values from RuntimeProperties.
        RuntimeProperties.load(ShopHaishinTasklet.class);
        Messages.load(ShopHaishinTasklet.class);
        return jobBuilders.get("job")//
                .start(masterStep()) //
                .build();
    }

    /** 店舗配信処理ジョブのマスターステップ */
    @Bean
    public Step masterStep() {
        // partitioner(shopHaishinStep()) opens a partition builder for that slave step; the second
        // partitioner call names it and supplies the Partitioner, and the handler decides how
        // partitions run.
        return stepBuilders.get("masterStep")//
                .listener(listener(ShopHaishinTasklet.class)) //
                .partitioner(shopHaishinStep()) //
                .partitioner("shopHaishinStep", partitioner()) //
                .partitionHandler(partitionHandler()) //
                .build();
    }

    /**
     * Not a bean method: sets the tasklet class on the injected listener and returns that same
     * instance.
     */
    public StepExecutionListener listener(Class<? extends DaemonTasklet> clazz) {
        listener.setTaskletClass(clazz);
        return listener;
    }

    /** 店舗配信処理ジョブのスレーブステップ */
    @Bean
    public Step shopHaishinStep() {
        return stepBuilders.get("shopHaishinStep") //
                .tasklet(shopHaishinTasklet()) //
                .build();
    }

    /** 店舗配信処理タスクレット */
    @Bean
    public Tasklet shopHaishinTasklet() {
        // Created inside a @Bean method, so the container still fills its @Autowired services.
        return new ShopHaishinTasklet();
    }

    /** マスターステップのPartitioner */
    @Bean
    public Partitioner partitioner() {
        // SimplePartitioner gives every partition an empty ExecutionContext, so each slave step
        // runs the same tasklet with no per-partition input.
        return new SimplePartitioner();
    }

    /** マスターステップのPartitionHandler */
    @Bean
    public PartitionHandler partitionHandler() {
        final TaskExecutorPartitionHandler teph = new TaskExecutorPartitionHandler();
        teph.setTaskExecutor(taskExecutor());
        // Grid size is the partition count, e.g. a value of 4 runs shopHaishinStep four times, as
        // many at once as the pool allows; a non-numeric value makes parseInt throw and this bean
        // fails to build.
        teph.setGridSize(Integer.parseInt(RuntimeProperties.get("dist.master.shop.partitionhandler.gridsize")));
        teph.setStep(shopHaishinStep());
        return teph;
    }

    /** マスターステップのTaskExecutor */
    @Bean
    public TaskExecutor taskExecutor() {
        final ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        // Core and max pool sizes bound the threads that run partitions; both are parsed the same
        // way as grid size.
        taskExecutor.setCorePoolSize(Integer.parseInt(RuntimeProperties
            .get("dist.master.shop.taskexecutor.core.poolsize")));
        taskExecutor.setMaxPoolSize(Integer.parseInt(RuntimeProperties
            .get("dist.master.shop.taskexecutor.max.poolsize")));
        // Initializes the thread pool now so the executor is ready when passed to the handler.
        taskExecutor.afterPropertiesSet();
        return taskExecutor;
    }

}
