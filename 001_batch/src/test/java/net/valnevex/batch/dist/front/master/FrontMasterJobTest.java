package net.valnevex.batch.dist.front.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.valnevex.batch.dist.JobTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * dist.front.master through its LaunchContext: four rooms waiting for the front get the four
 * listing decisions (NEW, UPDATE, DELETE, NOTTARGET) for VALNEVEX and ABLE from their history
 * row, the shops and the listing rows of an earlier run; a room without history row is a
 * distribution error.
 */
class FrontMasterJobTest {

    private static final String HISTORY = "INSERT INTO BUKKEN_RIREKI (PK_BUKKEN_RIREKI, ROOM_KEY, SHOPCD, BKCD, ROOMNO,"
            + " CLIENTSYSTEM_TYPE, KEISAI_STOP_FLG, CT_START_DT, CT_END_DT, ABL_START_DT, ABL_END_DT)"
            + " VALUES (?, ?, ?, ?, '101', '0', ?, SYSDATE - 1, SYSDATE + CAST(? AS INT), SYSDATE - 1, SYSDATE + 30)";

    @Test
    void decidesTheListingOfEachRoomForBothFronts() throws Exception {
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, KeisaiBukkenHaishinSakuseiTasklet.class)) {
            JdbcTemplate oracle = job.oracle();
            oracle.update("DELETE FROM BUKKEN_STATUS_KANRI WHERE REC_SEND_STATUS IN ('40', '41')");
            oracle.update("INSERT INTO CT_SHOP (SHOPCD) VALUES ('FM1'), ('FM2')");
            oracle.update("INSERT INTO ABL_SHOP (SHOPCD) VALUES ('FM1')");
            // listed on both fronts, one agency shop of VALNEVEX
            oracle.update(HISTORY, 6101, "FM-A", "FM1", "A", "0", 30);
            oracle.update("INSERT INTO BUKKEN_RIREKI_SHOP (PK_BUKKEN_RIREKI, AGENCY_SHOPCD, ABL_TANTO_FLG) VALUES (6101, 'FM2', '0')");
            // listed on both, and already listed by an earlier history row
            oracle.update(HISTORY, 6102, "FM-B", "FM1", "B", "0", 30);
            oracle.update("INSERT INTO CT_KEISAI_BUKKEN (ROOM_KEY, PK_BUKKEN_RIREKI, SHOPCD) VALUES ('FM-B', 6002, 'FM1')");
            oracle.update("INSERT INTO ABL_KEISAI_BUKKEN (ROOM_KEY, PK_BUKKEN_RIREKI, SHOPCD) VALUES ('FM-B', 6002, 'FM1')");
            // listing stopped; it was listed on VALNEVEX only
            oracle.update(HISTORY, 6103, "FM-C", "FM1", "C", "1", 30);
            oracle.update("INSERT INTO CT_KEISAI_BUKKEN (ROOM_KEY, PK_BUKKEN_RIREKI, SHOPCD) VALUES ('FM-C', 6003, 'FM1')");
            // VALNEVEX listing period over, shop not on ABLE; never listed
            oracle.update(HISTORY, 6104, "FM-D", "FM2", "D", "0", -1);
            // no history row: an error of this room only (FRONT_DIST_ERROR), its worker goes on
            oracle.update("INSERT INTO BUKKEN_STATUS_KANRI (PK_BUKKEN_RIREKI, ROOM_KEY, REC_SEND_STATUS, NEW_OLD_KBN)"
                    + " VALUES (6100, 'FM-E', '40', '1')");
            for (int pk = 6101; pk <= 6104; pk++) {
                oracle.update("INSERT INTO BUKKEN_KANRI (ROOM_KEY) VALUES (?)", "FM-" + (char) ('A' + pk - 6101));
                oracle.update("INSERT INTO BUKKEN_STATUS_KANRI (PK_BUKKEN_RIREKI, ROOM_KEY, REC_SEND_STATUS, NEW_OLD_KBN)"
                        + " VALUES (?, ?, '40', '1')", pk, "FM-" + (char) ('A' + pk - 6101));
            }

            job.start();
            assertTrue(JobTestSupport.await(() -> oracle.queryForObject("SELECT COUNT(*) FROM BUKKEN_STATUS_KANRI"
                    + " WHERE PK_BUKKEN_RIREKI BETWEEN 6100 AND 6104 AND REC_SEND_STATUS IN ('40', '41')", Integer.class) == 0));
            assertEquals(BatchStatus.COMPLETED, job.stop().getStatus());

            List<Map<String, Object>> status = oracle.queryForList("SELECT REC_SEND_STATUS S, CT_FRONT_SEND_RESULT_KBN CT,"
                    + " ABL_FRONT_SEND_RESULT_KBN ABL FROM BUKKEN_STATUS_KANRI WHERE PK_BUKKEN_RIREKI BETWEEN 6100 AND 6104"
                    + " ORDER BY PK_BUKKEN_RIREKI");
            assertEquals("[{S=91, CT=null, ABL=null}, {S=42, CT=1, ABL=1}, {S=42, CT=2, ABL=2}, {S=42, CT=3, ABL=4}, {S=51, CT=4, ABL=4}]", status.toString());
            assertEquals("[{ROOM_KEY=FM-A, PK_BUKKEN_RIREKI=6101}, {ROOM_KEY=FM-B, PK_BUKKEN_RIREKI=6102}]",
                    oracle.queryForList("SELECT ROOM_KEY, PK_BUKKEN_RIREKI FROM CT_KEISAI_BUKKEN WHERE ROOM_KEY LIKE 'FM-%'"
                            + " ORDER BY ROOM_KEY").toString());
            assertEquals("[FM-A, FM-B]", oracle.queryForList("SELECT ROOM_KEY FROM ABL_KEISAI_BUKKEN WHERE ROOM_KEY LIKE 'FM-%'"
                    + " ORDER BY ROOM_KEY", String.class).toString());
            // the own shop and the agency shop, listed today
            assertEquals("[FM1, FM2]", oracle.queryForList("SELECT SHOPCD FROM CT_KEISAI_LOG WHERE ROOM_KEY = 'FM-A'"
                    + " AND KEISAI_YMD = TRUNC(SYSDATE) ORDER BY SHOPCD", String.class).toString());
            assertEquals("[FM1]", oracle.queryForList("SELECT SHOPCD FROM ABL_KEISAI_LOG WHERE ROOM_KEY = 'FM-A'",
                    String.class).toString());
            assertEquals("[{ROOM_KEY=FM-A, CT=6101, ABL=6101}, {ROOM_KEY=FM-B, CT=6102, ABL=6102}, {ROOM_KEY=FM-C, CT=null, ABL=null}]",
                    oracle.queryForList("SELECT ROOM_KEY, PK_BUKKEN_RIREKI_CT_KEISAI CT, PK_BUKKEN_RIREKI_ABL_KEISAI ABL"
                            + " FROM BUKKEN_KANRI WHERE ROOM_KEY IN ('FM-A', 'FM-B', 'FM-C') ORDER BY ROOM_KEY").toString());
        }
    }
}
