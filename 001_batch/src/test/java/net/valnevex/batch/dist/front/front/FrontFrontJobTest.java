/*
 * Drives the front job from its LaunchContext and follows one room, FT-A, through three history
 * rows, reading BUKKEN_STATUS_KANRI and both front databases. Each stage inserts a history row and
 * a status row, then polls the joined status/CT/ABL string until the job has moved it, and checks
 * what was written. The ABLE maintenance file is created before the start and deleted in a finally
 * block. As a result, the first stage sees ABLE held back and the second sees it catch up.
 */
package net.valnevex.batch.dist.front.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.sql.DataSource;

import net.valnevex.batch.common.util.RuntimeProperties;
import net.valnevex.batch.dist.JobTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * dist.front.front through its LaunchContext on the Oracle stand-in and both PostgreSQL front
 * databases: a new listing reaches VALNEVEX while ABLE is under maintenance and ABLE once the
 * maintenance file is gone; a stopped listing leaves both fronts for the archive, and a listing
 * made again leaves the archive.
 */
class FrontFrontJobTest {

    /**
     * All history rows share room FT-A, shop FT1, building BLD-FT and madori FT; only the primary
     * key passed in differs.
     */
    private static final String HISTORY = "INSERT INTO BUKKEN_RIREKI (PK_BUKKEN_RIREKI, ROOM_KEY, SHOPCD, BKCD, ROOMNO,"
            + " CLIENTSYSTEM_TYPE, BUILDING_CD, MADORICD, CHINRYO) VALUES (?, 'FT-A', 'FT1', 'B1', '101', '3', 'BLD-FT', 'FT', 70000)";

    /**
     * Status row with REC_SEND_STATUS 42, the VALNEVEX and ABLE result kinds being the second and
     * third parameters.
     */
    private static final String STATUS = "INSERT INTO BUKKEN_STATUS_KANRI (PK_BUKKEN_RIREKI, ROOM_KEY, REC_SEND_STATUS,"
            + " NEW_OLD_KBN, CT_FRONT_SEND_RESULT_KBN, ABL_FRONT_SEND_RESULT_KBN) VALUES (?, 'FT-A', '42', '1', ?, ?)";

