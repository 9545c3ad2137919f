package com.normetec.inspect.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stub server: a small working replacement, on 127.0.0.1, for the app's backend, which can't be
 * had here. It keeps what the app sends in a memory Store seeded from stubs/data and answers each
 * endpoint the app calls through the handlers of its areas (one file per area). Run it alone with
 * `main` (argument: the port) or start it in-process from tests with port 0.
 */
public class StubServer {

    /** Every area's endpoints; each area adds its handler here. */
    static Area[] areas() {
        return new Area[]{
                new IntroHandler(),
                new LoginHandler(),
                new ClaimHandler(),
                new NonMemberHandler(),
                new SharedHandler(),
                new PhotoHandler(),
                new PerformanceHandler(),
                new DiagnosisHandler(),
                new GradeHandler(),
                new WarrantyHandler(),
                new AdPhotoHandler(),
        };
    }

    public interface Area {
        void register(StubServer server);
    }

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    public final Store store;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        on("/files/", request -> {
            byte[] data = store.file(request.path.substring("/files/".length()));
            return data == null ? Reply.error("file not found") : Reply.raw(200, Store.contentType(request.path), data);
        });
        for (Area area : areas()) {
            area.register(this);
        }
    }

    /** Starts a server on the port (0: any free one) with the seed data of stubs/data. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Store.seeded());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server_url setting that points the app here. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint by path; a path ending in "/" takes every path below it. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private Endpoint find(String path) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint != null) {
            return endpoint;
        }
        for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
            if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey()) && !"/".equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = parse(exchange);
            Endpoint endpoint = find(request.path);
            reply = endpoint == null ? Reply.status(404, "unknown endpoint " + request.path) : endpoint.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(String.valueOf(e.getMessage()));
        }
        if (reply.statusCode == 204) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.statusCode, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), this);
        request.headers.putAll(exchange.getRequestHeaders());
        addQuery(request.params, exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addQuery(request.params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, request, store);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
        }
        return request;
    }

    static void addQuery(Map<String, String> params, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static final Gson GSON = new Gson();

    /** A record as a map, in insertion order. */
    public static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }
}
