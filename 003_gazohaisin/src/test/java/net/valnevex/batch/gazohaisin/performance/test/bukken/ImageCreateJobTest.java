/*
 * Seeds two received rooms and three of their images, runs the job once with a temporary root and
 * two threads, then checks the file names under root and the width of one image.
 */
package net.valnevex.batch.gazohaisin.performance.test.bukken;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.valnevex.batch.gazohaisin.JobTestSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.batch.core.BatchStatus;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * performance.test.bukken through its LaunchContext: one dummy JPEG per received image, named as
 * upload.bukken expects, under root/core (shop code starting with "0") or root/crs.
 */
class ImageCreateJobTest {

    /**
     * JUnit creates and removes this directory; the job gets it through the root parameter.
     */
    @TempDir
    Path root;

    @Test
    void writesOneJpegPerReceivedImage() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, ImageCreateTasklet.class)) {
            JdbcTemplate oracle = job.oracle();
            // Shop 0001 starts with "0" and so lands under core; shop 1001 lands under crs.
            oracle.update("INSERT INTO BUKKEN_RECEIVE (PK_BUKKEN_RIREKI, SHOPCD, BKCD, ROOMNO, AREACD) VALUES (9001, '0001', '000000000001234', '0101', '13')");
            oracle.update("INSERT INTO BUKKEN_RECEIVE (PK_BUKKEN_RIREKI, SHOPCD, BKCD, ROOMNO, AREACD) VALUES (9002, '1001', '000000000005678', '0201', '27')");
            // Two images for 9001 and one for 9002 give three files, one per BUKKEN_RECEIVE_IMG
            // row.
            oracle.update("INSERT INTO BUKKEN_RECEIVE_IMG (PK_BUKKEN_RIREKI, IMG_KBN, INS_DT) VALUES (9001, '01', TIMESTAMP '2024-01-01 12:00:00')");
            oracle.update("INSERT INTO BUKKEN_RECEIVE_IMG (PK_BUKKEN_RIREKI, IMG_KBN, INS_DT) VALUES (9001, '02', TIMESTAMP '2024-01-02 12:00:00')");
            oracle.update("INSERT INTO BUKKEN_RECEIVE_IMG (PK_BUKKEN_RIREKI, IMG_KBN, INS_DT) VALUES (9002, '01', TIMESTAMP '2024-01-03 12:00:00')");

            assertEquals(BatchStatus.COMPLETED, job.launch("root=" + root, "maxThreads=2").getStatus());

            try (Stream<Path> files = Files.walk(root)) {
                // Sorting fixes the order so the list can be compared with the expected one.
                List<Path> images = files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
                // First name traced: shop 0001, area 13, the last 11 digits of BKCD, kind 01, the
                // full BKCD, room 0101, INS_DT as 17 digits down to milliseconds, then 0001 +
                // 000000000001234 + 0101 run together; the crs name has no area part.
                assertEquals(List.of("core/0001_13_00_00000001234_01_000000000001234_0101_20240101120000000_00010000000000012340101.JPG",
                        "core/0001_13_00_00000001234_02_000000000001234_0101_20240102120000000_00010000000000012340101.JPG",
                        "crs/1001_00_00000005678_01_000000000005678_0201_20240103120000000_10010000000000056780201.JPG"),
                        images.stream().map(p -> root.relativize(p).toString()).collect(Collectors.toList()));
                BufferedImage image = ImageIO.read(images.get(0).toFile());
                // The file is a readable JPEG 2200 pixels wide.
                assertEquals(2200, image.getWidth());
            }
        }
    }
}
