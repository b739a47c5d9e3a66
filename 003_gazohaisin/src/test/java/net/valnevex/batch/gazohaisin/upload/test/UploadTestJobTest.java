package net.valnevex.batch.gazohaisin.upload.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.valnevex.batch.stubs.JobTestSupport;
import net.valnevex.batch.stubs.oracle.OracleStandIn;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * upload.test through its LaunchContext on the Oracle stand-in: the flow repeats step1, each pass
 * writing one LOG_EVENT row, until the fifth pass fails the job.
 */
class UploadTestJobTest {

    @Test
    void writesFourLogEventRowsAndFailsOnTheFifthPass() throws Exception {
        System.setProperty("oracle.url", OracleStandIn.start(0));
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, null)) {
            JdbcTemplate jdbc = job.oracle();
            String count = "SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_STATUS = '0' AND ERROR_FLG = '0'";
            int before = jdbc.queryForObject(count, Integer.class);

            // in the background: a flow that never fails repeats step1 until end() times out
            job.start();
            JobExecution execution = job.end();

            assertEquals(BatchStatus.FAILED, execution.getStatus());
            assertEquals(5, execution.getStepExecutions().size());
            assertEquals(before + 4, jdbc.queryForObject(count, Integer.class));
        }
    }
}
