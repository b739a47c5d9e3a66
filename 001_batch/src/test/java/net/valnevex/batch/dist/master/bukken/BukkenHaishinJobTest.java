/*
 * Starts the property distribution job once for the class and tests it while it keeps running,
 * polling until the rows each test gives reach a status. Setup inserts shop BK01 with its history,
 * management and listing rows and one chome location before the start. The receive helpers insert
 * the receipt and its characteristics before the status row. Each test uses its own primary keys
 * and property codes, so rows of other tests do not change its counts.
 */
package net.valnevex.batch.dist.master.bukken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.valnevex.batch.dist.JobTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * dist.master.bukken through its LaunchContext on the stand-ins: the job runs for the whole class,
 * each test gives it rows of BUKKEN_STATUS_KANRI and BUKKEN_RECEIVE (or creation requests) and
 * reads back what it wrote.
 */
class BukkenHaishinJobTest {

    /**
     * Shop code of most receipts; it starts each room key, e.g. BK01_J1_0101.
     */
    private static final String SHOP = "BK01";

    private static JobTestSupport job;

    private static JdbcTemplate db;

    @BeforeAll
    static void start() throws Exception {
        job = new JobTestSupport(LaunchContext.class, BukkenHaishinTasklet.class);
        db = job.oracle();
        // Shop history 90001 with a location, which the SHOP_KANRI row then names as its last
        // history; the shop is also put on CT_SHOP and ABL_SHOP.
        db.update("INSERT INTO SHOP_RIREKI (PK_SHOP_RIREKI, SHOPCD, LOCATION_X, LOCATION_Y) VALUES (90001, ?, 139.764, 35.68)", SHOP);
        db.update("INSERT INTO SHOP_KANRI (SHOPCD, CT_KEISAI_FLG, ABL_KEISAI_FLG, PK_SHOP_RIREKI_LAST) VALUES (?, '1', '1', 90001)", SHOP);
        db.update("INSERT INTO CT_SHOP (SHOPCD) VALUES (?)", SHOP);
        db.update("INSERT INTO ABL_SHOP (SHOPCD) VALUES (?)", SHOP);
        // A chome row in prefecture 13, city 13101, the codes every receipt below carries.
        db.update("INSERT INTO MST_CHOME (PREFCD, CITYCD, OHAZACD, CHOMECD, LOCATION_X, LOCATION_Y, DEL_KBN)"
                + " VALUES ('13', '13101', '013', '001', 139.766084, 35.681382, '0')");
        // Started only after the master rows exist and left running; tests wait for its results
        // instead of launching it.
        job.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // Stops the job before closing the support, so the execution ends before its resources are
        // released.
        job.stop();
        job.close();
    }

    /**
     * A received property: BUKKEN_RECEIVE with its characteristics, then (so that the running job
     * finds it complete) its RECEIVED status row.
     */
    private static void receive(int pk, String bkcd, String insKbn, String formatTypeCd, String clientsystemType,
            String torihikikeitai, long chinryo, String bkListingFlg, String imgId, String... charKbns) {
        // Shorthand for shop BK01 with update flag 0.
        receive(SHOP, "0", pk, bkcd, insKbn, formatTypeCd, clientsystemType, torihikikeitai, chinryo, bkListingFlg, imgId,
                charKbns);
    }

    private static void receive(String shop, String updateFlg, int pk, String bkcd, String insKbn, String formatTypeCd,
            String clientsystemType, String torihikikeitai, long chinryo, String bkListingFlg, String imgId,
            String... charKbns) {
        // Shop, property code and the fixed room number joined with underscores: BK01 and J1 give
        // BK01_J1_0101.
        String roomKey = shop + "_" + bkcd + "_0101";
        db.update("INSERT INTO BUKKEN_RECEIVE (PK_BUKKEN_RIREKI, ROOM_KEY, INS_KBN, FORMAT_TYPE_CD, CLIENTSYSTEM_TYPE,"
                + " TORIHIKIKEITAI, CHINRYO, BK_LISTING_FLG, SHOPCD, BKCD, ROOMNO, ROOMCD, RECEIVE_FORMAT_KBN, KEISAI_STOP_FLG,"
                + " UPDATE_FLG, SHOZAICHI_DETAIL, ZIP, PREFCD, CITYCD, CHIKUNEN, KAI, BKNAME, TORIHIKI, REWRITE_TM)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0101', 'R1', '1', '0', ?, '東京都千代田区丸の内一丁目9番1号',"
                + " '1000005', '13', '13101', '2010', '3', '丸の内ハイツ', '元付', SYSDATE)",
                pk, roomKey, insKbn, formatTypeCd, clientsystemType, torihikikeitai, chinryo, bkListingFlg, shop, bkcd,
                updateFlg);
        // Each characteristic gets the comment "c" plus the key, e.g. c900102, which the merge
        // assertion later reads back.
        for (String charKbn : charKbns) {
            db.update("INSERT INTO BUKKEN_RECEIVE_CHARACTER (PK_BUKKEN_RIREKI, CHAR_KBN, CHAR_COMMENT) VALUES (?, ?, ?)", pk,
                    charKbn, "c" + pk);
        }
        // Inserted last, with status 10, since the running job works from the status row.
        status(pk, roomKey, "10", imgId);
    }

