// Stand-in for the app's servers: one local HTTP server that serves the remote-config values from a
// data file, answers IP look-ups from a small data table and takes in event reports.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackendServer {
    /** The port the app's URL strings and the Remote Config stand-in name. */
    public static final int PORT = 8080;
    /** The remote-config values served by default: one key=value line each. */
    public static final File DEFAULT_CONFIG = new File("stubs/backend/remote-config.properties");
    /** The IP look-up table: "address countryCode lat lon" per line. */
    private static final File IP_TABLE = new File("stubs/backend/ip-table.txt");
    /** Every event report received, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** While set, event reports are refused (503) and not kept. */
    public static volatile boolean refuseEvents;
    private static volatile File configFile = DEFAULT_CONFIG;
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/remote-config", BackendServer::config);
        server.createContext("/ip/", BackendServer::ipLookup);
        server.createContext("/event", BackendServer::event);
        server.createContext("/map", BackendServer::map);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Serves the given file as the remote config from now on: a missing file answers 404 and one
     * that cannot be read (e.g. a directory) 500.
     */
    public static void setConfigFile(File file) {
        configFile = file;
    }

    private static void config(HttpExchange exchange) throws IOException {
        File file = configFile;
        if (!file.exists()) {
            reply(exchange, 404, "text/plain", "no config");
            return;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            reply(exchange, 500, "text/plain", "config unreadable");
            return;
        }
        reply(exchange, 200, "text/plain; charset=utf-8", text);
    }

    /** "/ip/" answers for the caller's own address, "/ip/<address>" for that address. */
    private static void ipLookup(HttpExchange exchange) throws IOException {
        String address = exchange.getRequestURI().getPath().substring("/ip/".length());
        if (address.isEmpty()) {
            address = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        for (String line : Files.readAllLines(IP_TABLE.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 4 && fields[0].equals(address)) {
                reply(exchange, 200, "application/json", "{\"query\":\"" + fields[0] + "\",\"countryCode\":\""
                        + fields[1] + "\",\"lat\":" + fields[2] + ",\"lon\":" + fields[3] + "}");
                return;
            }
        }
        reply(exchange, 404, "application/json", "{}");
    }

    private static void event(HttpExchange exchange) throws IOException {
        String report;
        try (InputStream in = exchange.getRequestBody()) {
            report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (refuseEvents) {
            reply(exchange, 503, "text/plain", "refused");
            return;
        }
        events.add(report);
        System.out.println("BackendServer: event report " + report);
        reply(exchange, 200, "text/plain", "success");
    }

    /** The map page: names the location given as "?latlon=lat,lon". */
    private static void map(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String location = query == null ? "" : query.replace("latlon=", "");
        reply(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Map of " + location + "</p></body></html>");
    }

    private static void reply(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
