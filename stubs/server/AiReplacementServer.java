// Replacement for the AI module's HTTP backends (key server, licence/activation server, account
// server, summary server, Azure chat): a small server on this machine that AiServer points the
// clients at. It holds no keys and no licences: key requests and activations are always refused.
// Sign-in: it keeps the accounts registered with it (a code "sent" to an account is kept for it,
// see sentCode) and the account last signed in; a wrong code or password is refused. Billing
// stays unpaid (every pay path answers "not signed in" for purchases).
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
    private static final java.util.Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, java.util.Map<String, String>> accounts = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile java.util.Map<String, String> signedIn;

    private AiReplacementServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the port of the address the app calls (app.api.AiServer). */
    public static AiReplacementServer start() throws IOException {
        return start(java.net.URI.create(app.api.AiServer.baseUrl()).getPort());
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
        AiReplacementServer ai = new AiReplacementServer(http);
        http.createContext("/user/", ai::account);
        http.createContext("/file/", ai::account);
        http.createContext("/feedback/", ai::account);
        http.createContext("/license/devices", ai::account);
        // Anything else (pay): not signed in.
        http.createContext("/", ex -> reply(ex, "{\"errorCode\":403,\"message\":\"not signed in\"}"));
        http.start();
        return ai;
    }

    /** The code last "sent" to an account (the stand-in for the phone's or mailbox's inbox). */
    public static String sentCode(String user) {
        return codes.get(user);
    }

    private static java.util.Map<String, String> form(String body) {
        java.util.Map<String, String> f = new java.util.HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static String userJson(java.util.Map<String, String> a) {
        StringBuilder json = new StringBuilder("{");
        for (String key : new String[]{"uid", "uuid", "userName", "nickName", "email", "iconUrl"}) {
            String v = a.getOrDefault(key, "").replace("\\", "\\\\").replace("\"", "\\\"");
            json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\":\"").append(v).append('"');
        }
        return json.append('}').toString();
    }

    /** Account and upload paths: codes, register, log in, reset, profile changes, log out. */
    private void account(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String body = read(ex);
        java.util.Map<String, String> f = path.startsWith("file/") ? new java.util.HashMap<>() : form(body); // uploads are multipart
        String user = f.getOrDefault("user", f.getOrDefault("phone", f.get("email")));
        String ok = "{\"errorCode\":0,\"message\":\"ok\"}";
        if (path.equals("user/send_register_code") || path.equals("user/send_code")) {
            codes.put(user, String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000)));
            reply(ex, ok);
            return;
        }
        boolean coded = f.containsKey("code");
        if (coded && (user == null || !f.get("code").equals(codes.get(user)))) {
            reply(ex, "{\"errorCode\":2001,\"message\":\"verification code error\"}");
            return;
        }
        if (path.equals("user/register") || path.equals("user/login")) {
            java.util.Map<String, String> a = accounts.get(user);
            if (path.equals("user/register")) {
                if (a != null) {
                    reply(ex, "{\"errorCode\":2003,\"message\":\"account exists\"}");
                    return;
                }
                a = new java.util.concurrent.ConcurrentHashMap<>();
                a.put("uid", String.valueOf(accounts.size() + 1));
                a.put("uuid", java.util.UUID.randomUUID().toString());
                a.put(user.contains("@") ? "email" : "userName", user);
                a.put("password", f.get("password"));
                accounts.put(user, a);
            } else if (a == null || !a.get("password").equals(f.get("password"))) {
                reply(ex, "{\"errorCode\":2002,\"message\":\"wrong account or password\"}");
                return;
            }
            signedIn = a;
            reply(ex, "{\"errorCode\":0,\"data\":{\"token\":\"" + a.get("uuid") + "\",\"userInfo\":" + userJson(a) + "}}");
            return;
        }
        if (path.equals("user/reset_password")) {
            java.util.Map<String, String> a = accounts.get(user);
            if (a == null) {
                reply(ex, "{\"errorCode\":2002,\"message\":\"no such account\"}");
                return;
            }
            a.put("password", f.get("password"));
            reply(ex, ok);
            return;
        }
        java.util.Map<String, String> a = signedIn;
        if (a == null) {
            reply(ex, "{\"errorCode\":403,\"message\":\"not signed in\"}");
            return;
        }
        switch (path) {
            case "user/info": reply(ex, "{\"errorCode\":0,\"data\":" + userJson(a) + "}"); return;
            // No device of the account was ever activated (activation always refuses).
            case "license/devices": reply(ex, "{\"errorCode\":0,\"data\":[]}"); return;
            case "user/nickname": a.put("nickName", f.get("nickname")); break;
            case "user/avatar": a.put("iconUrl", f.get("url")); break;
            case "user/change_phone": case "user/bind_phone": // the account moves to the new number
                accounts.remove(a.getOrDefault("userName", ""), a);
                accounts.put(user, a);
                a.put("userName", user);
                break;
            case "user/verify_email": a.put("email", user); break;
            case "user/logout": signedIn = null; break;
            case "user/delete": accounts.values().remove(a); signedIn = null; break;
            case "feedback/submit": break;
            default:
                // Uploads (file/avatar, file/image, file/log): kept under a name, answered with its address.
                String name = "upload/" + java.util.UUID.randomUUID() + ".bin";
                reply(ex, "{\"errorCode\":0,\"data\":{\"path\":\"/" + name + "\",\"url\":\"http://127.0.0.1:"
                        + server.getAddress().getPort() + "/" + name + "\"}}");
                return;
        }
        reply(ex, ok);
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
        if (args.length > 0) start(Integer.parseInt(args[0])); else start();
    }
}
