/*
 * Builds the front master job as one partitioned master step. job() first loads the runtime
 * properties and messages keyed to KeisaiBukkenHaishinSakuseiTasklet, then starts masterStep.
 * masterStep uses a SimplePartitioner and a TaskExecutorPartitionHandler to run the tasklet step
 * several times on a thread pool. The grid size and the pool sizes come from RuntimeProperties.
 * The shared DaemonTaskletExecutionListener is told which tasklet class it serves before it is
 * attached to the step.
 */
package net.valnevex.batch.dist.front.master;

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
 * Spring JavaConfig設定クラス<br />
 * ・Jobの構成と、各Beanの依存関係を設定する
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
	 * @return Job定義Bean
	 */
	@Bean
	public Job job(){
		// Loaded before masterStep() is called, because masterStep() reaches partitionHandler()
		// and taskExecutor(), which read their sizes through RuntimeProperties.get.
		RuntimeProperties.load(KeisaiBukkenHaishinSakuseiTasklet.class);
		Messages.load(KeisaiBukkenHaishinSakuseiTasklet.class);
		return jobBuilders.get("job")
					.start(masterStep())
					.build();
	}
	
	/**
	 * Step定義(Master側)
	 * @return Step定義Bean
	 */
	@Bean
	public Step masterStep(){
		// The first partitioner call supplies the worker step; the second supplies the worker step
		// name and the SimplePartitioner. Because a partition handler is also set, that handler's
		// own step and grid size decide what runs.
		return stepBuilders.get("masterStep")
						.listener(listener(KeisaiBukkenHaishinSakuseiTasklet.class))
						.partitioner(keisaiBukkenHaishinSakuseiStep())
						.partitioner("keisaiBukkenHaishinSakuseiStep", partitioner())
						.partitionHandler(partitionHandler())
						.build();
	}
	
	/**
	 * 掲載物件面版データ反映Tasklet用のリスナー
	 * @param clazz 設定対象Taskletのクラス
	 * @return リスナー
	 */
	public StepExecutionListener listener(Class<? extends DaemonTasklet> clazz) {
		// Changes the one injected listener instance and returns that same instance, so a later
		// call with another class would change it for every step that holds it.
		listener.setTaskletClass(clazz);
		return listener;
	}
	
	/**
	 * 掲載物件面版データ反映Tasklet用のStep(Slave側)
	 * @return Step定義Bean
	 */
	@Bean
	public Step keisaiBukkenHaishinSakuseiStep(){
		// Worker step; each partition launched by the master runs this single tasklet step.
		return stepBuilders.get("keisaiBukkenHaishinSakuseiStep")
					.tasklet(keisaiBukkenHaishinSakuseiTasklet())
					.build();
	}
	
	/**
	 * 掲載物件面版データ反映のTasklet定義
	 * @return Tasklet
	 */
	@Bean
	public Tasklet keisaiBukkenHaishinSakuseiTasklet(){
		return new KeisaiBukkenHaishinSakuseiTasklet();
	}
	
	/**
	 * Partitionerの定義
	 * @return SimplePartitioner
	 */
	@Bean
	public Partitioner partitioner(){
		// SimplePartitioner creates gridSize empty execution contexts, so every worker runs the
		// same tasklet with no per-partition input.
		return new SimplePartitioner();
	}
	
	/**
	 * PartitionHandlerの定義
	 * 
	 * @return TaskExecutorPartitionHandler
	 */
	@Bean
	public PartitionHandler partitionHandler(){
		TaskExecutorPartitionHandler teph = new TaskExecutorPartitionHandler();
		teph.setTaskExecutor(taskExecutor());
		// The grid size sets how many worker executions the master launches; a non-numeric
		// property value makes Integer.parseInt throw NumberFormatException, and bean creation
		// fails.
		teph.setGridSize(Integer.parseInt(RuntimeProperties.get("dist.front.master.partitionhandler.gridsize")));
		teph.setStep(keisaiBukkenHaishinSakuseiStep());
		return teph;
	}
	
	/**
	 * 並列実行の実行時設定
	 * 
	 * @return ThreadPoolTaskExecutor スレッドプールタスクエグゼキューター
	 */
	@Bean
	public TaskExecutor taskExecutor() {
	    // Example: with a core size of 4 and a grid size of 10, four partitions run at once and
	    // six wait in the queue. The queue capacity keeps its unbounded default, so no threads
	    // beyond the core size are started.
	    ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
	    
	    // コアスレッドプールサイズの設定
	    taskExecutor.setCorePoolSize(Integer.parseInt(
	            RuntimeProperties.get("dist.front.master.taskexecutor.core.poolsize")));
	    
	    // 最大プールサイズの設定
	    taskExecutor.setMaxPoolSize(Integer.parseInt(
	            RuntimeProperties.get("dist.front.master.taskexecutor.max.poolsize")));
	    
	    // プロパティの初期化と設定
	    taskExecutor.afterPropertiesSet();
	    // afterPropertiesSet() was called above, so the pool is already initialized when
	    // partitionHandler() receives this executor.
	    return taskExecutor;
	}
}
