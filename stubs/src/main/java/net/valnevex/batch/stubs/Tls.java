package net.valnevex.batch.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The self-signed certificate of the HTTPS stand-ins (S3, Theta 360 API), for the host names the
 * program fixes in its code ({@code s3.ap-northeast-1.amazonaws.com} and every bucket below it) and
 * for 127.0.0.1. keytool writes it once to {@link #KEY_STORE}; later starts reuse it. A job trusts
 * it with {@code -Djavax.net.ssl.trustStore=<KEY_STORE> -Djavax.net.ssl.trustStorePassword=<PASSWORD>}
 * (README).
 */
public final class Tls {

    /** PKCS12 key store of the certificate, also the trust store of the jobs */
    public static final Path KEY_STORE = Path.of(System.getProperty("java.io.tmpdir"), "valnevex-stand-ins.p12");

    public static final String PASSWORD = "stand-in";

    private Tls() {
    }

    /** Writes the key store unless it exists. */
    public static synchronized Path keyStore() throws IOException, InterruptedException {
        if (!Files.exists(KEY_STORE)) {
            Path tmp = Files.createTempFile(KEY_STORE.getParent(), "stand-ins", ".p12");
            Files.delete(tmp);
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext",
                    "SAN=dns:s3.ap-northeast-1.amazonaws.com,dns:*.s3.ap-northeast-1.amazonaws.com,ip:127.0.0.1",
                    "-keystore", tmp.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            Files.move(tmp, KEY_STORE, StandardCopyOption.ATOMIC_MOVE);
        }
        return KEY_STORE;
    }

    /** A server-side TLS context holding the certificate. */
    public static SSLContext context() throws IOException, InterruptedException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