    private static void status(int pk, String roomKey, String recSendStatus, String imgId) {
        db.update("INSERT INTO BUKKEN_STATUS_KANRI (PK_BUKKEN_RIREKI, ROOM_KEY, REC_SEND_STATUS, IMG_ID) VALUES (?, ?, ?, ?)", pk,
                roomKey, recSendStatus, imgId);
    }

    private static void awaitStatus(int pk, String status) throws InterruptedException {
        // Polls through JobTestSupport.await and, if the wait gives up, fails with a message
        // naming the key and the awaited status.
        assertTrue(JobTestSupport.await(() -> status.equals(db.queryForObject(
                "SELECT REC_SEND_STATUS FROM BUKKEN_STATUS_KANRI WHERE PK_BUKKEN_RIREKI = ?", String.class, pk))),
                pk + " never became " + status);
    }

    private static String rireki(int pk, String column) {
        // TO_CHAR turns any column into text, so numbers and dates compare as strings; the column
        // name is pasted into the SQL and must be a real column.
        return db.queryForObject("SELECT TO_CHAR(" + column + ") FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = ?", String.class, pk);
    }

    private static int count(String sql, Object... args) {
        // Callers pass the rest of the query, starting at FROM.
        return db.queryForObject("SELECT COUNT(*) " + sql, Integer.class, args);
    }

    @Test
    void newReceiptIsDistributedAndLaterReceiptsMergedOrDroppedWhenLate() throws Exception {
        receive(900101, "J1", "N", "01", "1", null, 120000, "1", null, "0070", "0080");
        awaitStatus(900101, "40");
        assertEquals("N", rireki(900101, "INS_KBN"));
        assertEquals("0", rireki(900101, "CT_END_DT_KBN"));
        assertEquals("東京都千代田区丸の内1-9-1", rireki(900101, "NY_ADR"));
        // Only the length of NY_KEY, 40 characters, is checked.
        assertEquals(40, rireki(900101, "NY_KEY").length());
        assertEquals("139.767125", rireki(900101, "LOCATION_X"));
        // The VALNEVEX listing ends 14 days and the ABLE listing 30 days after the truncated start
        // dates, and a building code is assigned.
        assertEquals(1, count("FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = 900101 AND CT_END_DT = TRUNC(CT_START_DT) + 14"
                + " AND ABL_END_DT = TRUNC(ABL_START_DT) + 30 AND BUILDING_CD IS NOT NULL"));
        // received 0070, 0080; derived 0803 (bath and toilet), 1299 (second floor and above)
        assertEquals(List.of("0070", "0080", "0803", "1299"), db.queryForList(
                "SELECT CHAR_KBN FROM BUKKEN_RIREKI_CHARACTER WHERE PK_BUKKEN_RIREKI = 900101 ORDER BY 1", String.class));
        // Four rows, matching the four characteristics asserted above.
        assertEquals(4, count("FROM CRSP_BUKKEN_RIREKI_CHARACTER WHERE PK_BUKKEN_RIREKI = 900101"));
        assertEquals(1, count("FROM BUKKEN_KANRI WHERE ROOM_KEY = 'BK01_J1_0101' AND PK_BUKKEN_RIREKI_LAST = 900101"));
        assertEquals(1, count("FROM BUKKEN_LISTING L, BUKKEN_RIREKI R WHERE R.PK_BUKKEN_RIREKI = 900101"
                + " AND L.ROOM_KEY = R.ROOM_KEY AND L.PUBLIC_END_DT = R.CT_END_DT AND L.MAIL_KBN = '1'"));
        // The received characteristics are removed once copied into the history.
        assertEquals(0, count("FROM BUKKEN_RECEIVE_CHARACTER WHERE PK_BUKKEN_RIREKI = 900101"));

        // an update merged by format 01: header items and characteristics from the receipt; it
        // asks to stop the listing
        receive(900102, "J1", "U", "01", "1", null, 110000, "0", null, "0070", "0063");
        awaitStatus(900102, "40");
        assertEquals("U", rireki(900102, "INS_KBN"));
        assertEquals("110000", rireki(900102, "CHINRYO"));
        // The earlier history 900101 gets NEW_OLD_KBN 0 once the update is distributed.
        assertEquals("0", rireki(900101, "NEW_OLD_KBN"));
        // The merged set holds both received codes with the new comment and the derived 1299
        // without one; 0080 and 0803 of the first history are not carried over.
        assertEquals(List.of("0063:c900102", "0070:c900102", "1299:null"), db.queryForList("SELECT CHAR_KBN || ':' ||"
                + " NVL(CHAR_COMMENT, 'null') FROM BUKKEN_RIREKI_CHARACTER WHERE PK_BUKKEN_RIREKI = 900102 ORDER BY 1", String.class));
        assertEquals("0", rireki(900102, "BK_LISTING_FLG"));
        // Stopping the listing records the closing shop and leaves BUKKEN_LISTING with mail kind 0
        // and a public end before tomorrow.
        assertEquals(SHOP, rireki(900102, "BK_LISTING_CLOSE_SHOPCD"));
        assertEquals(1, count("FROM BUKKEN_LISTING WHERE ROOM_KEY = 'BK01_J1_0101' AND MAIL_KBN = '0'"
                + " AND PK_BUKKEN_RIREKI_LAST = 900102 AND PUBLIC_END_DT < SYSDATE + 1"));

        // older than the last history of the room: not distributed
        receive(900100, "J1", "U", "01", "1", null, 100000, "1", null);
        // Key 900100 is below the room's last history 900102, so it ends at 31 with neither
        // receipt nor history row left.
        awaitStatus(900100, "31");
        assertEquals(0, count("FROM BUKKEN_RECEIVE WHERE PK_BUKKEN_RIREKI = 900100"));
        assertEquals(0, count("FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = 900100"));
    }

