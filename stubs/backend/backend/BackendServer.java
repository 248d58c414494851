// Backend stand-in for the app's tests and start (not the real server): an HTTP server on 127.0.0.1
// that serves the newer app's API (POST, form field "param"), static pages under /html/ and an
// OSS-compatible object upload target, over the in-memory Store seeded from data.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds an HttpServer to loopback, loads the Store and builds both API layers. It then starts
 * serving on a cached pool of daemon threads. handle tests route prefixes in the order they were
 * put, and the first match wins, so the upload path must stay ahead of the broader
 * "/yuesaoMatron/" entry. A request matching no prefix goes to the object store if it is a PUT or
 * a GET of a path other than "/". POST and GET "/" go to the JSON API, and any other method gets
 * 405. A RuntimeException becomes a 500 carrying its text, and the exchange is closed in every
 * case.
 */
public class BackendServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;
    private final OldApi oldApi;
    /** Route table: path prefix -> handler. Anything unmatched goes to the API / object store (see handle). */
    private final Map<String, HttpHandler> routes = new LinkedHashMap<String, HttpHandler>();

    private BackendServer(int port, File data) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = Store.load(data, baseUrl());
        api = new Api(store, this);
        oldApi = new OldApi(store);
        new OldApiSchedule(store, new File(data.getAbsoluteFile().getParentFile(), "data-schedule.json")).addTo(oldApi);
        OldApiProfile profile = new OldApiProfile(store, baseUrl(), oldApi);
        routes.put("/html/", this::page);
        routes.put("/pay/", this::payPage);
        routes.put("/oss/", this::object);
        routes.put("/yuesaoMatron/common/upload/v1/uploadImg", profile::upload);
        routes.put("/yuesaoMatron/", this::oldApiCall);
        routes.put("/yuesaoClient/common/upload/", ex -> OldApiOrders.upload(this, ex));
        routes.put("/yuesaoClient/", this::oldApiCall);
        // The older app's other REST paths go here later, e.g.:
        //   routes.put("/common/upload/v1/uploadImg", ...);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port), data from -Dbackend.data or stubs/backend/data.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("backend.data", "stubs/backend/data.json")));
    }

    public static BackendServer start(int port, File data) throws IOException { return new BackendServer(port, data); }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public Store store() { return store; }
    public String lastSmsCode(String phone) { return store.lastSmsCode(phone); }
    public void stop() { http.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (Map.Entry<String, HttpHandler> r : routes.entrySet()) {
                if (path.startsWith(r.getKey())) { r.getValue().handle(ex); return; }
            }
            String m = ex.getRequestMethod();
            if (m.equals("PUT") || (m.equals("GET") && !path.equals("/"))) object(ex);
            else if (m.equals("POST") || m.equals("GET")) apiCall(ex);
            else send(ex, 405, "text/plain", new byte[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) { OutputStream os = ex.getResponseBody(); os.write(body); os.close(); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (s == null) return out;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            out.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    /** The API: form field "param" (or query "param", or a bare JSON body) = the request JSON. */
    private void apiCall(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String param = form(body).get("param");
        if (param == null) param = form(ex.getRequestURI().getRawQuery()).get("param");
        if (param == null && body.startsWith("{")) param = body;
        JsonObject reply;
        JsonElement req = null;
        try { req = param == null ? null : new JsonParser().parse(param); } catch (RuntimeException ignored) { }
        if (req == null || !req.isJsonObject()) {
            reply = api.handle(new JsonObject());
            reply.addProperty("code", 400);
            reply.addProperty("msg", "参数错误");
        } else {
            reply = api.handle(req.getAsJsonObject());
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The older app's REST paths: form body (POST) and query fields in, BaseResult out; unknown path 404. */
    private void oldApiCall(HttpExchange ex) throws IOException {
        Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
        fields.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        JsonObject reply = oldApi.handle(ex.getRequestURI().getPath(), fields);
        if (reply == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /html/<name>[?query]: a page named after the file; ysdetails shows the nurse given by yuesao_id. */
    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/html/".length()).replaceAll("\\.html?$", "");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        StringBuilder b = new StringBuilder();
        if (name.equals("ysdetails")) {
            Store.Nurse n;
            try { n = store.nurse(Long.parseLong(q.get("yuesao_id"))); } catch (RuntimeException e) { n = null; }
            if (n == null) { html(ex, 404, name, "<p>月嫂不存在</p>"); return; }
            b.append("<p class=\"name\">").append(esc(n.name)).append("</p><p>等级: ").append(n.level)
                    .append("</p><p>评分: ").append(n.score_comment).append("</p><p>").append(n.is_credit != 0 ? "已认证" : "未认证").append("</p>");
        } else {
            b.append("<p>").append(esc(name)).append("</p>");
        }
        for (Map.Entry<String, String> e : q.entrySet()) b.append("<p>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</p>");
        html(ex, 200, name, b.toString());
    }

    /** GET /pay/<order_no>: what the payment QR code points at; shows the amount still due. */
    private void payPage(HttpExchange ex) throws IOException {
        String no = ex.getRequestURI().getPath().substring("/pay/".length());
        synchronized (store) {
            for (Store.Order o : store.orders()) {
                if (!o.order_no.equals(no)) continue;
                BigDecimal due = new BigDecimal(o.total_money).subtract(new BigDecimal(o.pay_money));
                if (o.holiday_money_status == 1) due = due.add(new BigDecimal(o.holiday_money));
                html(ex, 200, "订单支付 " + no, "<p>" + esc(o.title) + "</p><p class=\"due\">" + Store.money(due) + "</p>");
                return;
            }
        }
        html(ex, 404, "订单不存在", "");
    }

    /** OSS-style objects: PUT stores the body, GET returns it; keyed by "/bucket/key" (path style, /oss/ prefix, or bucket in Host). */
    private void object(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/oss/")) path = path.substring(4);
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) {
            host = host.replaceAll(":\\d+$", "");
            int dot = host.indexOf('.');
            if (dot > 0 && !host.matches("[\\d.]+") && !host.startsWith("localhost")) path = "/" + host.substring(0, dot) + path;
        }
        if (ex.getRequestMethod().equals("PUT")) {
            byte[] body = readAll(ex.getRequestBody());
            store.putObject(path, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data = store.object(path);
        String lower = path.toLowerCase();
        boolean image = lower.matches(".*\\.(png|jpe?g|gif|webp)$");
        if (data == null && image) data = placeholder();
        if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, image ? (lower.endsWith(".png") ? "image/png" : "image/jpeg") : "application/octet-stream", data);
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private static byte[] placeholderImage;

    /** A small grey PNG served for seeded image URLs that nobody uploaded. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholderImage == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            placeholderImage = out.toByteArray();
        }
        return placeholderImage;
    }
}
