package net.valnevex.batch.stubs.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the HTTP proxy the image upload goes through (settings proxyHost / proxyPort; not a
 * real product). All of that traffic is HTTPS, which a client sends as {@code CONNECT host:port}
 * and then tunnels: this proxy answers CONNECT only. It resolves the host as any proxy does (the
 * host names the program fixes resolve to this machine through the hosts file its JVM is given) and
 * refuses a host that does not resolve to a loopback address, so nothing leaves this machine.
 */
public final class ProxyStandIn implements AutoCloseable {

    private final ServerSocket server;

    private ProxyStandIn(ServerSocket server) {
        this.server = server;
    }

    /**
     * @param port TCP port, 0 for any free one
     */
    public static ProxyStandIn start(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port), 512);
        ProxyStandIn proxy = new ProxyStandIn(server);
        daemon(proxy::accept);
        return proxy;
    }

    public int port() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static void tunnel(Socket client) {
        try (client) {
            String[] request = readHead(client.getInputStream()).split("[ \r\n]");
            OutputStream toClient = client.getOutputStream();
            if (!request[0].equals("CONNECT")) {
                toClient.write("HTTP/1.1 501 Not Implemented\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            int colon = request[1].lastIndexOf(':');
            InetAddress address = InetAddress.getByName(request[1].substring(0, colon));
            if (!address.isLoopbackAddress()) {
                toClient.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket target = new Socket(address, Integer.parseInt(request[1].substring(colon + 1)))) {
                toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread back = daemon(() -> copy(target, client));
                copy(client, target);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client or the target went away
        }
    }

    /** the request line and headers, up to the empty line */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int last4 = 0;
        while (last4 != 0x0D0A0D0A && (b = in.read()) >= 0) {
            head.write(b);
            last4 = last4 << 8 | b;
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    /** copies until the end of the input, then ends the output */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
        try {
            to.shutdownOutput();
        } catch (IOException e) {
            // already closed
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "proxy-stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
