// Stand-in for the app's server (not served here): answers the portal request with a JSON file
// and keeps the devices registered for push messages.
// Run: java stubs/PortalServer.java <port> <portal json>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PortalServer {

    /** device_id to push_token of each registered device. */
    private static final Map<String, String> devices = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path portal = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/portal/", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{}");
                return;
            }
            // read on each request, so the file can change while the server runs
            reply(exchange, 200, Files.readString(portal));
        });
        server.createContext("/api/gcm/register-device/", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{}");
                return;
            }
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            synchronized (devices) {
                devices.put(form.get("device_id"), form.get("push_token"));
                System.out.println("registered device_id=" + form.get("device_id")
                        + " push_token=" + form.get("push_token") + " (" + devices.size() + " devices)");
            }
            reply(exchange, 200, "{}");
        });
        server.start();
        System.out.println("PortalServer on http://127.0.0.1:" + port + "/ serving " + portal);
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
