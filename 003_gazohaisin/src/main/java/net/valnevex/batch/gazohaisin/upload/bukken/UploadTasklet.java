/*
 * Runs one pass of the upload step. It collects valid image files from the directly managed and FC
 * directories given as job parameters, then submits one prototype uploader bean per file to a
 * fixed thread pool. The two directory groups differ only in the flag passed to each uploader,
 * which selects how that uploader parses its file name. After submitting, the method waits on
 * every future before shutting the pool down, so the step ends only once the submitted uploads
 * finish, unless the thread is interrupted.
 */
package net.valnevex.batch.gazohaisin.upload.bukken;

import com.amazonaws.services.s3.AmazonS3;
import com.google.common.collect.Lists;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.valnevex.batch.common.service.CacheService;
import net.valnevex.batch.gazohaisin.support.DaemonTasklet;
import net.valnevex.batch.gazohaisin.support.S3Utils;
import net.valnevex.batch.gazohaisin.upload.support.FilePicker;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
@SuppressWarnings(value = "deprecation")
public class UploadTasklet extends DaemonTasklet {

  @Autowired
  private FilePicker picker;

  @Autowired
  private ApplicationContext context;

  /**
   * A missing parameter falls back to an empty array, so that group yields no paths and no tasks.
   */
  @Value("#{jobParameters['dirsCyokuei']?:{}}")
  private String[] dirsCyokuei;

  @Value("#{jobParameters['dirsFc']?:{}}")
  private String[] dirsFc;

  /**
   * Sizes the thread pool and is also passed to S3Utils each time a client is built.
   */
  @Value("#{jobParameters['maxThreads']?:128}")
  private Integer maxThreads;

  @Value("#{jobParameters['s3Bucket']?:'dev-acrnwl-images'}")
  private String s3Bucket;

  @Value("${proxyHost:192.168.1.109}")
  private String proxyHost;

  @Value("${proxyPort:3128}")
  private int proxyPort;

  @Autowired
  private CacheService cacheService;

  @Override
  protected void executeInternal(StepContribution contribution,
      ChunkContext chunkContext) {

    // Sets a JVM-wide system property before any S3 client is created below, so the SDK signs S3
    // requests with Signature Version 4.
    System.setProperty("com.amazonaws.services.s3.enableV4", "true");

    // Called before any upload task is submitted, so no task runs while the caches are being
    // cleared.
    cacheService.removeAllCache();

    // Created before the try so the finally block can always shut it down; newFixedThreadPool
    // throws IllegalArgumentException if maxThreads is zero or negative.
    ExecutorService pool = Executors.newFixedThreadPool(maxThreads);
    List<Future<Boolean>> futures = new ArrayList<>();
    try {
      List<Path> list = Lists.newArrayList();
      for (String dir : dirsCyokuei) {
        list.add(Paths.get(dir));
      }
      Path[] pathsCyopkuei = list.toArray(new Path[0]);

      list.clear();
      for (String dir : dirsFc) {
        list.add(Paths.get(dir));
      }
      Path[] pathsFc = list.toArray(new Path[0]);

      // 直営
      List<Path> images = picker.pickupValidFile(pathsCyopkuei);
      // CollectionUtils.isEmpty also treats a null list from the picker as empty.
      if (!CollectionUtils.isEmpty(images)) {
        // Each group gets its own client, built only when that group has files.
        AmazonS3 s3 = S3Utils.getAmazonS3(maxThreads, proxyHost, proxyPort);
        for (Path image : images) {
          @SuppressWarnings("unchecked")
          Callable<Boolean> uploader = (Callable<Boolean>) context.getBean("uploader", s3, s3Bucket, image, true);
          futures.add(pool.submit(uploader));
        }
      }

      // FC
      List<Path> imagesFc = picker.pickupValidFile(pathsFc);
      if (!CollectionUtils.isEmpty(imagesFc)) {
        AmazonS3 s3 = S3Utils.getAmazonS3(maxThreads, proxyHost, proxyPort);
        for (Path image : imagesFc) {
          @SuppressWarnings("unchecked")
          Callable<Boolean> uploader = (Callable<Boolean>) context.getBean("uploader", s3, s3Bucket, image, false);
          futures.add(pool.submit(uploader));
        }
      }

    } catch (Exception e) {
      // Setup failures are rethrown unchecked, but only after the finally block has waited on the
      // tasks already submitted.
      throw new RuntimeException(e.getMessage(), e);
    } finally {
      // Waits for every submitted upload unless the thread is interrupted. A task that throws is
      // only logged, and the Boolean result is not checked, so failed uploads never fail the step.
      for (Future<Boolean> future : futures) {
        try {
          future.get();
        } catch (InterruptedException e) {
          logger.warn(e.getMessage(), e);
          Thread.currentThread().interrupt();
          break;
        } catch (ExecutionException e) {
          logger.warn(e.getMessage(), e);
        }
      }
      // Unless interrupted, runs only after all futures have completed; either way shutdown()
      // cuts off no running upload.
      pool.shutdown();
    }
  }

  @Override
  protected void afterPropertiesSet() {
    // Runs the parent's initialisation first, then logs the resolved step-scoped parameters.
    super.afterPropertiesSet();
    logger.info("dirsCyokuei : " + Arrays.toString(dirsCyokuei));
    logger.info("dirsFc : " + Arrays.toString(dirsFc));
    logger.info("maxThreads : " + maxThreads);
    logger.info("s3Bucket : " + s3Bucket);
  }
}
