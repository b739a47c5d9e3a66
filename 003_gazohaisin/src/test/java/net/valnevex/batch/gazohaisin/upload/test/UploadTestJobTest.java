package net.valnevex.batch.gazohaisin.upload.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valnevex.batch.stubs.JobTestSupport;
import net.valnevex.batch.stubs.oracle.OracleStandIn;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * upload.test through its LaunchContext on the Oracle stand-in: the flow repeats step1, each run
 * writing one LOG_EVENT row, until the job is stopped.
 */
class UploadTestJobTest {

    @Test
    void writesLogEventRowsUntilStopped() throws Exception {
        System.setProperty("oracle.url", OracleStandIn.start(0));
        // no stop file: the job is stopped as "CommandLineJobRunner ... -stop" does
        try (JobTestSupport job = new JobTestSupport(LaunchContext.class, null)) {
            JdbcTemplate jdbc = job.oracle();
            String count = "SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_STATUS = '0' AND ERROR_FLG = '0'";
            int before = jdbc.queryForObject(count, Integer.class);

            job.start();
            // the rows of this job only: other tests of this JVM write LOG_EVENT rows too
            long deadline = System.currentTimeMillis() + 20000;
            while (jdbc.queryForObject(count, Integer.class) < before + 5 && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }

            for (JobExecution running : job.context().getBean(JobExplorer.class).findRunningJobExecutions("job")) {
                running.setStatus(BatchStatus.STOPPING);
                job.context().getBean(JobRepository.class).update(running);
            }
            JobExecution execution = job.end();

            assertEquals(BatchStatus.STOPPED, execution.getStatus());
            int after = jdbc.queryForObject(count, Integer.class);
            assertTrue(after >= before + 5, "rows written: " + (after - before));
        }
    }
}
