/*
 * Replaces: the platform's API server (the host behind WebUrl.HTTP). A stand-in for tests and the start command, not
 * the real one: plain JDK HTTP server + fastjson, state in memory, on 127.0.0.1, serving only the WebUrl paths.
 *
 * Start:  ApiServer.start(port) (0 = any free port) / ApiServer.startFromSetting() (port of -Delephant.api, default
 *         18765; returns the running one) / main(args) (port = args[0] or the setting).
 * Tests:  reset() clears users, orders and money; lastCode(mobile) is the last verification code made for a mobile
 *         (there is no SMS gateway: codes are logged and kept); setPermission / setVersion / setRichForAll are the operator's switches.
 *
 * Row fields of the lists (as the adapters and screens read them; ids, counts and flags are
 * numbers, money "12.50", times "yyyy-MM-dd HH:mm:ss"):
 *   orders (home/hall, publisher/my, soldier/my data.lists[]; order/detail data): id, order_no, title, order_title,
 *     game_id, game_name, server_code, server_title, game_area, type, dan_start, dan_end, price, order_price,
 *     reference_price, safe_money, speed_money, order_hours, left_hour, status (wait|ing|over|cancel), status__desc,
 *     is_lock, lock_reason, is_rich, is_public, publish_type, order_content, order_current, kf_rate, publisher_nickname,
 *     publisher_head_pic, soldier_nickname, created_at, taken_at, role, and for the publisher and the taker only
 *     game_account, game_pwd, game_actor, order_mobile, order_qq, validate_mobile. home/hall data.publish {game code: count}.
 *   order/real_time data[]: id, type (publish|handle), nickname, head_pic, order_no, title, game_name, price, content, created_at.
 *   finance/money_record: id, type, type_desc, money (signed), balance, note, order_no, created_at.
 *   finance/charge_record: id, order_no, amount, type, type_desc, status (wait|paid), status_desc, pay_time, created_at.
 *   finance/cash_record: id, order_no, amount, fee, real_amount, bank_id, bank_account, bank_type, bank_true_name,
 *     status (wait|passed|refused), status_desc, created_at.
 *   finance/lock_record: id, money, status (locked|unlocked), status_desc, note, order_no, unlock_time, created_at.
 *   bank/lists data[]: id, bank_account, bank_type, bank_true_name, bank_truename, note, created_at.
 *   account/invite_order: order_no, title, game_name, nickname, price, earn, status (valid|invalid), status_desc, created_at.
 *   account/invite_rank data[]: user_id, nickname, avatar, earn, team_num, order_num, rank.
 *   activity/lists: id, activity_id, title, game_id, game_title, content, reward, need, done, days,
 *     status (none|ing|rebated|failed), status_desc, apply_time, end_time, rebate_time; data.money.
 *   order/server_code data[]: game_id, game_name, code, order_num, areas[] {code, title, name, area_name,
 *     servers[] {code, title, name, server_name}}.  Wheel items of publisher/create_condition: {code, title, name}.
 */
