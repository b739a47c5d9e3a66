/*
 * Runs a DaemonTasklet subclass by hand, one execute call per run, to check two loop rules: a run
 * whose iteration set COMPLETED returns at once while one that set NOOP waits at least a second,
 * and a FAILED exit status is left on the contribution. A small Spring context builds the tasklet
 * together with the stop service, each run gets a fresh contribution, and the stop file for the
 * tasklet class is removed before and after each test.
 */
package net.valnevex.batch.common.tasklet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.valnevex.batch.common.service.BatchStopService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The daemon loop's rules that the job tests do not check: a sleep after an iteration that did
 * not complete work, and a failed iteration's exit status, which the step keeps.
 */
class DaemonTaskletTest {

    /**
     * Lets a test pick each iteration's outcome: executeInternal does no work and only copies next
     * onto the contribution.
     */
    static class StatusTasklet extends DaemonTasklet {
        ExitStatus next = ExitStatus.COMPLETED;

        @Override
        protected void executeInternal(StepContribution contribution, ChunkContext chunkContext) {
            contribution.setExitStatus(next);
        }
    }

    private AnnotationConfigApplicationContext context;
    private StatusTasklet tasklet;
    private File stopFile;

    @BeforeEach
    void setUp() {
        // Both classes are registered with the context, so the tasklet is a bean created alongside
        // the service rather than built with new.
        context = new AnnotationConfigApplicationContext(BatchStopService.class, StatusTasklet.class);
        tasklet = context.getBean(StatusTasklet.class);
        stopFile = new File(context.getBean(BatchStopService.class).getBatchStopPath(StatusTasklet.class));
        // The parent directory is created and any file at the stop path deleted, so no earlier
        // run's file is there when the tasklet runs.
        stopFile.getParentFile().mkdirs();
        stopFile.delete();
    }

    @AfterEach
    void tearDown() {
        stopFile.delete();
        context.close();
    }

    private StepContribution contribution() {
        // A new step execution per call keeps one run's exit status from reaching the next.
        StepExecution stepExecution = new StepExecution("step", new JobExecution(1L));
        return stepExecution.createStepContribution();
    }

    private void run(StepContribution contribution) throws Exception {
        tasklet.execute(contribution, new ChunkContext(new StepContext(contribution.getStepExecution())));
    }

    @Test
    void sleepsOnlyAfterAnIterationWithoutCompletedWork() throws Exception {
        long start = System.currentTimeMillis();
        run(contribution());
        long completed = System.currentTimeMillis() - start;

        tasklet.next = ExitStatus.NOOP;
        start = System.currentTimeMillis();
        run(contribution());
        long idle = System.currentTimeMillis() - start;

        // The bounds leave room for timing noise: under 500 ms for the run after completed work,
        // at least 1000 ms for the idle one.
        assertTrue(completed < 500, "no sleep after completed work: " + completed);
        assertTrue(idle >= 1000, "common.daemon.sleep.millis after an idle iteration: " + idle);
    }

    @Test
    void failedIterationsStayFailed() throws Exception {
        StepContribution failed = contribution();
        tasklet.next = ExitStatus.FAILED;
        run(failed);
        assertEquals(ExitStatus.FAILED.getExitCode(), failed.getExitStatus().getExitCode());
    }
}