    @Test
    void receiptWaitsForItsImagesUntilTheyAreUploaded() throws Exception {
        // The image row is inserted before the receipt, so the job sees the expected image on its
        // first pass.
        db.update("INSERT INTO BUKKEN_RECEIVE_IMG (PK_BUKKEN_RIREKI, IMG_KBN, IMG_UPDATE_KBN, IMG_WARNING_FLG) VALUES (900201, '01', '1', '0')");
        receive(900201, "J2", "N", "01", "1", null, 90000, "1", "JT2");
        // Both image dates set while the status stays 10 show the job has checked the row and is
        // waiting.
        assertTrue(JobTestSupport.await(() -> count("FROM BUKKEN_STATUS_KANRI WHERE PK_BUKKEN_RIREKI = 900201"
                + " AND IMG_BASE_DT IS NOT NULL AND IMG_CHK_DT IS NOT NULL") == 1));
        assertEquals("10", db.queryForObject("SELECT REC_SEND_STATUS FROM BUKKEN_STATUS_KANRI WHERE PK_BUKKEN_RIREKI = 900201", String.class));

        // the image arrives; the row is checked again once the check period is over
        db.update("INSERT INTO BUKKEN_IMG_UPLOAD (IMG_ID, IMG_KBN, IMG_VER_DT, IMG_FILE_NM) VALUES ('JT2', '01',"
                + " TO_CHAR(SYSTIMESTAMP, 'YYYYMMDDHH24MISSFF3'), 'J2_1.jpg')");
        // Moving the check date a day back makes the row due for its next check without waiting
        // out the real period.
        db.update("UPDATE BUKKEN_STATUS_KANRI SET IMG_CHK_DT = SYSDATE - 1 WHERE PK_BUKKEN_RIREKI = 900201");
        awaitStatus(900201, "40");
        assertEquals("J2_1.jpg", db.queryForObject(
                "SELECT IMG_FILE_NM FROM BUKKEN_RIREKI_IMG WHERE PK_BUKKEN_RIREKI = 900201", String.class));
        // The upload row is consumed once its file name is copied to BUKKEN_RIREKI_IMG.
        assertEquals(0, count("FROM BUKKEN_IMG_UPLOAD WHERE IMG_ID = 'JT2'"));
    }