package elephant.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A refusal: status and a readable message. */
    static final class ApiError extends RuntimeException {
        final int status;
        final Object data;

        ApiError(int status, String message) {
            this(status, message, null);
        }

        ApiError(int status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    /** One request: its parameters (query + form) and the caller. */
    static final class Req {
        final Map<String, String> p;
        final Store s;

        Req(Map<String, String> p, Store s) {
            this.p = p;
            this.s = s;
        }

        /** The first non-empty value of the keys, trimmed; "" when none. */
        String str(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.trim().isEmpty() && !"null".equals(v.trim())) return v.trim();
            }
            return "";
        }

        int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** [from, to) in cents of price_start / price_end, for Store.in; an empty or bad bound is open. */
        long[] priceRange() {
            return range(Store.cents(str("price_start")), Store.cents(str("price_end")));
        }

        /** [from, to) in ms of start_date / end_date (yyyy-MM-dd, both days included), for Store.in; an empty bound is open. */
        long[] dateRange() {
            return range(Store.day(str("start_date")), str("end_date").isEmpty() ? -1 : Store.day(str("end_date")) + 24 * 3600 * 1000L);
        }

        /** A negative bound is open (a negative from already lets every value from 0 in). */
        private static long[] range(long from, long to) {
            return new long[]{from, to < 0 ? Long.MAX_VALUE : to};
        }

        /** The user of the token, or null. */
        Store.User user() {
            return s.userByToken(str("token"));
        }

        /** The user of the token; 10001 when there is none. */
        Store.User need() {
            Store.User u = user();
            if (u == null) throw new ApiError(10001, "请先登录");
            return u;
        }

        /** Refuses with status 1 and the message when the condition holds. */
        void refuse(boolean condition, String message) {
            if (condition) throw new ApiError(1, message);
        }
    }

    interface Api {
        Object call(Req r);
    }

    /** Reply of a handler: message and data. */
    static final class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    static Ok ok(String message, Object data) {
        return new Ok(message, data);
    }

    /** Kind of data sent with a refusal, so the client finds the shape it dereferences. */
    static final int OBJ = 0, ARR = 1, LISTS = 2;

    private static final int DEFAULT_PORT = 18765;
    private static ApiServer running;

    final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Integer> shapes = new HashMap<>();
    private final Pages pages = new Pages(store);
    private HttpServer http;
    private ExecutorService executor;

    private ApiServer() {
        new AccountApi(this, store);
        new OrderApi(this, store);
        new FundApi(this, store);
        new PromoApi(this, store);
    }

    void route(String path, int shape, Api api) {
        routes.put(path, api);
        shapes.put(path, shape);
    }

    // ------------------------------------------------------------------ entry points

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it. */
    public static synchronized ApiServer start(int port) {
        ApiServer server = new ApiServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "elephant-api");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        running = server;
        System.out.println("[elephant.server] API server on http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** The server of the setting elephant.api (http://127.0.0.1:PORT/, default port 18765); the running one if any. */
    public static synchronized ApiServer startFromSetting() {
        if (running != null && running.http != null) return running;
        return start(settingPort());
    }

    static int settingPort() {
        String api = System.getProperty("elephant.api", "");
        try {
            int port = URI.create(api).getPort();
            return port > 0 ? port : DEFAULT_PORT;
        } catch (Exception e) {
            return DEFAULT_PORT;
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
        synchronized (ApiServer.class) {
            if (running == this) running = null;
        }
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** Clears all users, tokens, codes, orders, money and records and restores the configuration of settings.json. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** The last verification code the server made for this mobile, or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    /** Operator's switch: allow or refuse a permission (pub_create, finance, profile, pay_pwd, mobile, cash). */
    public void setPermission(String mobile, String key, boolean allowed) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
            u.permission.put(key, allowed ? "Y" : "N");
        }
    }

    /** Operator's release of a new app version (system_info version.version and the version endpoint). */
    public void setVersion(String version, String description) {
        synchronized (store) {
            store.version = version;
            store.versionDescription = description;
        }
    }

    /** Operator's switch: recommended orders for everyone (system rich_order_all_handle "Y") or for gold players only. */
    public void setRichForAll(boolean all) {
        synchronized (store) {
            store.settings.getJSONObject("system").put("rich_order_all_handle", all ? "Y" : "N");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : startFromSetting();
        System.out.println("[elephant.server] running; stop with Ctrl+C (port " + server.port() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, "UTF-8");
                if (text.trim().startsWith("{")) {
                    JSONObject json = JSON.parseObject(text);
                    for (String k : json.keySet()) params.put(k, json.getString(k));
                } else {
                    parseForm(text, params);
                }
            }
            Api api = routes.get(path);
            if (api == null) {
                Pages.Page page;
                synchronized (store) {
                    page = pages.get(path, params, base);
                }
                if (page != null) {
                    send(ex, HttpURLConnection.HTTP_OK, page.type, page.bytes);
                } else {
                    sendJson(ex, envelope(404, "接口不存在: " + path, new JSONObject()), base);
                }
                return;
            }
            JSONObject reply;
            Req r = new Req(params, store);
            synchronized (store) {
                try {
                    Object result = api.call(r);
                    Ok okReply = result instanceof Ok ? (Ok) result : ok("操作成功", result);
                    reply = envelope(0, okReply.message, okReply.data == null ? new JSONObject() : okReply.data);
                } catch (ApiError e) {
                    int shape = shapes.get(path);
                    Object data = shape == ARR ? new JSONArray() : new JSONObject();
                    if (shape == LISTS) ((JSONObject) data).put("lists", new JSONArray());
                    if (e.data != null) data = e.data;
                    reply = envelope(e.status, e.getMessage(), data);
                }
            }
            sendJson(ex, reply, base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, envelope(500, "服务器错误", new JSONObject()), "");
        } finally {
            ex.close();
        }
    }

    private static JSONObject envelope(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private void sendJson(HttpExchange ex, JSONObject reply, String base) throws IOException {
        String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).replace("{base}", base);
        send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
