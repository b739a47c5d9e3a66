/*
 * Loads batch.xml once for the class against the Oracle server started by OracleStandIn, and
 * checks two library mappers through it. The mail test seeds MAIL_SEND_REQUEST and locks the first
 * request inside one open transaction. Other threads, each in its own transaction, then see the
 * NOWAIT lock refused and the next request offered, and afterwards the test reads back decrypted
 * content. The inquiry test writes a row on PostgreSQL, compares the selects with and without the
 * binary column, and rolls back at the end.
 */
package net.valnevex.batch.common.persistence;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.sql.DataSource;

import net.valnevex.batch.common.domain.custom.MailSendRequestDecrypt;
import net.valnevex.batch.common.persistence.mapper.custom.SendMailMapper;
import net.valnevex.batch.common.persistence.postgresql.mapper.UserInquiryMapper;
import net.valnevex.batch.common.postgresql.domain.UserInquiry;
import net.valnevex.batch.common.postgresql.domain.UserInquiryExample;
import net.valnevex.batch.common.util.CryptUtils;
import net.valnevex.batch.common.util.TargetDataSourcesType;
import net.valnevex.batch.common.util.TargetDataSourcesTypeHolder;
import net.valnevex.batch.stubs.oracle.OracleStandIn;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionOperations;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The two library mappers of 002_common through batch.xml: the Oracle mail queue lock queries of
 * SendMailMapper on the Oracle stand-in (which request is due, NOWAIT against another worker, the
 * decrypted content), and UserInquiryMapper's binary columns on PostgreSQL.
 */
class BatchXmlPersistenceTest {

    private static GenericXmlApplicationContext context;

    @BeforeAll
    static void setUp() throws Exception {
        // Set before the context is created so that batch.xml, loaded on the next line, can see
        // the URL of the started server; port 0 lets it pick a free port.
        System.setProperty("oracle.url", OracleStandIn.start(0));
        context = new GenericXmlApplicationContext("classpath:batch.xml");
    }

    @AfterAll
    static void tearDown() {
        context.close();
    }

    @Test
    void sendMailLocksTheFirstDueRequestAndOffersTheNextOne() throws Exception {
        JdbcTemplate oracle = new JdbcTemplate(context.getBean("oracleDataSource", DataSource.class));
        // Clears the table so the lock order checked below depends only on the four rows inserted
        // here.
        oracle.update("DELETE FROM MAIL_SEND_REQUEST");
        String insert = "INSERT INTO MAIL_SEND_REQUEST (SEND_REQUEST_SEQ, SEND_STATUS, SEND_SCHEDULE_DT, SUBJECT, CONTENT, EMAIL_TO)"
                + " VALUES (?, ?, ?, ?, ?, ?)";
        // One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to put schedules a day
        // back and a day ahead.
        long day = 24L * 60 * 60 * 1000;
        // Sequence 5 has no schedule and 6 was due a day ago, both status 10; 7 is due tomorrow; 8
        // has status 20 and the only encrypted content and address.
        oracle.update(insert, 5, "10", null, "no schedule", null, null);
        oracle.update(insert, 6, "10", new Date(System.currentTimeMillis() - day), "due", null, null);
        oracle.update(insert, 7, "10", new Date(System.currentTimeMillis() + day), "not yet due", null, null);
        oracle.update(insert, 8, "20", null, "locked", CryptUtils.encypt("本文"), CryptUtils.encypt("to@example.com"));

        SendMailMapper mapper = context.getBean(SendMailMapper.class);
        TransactionTemplate oracleTx = new TransactionTemplate(context.getBean("transactionManager", PlatformTransactionManager.class));
        // The outer transaction keeps the row lock of the first select while both workers run;
        // each runAsync is joined, so they run one after another on pool threads, each with a
        // transaction of its own.
        oracleTx.executeWithoutResult(status -> {
            // A null schedule counts as due here: 5 comes back before 6.
            assertEquals(5, mapper.selectMailSendRequestForUpdate().getSendRequestSeq());
            // another worker: the first due request is locked (NOWAIT fails at once), the next one is offered
            CompletableFuture.runAsync(() -> oracleTx.executeWithoutResult(other -> {
                assertThrows(RuntimeException.class, mapper::selectMailSendRequestForUpdate);
            })).join();
            CompletableFuture.runAsync(() -> oracleTx.executeWithoutResult(other -> {
                // The lock query passes over the locked row 5 and returns 6; neither 7, due
                // tomorrow, nor 8 is offered ahead of it.
                assertEquals(6, mapper.selectMailSendRequestLockForUpdate().getSendRequestSeq());
            })).join();
        });

        // Runs after the outer transaction has ended, so no lock is held; content and recipient
        // come back as the plain values given to CryptUtils.encypt.
        MailSendRequestDecrypt data = mapper.selectMailSendRequestData(8);
        assertEquals("本文", data.getContent());
        assertEquals("to@example.com", data.getEmailTo());
        // Null for sequence 5 although that row exists; 5 differs from 8 in status and in having
        // no content.
        assertNull(mapper.selectMailSendRequestData(5));
    }

    @Test
    void userInquiryKeepsItsBinaryColumnsApart() {
        // The routing target is set to VALNEVEX before the mapper is used, so its queries go to
        // that PostgreSQL database.
        TargetDataSourcesTypeHolder.setTargetDataSourcesType(TargetDataSourcesType.VALNEVEX);
        UserInquiryMapper mapper = context.getBean(UserInquiryMapper.class);
        context.getBean("transactionOperationsRequired", TransactionOperations.class).executeWithoutResult(status -> {
            // Deleting first lets the insert succeed even if an earlier run left row u-1 behind.
            mapper.deleteByPrimaryKey("u-1");
            UserInquiry record = new UserInquiry();
            record.setUuid("u-1");
            record.setAge("30");
            record.setUserName("山田".getBytes(StandardCharsets.UTF_8));
            // insertSelective writes only the columns set above: uuid, age and the UTF-8 bytes of
            // the name.
            mapper.insertSelective(record);

            UserInquiryExample example = new UserInquiryExample();
            example.createCriteria().andUuidEqualTo("u-1");
            List<UserInquiry> withBlobs = mapper.selectByExampleWithBLOBs(example);
            assertArrayEquals("山田".getBytes(StandardCharsets.UTF_8), withBlobs.get(0).getUserName());
            // selectByExample leaves the binary column out, so the name is null here while the
            // plain age column is filled.
            UserInquiry withoutBlobs = mapper.selectByExample(example).get(0);
            assertEquals("30", withoutBlobs.getAge());
            assertNull(withoutBlobs.getUserName());
            // Rolls everything back, the delete included, so the table is left as it was found.
            status.setRollbackOnly();
        });
    }
}
