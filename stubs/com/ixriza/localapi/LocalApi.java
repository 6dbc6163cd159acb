// Stand-in for the news app's servers (not part of the app, not served anywhere): one local HTTP
// process on 127.0.0.1 that answers, in the news API envelope, the calls of the app's start and
// main screen. The domains of the ApiDomain enum (NewsApi, DataReport, DeviceCenter, Push, ...) all
// point at it. This class is the transport (routing, request decoding, envelope, idle stop);
// NewsEndpoints holds the endpoints, NewsData the data file they answer from.
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Start: {@code LocalApi.start(new File("stubs/com/ixriza/localapi/news.json"))} from a test or the
 * start example, or {@code java -cp ... com.ixriza.localapi.LocalApi [news.json]}. It listens on a
 * free port of 127.0.0.1 ({@link #getBaseUrl()}), and stops by itself after the data file's
 * {@code idleTimeout} seconds without a request, or on {@link #stop()}.
 * <p>
 * Wire (as the app's EasyHttp sends it): POST {base}{path}; JSON header {@code common}; the body is
 * JSON (news API calls carry their own params URL-encoded in {@code reqdata}) or, for
 * {@code v3/report}, protobuf bytes. Answers: {@code {"rtncode","rtnmsg","rspdata"}} with
 * {@code rspdata} the URL-encoded JSON of the data.
 */
public final class LocalApi {

    /** An endpoint: computes the data of the answer from the request (null = no data). */
    public interface Endpoint {
        Object answer(Request request) throws ApiError;
    }

    /** An error answer: rtncode and rtnmsg, no data. */
    public static final class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope (for the plain GETs of content pages). */
    public static final class Raw {
        final String text;

        public Raw(String text) {
            this.text = text;
        }
    }

    /** One request as it arrived. */
    public static final class Request {
        public final String path;
        /** The JSON header `common` (empty when absent). */
        public final JsonObject common;
        /** The JSON body (empty when the body is not JSON). */
        public final JsonObject body;
        /** The request's own params: `reqdata` decoded, else the flat body. */
        public final JsonObject params;
        public final byte[] raw;
        public final String contentType;
        /** The base URL the request was sent to, e.g. http://127.0.0.1:8080/ */
        public final String baseUrl;
        public final String remoteAddress;
        /** The data answered (as put into rspdata), null for none or an error. */
        public volatile Object answer;
        /** The rtncode answered. */
        public volatile String code;

        Request(String path, JsonObject common, JsonObject body, JsonObject params, byte[] raw,
                String contentType, String baseUrl, String remoteAddress) {
            this.path = path;
            this.common = common;
            this.body = body;
            this.params = params;
            this.raw = raw;
            this.contentType = contentType;
            this.baseUrl = baseUrl;
            this.remoteAddress = remoteAddress;
        }

        public long getLong(String name, long otherwise) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) return otherwise;
            try {
                return e.getAsLong();
            } catch (RuntimeException notANumber) {
                return otherwise;
            }
        }

        public String getString(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    /** The folder of the stand-in's data files, from the project's root. */
    static final String DATA_DIR = "stubs/com/ixriza/localapi";

    private final Gson gson = new Gson();
    NewsEndpoints news;
    QuizEndpoints quiz;
    final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    FeedEndpoints feed;
    SettingsEndpoints settings;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(LocalApi::daemon);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final long idleTimeoutMillis;
    private final HttpServer http;
    private volatile long lastActivity = System.currentTimeMillis();

    private LocalApi(long idleTimeoutMillis) throws IOException {
        this.idleTimeoutMillis = idleTimeoutMillis;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(LocalApi::daemon));
    }

    /** Starts the stand-in with the news endpoints over the given data file. */
    public static LocalApi start(File dataFile) throws IOException {
        NewsData data = NewsData.load(dataFile);
        LocalApi api = new LocalApi(data.idleTimeout * 1000L);
        new NewsEndpoints(data).register(api);
        new ContentEndpoints(data).register(api);
        new SettingsEndpoints(data, beside(dataFile, "settings.json")).register(api);
        new FollowEndpoints(data, beside(dataFile, "follow.json")).register(api);
        new FeedEndpoints(data, beside(dataFile, "feed.json")).register(api);
        new DetailEndpoints(api.feed).register(api);
        new QuizEndpoints(beside(dataFile, "quiz.json")).register(api);
        new AdEndpoints(beside(dataFile, "ads.json")).register(api);
        api.http.start();
        api.scheduler.scheduleWithFixedDelay(api::stopWhenIdle, 1, 1, TimeUnit.SECONDS);
        return api;
    }

    /** The data file of that name beside the given one, or the stand-in's own where that folder has none. */
    static File beside(File dataFile, String name) {
        File file = new File(dataFile.getAbsoluteFile().getParentFile(), name);
        return file.exists() ? file : new File(DATA_DIR, name);
    }

    public static void main(String[] args) throws Exception {
        File file = new File(args.length > 0 ? args[0] : DATA_DIR + "/news.json");
        LocalApi api = start(file);
        System.out.println("local API at " + api.getBaseUrl());
        api.stopped.await();
    }

    /** Adds (or replaces) the endpoint of a path such as "article/feed". */
    public LocalApi route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    public String getBaseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    /** The news endpoints' state: devices, push tokens and report items received. */
    public NewsEndpoints news() {
        return news;
    }

    /** The quiz's endpoints and its server. */
    public QuizEndpoints quiz() {
        return quiz;
    }

    /** The feed endpoints' state: boards, regions and dislikes per device. */
    public FeedEndpoints feed() {
        return feed;
    }

    /** The requests received so far, in order. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests received so far for one path. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) found.add(r);
        }
        return found;
    }

    public void stop() {
        if (stopped.getCount() == 0) return;
        http.stop(0);
        scheduler.shutdownNow();
        stopped.countDown();
    }

    private void stopWhenIdle() {
        if (System.currentTimeMillis() - lastActivity > idleTimeoutMillis) {
            stop();
        }
    }

    /** Every thread is a daemon, so the stand-in never keeps its process alive. */
    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "local-api");
        t.setDaemon(true);
        return t;
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastActivity = System.currentTimeMillis();
        String reply;
        Request request = null;
        try {
            request = decode(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null) {
                throw new ApiError("NOT_FOUND", "no such path: " + request.path);
            }
            request.answer = endpoint.answer(request);
            reply = request.answer instanceof Raw ? ((Raw) request.answer).text : envelope("SUCCESS", "", request.answer);
            request.code = "SUCCESS";
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
            if (request != null) request.code = e.code;
        } catch (RuntimeException e) {
            reply = envelope("SERVER_ERROR", String.valueOf(e), null);
            if (request != null) request.code = "SERVER_ERROR";
        }
        if (request != null) requests.add(request);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        // The raw answers are the content pages' JSON or the settings' HTML pages.
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + ";charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request decode(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/") ? path.substring(1) : path;
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject common = parseObject(exchange.getRequestHeaders().getFirst("common"));
        JsonObject body = contentType != null && contentType.contains("json")
                ? parseObject(new String(raw, StandardCharsets.UTF_8)) : new JsonObject();
        JsonObject params = body;
        JsonElement reqdata = body.get("reqdata");
        if (reqdata != null && reqdata.isJsonPrimitive()) {
            String text = reqdata.getAsString();
            params = text.isEmpty() ? new JsonObject() : parseObject(urlDecode(text));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            InetSocketAddress a = http.getAddress();
            host = a.getAddress().getHostAddress() + ":" + a.getPort();
        }
        return new Request(path, common, body, params, raw, contentType, "http://" + host + "/",
                exchange.getRemoteAddress().getAddress().getHostAddress());
    }

    private String envelope(String code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("rtncode", code);
        envelope.addProperty("rtnmsg", message);
        envelope.addProperty("rspdata", data == null ? "" : urlEncode(data instanceof String ? (String) data : gson.toJson(data)));
        return envelope.toString();
    }

    private static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
