/*
 * Measures WebDAV upload throughput by sending one generated JPEG to a fixed host many times in
 * parallel. execute builds the image once. For each thread count it creates a fixed thread pool
 * and an HTTP client whose pooled connection manager allows that many connections per route, then
 * runs four rounds of 512 Uploader tasks through invokeAll. Every Uploader shares the client and
 * the image path, and takes the number in its URL from the static counter. Per-round and
 * per-thread-count MiB/s and the failure count go to standard out, and the temporary image is
 * deleted at the end.
 */
package net.valnevex.batch.gazohaisin.performance.test.image;

import com.googlecode.sardine.Sardine;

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

import net.valnevex.batch.gazohaisin.upload.image.Uploader.SardineExt;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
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
 * Step scope gives one instance per step execution; the interface proxy mode works because callers
 * see the bean only as a Tasklet.
 */
@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
public class LimitWebdavTasklet implements Tasklet {

    private final String uploadHost = "upload-lb.example";

    /**
     * Shared by every Uploader of every run in this JVM, so each PUT gets a distinct number in its
     * URL.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    @Transactional(readOnly = true)
    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {

        final Path image = this.getDummyImage().toPath();
        // Each thread count runs repetitions × uploadCount = 4 × 512 = 2048 uploads. objSize is
        // read once because the same file is sent every time.
        final int repetitions = 4;
        final int uploadCount = 512;
        final long objSize = Files.size(image);
        final int[] numThreads = { 128, 256, 512 };

        for (int i : numThreads) {
            ExecutorService pool = Executors.newFixedThreadPool(i);
            List<Uploader> tasks = new ArrayList<Uploader>(uploadCount);

            PoolingClientConnectionManager mgr = new PoolingClientConnectionManager();
            // The per-route limit equals the thread count, so all i workers can hold a connection
            // to the single host at once; the total limit is effectively unbounded.
            mgr.setDefaultMaxPerRoute(i);
            mgr.setMaxTotal(Integer.MAX_VALUE);

            final DefaultHttpClient client = new DefaultHttpClient(mgr);

            System.out.println("Start " + i + " threads ******************************************************");
            StopWatch sw = new StopWatch("thread : " + i);
            sw.start();
            int errCnt = 0;
            for (int j = 1; j <= repetitions; j++) {
                tasks.clear();
                StopWatch wksw = new StopWatch("thread : " + i);
                wksw.start();
                for (int k = 1; k <= uploadCount; k++) {
                    Uploader uploader = new Uploader(uploadHost, image, client);
                    tasks.add(uploader);
                }
                // invokeAll blocks until all 512 tasks finish, so get() below returns at once.
                // call() turns exceptions into false, so a failed upload shows up as a false
                // result rather than an ExecutionException.
                List<Future<Boolean>> ret = pool.invokeAll(tasks);
                for (Future<Boolean> future : ret) {
                    if (!future.get().booleanValue()) {
                        ++errCnt;
                    }
                }
                wksw.stop();
                // Long division truncates the bytes to whole MiB before dividing by the round's
                // seconds; e.g. 512 uploads of a 2 MiB file in 16 s print 1024 / 16 = 64.0 mib/s.
                System.out.println("UploadCount(" + uploadCount + ") x ObjectSizeInKB(" + (objSize / 1024L) + ") / InSeconds.: "
                        + (uploadCount * objSize / 1024L / 1024L / wksw.getTotalTimeSeconds()) + " mib/s");
            }
            sw.stop();
            System.out.println(sw.prettyPrint());

            // Divides the MiB of all 2048 uploads by the time of all four rounds together, giving
            // the throughput over the whole thread count.
            System.out.println("UploadCount(" + (uploadCount * repetitions) + ") x ObjectSizeInKB(" + (objSize / 1024L)
                    + ") / AvgTimePerRepetitionInSeconds(total time): " + ((uploadCount * repetitions * objSize / 1024L / 1024L) / sw.getTotalTimeSeconds())
                    + " mib/s");
            System.out.println("errCnt : " + errCnt);

            // Closes the pooled connections before the next thread count builds its own client.
            mgr.shutdown();
            pool.shutdown();
        }

        // The file is shared by every task of every pool, so it is removed only after all thread
        // counts are done, and only if none of them threw.
        Files.deleteIfExists(image);
        return RepeatStatus.FINISHED;
    }

    public static final class Uploader implements Callable<Boolean> {

        private final String uploadHost;
        private final Path image;
        private final AbstractHttpClient http;

        public Uploader(String uploadHost, Path image, final AbstractHttpClient http) {
            this.image = image;
            this.uploadHost = uploadHost;
            this.http = http;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                // The URL is /test/<counter>.<temp file name>; e.g. the 7th upload gives
                // .../test/7.<name>.tmp, because createTempFile with a null suffix ends the name
                // in .tmp.
                String fileUrl = "http://" + uploadHost + "/test/" + counter.incrementAndGet() + "." + image.getName(image.getNameCount() - 1);
                // Each task builds its own Sardine instance and hands it the shared client.
                Sardine sardine = new SardineExt(http);
                sardine.put(fileUrl, Files.newInputStream(image));
            } catch (RuntimeException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Renders a 2200×2200 RGB image with "test" drawn down the left (x=20) and right (x=2100)
     * edges at y = 20, 40, … 2180 (i from 1 to 109). It writes the image as a JPEG at quality 1.0
     * to a new temp file, which the caller must delete.
     */
    public File getDummyImage() throws IOException {

        final int h = 2200;
        BufferedImage bufferedImage = new BufferedImage(h, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.getGraphics();

        for (int i = 1; i < 110; ++i) {
            g.drawString("test", 20, 20 * i);
            g.drawString("test", 2100, 20 * i);
        }

        JPEGImageWriteParam jiparam = new JPEGImageWriteParam(Locale.getDefault());
        jiparam.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        jiparam.setCompressionQuality(1.0f);

        // Uses the first JPEG writer ImageIO finds. dispose in finally frees the writer even if
        // writing fails, while try-with-resources closes the stream.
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
