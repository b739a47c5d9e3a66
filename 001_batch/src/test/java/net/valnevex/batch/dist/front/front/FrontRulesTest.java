/*
 * Builds the front job's LaunchContext once, with front.able.url pointed at a local port that was
 * just free, and checks three rules on its beans. The port is found by opening and closing a
 * ServerSocket. The earlier property value is restored as soon as the context exists, so other
 * tests see it unchanged. The worker test inserts status rows into chosen room-key buckets and
 * asks JyuhaishinStatusLogic for the next row from threads named like the two task executor
 * threads. The archive test feeds ValnevexFrontHaneiLogic one result kind the archive function
 * rejects and one it accepts.
 */
package net.valnevex.batch.dist.front.front;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import net.valnevex.batch.common.RecSendStatus;
import net.valnevex.batch.common.domain.BukkenRireki;
import net.valnevex.batch.common.domain.BukkenStatusKanri;
import net.valnevex.batch.dist.FrontDbStatus;
import net.valnevex.batch.dist.JobTestSupport;
import net.valnevex.batch.dist.front.domain.FrontHaneiData;
import net.valnevex.batch.dist.front.logic.FrontDbStatusCheckLogic;
import net.valnevex.batch.dist.front.logic.JyuhaishinStatusLogic;
import net.valnevex.batch.dist.front.logic.ValnevexFrontHaneiLogic;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The rules the front jobs rest on, on the beans of the dist.front.front context whose ABLE front
 * database cannot be reached: the database status check, the room-key buckets of the worker
 * threads, and the result of the archive functions.
 */
