package net.valnevex.batch.stubs.s3;

import java.net.URI;

import net.valnevex.batch.stubs.Tls;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;

/**
 * Stand-in for AWS S3 (not the real service): S3Proxy over jclouds' in-memory ("transient") store,
 * serving HTTPS on 127.0.0.1 with the certificate of {@link Tls}. The program's S3 clients are
 * pinned to the region endpoint {@value #ENDPOINT_HOST} and address buckets as its sub-domains, so
 * S3Proxy serves that virtual host, and a JVM reaches it through a hosts file mapping those names to
 * 127.0.0.1 ({@code stubs/hosts}) on port 443. It knows one account, the one of 003's
 * {@code AwsCredentials.properties}, and holds the buckets the program names, empty at start.
 */
public final class S3StandIn implements AutoCloseable {

    public static final String ACCESS_KEY = "local-access-key";

    public static final String SECRET_KEY = "local-secret-key";

    public static final String ENDPOINT_HOST = "s3.ap-northeast-1.amazonaws.com";

    /** the image jobs' default bucket and the one of performance.test.limit */
    private static final String[] BUCKETS = { "dev-acrnwl-images", "pro-acrnwl-images" };

    private final S3Proxy proxy;

    private final BlobStore blobStore;

    private S3StandIn(S3Proxy proxy, BlobStore blobStore) {
        this.proxy = proxy;
        this.blobStore = blobStore;
    }

    /**
     * @param port HTTPS port: 443 for the program's clients, 0 for any free one
     */
    public static S3StandIn start(int port) throws Exception {
        BlobStore blobStore = ContextBuilder.newBuilder("transient").credentials(ACCESS_KEY, SECRET_KEY)
                .build(BlobStoreContext.class).getBlobStore();
        for (String bucket : BUCKETS) {
            blobStore.createContainerInLocation(null, bucket);
        }
        S3Proxy proxy = S3Proxy.builder().blobStore(blobStore).secureEndpoint(URI.create("https://127.0.0.1:" + port))
                .sslContext(Tls.context()).virtualHost(ENDPOINT_HOST)
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, ACCESS_KEY, SECRET_KEY).build();
        proxy.start();
        while (!proxy.getState().equals("STARTED")) {
            Thread.sleep(10);
        }
        return new S3StandIn(proxy, blobStore);
    }

    /** the store behind it, for the Theta stand-in and for checks */
    public BlobStore blobStore() {
        return blobStore;
    }

    public int port() {
        return proxy.getSecurePort();
    }

    @Override
    public void close() throws Exception {
        proxy.stop();
    }
}
