package net.valnevex.batch.dist.master.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.valnevex.batch.common.PpcUseKbn;
import net.valnevex.batch.common.domain.ShopRireki;
import net.valnevex.batch.dist.JobTestSupport;
import net.valnevex.batch.stubs.ppc.PpcStandIn;
import net.valnevex.batch.support.ppc.PpcSupportService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.batch.core.ExitStatus;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The job dist.master.shop through its LaunchContext on the stand-ins (Oracle, geocoding, PPC),
 * and the PPC number rules of PpcSupportService. Each test uses shops of its own.
 */
class ShopHaishinJobTest {

    private static JobTestSupport job;
    private static JdbcTemplate oracle;

    @BeforeAll
    static void start() throws Exception {
        // The URL returned by PpcStandIn.start becomes ppc.url before JobTestSupport builds the
        // context, so the context is created with that property already set.
        System.setProperty("ppc.url", PpcStandIn.start(0));
        job = new JobTestSupport(LaunchContext.class, ShopHaishinTasklet.class);
        oracle = job.oracle();
        job.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // The job runs across all tests, so stopping it here also requires a COMPLETED exit code;
        // an error inside the job fails the class even if every test's polling passed.
        assertEquals(ExitStatus.COMPLETED.getExitCode(), job.stop().getExitStatus().getExitCode());
        job.close();
    }

    @Test
    void receivedShopBecomesHistoryAndARequestGetsItsPpcNumber() throws Exception {
        // a new CRS shop in the old layout, with a station
        oracle.update("INSERT INTO SHOP_RECEIVE (PK_SHOP_RIREKI, SHOPCD, CLIENTSYSTEM_TYPE, INS_KBN, COMPANY, BUMON,"
                + " ADDRESS_1, ADDRESS_2, TEL, EMAIL_1, INS_DT) VALUES (101, '900001', '1', 'N', 'テスト不動産', '丸の内店',"
                + " '東京都千代田区丸の内一丁目', '9番1号', '03-1234-5678', 'info@example.jp', SYSDATE)");
        oracle.update("INSERT INTO SHOP_RECEIVE_EKI (PK_SHOP_RIREKI, ENSENCD, EKICD) VALUES (101, '0001', '0010')");
        // The job works asynchronously, so the test polls until SHOP_KANRI points at history 101
        // rather than asserting at once.
        assertTrue(JobTestSupport.await(() -> count("SHOP_KANRI WHERE SHOPCD = '900001' AND PK_SHOP_RIREKI_LAST = 101") == 1));

        assertEquals("03-1234-5678 1 1 CRS", oracle.queryForObject("SELECT TEL_INQ || ' ' || TEL_DISP_KBN || ' '"
                + " || EMAIL_USE_KBN_1 || ' ' || RENDO_CD FROM SHOP_RIREKI WHERE PK_SHOP_RIREKI = 101", String.class));
        assertEquals(139.767125, oracle.queryForObject("SELECT LOCATION_X FROM SHOP_RIREKI WHERE PK_SHOP_RIREKI = 101", Double.class));
        assertEquals(1, oracle.queryForObject("SELECT EKINO FROM SHOP_RIREKI_EKI WHERE PK_SHOP_RIREKI = 101", Integer.class));
        assertEquals(1, count("CT_NAYOSE_SKIP_SHOP WHERE SHOPCD = '900001'"));
        // The sum of the two counts checks that the received row and the TMP_SHOP_DIST work row
        // are both gone after distribution.
        assertEquals(0, count("SHOP_RECEIVE WHERE PK_SHOP_RIREKI = 101") + count("TMP_SHOP_DIST WHERE PK_SHOP_RIREKI = 101"));

        // the free-call number is set in the master, then the forwarding is requested
        oracle.update("UPDATE SHOP_RIREKI SET TEL_FREE_CT = '0120-000-001' WHERE PK_SHOP_RIREKI = 101");
        // SYORI_REQ_KBN '4' is SyoriReqKbn.PPC_TENSOUSAKI_TEL_CHANGE, and the request carries key
        // 102, so the job is expected to create history 102 from it.
        oracle.update("INSERT INTO SHOP_RIREKI_CRE_REQ (PK_SHOP_RIREKI, CRE_REQ_SEQ, SHOPCD, SYORI_REQ_KBN) VALUES (102, 1, '900001', '4')");
        assertTrue(JobTestSupport.await(() -> count("SHOP_KANRI WHERE SHOPCD = '900001' AND PK_SHOP_RIREKI_LAST = 102") == 1));
        // The expected PPC_SHOP_ID is the shop code joined by '-' to the use kind '5', and the
        // forwarding phone is the inquiry phone received earlier.
        assertEquals("900001-5 03-1234-5678", oracle.queryForObject("SELECT PPC_SHOP_ID || ' ' || PPC_FW_TEL FROM PPC_INFO"
                + " WHERE SHOPCD = '900001' AND PPC_USE_KBN = '5'", String.class));
        // Only the shape of the assigned number is checked: 0066 followed by seven digits.
        assertTrue(oracle.queryForObject("SELECT PPC_TEL_NO FROM PPC_INFO WHERE SHOPCD = '900001'", String.class).matches("0066\\d{7}"));
        assertEquals(0, count("SHOP_RIREKI_CRE_REQ WHERE PK_SHOP_RIREKI = 102"));
    }