class FrontRulesTest {

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void setUp() throws Exception {
        // Starts the Oracle and geocoding servers and sets their URL properties, unless this JVM
        // already did, before the context reads them.
        JobTestSupport.startStandIns();
        String ableUrl = System.getProperty("front.able.url");
        // The socket is closed when the try block ends, so the port is free but no PostgreSQL
        // server answers on it when the context connects.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("front.able.url", "jdbc:postgresql://127.0.0.1:" + free.getLocalPort() + "/able_front");
        }
        try {
            context = new AnnotationConfigApplicationContext(LaunchContext.class);
        } finally {
            // Restores the earlier value, or clears the property if there was none, even when
            // creating the context fails.
            if (ableUrl == null) {
                System.clearProperty("front.able.url");
            } else {
                System.setProperty("front.able.url", ableUrl);
            }
        }
    }

    @AfterAll
    static void tearDown() {
        context.close();
    }

    @Test
    void anUnreachableFrontIsAConnectionError() {
        FrontDbStatusCheckLogic check = context.getBean(FrontDbStatusCheckLogic.class);
        // The VALNEVEX front stays reachable, while the ABLE one, on the unused port, reports
        // CONNECT_ERROR.
        assertEquals(FrontDbStatus.NORMAL, check.getValnevexDbStatus());
        assertEquals(FrontDbStatus.CONNECT_ERROR, check.getAbleDbStatus());
    }

    @Test
    void eachWorkerThreadTakesTheLowestFreeRowOfItsOwnBucket() throws Exception {
        JdbcTemplate oracle = new JdbcTemplate(context.getBean("dataSource", DataSource.class));
        // Clears rows with REC_SEND_STATUS 42 or 43 left by earlier runs so only the four rows
        // inserted here compete.
        oracle.update("DELETE FROM BUKKEN_STATUS_KANRI WHERE REC_SEND_STATUS IN ('42', '43')");
        String insert = "INSERT INTO BUKKEN_STATUS_KANRI (PK_BUKKEN_RIREKI, ROOM_KEY, REC_SEND_STATUS, NEW_OLD_KBN) VALUES (?, ?, ?, '1')";
        // bucket0.get(0) and get(1) are the two lowest keys of bucket 0 in sort order; bucket 1
        // contributes its lowest key.
        List<String> bucket0 = roomKeys(oracle, 0);
        String bucket1 = roomKeys(oracle, 1).get(0);
        // the lowest row of bucket 0 is skipped: its room is being reflected
        oracle.update(insert, 6300, bucket0.get(0), RecSendStatus.FRONT_REFLECTING.getValue());
        oracle.update(insert, 6301, bucket0.get(0), RecSendStatus.FRONT_PREPARED.getValue());
        oracle.update(insert, 6302, bucket0.get(1), RecSendStatus.FRONT_PREPARED.getValue());
        oracle.update(insert, 6303, bucket1, RecSendStatus.FRONT_PREPARED.getValue());

        // taskExecutor-1 serves bucket 0 and taskExecutor-2 bucket 1: 6301 waits behind 6300 in
        // its room, so thread 1 takes 6302, and thread 2 takes 6303, the only row of its bucket.
        assertEquals(6302, pickedBy("taskExecutor-1"));
        assertEquals(6303, pickedBy("taskExecutor-2"));
    }

    @Test
    void aFailingArchiveFunctionLeavesTheResultAsItWas() {
        ValnevexFrontHaneiLogic logic = context.getBean(ValnevexFrontHaneiLogic.class);
        // front_access_before knows the results NEW, UPDATE, DELETE and NOTTARGET only
        assertEquals("9", logic.frontValnevexBukken(haneiData("9")));
        // Result 4 is accepted, and the function turns it into 8.
        assertEquals("8", logic.frontValnevexBukken(haneiData("4")));
    }

    /** room keys of the bucket (MOD(ORA_HASH(ROOM_KEY), 2) of the two worker threads) */
    private static List<String> roomKeys(JdbcTemplate oracle, int bucket) {
        // SYSTEM_RANGE yields 1 to 40, so keys FR-1 to FR-40; ORDER BY K sorts them as text, so
        // FR-10 comes before FR-2.
        return oracle.queryForList("SELECT K FROM (SELECT 'FR-' || X K FROM SYSTEM_RANGE(1, 40))"
                + " WHERE MOD(ORA_HASH(K), 2) = ? ORDER BY K", String.class, bucket);
    }

    private Integer pickedBy(String threadName) throws Exception {
        // The lookup runs on a new thread carrying the given name, and this future carries its
        // result or failure back to the caller.
        CompletableFuture<Integer> picked = new CompletableFuture<>();
        Thread thread = new Thread(() -> {
            try {
                picked.complete(new TransactionTemplate(context.getBean("transactionManager", PlatformTransactionManager.class))
                        .execute(status -> {
                            // Marked rollback-only first, so anything the lookup writes or locks
                            // is undone when the callback returns, and the second call sees the
                            // same four rows.
                            status.setRollbackOnly();
                            try {
                                return context.getBean(JyuhaishinStatusLogic.class).getMishoriBukkenStatusKanri(
                                        RecSendStatus.FRONT_PREPARED, RecSendStatus.FRONT_REFLECTING, 2).get(0).getPkBukkenRireki();
                            } catch (Exception e) {
                                // Wraps checked exceptions, which the callback cannot throw; the
                                // catch below hands them to the future.
                                throw new IllegalStateException(e);
                            }
                        }));
            } catch (RuntimeException e) {
                picked.completeExceptionally(e);
            }
        }, threadName);
        thread.start();
        // Blocks until the thread completes the future; a failure surfaces as ExecutionException.
        return picked.get();
    }

    /**
     * Builds status and history of one room, key 6310 and room FR-X, differing between calls only
     * in the VALNEVEX result kind passed in.
     */
    private static FrontHaneiData haneiData(String ctFrontSendResultKbn) {
        BukkenStatusKanri statusKanri = new BukkenStatusKanri();
        statusKanri.setPkBukkenRireki(6310);
        statusKanri.setRoomKey("FR-X");
        statusKanri.setCtFrontSendResultKbn(ctFrontSendResultKbn);
        BukkenRireki rireki = new BukkenRireki();
        rireki.setPkBukkenRireki(6310);
        rireki.setRoomKey("FR-X");
        rireki.setShopcd("FR1");
        rireki.setBkcd("B1");
        rireki.setRoomno("101");
        FrontHaneiData data = new FrontHaneiData();
        data.setBukkenStatusKanri(statusKanri);
        data.setBukkenRireki(rireki);
        return data;
    }
}
