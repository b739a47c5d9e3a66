/*
 * Load-test tasklet that writes one synthetic JPEG to a temp file. For every row the BukkenReceive
 * mapper returns for a criteria-free example, it builds a prototype imageCreater bean and submits
 * it to a fixed thread pool. Each worker copies the temp image into the core or crs folder under
 * root. execute then waits for all futures, deletes the temp file and prints the elapsed time.
 * Because the tasklet is step scoped, maxThreads and root are read from each run's job parameters.
 */
package net.valnevex.batch.gazohaisin.performance.test.bukken;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import net.valnevex.batch.common.domain.BukkenReceive;
import net.valnevex.batch.common.domain.BukkenReceiveExample;
import net.valnevex.batch.common.persistence.mapper.BukkenReceiveMapper;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

@Component
@Scope(value = "step", proxyMode = ScopedProxyMode.INTERFACES)
public class ImageCreateTasklet implements Tasklet {

    /**
     * Used as a bean factory to create a new ImageCreater, with constructor arguments, for each
     * record.
     */
    @Autowired
    private ApplicationContext context;

    /**
     * Pool size, 40 when the job parameter is absent. A value of zero or below makes
     * newFixedThreadPool throw IllegalArgumentException.
     */
    @Value("#{jobParameters['maxThreads']?:40}")
    private Integer maxThreads;
    /**
     * Output root, beneath which the core and crs folders are created.
     */
    @Value("#{jobParameters['root']?:'/data01/backend/images'}")
    private String root;

    @Autowired
    private BukkenReceiveMapper mapper;

    /**
     * The mapper query runs in a read-only transaction bound to this thread. Worker threads do not
     * share it.
     */
    @Override
    @Transactional(readOnly = true)
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(maxThreads);
        List<Future<Boolean>> futures = new ArrayList<>();
        // Declared outside the try so the finally block can delete the temp file. It stays null
        // when image creation failed, and then there is nothing to delete.
        Path image = null;
        StopWatch sw = new StopWatch();
        sw.start();
        try {
            image = getDummyImage().toPath();
            Path rootPath = Paths.get(root);
            // Both target folders must exist before the workers copy into them, because Files.copy
            // does not create parent directories.
            Files.createDirectories(Paths.get(root, "core"));
            Files.createDirectories(Paths.get(root, "crs"));
            for (BukkenReceive ret : mapper.selectByExample(new BukkenReceiveExample())) {
                // The extra getBean arguments go to ImageCreater's constructor in this order:
                // record, image path, root. Because the bean is prototype, each call yields a
                // fresh instance.
                Callable<Boolean> imageCreater = (Callable<Boolean>) context.getBean("imageCreater", ret, image, rootPath);
                futures.add(pool.submit(imageCreater));
            }
        } catch (IOException e) {
            // An IOException from image or directory creation is rethrown unchecked. The finally
            // block still waits for any tasks already submitted.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            // shutdown lets queued tasks finish but accepts no new ones. It does not wait, which
            // is why the futures are joined below.
            pool.shutdown();
            try {
                for (Future<Boolean> future : futures) {
                    try {
                        // Futures are joined in submission order. The first failure is rethrown,
                        // and the futures after it are not waited on.
                        future.get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
            } finally {
                // Runs even when a task failed, so the temp image is removed on every exit path
                // once it exists.
                if (image != null) {
                    Files.deleteIfExists(image);
                }
            }
        }
        // Reached only when every task completed, so the timing is printed only on success.
        sw.stop();
        System.out.println(sw.prettyPrint());
        return RepeatStatus.FINISHED;
    }

    /**
     * Draws "test" at x 20 and x 2100 on a 2200x2200 RGB image, with i running from 1 to 109 so
     * the rows sit at y 20 to 2180, inside the height. It writes the result as a JPEG to a new
     * temp file. The caller owns deleting that file.
     */
    public File getDummyImage() throws IOException {
        int h = 2200;
        BufferedImage bufferedImage = new BufferedImage(h, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.getGraphics();
        for (int i = 1; i < 110; i++) {
            g.drawString("test", 20, 20 * i);
            g.drawString("test", 2100, 20 * i);
        }
        JPEGImageWriteParam jiparam = new JPEGImageWriteParam(Locale.getDefault());
        jiparam.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        // Quality 1.0 means the least compression, which gives a large file to copy.
        jiparam.setCompressionQuality(1f);
        // next() throws NoSuchElementException if no JPEG writer is registered.
        ImageWriter iw = ImageIO.getImageWritersByFormatName("jpg").next();
        File tmp = File.createTempFile(String.valueOf(System.nanoTime()), null);
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(tmp)) {
            iw.setOutput(ios);
            iw.write(null, new IIOImage(bufferedImage, null, null), jiparam);
        } finally {
            // The stream is closed by try-with-resources before this runs, and the writer is
            // disposed even if the write fails.
            iw.dispose();
        }
        return tmp;
    }

    @PostConstruct
    protected void init() {
        System.out.println(root);

    }
}