    @Test
    void reflectsListingsIntoBothFrontDatabases() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, FrontHaishinTasklet.class)) {
            JdbcTemplate oracle = job.oracle();
            JdbcTemplate ct = new JdbcTemplate(job.context().getBean("valnevexFrontDataSource", DataSource.class));
            JdbcTemplate abl = new JdbcTemplate(job.context().getBean("ableFrontDataSource", DataSource.class));
            // Removes rows of earlier runs from both fronts so the counts and archive lists below
            // see only this test's rows.
            for (JdbcTemplate front : new JdbcTemplate[] { ct, abl }) {
                front.update("DELETE FROM ct_bukken WHERE room_key = 'FT-A'");
                front.update("DELETE FROM abl_bukken WHERE room_key = 'FT-A'");
                front.update("DELETE FROM bukken_archive WHERE shopcd = 'FT1'");
            }
            oracle.update("DELETE FROM BUKKEN_STATUS_KANRI WHERE REC_SEND_STATUS IN ('42', '43')");
            // Master rows the job resolves: madori FT to 2LDK and magazine HFT issue 0501 to 首都圏版,
            // both asserted in ct_bukken later.
            oracle.update("INSERT INTO MST_MADORI (MADORICD, MADORI, DEL_KBN) VALUES ('FT', '2LDK', '0')");
            oracle.update("INSERT INTO MAGAZINE_INDEX_RECEIVE (SHOPCD, BKCD, ROOMNO, HANCD, GOSU) VALUES ('FT1', 'B1', '101', 'HFT', '0501')");
            oracle.update("INSERT INTO MST_MAGAZINE_GOSU (HANCD, GOSU, MAGAZINE_STATUS) VALUES ('HFT', '0501', '0')");
            oracle.update("INSERT INTO MST_MAGAZINE (HANCD, HANNM) VALUES ('HFT', '首都圏版')");
            oracle.update(HISTORY, 6201);
            // Characteristic 0070 with skip flag 0 and 0199 with skip flag 1; the search key check
            // later finds position 70 set and 199 clear.
            oracle.update("INSERT INTO BUKKEN_RIREKI_CHARACTER (PK_BUKKEN_RIREKI, CHAR_KBN, FRONT_REFLECTION_SKIP_FLG)"
                    + " VALUES (6201, '0070', '0'), (6201, '0199', '1')");
            // a bus ride without the walk from the stop: no required time, the walking time being absent too
            oracle.update("INSERT INTO BUKKEN_RIREKI_EKI (PK_BUKKEN_RIREKI, ENTRY_NO, ENSENCD, EKICD, BUS) VALUES (6201, 1, 'E1', 'E101', 10)");
            oracle.update(STATUS, 6201, "1", "1");

            // The path comes from RuntimeProperties; its parent directory is created first because
            // createNewFile does not create directories.
            File ableMainte = new File(RuntimeProperties.get("dist.front.front.maintefile.able"));
            ableMainte.getParentFile().mkdirs();
            ableMainte.createNewFile();
            try {
                job.start();
                // 42/5/1: status 42 and the ABLE result 1 are untouched while the VALNEVEX result
                // has become 5.
                assertTrue(JobTestSupport.await(() -> "42/5/1".equals(status(oracle, 6201))));
                // substr on the text form takes single characters of the search key: position 70
                // is 1 and position 199 is 0, matching the skip flags inserted above.
                assertEquals("{madori=2LDK, hannm=首都圏版, bit70=1, bit199=0}", ct.queryForMap("SELECT madori, hannm,"
                        + " substr(ct_search_key::text, 70, 1) bit70, substr(ct_search_key::text, 199, 1) bit199"
                        + " FROM ct_bukken WHERE room_key = 'FT-A'").toString());
                assertEquals(0, abl.queryForObject("SELECT COUNT(*) FROM abl_bukken WHERE room_key = 'FT-A'", Integer.class));
            } finally {
                // Deleted in finally so a failed assertion does not leave ABLE in maintenance for
                // the rest of the run.
                ableMainte.delete();
            }
            // With the file gone the same row reaches 50/5/5, and abl_bukken then holds the room
            // as well.
            assertTrue(JobTestSupport.await(() -> "50/5/5".equals(status(oracle, 6201))));
            assertEquals("2LDK", abl.queryForObject("SELECT madori FROM abl_bukken WHERE room_key = 'FT-A'", String.class));

            // the listing stopped: off both fronts, into the archive of each
            oracle.update(HISTORY, 6202);
            // Result kinds 3 and 3 on the new row 6202 take FT-A off both fronts.
            oracle.update(STATUS, 6202, "3", "3");
            assertTrue(JobTestSupport.await(() -> "50/7/7".equals(status(oracle, 6202))));
            for (JdbcTemplate front : new JdbcTemplate[] { ct, abl }) {
                assertEquals(0, front.queryForObject("SELECT (SELECT COUNT(*) FROM ct_bukken WHERE room_key = 'FT-A')"
                        + " + (SELECT COUNT(*) FROM abl_bukken WHERE room_key = 'FT-A')", Integer.class));
                // The archive keeps the earlier row 6201 as JSON in column bukken, not the
                // stopping row 6202, with result kind 3.
                assertEquals("[{front_send_result_kbn=3, building_cd=BLD-FT, pk=6201}]", front.queryForList("SELECT"
                        + " front_send_result_kbn, building_cd, bukken->>'pk_bukken_rireki' pk FROM bukken_archive"
                        + " WHERE shopcd = 'FT1' AND bkcd = 'B1' AND roomno = '101'").toString());
            }

            // listed again: back on the fronts, out of the archive
            oracle.update(HISTORY, 6203);
            oracle.update(STATUS, 6203, "1", "1");
            // Row 6203, listed again, ends at 50/5/5 and the FT1 archive rows are gone from both
            // fronts, as the sum of both counts shows.
            assertTrue(JobTestSupport.await(() -> "50/5/5".equals(status(oracle, 6203))));
            assertEquals(0, ct.queryForObject("SELECT COUNT(*) FROM bukken_archive WHERE shopcd = 'FT1'", Integer.class)
                    + abl.queryForObject("SELECT COUNT(*) FROM bukken_archive WHERE shopcd = 'FT1'", Integer.class));
            // stop returns the job execution, which must be COMPLETED after all three stages.
            assertEquals(BatchStatus.COMPLETED, job.stop().getStatus());
        }
    }

    /**
     * Joins the three columns with slashes, e.g. 42, 5 and 1 give "42/5/1", for one history key.
     */
    private static String status(JdbcTemplate oracle, int pk) {
        return oracle.queryForObject("SELECT REC_SEND_STATUS || '/' || CT_FRONT_SEND_RESULT_KBN || '/' || ABL_FRONT_SEND_RESULT_KBN"
                + " FROM BUKKEN_STATUS_KANRI WHERE PK_BUKKEN_RIREKI = ?", String.class, pk);
    }
}
