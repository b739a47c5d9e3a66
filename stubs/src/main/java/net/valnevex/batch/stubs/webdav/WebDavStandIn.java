package net.valnevex.batch.stubs.webdav;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the WebDAV upload server (not a real product) behind {@code upload-lb.example}, the
 * host performance.test.image names in its code (stubs/hosts maps it to 127.0.0.1; plain HTTP on
 * port 80). {@code PUT /path} stores the body as the file {@code <root>/path} (201, or 204 when it
 * replaced one); a path leading out of the root answers 403, any other method 405.
 */
public final class WebDavStandIn implements AutoCloseable {

    private final HttpServer server;

    private WebDavStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * @param port HTTP port: 80 for the program, 0 for any free one
     * @param root the directory the files go to
     */
    public static WebDavStandIn start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 512);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> handle(exchange, root.toAbsolutePath().normalize()));
        server.start();
        return new WebDavStandIn(server);
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        int status;
        if (!exchange.getRequestMethod().equals("PUT")) {
            status = 405;
        } else if (!file.startsWith(root) || file.equals(root)) {
            status = 403;
        } else {
            status = Files.exists(file) ? 204 : 201;
            Files.createDirectories(file.getParent());
            try (InputStream body = exchange.getRequestBody()) {
                Files.copy(body, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // one connection per request: the JDK server keeps at most 200 idle connections and drops
        // the others unannounced, which a client pool of more threads would then reuse
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
