/*
 * Stand-in for the shop's HTTP server, which can't be had here: a small working server on
 * 127.0.0.1 (JDK HttpServer + Gson) that keeps the shop's state in memory, seeded from
 * stubs/server-data/shopserver/seed-*.json. It answers the app's Retrofit interfaces
 * (network/api) in the envelope {"code":0,"msg":"ok","data":…} (code 1 and the reason on a
 * refused request), checks each request's signature (network/interceptor/SignatureInterceptor),
 * serves the pictures its data names (/pic/<name>.png: a plain colour square per name) and keeps
 * uploaded files (/upload/<id>). The routes are in CatalogRoutes and UserRoutes.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ShopServer {

    /** The key SignatureInterceptor signs with. */
    static final String SIGN_KEY = "fs_yixiang_app_sign_key";

    /** Answers one request: the data of a successful envelope, or throws ApiError. */
    public interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    /** A refused request: the envelope carries code 1 and this message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    private static ShopServer sShared;

    private final HttpServer mHttp;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    public final Store store = new Store();
    private final Gson mGson = new Gson();
    private final List<String> mRequests = new ArrayList<>();
    private final List<String> mFailing = new ArrayList<>();
    private int mInFlight;
    private long mLastActivity = System.nanoTime();

    private ShopServer() throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "shop-server");
            thread.setDaemon(true);
            return thread;
        }));
        CatalogRoutes.register(this);
        UserRoutes.register(this);
        store.reset();
        mHttp.start();
    }

    /** The one server of this process; the app is pointed at it through system property api.host. */
    public static synchronized ShopServer shared() {
        if (sShared == null) {
            try {
                sShared = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.host", sShared.host());
        }
        return sShared;
    }

    public String host() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        store.reset();
        mUploads.clear();
        mRequests.clear();
        mFailing.clear();
    }

    /** The next request for path (as "/search/product") answers 503, as a server that is down does. */
    public synchronized void failNext(String path) {
        mFailing.add(path);
    }

    private synchronized boolean failing(String path) {
        return mFailing.remove(path);
    }

    /** The paths asked for since the last reset, in order (tests read what the app called). */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    /** Keeps an uploaded file; the returned path serves it back. */
    synchronized String saveUpload(byte[] content, String extension) {
        String path = "/upload/" + (mUploads.size() + 1) + "." + extension;
        mUploads.put(path, content);
        return path;
    }

    /** True when no request is open and none ended in the last millis (tests wait for it). */
    public synchronized boolean quiet(long millis) {
        return mInFlight == 0 && System.nanoTime() - mLastActivity > millis * 1_000_000L;
    }

    private synchronized void activity(int delta, String path) {
        if (delta > 0) {
            mRequests.add(path);
        }
        mInFlight += delta;
        mLastActivity = System.nanoTime();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        activity(1, path);
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (failing(path)) {
                reply(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pic/")) {
                reply(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (this) {
                    file = mUploads.get(path);
                }
                reply(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            } else if (path.startsWith("/download/")) {
                reply(exchange, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
            } else if (!signed(exchange, body)) {
                reply(exchange, 401, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
            } else {
                Handler handler = mRoutes.get(path.substring(1));
                if (handler == null) {
                    reply(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = handler.handle(new Request(exchange, body));
                    }
                    envelope.addProperty("code", 0);
                    envelope.addProperty("msg", "ok");
                    envelope.add("data", absoluteUrls(data));
                } catch (ApiError e) {
                    envelope.addProperty("code", 1);
                    envelope.addProperty("msg", e.getMessage());
                }
                reply(exchange, 200, "application/json; charset=utf-8", mGson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            activity(-1, path);
        }
    }

    private boolean signed(HttpExchange exchange, byte[] body) {
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (timestamp == null || sign == null) {
            return false;
        }
        String query = exchange.getRequestURI().getRawQuery();
        String head = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawPath()
                + (query == null ? "" : "?" + query) + "\n" + timestamp + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update(head.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02x", b));
            }
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8), sign.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /** Paths of pictures and uploads in the data become URLs on this server. */
    private JsonElement absoluteUrls(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonPrimitive()) {
            String value = element.getAsJsonPrimitive().isString() ? element.getAsString() : null;
            if (value != null && (value.startsWith("/pic/") || value.startsWith("/upload/") || value.startsWith("/download/"))) {
                return new JsonPrimitive(host() + value);
            }
            return element;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement child : element.getAsJsonArray()) {
                copy.add(absoluteUrls(child));
            }
            return copy;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            copy.add(entry.getKey(), absoluteUrls(entry.getValue()));
        }
        return copy;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour taken from the picture's name. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** One request's parameters: query, form fields and multipart parts. */
    public static final class Request {
        public final String method;
        public final String path;
        private final Map<String, List<String>> mParams = new HashMap<>();
        private final Map<String, List<byte[]>> mFiles = new HashMap<>();

        Request(HttpExchange exchange, byte[] body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** The value, or null when the request doesn't carry it. */
        public String param(String name) {
            List<String> values = mParams.get(name);
            return values == null ? null : values.get(0);
        }

        /** The value; a request without it is refused. */
        public String require(String name) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("缺少参数 " + name);
            }
            return value;
        }

        public List<String> params(String name) {
            List<String> values = mParams.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        /** Names of every parameter, for indexed keys such as skus[0]. */
        public List<String> names() {
            return new ArrayList<>(mParams.keySet());
        }

        /** The files of the multipart parts with this name. */
        public List<byte[]> files(String name) {
            List<byte[]> files = mFiles.get(name);
            return files == null ? Collections.<byte[]>emptyList() : files;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                add(key, value);
            }
        }

        private void add(String key, String value) {
            List<String> values = mParams.get(key);
            if (values == null) {
                values = new ArrayList<>();
                mParams.put(key, values);
            }
            values.add(value);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, partStart);
                if (next < 0 || partStart >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") != null) {
                    List<byte[]> files = mFiles.get(name);
                    if (files == null) {
                        files = new ArrayList<>();
                        mFiles.put(name, files);
                    }
                    files.add(content);
                } else if (name != null) {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(key + "=\"");
            if (at < 0) {
                return null;
            }
            int from = at + key.length() + 2;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
