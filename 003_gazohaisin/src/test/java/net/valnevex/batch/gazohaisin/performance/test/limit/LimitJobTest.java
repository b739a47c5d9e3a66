package net.valnevex.batch.gazohaisin.performance.test.limit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import net.valnevex.batch.gazohaisin.JobTestSupport;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;

/**
 * performance.test.limit through its LaunchContext, whole (its sizes are fixed): at each thread
 * count, 4 x 512 puts of the dummy JPEG to test/001 .. test/512 of the S3 stand-in.
 */
class LimitJobTest {

    @Test
    void putsTheTestObjects() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, LimitTasklet.class)) {
            assertEquals(BatchStatus.COMPLETED, job.launch().getStatus());

            Set<String> keys = new TreeSet<>();
            for (StorageMetadata object : job.s3().list("pro-acrnwl-images", ListContainerOptions.Builder.recursive())) {
                keys.add(object.getName());
            }
            assertEquals(512, keys.size());
            assertEquals("test/001", keys.iterator().next());
            assertEquals(2200, ImageIO.read(job.s3().getBlob("pro-acrnwl-images", "test/512").getPayload().openStream()).getWidth());
        }
    }
}
