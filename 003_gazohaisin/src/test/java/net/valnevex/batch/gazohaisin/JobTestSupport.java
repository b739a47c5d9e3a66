package net.valnevex.batch.gazohaisin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import net.valnevex.batch.common.service.BatchStopService;
import net.valnevex.batch.stubs.Tls;
import net.valnevex.batch.stubs.oracle.OracleStandIn;
import net.valnevex.batch.stubs.proxy.ProxyStandIn;
import net.valnevex.batch.stubs.s3.S3StandIn;
import net.valnevex.batch.stubs.theta.ThetaStandIn;
import net.valnevex.batch.stubs.webdav.WebDavStandIn;

import org.jclouds.blobstore.BlobStore;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs an image job as CommandLineJobRunner does (its LaunchContext, the bean "job", a launch)
 * against the stand-ins: Oracle (once per JVM), and S3 on port 443, Theta, the HTTP proxy and WebDAV
 * on port 80 (into a new directory), which {@link #close()} stops again. The host names the code fixes resolve to this machine through the
 * hosts file the surefire configuration gives the JVM; the JVM trusts the stand-ins' certificate.
 */
public final class JobTestSupport implements AutoCloseable {

    private final S3StandIn s3;
    private final ThetaStandIn theta;
    private final ProxyStandIn proxy;
    private final Path webdavRoot;
    private final WebDavStandIn webdav;
    private final AnnotationConfigApplicationContext context;
    private final Class<?> taskletClass;
    private CompletableFuture<JobExecution> run;

    public JobTestSupport(Class<?> launchContext, Class<?> taskletClass) throws Exception {
        System.setProperty("oracle.url", OracleStandIn.start(0));
        System.setProperty("javax.net.ssl.trustStore", Tls.keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        s3 = S3StandIn.start(443);
        theta = ThetaStandIn.start(0, s3);
        proxy = ProxyStandIn.start(0);
        webdavRoot = Files.createTempDirectory("webdav");
        webdav = WebDavStandIn.start(80, webdavRoot);
        System.setProperty("theta.host", theta.host());
        System.setProperty("proxyPort", String.valueOf(proxy.port()));
        this.context = new AnnotationConfigApplicationContext(launchContext);
        this.taskletClass = taskletClass;
        stopFile().delete();
    }

    public BlobStore s3() {
        return s3.blobStore();
    }

    /** the files the WebDAV stand-in stored */
    public Path webdav() {
        return webdavRoot;
    }

    /** JdbcTemplate on the Oracle stand-in */
    public JdbcTemplate oracle() {
        return new JdbcTemplate(context.getBean("dataSource", DataSource.class));
    }

    /** Launches the job; the parameters as name=value pairs. */
    public JobExecution launch(String... parameters) throws Exception {
        JobParametersBuilder builder = new JobParametersBuilder().addLong("run", System.nanoTime());
        for (String parameter : parameters) {
            builder.addString(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
        }
        JobParameters jobParameters = builder.toJobParameters();
        return context.getBean(JobLauncher.class).run(context.getBean("job", Job.class), jobParameters);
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
    public void close() throws Exception {
        context.close();
        webdav.close();
        try (Stream<Path> files = Files.walk(webdavRoot)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        proxy.close();
        theta.close();
        s3.close();
    }
}
