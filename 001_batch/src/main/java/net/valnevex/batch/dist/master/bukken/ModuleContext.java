/*
 * Defines the property distribution job as one partitioned master step whose workers each run
 * BukkenHaishinTasklet. job() loads RuntimeProperties and Messages for BukkenHaishinTasklet and
 * then builds masterStep. masterStep attaches the shared DaemonTaskletExecutionListener and hands
 * execution to a TaskExecutorPartitionHandler. That handler launches the worker step gridSize
 * times on a ThreadPoolTaskExecutor, with the grid size and pool sizes read from properties under
 * dist.master.bukken.
 */
package net.valnevex.batch.dist.master.bukken;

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
 * Spring JavaConfig設定クラス<br>
 * ・Jobの構成と、各Beanの依存関係を設定する。
 */
@Configuration
public class ModuleContext {

    /**
     * Job登録用の共通クラスのファクトリ
     */
    @Autowired
    private JobBuilderFactory jobBuilders;

    /**
     * Step登録用の共通クラスのファクトリ
     */
    @Autowired
    private StepBuilderFactory stepBuilders;

    /**
     * Taskletの例外処理用のリスナー
     */
    @Autowired
    private DaemonTaskletExecutionListener listener;

    /**
     * Jobの定義
     *
     * @return Job定義Bean
     */
    @Bean
    public Job job() {
        // Runs before masterStep() is built here, because partitionHandler() and taskExecutor(),
        // which masterStep() reaches, read their sizes through RuntimeProperties.get.
        RuntimeProperties.load(BukkenHaishinTasklet.class);
        Messages.load(BukkenHaishinTasklet.class);
        return jobBuilders.get("job")
            .start(masterStep())
            .build();
    }

    /**
     * Step定義(Master側)
     *
     * @return Step定義Bean
     */
    @Bean
    public Step masterStep() {
        // The step passed to the first partitioner call and the name bukkenHaishinStep in the
        // second call describe the worker; since a partition handler is set, the handler's own
        // step and grid size decide what runs.
        return stepBuilders.get("masterStep")
                        .listener(listener(BukkenHaishinTasklet.class))
                        .partitioner(bukkenHaishinStep())
                        .partitioner("bukkenHaishinStep", partitioner())
                        .partitionHandler(partitionHandler())
                        .build();
    }

    /**
     * 物件配信Tasklet用のリスナー
     *
     * @param clazz 設定対象Taskletのクラス
     * @return リスナー
     */
    public StepExecutionListener listener(Class<? extends DaemonTasklet> clazz) {
        // Sets the tasklet class on the one injected listener instance and returns that same
        // instance, so every step that uses it sees the latest class set.
        listener.setTaskletClass(clazz);
        return listener;
    }

    /**
     * 物件配信Tasklet用のStep(Slave側)
     *
     * @return Step定義Bean
     */
    @Bean
    public Step bukkenHaishinStep() {
        // Worker step; its name matches the step name given to the partitioner in masterStep.
        return stepBuilders.get("bukkenHaishinStep")
                    .tasklet(bukkenHaishinTasklet())
                    .build();
    }

    /**
     * 物件配信のTasklet定義
     *
     * @return Tasklet
     */
    @Bean
    public Tasklet bukkenHaishinTasklet() {
        // Returned as a bean, so the container fills the four @Autowired service fields after this
        // method returns.
        return new BukkenHaishinTasklet();
    }

    /**
     * Partitionerの定義
     *
     * @return SimplePartitioner
     */
    @Bean
    public Partitioner partitioner() {
        // Produces gridSize empty execution contexts, so the workers differ only by their own step
        // execution, not by input keys.
        return new SimplePartitioner();
    }

    /**
     * PartitionHandlerの定義
     *
     * @return TaskExecutorPartitionHandler
     */
    @Bean
    public PartitionHandler partitionHandler() {
        TaskExecutorPartitionHandler teph = new TaskExecutorPartitionHandler();
        teph.setTaskExecutor(taskExecutor());
        // Example: a gridsize of 5 launches five executions of bukkenHaishinStep for each
        // masterStep run; a non-numeric value makes Integer.parseInt throw NumberFormatException,
        // and bean creation fails.
        teph.setGridSize(Integer.parseInt(RuntimeProperties.get("dist.master.bukken.partitionhandler.gridsize")));
        teph.setStep(bukkenHaishinStep());
        return teph;
    }

    /**
     * 並列実行の実行時設定
     *
     * @return ThreadPoolTaskExecutor スレッドプールタスクエグゼキューター
     */
    @Bean
    public TaskExecutor taskExecutor() {
        // Example: with a core pool of 3 and a grid size of 5, three workers start at once and two
        // wait in the queue. The queue capacity keeps its unbounded default, so the pool does not
        // grow beyond the core size.
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();

        // コアスレッドプールサイズの設定
        taskExecutor.setCorePoolSize(Integer.parseInt(
                RuntimeProperties.get("dist.master.bukken.taskexecutor.core.poolsize")));

        // 最大プールサイズの設定
        taskExecutor.setMaxPoolSize(Integer.parseInt(
                RuntimeProperties.get("dist.master.bukken.taskexecutor.max.poolsize")));

        // プロパティの初期化と設定
        taskExecutor.afterPropertiesSet();
        // afterPropertiesSet() above initializes the underlying pool, so the executor is usable as
        // soon as partitionHandler() receives it.
        return taskExecutor;
    }
}
