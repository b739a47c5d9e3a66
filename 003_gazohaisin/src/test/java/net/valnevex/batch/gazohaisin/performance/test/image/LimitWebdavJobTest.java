package net.valnevex.batch.gazohaisin.performance.test.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.valnevex.batch.gazohaisin.JobTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;

/**
 * performance.test.image through its LaunchContext, whole (its sizes are fixed): 3 thread counts x
 * 4 x 512 WebDAV PUTs of the dummy JPEG to http://upload-lb.example/test/{n}.{temp file name}.
 */
class LimitWebdavJobTest {

    @Test
    void putsEveryFile() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, LimitWebdavTasklet.class)) {
            assertEquals(BatchStatus.COMPLETED, job.launch().getStatus());

            try (Stream<Path> files = Files.list(job.webdav().resolve("test"))) {
                List<Path> stored = files.collect(Collectors.toList());
                assertEquals(3 * 4 * 512, stored.size());
                assertEquals(2200, ImageIO.read(stored.get(0).toFile()).getWidth());
            }
        }
    }
}
