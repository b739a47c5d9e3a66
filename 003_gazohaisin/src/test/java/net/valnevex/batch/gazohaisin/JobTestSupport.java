package net.valnevex.batch.gazohaisin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.valnevex.batch.stubs.Tls;
import net.valnevex.batch.stubs.oracle.OracleStandIn;
import net.valnevex.batch.stubs.proxy.ProxyStandIn;
import net.valnevex.batch.stubs.s3.S3StandIn;
import net.valnevex.batch.stubs.theta.ThetaStandIn;
import net.valnevex.batch.stubs.webdav.WebDavStandIn;

import org.jclouds.blobstore.BlobStore;

/**
 * The shared JobTestSupport (stubs test-jar) on the stand-ins the image jobs reach: Oracle (once
 * per JVM), and S3 on port 443, Theta, the HTTP proxy and WebDAV on port 80 (into a new
 * directory), which {@link #close()} stops again. The host names the code fixes resolve to this
 * machine through the hosts file the surefire configuration gives the JVM; the JVM trusts the
 * stand-ins' certificate.
 */
public final class JobTestSupport extends net.valnevex.batch.stubs.JobTestSupport {

    private final S3StandIn s3;
    private final ThetaStandIn theta;
    private final ProxyStandIn proxy;
    private final Path webdavRoot;
    private final WebDavStandIn webdav;

    public JobTestSupport(Class<?> launchContext, Class<?> taskletClass) throws Exception {
        super(launchContext, taskletClass);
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
    }

    public BlobStore s3() {
        return s3.blobStore();
    }

    /** the files the WebDAV stand-in stored */
    public Path webdav() {
        return webdavRoot;
    }

    @Override
    public void close() throws Exception {
        super.close();
        webdav.close();
        try (Stream<Path> files = Files.walk(webdavRoot)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        proxy.close();
        theta.close();
        s3.close();
    }
}
