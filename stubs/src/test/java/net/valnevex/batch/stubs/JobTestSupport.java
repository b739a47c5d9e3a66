package net.valnevex.batch.stubs;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import net.valnevex.batch.common.service.BatchStopService;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Test support of the job modules (the stubs test-jar): runs a job as CommandLineJobRunner does
 * (its LaunchContext, the bean "job", a launch) and stops it with its stop file. The job's
 * context is made on first use, so the stand-ins it reaches can be started in between (each
 * module's subclass starts them in its constructor).
 */
public class JobTestSupport implements AutoCloseable {

    private final Class<?> launchContext;
    private final Class<?> taskletClass;
    private AnnotationConfigApplicationContext context;
    private CompletableFuture<JobExecution> run;

    /**
     * @param taskletClass the class the stop file is named after
     */
    public JobTestSupport(Class<?> launchContext, Class<?> taskletClass) {
        this.launchContext = launchContext;
        this.taskletClass = taskletClass;
    }

    public synchronized AnnotationConfigApplicationContext context() {
        if (context == null) {
            context = new AnnotationConfigApplicationContext(launchContext);
        }
        return context;
    }

    /** JdbcTemplate on the Oracle stand-in */
    public JdbcTemplate oracle() {
        return new JdbcTemplate(context().getBean("dataSource", DataSource.class));
    }

    /** Launches the job; the parameters as name=value pairs. */
    public JobExecution launch(String... parameters) throws Exception {
        JobParametersBuilder builder = new JobParametersBuilder().addLong("run", System.nanoTime());
        for (String parameter : parameters) {
            builder.addString(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
        }
        return context().getBean(JobLauncher.class).run(context().getBean("job", Job.class), builder.toJobParameters());
    }

    /** Launches the job in the background. */
    public void start(String... parameters) {
        run = CompletableFuture.supplyAsync(() -> {
            try {
                return launch(parameters);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Waits until the condition holds (at most 60 s); false when it never did. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(200);
        }
        return true;
    }

    /** Waits for the job started by {@link #start(String...)} to end (at most 60 s). */
    public JobExecution end() throws Exception {
        return run.get(60, TimeUnit.SECONDS);
    }

    /** Creates the stop file and waits for the job to end. */
    public JobExecution stop() throws Exception {
        File stopFile = new File(context().getBean(BatchStopService.class).getBatchStopPath(taskletClass));
        stopFile.getParentFile().mkdirs();
        stopFile.createNewFile();
        try {
            return end();
        } finally {
            stopFile.delete();
        }
    }

    @Override
    public void close() throws Exception {
        if (context != null) {
            context.close();
        }
    }
}
