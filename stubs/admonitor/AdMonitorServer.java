// Stand-in for the ad_monitor server (the maker's own, not to be had here), on loopback:
//   java stubs/admonitor/AdMonitorServer.java PORT
// GET /ad_monitor/deviceInfo scores a device: 40 for each earlier request with the same black_box,
// plus 20 when imei and oaid are both empty, at most 100. GET /ad_monitor/reportAd prints each ad report.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdMonitorServer {
    private static final Map<String, Integer> seenBlackBoxes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad_monitor/deviceInfo", AdMonitorServer::deviceInfo);
        server.createContext("/ad_monitor/reportAd", AdMonitorServer::reportAd);
        server.start();
        System.out.println("ad_monitor stand-in on http://127.0.0.1:" + port);
    }

    private static synchronized void deviceInfo(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String blackBox = query.getOrDefault("black_box", "");
        if (query.getOrDefault("event_id", "").isEmpty() || blackBox.isEmpty()) {
            answer(exchange, 400, "{\"error\":\"event_id and black_box are required\"}");
            return;
        }
        int earlier = seenBlackBoxes.getOrDefault(blackBox, 0);
        seenBlackBoxes.put(blackBox, earlier + 1);
        boolean noIds = query.getOrDefault("imei", "").isEmpty() && query.getOrDefault("oaid", "").isEmpty();
        int score = Math.min(100, 40 * earlier + (noIds ? 20 : 0));
        System.out.println("deviceInfo black_box=" + blackBox + " final_score=" + score);
        answer(exchange, 200, "{\"data\":{\"apiResp\":{\"final_score\":" + score + "}}}");
    }

    private static void reportAd(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        System.out.println("report " + query.get("event") + " networkFirmId=" + query.get("networkFirmId")
                + " adsourceId=" + query.get("adsourceId") + " gameId=" + query.get("gameId"));
        answer(exchange, 200, "OK");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
