/*
 * Reads every pending row from the property image-deletion table and fans the rows out to a fixed
 * thread pool, one prototype Remover per row. All Removers share a single S3 client whose
 * connection limit equals the pool size. The method then waits on every submitted task before
 * shutting the pool down, so the step does not return while deletions are still running. Thread
 * count and bucket come from job parameters, with defaults.
 */
package net.valnevex.batch.gazohaisin.remove.bukken;

import com.amazonaws.services.s3.AmazonS3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.valnevex.batch.common.domain.ImgDelBukken;
import net.valnevex.batch.common.domain.ImgDelBukkenExample;
import net.valnevex.batch.common.persistence.mapper.ImgDelBukkenMapper;
import net.valnevex.batch.gazohaisin.support.DaemonTasklet;
import net.valnevex.batch.gazohaisin.support.S3Utils;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 不要ファイル削除タスクレット
 * 
 */
@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
public class RemoveTasklet extends DaemonTasklet {

	/**
	 * Used only to create a fresh prototype Remover for each row, passing the constructor
	 * arguments through getBean.
	 */
	@Autowired
	private ApplicationContext context;

	/** 削除スレッド数 */
	@Value("#{jobParameters['maxThreads']?:40}")
	private Integer maxThreads;

	/** 不要画像格納S3バケット */
	@Value("#{jobParameters['s3Bucket']?:'dev-acrnwl-images'}")
	private String s3Bucket;

	@Autowired
	private ImgDelBukkenMapper imgDelBukkenMapper;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void executeInternal(StepContribution contribution, ChunkContext chunkContext) {

		// S3の署名バージョン4を有効化
		System.setProperty("com.amazonaws.services.s3.enableV4", "true");

		// The same maxThreads value sizes the S3 client's connection pool below, so each worker
		// can hold its own connection.
		ExecutorService pool = Executors.newFixedThreadPool(maxThreads);
		List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();

		try {
			// 削除対象物件の取り出し
			List<ImgDelBukken> list = imgDelBukkenMapper.selectByExample(new ImgDelBukkenExample());
			// With no rows nothing is submitted, and the finally block only shuts down the empty
			// pool.
			if (CollectionUtils.isEmpty(list)) {
				return;
			}
			// S3クライアントの生成
			AmazonS3 s3 = S3Utils.getAmazonS3(maxThreads);
			for (ImgDelBukken imgDelBukken : list) {
				// Remover処理キック
				Callable<Boolean> uploader = (Callable<Boolean>) context.getBean("remover", new Object[] { s3, s3Bucket, imgDelBukken });
				futures.add(pool.submit(uploader));
			}
		} catch (Exception e) {
			// Any failure while listing or submitting is rethrown unchecked, but only after the
			// finally block has waited for the tasks already submitted.
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			// 結果待ち合わせ
			for (Future<Boolean> future : futures) {
				try {
					// The Boolean result is discarded, so neither a false from Remover nor a task
					// exception fails the step.
					future.get();
				} catch (InterruptedException e) {
					logger.warn(e.getMessage(), e);
					// Restores the interrupt flag and stops waiting; shutdown below does not
					// cancel tasks that are still running.
					Thread.currentThread().interrupt();
					break;
				} catch (ExecutionException e) {
					logger.warn(e.getMessage(), e);
				}
			}
			pool.shutdown();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterPropertiesSet() {
		super.afterPropertiesSet();
		logger.info("maxThreads : " + this.maxThreads);
		logger.info("s3Bucket : " + this.s3Bucket);
	}

}
