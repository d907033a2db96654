// Stand-in for the app's backend (a server that can't be had here): an HTTP server on 127.0.0.1
// that answers the app's requests (<base>/<endpoint>?interface=<operation>&...) from an
// in-memory store, in the forms the app reads (JSON for its beans, "message##failback" texts).
// It starts with the operator's lists from operator.json beside it (the app data's icons and tools).
package com.nk.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One operation: the request's parameters in, the answer's text out. */
    public interface Op {
        String handle(Map<String, String> p) throws Exception;
    }

    /** The operator's lists a fresh server holds (a path from the project's folder, where the tests and the start command run). */
    static final String OPERATOR = "stubs/server/com/nk/stubs/operator.json";
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public final Store store = new Store();
    /** Files served at url() + "files/" + name (uploads, downloads). */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Op> ops = new HashMap<>();
    private final HttpServer http;

    public BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        Accounts.register(this);
        Home.register(this);
        Wallet.register(this);
        Tasks.register(this);
        Mall.register(this);
        Grounds.register(this);
        Shops.register(this);
        Chats.register(this);
        Media.register(this);
        Tools.register(this);
        Map<String, List<Map<String, Object>>> operator = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(Files.readString(Path.of(OPERATOR)), new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        store.icons.addAll(operator.get("icons"));
        Home.tools(this).addAll(operator.get("tools"));
    }

    /** The operation registered under this name so far (an area may hand some requests on to it). */
    public Op op(String operation) {
        return ops.get(operation);
    }

    public void on(String operation, Op op) {
        ops.put(operation, op);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app appends endpoint names to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/account-service/";
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        }
        String path = ex.getRequestURI().getPath();
        if (path.contains("/files/")) {
            byte[] file = files.get(path.substring(path.indexOf("/files/") + 7));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (file != null) {
                    os.write(file);
                }
            }
            return;
        }
        Op op = ops.get(p.getOrDefault("interface", ex.getRequestURI().getPath().substring(ex.getRequestURI().getPath().lastIndexOf('/') + 1)));
        String answer;
        int status = 200;
        try {
            answer = op == null ? "unknown interface " + p.get("interface") + "##failback" : op.handle(p);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A form's text fields go into p; its files are saved and p holds their paths joined by "#". */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                java.nio.file.Path f = java.nio.file.Files.createTempFile("upload", ".jpg");
                java.nio.file.Files.write(f, data);
                p.merge(name.group(1), f.toString(), (a, b) -> a + "#" + b);
            } else {
                p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
