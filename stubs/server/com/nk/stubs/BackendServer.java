// Stand-in for the app's backend (a server that can't be had here): an HTTP server on 127.0.0.1
// that answers the app's requests (<base>/<endpoint>?interface=<operation>&...) from an
// in-memory store, in the forms the app reads (JSON for its beans, "failback##message" texts).
package com.nk.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One operation: the request's parameters in, the answer's text out. */
    public interface Op {
        String handle(Map<String, String> p) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public final Store store = new Store();
    private final Map<String, Op> ops = new HashMap<>();
    private final HttpServer http;

    public BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        Accounts.register(this);
        Home.register(this);
        Tasks.register(this);
        Mall.register(this);
        Wallet.register(this);
        Grounds.register(this);
        Shops.register(this);
        Chats.register(this);
        Media.register(this);
        Tools.register(this);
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
        }
        Op op = ops.get(p.get("interface"));
        String answer;
        int status = 200;
        try {
            answer = op == null ? "failback##unknown interface " + p.get("interface") : op.handle(p);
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
