/*
 * Measures upload throughput to an S3 bucket by sending one generated JPEG many times in parallel.
 * execute builds the image once. For each of four thread counts it creates a fixed thread pool and
 * an AmazonS3 client whose connection limit matches that count, then runs four rounds of 512
 * Uploader tasks through invokeAll. Each Uploader puts the file under a key made from its task
 * index, so every round writes the same 512 keys. Per-round and per-thread-count MiB/s and the
 * failure count are printed to standard out, and the temporary image is deleted at the end.
 */
package net.valnevex.batch.gazohaisin.performance.test.limit;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.ClasspathPropertiesFileCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import net.valnevex.batch.gazohaisin.support.S3Utils;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Step scope gives one instance per step execution, exposed through an interface-based proxy as a
 * Tasklet.
 */
@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
public class LimitTasklet implements Tasklet {

    /**
     * Every object is written to this bucket under the test/ prefix.
     */
    private static final String s3Bucket = "pro-acrnwl-images";
    
    private static final AtomicInteger counter = new AtomicInteger();

    @Transactional(readOnly = true)
    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {

        final Path image = this.getDummyImage().toPath();
        // Each thread count sends 4 × 512 = 2048 objects; across counts 64, 128, 256 and 512 that
        // is 8192 puts per run.
        final int repetitions = 4;
        final int uploadCount = 512;
        final long objSize = Files.size(image);
        final int[] numThreads = { 64, 128, 256, 512 };

        for (int i : numThreads) {
            ExecutorService pool = Executors.newFixedThreadPool(i);
            List<Uploader> tasks = new ArrayList<Uploader>(uploadCount);
            // A fresh client for each thread count allows i connections, so each of the i threads
            // can hold its own connection.
            AmazonS3 s3 = getAmazonS3(i);

            System.out.println("Start " + i + " threads ******************************************************");
            StopWatch sw = new StopWatch("thread : " + i);
            sw.start();
            int errCnt = 0;
            for (int j = 1; j <= repetitions; j++) {
                tasks.clear();
                StopWatch wksw = new StopWatch("thread : " + i);
                wksw.start();
                for (int k = 1; k <= uploadCount; k++) {
                    // k runs from 1 to 512 and becomes the object key, so the same keys repeat
                    // across rounds and thread counts.
                    Uploader uploader = new Uploader(s3, image, k);
                    tasks.add(uploader);
                }
                // invokeAll blocks until every task is done, so the get() calls below return at
                // once.
                List<Future<Boolean>> ret = pool.invokeAll(tasks);
                for(Future<Boolean> future : ret) {
                    // Unboxes the Boolean result. errCnt totals all four rounds of this thread
                    // count and starts again at zero for the next one.
                    if(! future.get()) {
                        ++errCnt;
                    }
                }
                wksw.stop();
                // Division binds tighter than +, so objSize / 1024L is printed as whole KiB. The
                // rate truncates to whole MiB before dividing by seconds; e.g. 512 × 2 MiB in 8 s
                // prints 128.0.
                System.out.println("UploadCount(" + uploadCount + ") x ObjectSizeInKB(" + objSize / 1024L + ") / InSeconds.: " + (uploadCount
                        * objSize / 1024L / 1024L / wksw.getTotalTimeSeconds()) + " mib/s");
            }
            sw.stop();
            System.out.println(sw.prettyPrint());

            // Divides the total MiB of all four rounds by the time of all four rounds, so the
            // result is throughput over the whole thread count.
            System.out.println("UploadCount(" + (uploadCount * repetitions) + ") x ObjectSizeInKB(" + objSize / 1024L
                    + ") / AvgTimePerRepetitionInSeconds(total time/repetitions("+repetitions+") ): "
                    + (uploadCount * objSize * repetitions/ 1024L / 1024L) / sw.getTotalTimeSeconds() + " mib/s");
            System.out.println("errCnt : " + errCnt);
            
            pool.shutdown();
            // Releases the client's connections before the next thread count creates another
            // client.
            s3.shutdown();
        }

        // The file is shared by all tasks, so it is deleted only after every thread count has
        // finished without throwing.
        Files.deleteIfExists(image);
        return RepeatStatus.FINISHED;
    }

    /**
     * Builds a client that uses HTTPS, S3Utils.RETRY_POLICY, at most maxConnections HTTP
     * connections, credentials read once from a classpath properties file, and the AP_NORTHEAST_1
     * region. The caller owns the client and shuts it down.
     */
    public static AmazonS3 getAmazonS3(int maxConnections) {
        ClientConfiguration clientConfiguration = new ClientConfiguration().withRetryPolicy(S3Utils.RETRY_POLICY)
                .withProtocol(Protocol.HTTPS);
        clientConfiguration.setMaxConnections(maxConnections);
        AmazonS3 s3 = new AmazonS3Client(new ClasspathPropertiesFileCredentialsProvider().getCredentials(), clientConfiguration);
        s3.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
        return s3;
    }

    public static final class Uploader implements Callable<Boolean> {

        private final AmazonS3 s3;
        private final Path image;
        /**
         * Holds the 1-based task index k, not a count; it is used only to build the key.
         */
        private final int uploadCount;

        public Uploader(AmazonS3 s3, Path image, int uploadCount) {
            this.s3 = s3;
            this.image = image;
            this.uploadCount = uploadCount;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                // leftPad pads to width 3 with zeros: k=7 gives test/007, k=42 gives test/042, and
                // 512 stays test/512.
                PutObjectRequest request = new PutObjectRequest(s3Bucket, "test/" + StringUtils.leftPad(String.valueOf(uploadCount), 3, "0"),
                        image.toFile());
                s3.putObject(request);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Renders a 2200×2200 RGB image with "test" drawn at x=20 and x=2100 for y = 20 to 2180 in
     * steps of 20. It writes the image as a JPEG at quality 1.0 into a new temp file that the
     * caller deletes.
     */
    public File getDummyImage() throws IOException {
        
        final int h = 2200;
        BufferedImage bufferedImage = new BufferedImage(h, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.getGraphics();
        
        for (int i = 1; i < 110; ++i) {
            g.drawString("test", 20, 20*i);
            g.drawString("test", 2100, 20*i);
        }
        
        JPEGImageWriteParam jiparam = new JPEGImageWriteParam(Locale.getDefault());
        jiparam.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        jiparam.setCompressionQuality(1.0f);
        
        // Takes the first registered JPEG writer. dispose runs in finally even if write throws,
        // and the output stream is closed by try-with-resources.
        ImageWriter iw = ImageIO.getImageWritersByFormatName("jpg").next();
        File tmp = File.createTempFile(String.valueOf(System.nanoTime()), null);
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(tmp)) {
            iw.setOutput(ios);
            iw.write(null, new IIOImage(bufferedImage, null, null), jiparam);
        } finally {
            iw.dispose();
        }
        return tmp;
    }

}
