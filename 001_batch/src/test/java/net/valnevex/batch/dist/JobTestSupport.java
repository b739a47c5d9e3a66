package net.valnevex.batch.dist;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import net.valnevex.batch.common.service.BatchStopService;
import net.valnevex.batch.stubs.geo.GeocodingStandIn;
import net.valnevex.batch.stubs.oracle.OracleStandIn;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs a daemon job as CommandLineJobRunner does (its LaunchContext, the bean "job", a launch)
 * against the stand-ins, and stops it with its stop file.
 */
public final class JobTestSupport implements AutoCloseable {

    private final AnnotationConfigApplicationContext context;
    private final Class<?> taskletClass;
    private CompletableFuture<JobExecution> run;

    /**
     * Starts the stand-ins (once per JVM) and creates the job's context.
     */
    public JobTestSupport(Class<?> launchContext, Class<?> taskletClass) throws Exception {
        startStandIns();
        this.context = new AnnotationConfigApplicationContext(launchContext);
        this.taskletClass = taskletClass;
        stopFile().delete();
    }

    public static synchronized void startStandIns() throws Exception {
        if (System.getProperty("geo.url") == null) {
            System.setProperty("oracle.url", OracleStandIn.start(0));
            System.setProperty("geo.url", GeocodingStandIn.start(0));
        }
    }

    public AnnotationConfigApplicationContext context() {
        return context;
    }

    /** JdbcTemplate on the Oracle stand-in */
    public JdbcTemplate oracle() {
        return new JdbcTemplate(context.getBean("dataSource", DataSource.class));
    }

    /** Launches the job in the background. */
    public void start() {
        run = CompletableFuture.supplyAsync(() -> {
            try {
                return context.getBean(JobLauncher.class).run(context.getBean("job", Job.class),
                        new JobParametersBuilder().addLong("run", System.nanoTime()).toJobParameters());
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

    /** Creates the stop file and waits for the job to end. */
    public JobExecution stop() throws Exception {
        File stopFile = stopFile();
        stopFile.getParentFile().mkdirs();
        stopFile.createNewFile();
        try {
            return run.get(60, TimeUnit.SECONDS);
        } finally {
            stopFile.delete();
        }
    }

    private File stopFile() {
        return new File(context.getBean(BatchStopService.class).getBatchStopPath(taskletClass));
    }

    @Override
    public void close() {
        context.close();
    }
}