    @Test
    void lateDeliveryIsNotDistributed() throws Exception {
        oracle.update("INSERT INTO SHOP_KANRI (SHOPCD, PK_SHOP_RIREKI_LAST, CT_KEISAI_FLG, ABL_KEISAI_FLG) VALUES ('T200', 250, '1', '1')");
        oracle.update("INSERT INTO SHOP_RECEIVE (PK_SHOP_RIREKI, SHOPCD, CLIENTSYSTEM_TYPE, RECEIVE_FORMAT_KBN, INS_DT)"
                + " VALUES (201, 'T200', '3', '1', SYSDATE)");
        // SHOP_KANRI already points at history 250, above the received key 201, so this delivery
        // is late and is expected to end as a SHOP_DIST_ERROR row instead of a history.
        assertTrue(JobTestSupport.await(() -> count("SHOP_DIST_ERROR WHERE PK_SHOP_RIREKI = 201 AND SHOPCD = 'T200'") == 1));
        assertEquals(0, count("SHOP_RECEIVE WHERE PK_SHOP_RIREKI = 201") + count("SHOP_RIREKI WHERE PK_SHOP_RIREKI = 201"));
        assertEquals(1, count("SHOP_KANRI WHERE SHOPCD = 'T200' AND PK_SHOP_RIREKI_LAST = 250"));
    }

    @Test
    void receiptWaitsForItsImagesOnTheWorkRow() throws Exception {
        oracle.update("INSERT INTO SHOP_RECEIVE (PK_SHOP_RIREKI, SHOPCD, CLIENTSYSTEM_TYPE, RECEIVE_FORMAT_KBN, TEL_INQ, IMG_ID, INS_DT)"
                + " VALUES (301, 'T300', '3', '1', '06-1234-0000', 77, SYSDATE)");
        oracle.update("INSERT INTO SHOP_RECEIVE_IMG (PK_SHOP_RIREKI, IMG_KBN, IMG_UPDATE_KBN) VALUES (301, '01', '1')");
        // IMG_BASE_DT on the work row shows the job has found the image missing and parked the
        // record instead of distributing it.
        assertTrue(JobTestSupport.await(() -> count("TMP_SHOP_DIST WHERE PK_SHOP_RIREKI = 301 AND IMG_BASE_DT IS NOT NULL") == 1));
        // The pause leaves time for further job cycles, and the received row must still be there,
        // so the record keeps waiting while the image is absent.
        Thread.sleep(2000);
        assertEquals(1, count("SHOP_RECEIVE WHERE PK_SHOP_RIREKI = 301"));

        // the image arrives; the next check (img.check.period.seconds later) goes on
        String version = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        oracle.update("INSERT INTO SHOP_IMG_UPLOAD (IMG_ID, IMG_KBN, IMG_VER_DT, IMG_URL_PATH, IMG_FILE_NM)"
                + " VALUES (77, '01', ?, '/shop/77/', '01.jpg')", version);
        // Moving IMG_CHK_DT back 61 seconds makes the last check look old enough that the next
        // cycle rechecks without waiting out the period.
        oracle.update("UPDATE TMP_SHOP_DIST SET IMG_CHK_DT = DATEADD(SECOND, -61, IMG_CHK_DT) WHERE PK_SHOP_RIREKI = 301");
        assertTrue(JobTestSupport.await(() -> count("SHOP_KANRI WHERE SHOPCD = 'T300' AND PK_SHOP_RIREKI_LAST = 301") == 1));
        assertEquals("01.jpg " + version, oracle.queryForObject("SELECT IMG_FILE_NM || ' ' || IMG_VER_DT FROM SHOP_RIREKI_IMG"
                + " WHERE PK_SHOP_RIREKI = 301", String.class));
        // Once the history has taken over the image, both the work row and the upload row are
        // removed.
        assertEquals(0, count("TMP_SHOP_DIST WHERE PK_SHOP_RIREKI = 301") + count("SHOP_IMG_UPLOAD WHERE IMG_ID = 77"));
    }

