/*
 * Stand-in (stubs/) for the statistics server behind AdvEvent.ADV_STATIS_URL.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the statistics server behind AdvEvent.ADV_STATIS_URL (stubs/): keeps each form POST,
 * prints one line with its decoded fields and answers with the record's number and its opc.
 * The app reaches it through the JVM's HTTP proxy setting, so the URL stays as written.
 * Run on its own: java standin.StatisticsServer PORT
 */
public class StatisticsServer {
    private final HttpServer server;
    private final List<Map<String, String>> records = new ArrayList<>();

    public StatisticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StatisticsServer server = new StatisticsServer(Integer.parseInt(args[0]));
        System.out.println("statistics server on 127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Waits up to timeoutMillis for count records, and answers those there are. */
    public synchronized List<Map<String, String>> awaitRecords(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (records.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(records);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int number;
        synchronized (this) {
            records.add(fields);
            number = records.size();
            notifyAll();
        }
        System.out.println("statistics #" + number + " " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI() + " " + fields);
        byte[] reply = ("ok record=" + number + " opc=" + fields.get("opc")).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
