package net.valnevex.batch.stubs.geo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the geocoding API (not the real service), on the JDK HTTP server at 127.0.0.1.
 * {@code GET /geocode?address=...} answers {@code {"level": n, "x": longitude, "y": latitude}} from
 * the small address table below: the longest entry the address starts with wins, and its level is
 * the accuracy (1 prefecture ... 5 building). An address that matches no entry answers level 0
 * without a location.
 */
public final class GeocodingStandIn {

    /** address, longitude, latitude, level */
    private static final Object[][] ADDRESSES = {
            { "東京都", "139.691706", "35.689488", 1 },
            { "東京都千代田区", "139.753595", "35.694003", 2 },
            { "東京都千代田区丸の内", "139.763328", "35.681236", 3 },
            { "東京都千代田区丸の内一丁目", "139.766084", "35.681382", 4 },
            { "東京都千代田区丸の内一丁目9番1号", "139.767125", "35.681236", 5 },
            { "東京都新宿区西新宿二丁目8番1号", "139.691648", "35.689634", 5 },
            { "大阪府", "135.520037", "34.686344", 1 },
            { "大阪府大阪市北区梅田三丁目1番1号", "135.495951", "34.702485", 5 },
    };

    private GeocodingStandIn() {
    }

    /**
     * @param port TCP port, 0 for any free one
     * @return the URL of the API (setting geo.url)
     */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/geocode", GeocodingStandIn::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/geocode";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String address = "";
        if (query != null && query.startsWith("address=")) {
            address = URLDecoder.decode(query.substring("address=".length()), StandardCharsets.UTF_8);
        }
        String body = geocode(address);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String geocode(String address) {
        Object[] best = null;
        for (Object[] entry : ADDRESSES) {
            if (address.startsWith((String) entry[0]) && (best == null || ((String) entry[0]).length() > ((String) best[0]).length())) {
                best = entry;
            }
        }
        if (best == null) {
            return "{\"level\": 0}";
        }
        return "{\"level\": " + best[3] + ", \"x\": " + best[1] + ", \"y\": " + best[2] + "}";
    }
}
