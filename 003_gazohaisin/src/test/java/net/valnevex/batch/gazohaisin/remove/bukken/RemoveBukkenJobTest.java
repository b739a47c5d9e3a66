/*
 * Puts objects into the S3 server the test support starts, inserts IMG_DEL_BUKKEN rows, runs the
 * job in the background until the rows are gone, and compares the keys left. The second test
 * points the job at a bucket it deletes first, so every S3 call fails, and checks that the row
 * survives.
 */
package net.valnevex.batch.gazohaisin.remove.bukken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Set;
import java.util.TreeSet;

import net.valnevex.batch.gazohaisin.JobTestSupport;

import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * remove.bukken through its LaunchContext: each IMG_DEL_BUKKEN row removes the room's objects older
 * than its extract date (the whole prefix with gaikanDelFlg "1"; nothing when one of the room's
 * objects is newer) and is deleted; an S3 error keeps the row and writes a warning event.
 */
class RemoveBukkenJobTest {

    private static final String BUCKET = "dev-acrnwl-images";

    @Test
    void removesOlderObjectsAndDeletesTheRows() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, RemoveTasklet.class)) {
            BlobStore s3 = job.s3();
            // BKCD ...1234 has dated and undated room 0101 objects beside a BKCD-only and a room
            // 0102 object; the FC room sits under bk/ot/1001; ...9012 starts with one dated
            // object.
            put(s3, "bk/13/12/34/000000000001234/02/0000000000012340101_20240101.jpg", "bk/13/12/34/000000000001234/02/0000000000012340101.jpg",
                    "bk/13/12/34/000000000001234/02/000000000001234.jpg", "bk/13/12/34/000000000001234/01/0000000000012340102.jpg",
                    "bk/ot/1001/56/78/000000000005678/02/0000000000056780101.jpg", "bk/ot/1001/56/78/000000000005678/02/000000000005678.jpg",
                    "bk/13/90/12/000000000009012/01/0000000000090120101_20240101.jpg");
            // The extract date falls after all objects so far; the sleep then puts the second 9012
            // object after it, newer than its row's date.
            Timestamp extractDate = secondLater();
            Thread.sleep(1100);
            put(s3, "bk/13/90/12/000000000009012/01/0000000000090120101_20240202.jpg");

            JdbcTemplate oracle = job.oracle();
            row(oracle, 101, "0", "13", "000000000001234", "0", extractDate, "0101"); // room 0101 only
            row(oracle, 102, "1", null, "000000000005678", "1", extractDate, "0101"); // FC shop 1001, everything
            row(oracle, 103, "0", "13", "000000000009012", "0", extractDate, "0101"); // one newer: nothing
            // The job keeps running, polling every 200 ms, so the test waits for the rows to go
            // and then stops it.
            job.start("sleepMillis=200");
            // Only keys above 100 are counted, leaving other rows in the shared database out of
            // the wait.
            assertTrue(JobTestSupport.await(() -> count(oracle, "SELECT COUNT(*) FROM IMG_DEL_BUKKEN WHERE PK_IMG_DEL_BUKKEN > 100") == 0));
            job.stop();

            // Left: the BKCD-only and room 0102 objects of ...1234 and both 9012 objects; the FC
            // prefix is empty.
            assertEquals(Set.of("bk/13/12/34/000000000001234/02/000000000001234.jpg", "bk/13/12/34/000000000001234/01/0000000000012340102.jpg",
                    "bk/13/90/12/000000000009012/01/0000000000090120101_20240101.jpg",
                    "bk/13/90/12/000000000009012/01/0000000000090120101_20240202.jpg"), keys(s3));
        }
    }

    @Test
    void keepsTheRowOnAnS3Error() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, RemoveTasklet.class)) {
            // With the bucket deleted, each S3 call from the job answers NoSuchBucket.
            job.s3().deleteContainer("pro-acrnwl-images");
            JdbcTemplate oracle = job.oracle();
            row(oracle, 201, "0", "13", "000000000001234", "1", secondLater(), "0101");
            job.start("sleepMillis=200", "s3Bucket=pro-acrnwl-images");
            // BIKO must hold the row's text with key 201 and the S3 error code; the LIKE wildcards
            // skip the rest.
            assertTrue(JobTestSupport.await(() -> count(oracle, "SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_STATUS = '2' AND BIKO LIKE 'ImgDelBukken [%pkImgDelBukken=201,%NoSuchBucket%'") > 0));
            job.stop();
            assertEquals(1, count(oracle, "SELECT COUNT(*) FROM IMG_DEL_BUKKEN WHERE PK_IMG_DEL_BUKKEN = 201"));
            // Removed by hand because the job kept it and the database is started once per JVM.
            oracle.update("DELETE FROM IMG_DEL_BUKKEN WHERE PK_IMG_DEL_BUKKEN = 201");
        }
    }

    private static void put(BlobStore s3, String... keys) {
        for (String key : keys) {
            s3.putBlob(BUCKET, s3.blobBuilder(key).payload(key).build());
        }
    }

    /** a time after the objects put until now, in whole seconds as the DATE column holds it */
    private static Timestamp secondLater() throws InterruptedException {
        Thread.sleep(1100);
        // Cut to whole seconds, e.g. 1234567 ms becomes 1234000; the 1100 ms sleep before it keeps
        // the result at least 100 ms after the objects.
        return new Timestamp(System.currentTimeMillis() / 1000 * 1000);
    }

    private static void row(JdbcTemplate oracle, int pk, String clientSystemType, String areacd, String bkcd, String gaikanDelFlg,
            Timestamp extractDate, String roomno) {
        // SHOPCD is 1001 for every row, matching the bk/ot/1001 prefix of the FC row's objects.
        oracle.update("INSERT INTO IMG_DEL_BUKKEN (PK_IMG_DEL_BUKKEN, CLIENTSYSTEM_TYPE, AREACD, BKCD, SHOPCD, GAIKAN_DEL_FLG, EXTRACT_DATE, ROOMNO)"
                + " VALUES (?, ?, ?, ?, '1001', ?, ?, ?)", pk, clientSystemType, areacd, bkcd, gaikanDelFlg, extractDate, roomno);
    }

    private static int count(JdbcTemplate oracle, String sql) {
        return oracle.queryForObject(sql, Integer.class);
    }

    private static Set<String> keys(BlobStore s3) {
        Set<String> keys = new TreeSet<>();
        for (StorageMetadata object : s3.list(BUCKET, ListContainerOptions.Builder.recursive())) {
            keys.add(object.getName());
        }
        return keys;
    }
}
