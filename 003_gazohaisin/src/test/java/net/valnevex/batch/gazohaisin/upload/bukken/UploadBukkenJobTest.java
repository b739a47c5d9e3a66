/*
 * Lays out image files in a temporary tree, runs the upload job in the background on the direct
 * and FC directories until three upload rows appear, stops it, then checks the S3 keys, the rows,
 * the panorama's bucket and uris, the files left and the LOG_EVENT count. A second test starts the
 * job on a directory that does not exist and reads the failure from standard error.
 */
package net.valnevex.batch.gazohaisin.upload.bukken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.valnevex.batch.gazohaisin.JobTestSupport;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * upload.bukken through its LaunchContext: images named in the direct and the FC format go to S3
 * under the keys built from their names (plus the copies), a panorama goes through Theta, and each
 * becomes a BUKKEN_IMG_UPLOAD row; the files are gone, a badly named one stays. A directory that
 * does not exist fails the job at once, with the exception in the log.
 */
class UploadBukkenJobTest {

    @TempDir
    Path dir;

    @Test
    void uploadsImagesAndRecordsThem() throws Exception {
        Path core = dir.resolve("core");
        Path fc = dir.resolve("fc");
        // kinds (oracle-data.sql): 01 floor plan, 02 exterior, 05 panorama
        image(core.resolve("0001_13_12_34_02_000000000001234_0101_20240101120000000_up1.jpg"));
        // Placed in a subdirectory, so the job must walk below the given directory.
        image(core.resolve("sub/0001_13_12_34_05_000000000001234_0101_20240101120000000_up3.jpg"));
        // FC format has no area: shop 1001 gives bk/ot/1001, then 12/34 and kind 01.
        image(fc.resolve("1001_12_34_01_000000000001234_0102_20240101120000000_up2.jpg"));
        image(core.resolve("badname.jpg"));
        Files.writeString(core.resolve("note.txt"), "not an image");

        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, UploadTasklet.class)) {
            JdbcTemplate oracle = job.oracle();
            // Four threads and a 200 ms idle pause; the job runs until stopped.
            job.start("dirsCyokuei=" + core, "dirsFc=" + fc, "maxThreads=4", "sleepMillis=200");
            // In LIKE the underscore matches one character, so up1, up2 and up3 are counted.
            assertTrue(JobTestSupport.await(() -> count(oracle, "SELECT COUNT(*) FROM BUKKEN_IMG_UPLOAD WHERE IMG_ID LIKE 'up_'") == 3));
            assertEquals(BatchStatus.COMPLETED, job.stop().getStatus());

            // The direct image gets dated, undated and BKCD-only keys, the FC image only dated and
            // undated ones; the panorama is not in this bucket.
            assertEquals(Set.of("bk/13/12/34/000000000001234/02/0000000000012340101_20240101120000000.jpg",
                    "bk/13/12/34/000000000001234/02/0000000000012340101.jpg",
                    "bk/13/12/34/000000000001234/02/000000000001234.jpg",
                    "bk/ot/1001/12/34/000000000001234/01/0000000000012340102_20240101120000000.jpg",
                    "bk/ot/1001/12/34/000000000001234/01/0000000000012340102.jpg"), keys(job, "dev-acrnwl-images"));
            Map<String, Object> direct = oracle.queryForMap("SELECT * FROM BUKKEN_IMG_UPLOAD WHERE IMG_ID = 'up1'");
            assertEquals("02", direct.get("IMG_KBN"));
            // ROOM_KEY joins area, BKCD and room for a direct image, shop, BKCD and room for an FC
            // one.
            assertEquals("13_000000000001234_0101", direct.get("ROOM_KEY"));
            assertEquals("0000000000012340101_20240101120000000.jpg", direct.get("IMG_FILE_NM"));
            assertEquals("1001_000000000001234_0102", oracle.queryForObject("SELECT ROOM_KEY FROM BUKKEN_IMG_UPLOAD WHERE IMG_ID = 'up2'", String.class));

            // the panorama: in Theta's bucket, its view and thumbnail uris stored
            Map<String, Object> panorama = oracle.queryForMap("SELECT * FROM BUKKEN_IMG_UPLOAD WHERE IMG_ID = 'up3'");
            // Concatenating with "" turns a null column into "null" instead of throwing, so the
            // assertion below reports it.
            String view = panorama.get("IMG_URL_PATH") + "" + panorama.get("IMG_FILE_NM");
            assertTrue(view.startsWith("theta-uploads.s3.ap-northeast-1.amazonaws.com/"), view);
            Set<String> theta = keys(job, "theta-uploads");
            // The text after the first slash is the object key in the panorama's bucket.
            assertTrue(theta.contains(view.substring(view.indexOf('/') + 1)), theta.toString());
            String thumbnail = (String) panorama.get("IMG_THUMBNAIL_URL");
            // Adding 5 skips ".com/" itself, leaving the thumbnail's object key.
            assertTrue(theta.contains(thumbnail.substring(thumbnail.indexOf(".com/") + 5)), thumbnail);
            assertTrue(panorama.get("SPHERE_ID") != null);

            // uploaded files are gone; the badly named one stays, parked as .tmp; text files are skipped
            try (Stream<Path> left = Files.walk(dir)) {
                assertEquals(List.of("badname.jpg.tmp", "note.txt"), left.filter(Files::isRegularFile)
                        .map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()));
            }
            // the job's start and end in LOG_EVENT
            assertEquals(2, count(oracle, "SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_NAME = '" + UploadTasklet.class.getName() + "'"));

            // A launch with no directory parameter is rejected as invalid before any step runs.
            assertThrows(JobParametersInvalidException.class, () -> job.launch("sleepMillis=200"));
        }
    }

    @Test
    void failsOnAMissingDirectory() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, UploadTasklet.class)) {
            // Redirected only once the test support is up, so the buffer holds the job's output;
            // restored in finally even when an assertion fails.
            System.setErr(new PrintStream(log, true));
            job.start("dirsCyokuei=" + dir.resolve("missing"), "sleepMillis=200");
            // The job ends FAILED on its own, with no stop.
            assertEquals(BatchStatus.FAILED, job.end().getStatus());
        } finally {
            System.setErr(err);
        }
        // Read after close so all output is in the buffer; the message names the missing path.
        assertTrue(log.toString().contains("java.nio.file.NoSuchFileException: " + dir.resolve("missing")), log.toString());
    }

    private static void image(Path path) throws Exception {
        Files.createDirectories(path.getParent());
        // A real 64x32 JPEG, so the job reads a valid image.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", path.toFile());
    }

    private static int count(JdbcTemplate oracle, String sql) {
        return oracle.queryForObject(sql, Integer.class);
    }

    private static Set<String> keys(JobTestSupport job, String bucket) {
        Set<String> keys = new TreeSet<>();
        for (StorageMetadata object : job.s3().list(bucket, ListContainerOptions.Builder.recursive())) {
            keys.add(object.getName());
        }
        return keys;
    }
}
