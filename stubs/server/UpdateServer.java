// Stand-in for the app's HTTP backend (update check, splash, APK download, feedback, firmware), which is
// not available: a small local server with the answers a run or test sets.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import hd.ApkPaths;

public final class UpdateServer {
    public int versionCode = 1;
    public String versionName = "1.0";
    public String updateLog = "";
    public byte[] apk = new byte[0];
    public String firmwareVersion = "1.0", firmwareNotes = "";
    public byte[] firmware = new byte[0];
    /** The splash ad: its image (none: no ad), click address and how many starts show it. */
    public byte[] adImage = new byte[0];
    public String adClickUrl = "";
    public int adTimes = 1;
    /** The paths asked for, in order. */
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /** Starts on a free local port and points the app's update requests at it. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/checkForUpdate", e -> send(e, "application/json", ("{\"code\":200,\"msg\":\"ok\",\"versionCode\":"
                + versionCode + ",\"versionName\":\"" + versionName + "\",\"updateLog\":\"" + updateLog + "\"}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app/Splash", e -> send(e, "application/json", ("{\"imageUrl\":\"" + (adImage.length == 0 ? ""
                : "http://127.0.0.1:" + server.getAddress().getPort() + "/app/adImage") + "\",\"clickUrl\":\"" + adClickUrl
                + "\",\"times\":" + adTimes + "}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app/adImage", e -> send(e, "image/png", adImage));
        server.createContext("/app/download/", e -> send(e, "application/vnd.android.package-archive", apk));
        server.createContext("/app/feedback", e -> send(e, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8)));
        // Firmware: /firmware/{type} is the latest one as JSON, /firmware/{type}/{version} its file.
        server.createContext("/firmware/", e -> send(e, "application/octet-stream", e.getRequestURI().getPath().split("/").length > 3 ? firmware
                : ("{\"version\":\"" + firmwareVersion + "\",\"notes\":\"" + firmwareNotes + "\",\"notesCn\":\"" + firmwareNotes + "\"}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ApkPaths.setServer(base);
        return base;
    }

    private void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        synchronized (requests) {
            requests.add(exchange.getRequestURI().toString());
        }
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
}