    @Test
    void requestsAreAppliedInTheConfiguredOrder() throws Exception {
        receive(900301, "J3", "N", "01", "1", null, 100000, "1", null);
        awaitStatus(900301, "40");
        String request = "INSERT INTO BUKKEN_RIREKI_CRE_REQ (PK_BUKKEN_RIREKI, CRE_REQ_SEQ, SYORI_REQ_KBN, CRE_REQ_TABLE,"
                + " CRE_REQ_COL, CRE_REQ_VAL, REQ_KBN) VALUES (900302, ?, ?, 'BUKKEN_RIREKI', ?, ?, '1')";
        // name identification (3) sorts after the normal requests (0), which run by sequence
        db.update(request, 1, "3", null, null);
        // Sequences 2 and 3 both set CHINRYO: 95000 at 2, then 90000 at 3; the final 90000 proves
        // sequence order, not insertion order.
        db.update(request, 3, "0", "CHINRYO", "90000");
        db.update(request, 2, "0", "CHINRYO", "95000");
        // The text SYSDATE results in an ABL_END_DT before tomorrow, as asserted below.
        db.update(request, 4, "0", "ABL_END_DT", "SYSDATE");
        // Status 11, with no receipt row for 900302, on the room of 900301; the history 900302
        // then appears with the requests applied.
        status(900302, "BK01_J3_0101", "11", null);
        awaitStatus(900302, "40");
        assertEquals("90000", rireki(900302, "CHINRYO"));
        assertEquals(1, count("FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = 900302 AND ABL_END_DT < SYSDATE + 1"));
        // Requests are deleted once applied.
        assertEquals(0, count("FROM BUKKEN_RIREKI_CRE_REQ WHERE PK_BUKKEN_RIREKI = 900302"));
    }

    @Test
    void endDatesFollowTheClientSystem() throws Exception {
        // ABLE with a bulk lease trading type: guaranteed, listed until the unlimited date
        receive(900401, "J4", "N", "01", "0", "30", 100000, "1", null, "0070");
        // HAND: kbn HAND, and the receipt waits (PENDING)
        receive(900402, "J5", "N", "01", "3", null, 100000, "1", null, "0070");
        // Client type 0 with trading type 30 gets end date kind 1 on both fronts, the end
        // 9999-12-31 23:59:59 and the added characteristic 0560.
        awaitStatus(900401, "40");
        awaitStatus(900402, "30");
        assertEquals("1", rireki(900401, "CT_END_DT_KBN"));
        assertEquals("1", rireki(900401, "ABL_END_DT_KBN"));
        assertEquals("9999-12-31 23:59:59", db.queryForObject(
                "SELECT TO_CHAR(CT_END_DT, 'YYYY-MM-DD HH24:MI:SS') FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = 900401", String.class));
        assertEquals(1, count("FROM BUKKEN_RIREKI_CHARACTER WHERE PK_BUKKEN_RIREKI = 900401 AND CHAR_KBN = '0560'"));
        // The HAND receipt gets end date kind 2 and no VALNEVEX end date.
        assertEquals("2", rireki(900402, "CT_END_DT_KBN"));
        assertNull(rireki(900402, "CT_END_DT"));

        // HAND from a shop without a SHOP_KANRI row, then an update that inherits the history
        receive("BK02", "0", 900403, "J7", "N", "01", "3", null, 100000, "1", null);
        // BK02 has no SHOP_KANRI row; the next receipt, with update flag 1 for the same room, also
        // ends at 30.
        awaitStatus(900403, "30");
        receive("BK02", "1", 900404, "J7", "U", "01", "3", null, 100000, "1", null);
        awaitStatus(900404, "30");
    }

    @Test
    void unknownFormatTypeEndsInErrorAndDropsTheReceipt() throws Exception {
        // Format type 99 ends at status 90, and the receipt and its characteristics are removed
        // without a history row.
        receive(900501, "J6", "N", "99", "1", null, 100000, "1", null, "0070");
        awaitStatus(900501, "90");
        assertEquals(0, count("FROM BUKKEN_RECEIVE WHERE PK_BUKKEN_RIREKI = 900501"));
        assertEquals(0, count("FROM BUKKEN_RECEIVE_CHARACTER WHERE PK_BUKKEN_RIREKI = 900501"));
        assertEquals(0, count("FROM BUKKEN_RIREKI WHERE PK_BUKKEN_RIREKI = 900501"));
    }
}
