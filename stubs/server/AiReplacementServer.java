// Replacement for the AI module's HTTP backends (key server, licence/activation server, account
// server, summary server, Azure chat): a small server on this machine that AiServer points the
// clients at. It holds no keys and no licences: key requests and activations are always refused.
// The chat, image and summary answers are made from the request they get. Start: main(port) or start(port).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AiReplacementServer {
    private final HttpServer server;

    private AiReplacementServer(HttpServer server) {
        this.server = server;
    }

    public static AiReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No app secret and no sealed keys here: every key request is refused.
        http.createContext("/app/secret_key", ex -> reply(ex, "{\"errorCode\":401,\"message\":\"invalid signature\"}"));
        // The activation server always refuses: the licence is not valid for this device.
        http.createContext("/license/", ex -> reply(ex, "{\"errorCode\":101,\"message\":\"license invalid\"}"));
        // Chat completions: the answer repeats the last user message it was sent.
        http.createContext("/openai/", ex -> {
            String body = read(ex);
            if (ex.getRequestURI().getPath().endsWith("/images/generations")) {
                imageAnswer(ex, body, port);
                return;
            }
            int at = body.lastIndexOf("\"content\"");
            String question = at < 0 ? "" : body.substring(body.indexOf('"', body.indexOf(':', at) + 1) + 1);
            question = question.substring(0, Math.max(0, question.indexOf('"')));
            reply(ex, "{\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\",\"content\":\"You asked: "
                    + question + "\"}}]}");
        });
        // Summaries: a submitted transcript becomes a task that is done at once; its id is the
        // answer, and polling the id answers the task: its summary is the transcript's paragraph
        // texts ("ws") joined, its mind map a heading over them.
        java.util.Map<String, String> tasks = new java.util.concurrent.ConcurrentHashMap<>();
        http.createContext("/summary/", ex -> {
            String query = ex.getRequestURI().getQuery();
            if (query != null && query.startsWith("task_id=")) {
                String task = tasks.get(query.substring(8));
                reply(ex, task == null ? "{\"code\":9,\"message\":\"no such task\"}" : "{\"code\":0,\"data\":\"" + task + "\"}");
                return;
            }
            StringBuilder text = new StringBuilder();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"ws\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(read(ex));
            while (m.find()) {
                text.append(text.length() > 0 ? " " : "").append(m.group(1));
            }
            String id = "task" + (tasks.size() + 1);
            tasks.put(id, "{\\\"taskInfo\\\":{\\\"status\\\":\\\"done\\\"},\\\"taskResult\\\":{\\\"templateSummary\\\":\\\""
                    + text + "\\\",\\\"mindMap\\\":\\\"# " + text + "\\\"}}");
            reply(ex, "{\"code\":0,\"data\":\"" + id + "\"}");
        });
        // The image an image answer names: drawn from its prompt (see image).
        http.createContext("/images/", ex -> {
            byte[] png = image(java.net.URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(2), StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        });
        // Anything else (account, upload, pay): not signed in.
        http.createContext("/", ex -> reply(ex, "{\"errorCode\":403,\"message\":\"not signed in\"}"));
        http.start();
        return new AiReplacementServer(http);
    }

    // Image generations: one image whose URL carries the prompt ("url", "revised_prompt").
    private static void imageAnswer(HttpExchange ex, String body, int port) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"prompt\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        String prompt = m.find() ? m.group(1) : "";
        reply(ex, "{\"created\":" + System.currentTimeMillis() / 1000 + ",\"data\":[{\"url\":\"http://127.0.0.1:" + port
                + "/images/draw.png?p=" + java.net.URLEncoder.encode(prompt, StandardCharsets.UTF_8)
                + "\",\"revised_prompt\":\"" + prompt + "\"}]}");
    }

    // A 1024x1024 PNG computed from the prompt: a background and a stripe pattern coloured from the
    // prompt's hash, one stripe a character.
    static byte[] image(String prompt) throws IOException {
        int hash = prompt.hashCode();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1024, 1024, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(hash & 0xFFFFFF));
        g.fillRect(0, 0, 1024, 1024);
        g.setColor(new java.awt.Color(~hash & 0xFFFFFF));
        for (int i = 0; i < prompt.length(); i++) {
            g.fillRect(0, (prompt.charAt(i) * 7 + i * 64) % 1024, 1024, 8 + prompt.charAt(i) % 24);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
    }
}
