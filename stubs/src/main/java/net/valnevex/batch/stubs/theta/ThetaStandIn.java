package net.valnevex.batch.stubs.theta;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.valnevex.batch.stubs.Tls;
import net.valnevex.batch.stubs.s3.S3StandIn;

import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.domain.Blob;

/**
 * Stand-in for the Theta 360 biz API (not the real service) that ThetaUploader calls, over HTTPS on
 * 127.0.0.1 with the certificate of {@link Tls} (setting theta.host = 127.0.0.1:port). The images
 * go to its bucket {@value #BUCKET} in the S3 stand-in.
 * <ul>
 * <li>GET /authentications/{user_id}: a new user access key id of a known user.</li>
 * <li>POST /sphericalphotos (signed): a new upload: session credentials for the S3 stand-in, the uri
 * the image goes to (edit-media.equirectangular.uri) and the uri to PUT when it is there (edit).</li>
 * <li>PUT /uploads/{id} (signed), the edit uri: the upload is complete; answers its sphere_id.</li>
 * <li>GET /sphericalphotos/{sphere_id} (signed): 202 while the image is not in S3, then 200 with
 * edit-media view_uri (the image) and thumbnail_uri (a 256x128 JPEG made from it, stored beside
 * it).</li>
 * </ul>
 * A signed request carries {@code Authorization: THETA360BIZ <user access key id>:<signature>} and
 * {@code Date}; the signature is Base64 HMAC-SHA256, keyed with the user's secret, of
 * {@code METHOD\nhost\npath\ndate}, the path encoded as one URI path segment ("/" as %2F). A wrong
 * signature answers 401, an unknown id 404.
 */
public final class ThetaStandIn implements AutoCloseable {

    /** the account: theta.userId and theta.userSecretAccessKey of batch.properties */
    public static final String USER_ID = "local-theta-user";

    public static final String USER_SECRET = "local-theta-secret";

    public static final String BUCKET = "theta-uploads";

    private static final String AUTHORIZATION = "THETA360BIZ ";

    /** user access key id -> user id */
    private final Map<String, String> accessKeyUsers = new ConcurrentHashMap<>();

    /** upload id -> object key */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    /** sphere id -> object key */
    private final Map<String, String> spheres = new ConcurrentHashMap<>();

    private final BlobStore blobStore;

    private final HttpsServer server;

    private ThetaStandIn(BlobStore blobStore, HttpsServer server) {
        this.blobStore = blobStore;
        this.server = server;
    }

    /**
     * @param port HTTPS port, 0 for any free one
     * @param s3 the S3 stand-in the images go to
     */
    public static ThetaStandIn start(int port, S3StandIn s3) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(Tls.context()));
        server.setExecutor(Executors.newCachedThreadPool());
        s3.blobStore().createContainerInLocation(null, BUCKET);
        ThetaStandIn theta = new ThetaStandIn(s3.blobStore(), server);
        server.createContext("/", theta::handle);
        server.start();
        return theta;
    }

    /** the value of the setting theta.host */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().split("/");
        String host = exchange.getRequestHeaders().getFirst("Host");
        Object body;
        int status = 200;
        if (method.equals("GET") && path.length == 3 && path[1].equals("authentications")) {
            if (!path[2].equals(USER_ID)) {
                status = 404;
                body = Map.of();
            } else {
                String accessKeyId = UUID.randomUUID().toString();
                accessKeyUsers.put(accessKeyId, path[2]);
                body = Map.of("user_access_key_id", accessKeyId);
            }
        } else if (!signed(exchange)) {
            status = 401;
            body = Map.of();
        } else if (method.equals("POST") && path.length == 2 && path[1].equals("sphericalphotos")) {
            String id = UUID.randomUUID().toString();
            uploads.put(id, USER_ID + "/" + id + ".jpg");
            body = Map.of("credentials", Map.of("access_key_id", S3StandIn.ACCESS_KEY, "secret_access_key", S3StandIn.SECRET_KEY,
                    "session_token", UUID.randomUUID().toString()),
                    "edit-media", Map.of("equirectangular", Map.of("uri", uri(uploads.get(id)))),
                    "edit", "https://" + host + "/uploads/" + id);
        } else if (method.equals("PUT") && path.length == 3 && path[1].equals("uploads") && uploads.containsKey(path[2])) {
            String sphereId = UUID.randomUUID().toString().replace("-", "");
            spheres.put(sphereId, uploads.remove(path[2]));
            body = Map.of("sphere_id", sphereId);
        } else if (method.equals("GET") && path.length == 3 && path[1].equals("sphericalphotos") && spheres.containsKey(path[2])) {
            String key = spheres.get(path[2]);
            if (!blobStore.blobExists(BUCKET, key)) {
                status = 202;
                body = Map.of();
            } else {
                body = Map.of("edit-media", Map.of("view_uri", uri(key), "thumbnail_uri", uri(thumbnail(key))));
            }
        } else {
            status = 404;
            body = Map.of();
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean signed(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith(AUTHORIZATION) || authorization.indexOf(':') < 0) {
            return false;
        }
        String accessKeyId = authorization.substring(AUTHORIZATION.length(), authorization.indexOf(':'));
        if (!accessKeyUsers.containsKey(accessKeyId)) {
            return false;
        }
        String stringToSign = exchange.getRequestMethod() + "\n" + exchange.getRequestHeaders().getFirst("Host") + "\n"
                + encodePathSegment(exchange.getRequestURI().getPath()) + "\n" + exchange.getRequestHeaders().getFirst("Date");
        return MessageDigest.isEqual(sign(stringToSign).getBytes(StandardCharsets.UTF_8),
                authorization.substring(authorization.indexOf(':') + 1).getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 HMAC-SHA256 with the user's secret */
    static String sign(String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(USER_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** percent-encodes all but the characters RFC 3986 allows in a path segment */
    static String encodePathSegment(String path) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            if (Character.isLetterOrDigit(b) || "-._~!$&'()*+,;=:@".indexOf(b) >= 0) {
                encoded.append((char) b);
            } else {
                encoded.append(String.format("%%%02X", b & 0xff));
            }
        }
        return encoded.toString();
    }

    /** Makes the thumbnail of the image once (black when it is no image); its key. */
    private synchronized String thumbnail(String key) throws IOException {
        String thumbnailKey = key.replace(".jpg", "_thumbnail.jpg");
        if (!blobStore.blobExists(BUCKET, thumbnailKey)) {
            Blob blob = blobStore.getBlob(BUCKET, key);
            BufferedImage image;
            try (InputStream in = blob.getPayload().openStream()) {
                image = ImageIO.read(in);
            }
            BufferedImage thumbnail = new BufferedImage(256, 128, BufferedImage.TYPE_INT_RGB);
            if (image != null) {
                thumbnail.createGraphics().drawImage(image, 0, 0, 256, 128, null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(thumbnail, "jpg", out);
            blobStore.putBlob(BUCKET, blobStore.blobBuilder(thumbnailKey).payload(out.toByteArray()).contentType("image/jpeg").build());
        }
        return thumbnailKey;
    }

    private static String uri(String key) {
        return "https://" + BUCKET + "." + S3StandIn.ENDPOINT_HOST + "/" + key;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
