package net.valnevex.batch.gazohaisin.upload.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.valnevex.batch.stubs.oracle.OracleStandIn;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * upload.test through its LaunchContext on the Oracle stand-in: the flow repeats step1, each run
 * writing one LOG_EVENT row, until the job is stopped.
 */
class UploadTestJobTest {

    @Test
    void writesLogEventRowsUntilStopped() throws Exception {
        System.setProperty("oracle.url", OracleStandIn.start(0));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(LaunchContext.class)) {
            JdbcTemplate jdbc = new JdbcTemplate(context.getBean("dataSource", javax.sql.DataSource.class));
            int before = jdbc.queryForObject("SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_STATUS = '0' AND ERROR_FLG = '0'", Integer.class);

            CompletableFuture<JobExecution> run = CompletableFuture.supplyAsync(() -> {
                try {
                    return context.getBean(JobLauncher.class).run(context.getBean(Job.class),
                            new JobParametersBuilder().addLong("time", System.nanoTime()).toJobParameters());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            long deadline = System.currentTimeMillis() + 20000;
            while (jdbc.queryForObject("SELECT COUNT(*) FROM LOG_EVENT", Integer.class) < before + 5
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }

            // what "CommandLineJobRunner ... -stop" does
            for (JobExecution running : context.getBean(JobExplorer.class).findRunningJobExecutions("job")) {
                running.setStatus(BatchStatus.STOPPING);
                context.getBean(JobRepository.class).update(running);
            }
            JobExecution execution = run.get(20, TimeUnit.SECONDS);

            assertEquals(BatchStatus.STOPPED, execution.getStatus());
            int after = jdbc.queryForObject("SELECT COUNT(*) FROM LOG_EVENT WHERE SYORI_STATUS = '0' AND ERROR_FLG = '0'", Integer.class);
            assertTrue(after >= before + 5, "rows written: " + (after - before));
        }
    }
}