    @Test
    void ppcNumberIsReusedWhileTheForwardingHoldsAndKeptWhenItMoves() throws Exception {
        PpcSupportService ppc = job.context().getBean(PpcSupportService.class);
        ShopRireki shop = shop("900002", "03-5555-0001");

        // The first call for a new shop makes one num.manager request; a second call with the same
        // forwarding phone returns the stored number and the log count stays at 1.
        String number = ppc.getPpcNum(shop, PpcUseKbn.VALNEVEX);
        assertEquals(1, count("PPC_REQUEST_LOG WHERE SHOPCD = '900002' AND REQUEST_URL = 'num.manager'"));
        assertEquals(number, ppc.getPpcNum(shop, PpcUseKbn.VALNEVEX));
        assertEquals(1, count("PPC_REQUEST_LOG WHERE SHOPCD = '900002' AND REQUEST_URL = 'num.manager'"));

        // A new inquiry phone changes the forwarding target, so one more request is logged, the
        // number stays the same, and PPC_INFO keeps both the new and the previous phone.
        shop.setTelInq("03-5555-0002");
        assertEquals(number, ppc.getPpcNum(shop, PpcUseKbn.VALNEVEX));
        assertEquals(2, count("PPC_REQUEST_LOG WHERE SHOPCD = '900002' AND REQUEST_URL = 'num.manager'"));
        assertEquals("03-5555-0002 03-5555-0001", oracle.queryForObject("SELECT PPC_FW_TEL || ' ' || PPC_FW_TEL_BEFORE FROM PPC_INFO"
                + " WHERE SHOPCD = '900002'", String.class));

        // another shop is another merchant and session, with a number of its own
        assertNotEquals(number, ppc.getPpcNum(shop("900003", "03-5555-0001"), PpcUseKbn.VALNEVEX));
    }

    @Test
    void shopNotAllowedOutsideProductionGetsTheDummyNumber() throws Exception {
        PpcSupportService ppc = job.context().getBean(PpcSupportService.class);
        // For code T500 the dummy number is expected, with no PPC_INFO row and no request logged.
        assertEquals("00000000000", ppc.getPpcNum(shop("T500", "03-5555-0009"), PpcUseKbn.VALNEVEX));
        assertEquals(0, count("PPC_INFO WHERE SHOPCD = 'T500'") + count("PPC_REQUEST_LOG WHERE SHOPCD = 'T500'"));
    }

    /**
     * Builds a manual-entry shop (client type "3") with only a code, a company and an inquiry
     * phone.
     */
    private static ShopRireki shop(String shopcd, String telInq) {
        ShopRireki shop = new ShopRireki();
        shop.setShopcd(shopcd);
        shop.setCompany("手入力不動産");
        shop.setClientsystemType("3");
        shop.setTelInq(telInq);
        return shop;
    }

    /**
     * The fragment is concatenated into the SQL, and callers pass only literals written in this
     * class.
     */
    private static int count(String fromWhere) {
        return oracle.queryForObject("SELECT COUNT(*) FROM " + fromWhere, Integer.class);
    }
}
