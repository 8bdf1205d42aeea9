/*
 * Replaces: the platform's API server (its database). A stand-in for tests and the start command, not the real one.
 * All state lives in memory: users, tokens, verification codes, orders, money and their records. The only fixed data is
 * the configuration in settings.json (class path resource next to this class).
 */
package elephant.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory data of the server and the rules shared by several areas (money moves, records, orders, formats).
 * Callers hold the store's lock (ApiServer runs every request inside synchronized(store)).
 */
final class Store {

    static final class User {
        int id;
        String accountName, mobile = "", email = "", pwdHash = "";
        int created;                       // created_timestamp (seconds), the login salt
        long registeredAt;                 // ms
        String nickname, headPic = "", qq = "", signature = "";
        int nicknameModified;
        String truenameStatus = "none", truename = "", chidNo = "", truenameNote = "";
        long avail, lock;                  // cents
        String payPwd;                     // as the client sends it; null = not set
        String isApprove = "N", isRegisterInfo = "N";
        String qqId;                       // QQ access token = QQ identity
        final Set<String> devices = new HashSet<>();
        int inviterId;
        String pushDevice = "";
        final Map<String, String> permission = new LinkedHashMap<>();
        int lastOrderId;
        String inviteCode() { return String.valueOf(100000 + id); }
    }

    static final class Order {
        int id, publisherId, soldierId, gameId;
        String no, serverCode = "", serverTitle = "", gameName = "", type = "", title = "", danStart = "", danEnd = "";
        long price, refPrice, safe, speed;
        double hours;
        String account = "", pwd = "", actor = "", current = "", content = "", mobile = "", qq = "",
                validateMobile = "", publishType = "public", publishValue = "";
        String status = "wait";
        int isLock;
        boolean everLocked;
        String lockReason = "";
        long createdAt, takenAt;
        JSONObject pubLock, soldierLock;   // lock records of the order price and of the taker's deposit
    }

    static final class Code {
        String mobile, type, code;
        long at;
    }

    static final class Ticket {
        String ticket, mobile, type, device;
        int userId;
        long at;
    }

    final JSONObject settings = new JSONObject(true);
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();          // key mobile|type
    final Map<String, String> lastCodes = new HashMap<>();    // mobile -> last code made
    final Map<String, Ticket> tickets = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<JSONObject> events = new ArrayList<>();        // real-time feed
    final List<JSONObject> moneyRecords = new ArrayList<>();
    final List<JSONObject> lockRecords = new ArrayList<>();
    final List<JSONObject> charges = new ArrayList<>();
    final List<JSONObject> cashes = new ArrayList<>();
    final List<JSONObject> banks = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> inviteClicks = new ArrayList<>();  // {user_id (code owner), ts}
    final List<JSONObject> inviteEarnings = new ArrayList<>();
    final List<JSONObject> applications = new ArrayList<>();  // activity applications
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, JSONObject> lastQuotes = new HashMap<>(); // user id -> last calculate result
    String version, versionDescription;
    int seq;

    Store() {
        reset();
    }

    private static JSONObject loadSettings() {
        try (InputStream in = Store.class.getResourceAsStream("settings.json")) {
            if (in == null) {
                throw new IllegalStateException("settings.json is not on the class path (elephant/server/settings.json)");
            }
            return JSON.parseObject(new String(ApiServer.readAll(in), "UTF-8"), com.alibaba.fastjson.parser.Feature.OrderedField);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void reset() {
        settings.putAll(loadSettings());
        users.clear(); tokens.clear(); codes.clear(); lastCodes.clear(); tickets.clear(); orders.clear(); events.clear();
        moneyRecords.clear(); lockRecords.clear(); charges.clear(); cashes.clear(); banks.clear(); feedbacks.clear();
        inviteClicks.clear(); inviteEarnings.clear(); applications.clear(); uploads.clear(); lastQuotes.clear();
        version = settings.getJSONObject("system").getJSONObject("version").getString("version");
        versionDescription = settings.getString("version_description");
        seq = 1000;
    }

    int nextId() {
        return ++seq;
    }

    // ------------------------------------------------------------------ users, tokens, codes

    User user(int id) {
        return users.get(id);
    }

    User userByToken(String token) {
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode().equals(code)) return u;
        return null;
    }

    /** passport = mobile or e-mail; account_name = the user name. */
    User userByLogin(String accountName, String passport) {
        for (User u : users.values()) {
            if (!accountName.isEmpty() && accountName.equals(u.accountName)) return u;
            if (!passport.isEmpty() && (passport.equals(u.mobile) || passport.equalsIgnoreCase(u.email))) return u;
        }
        return null;
    }

    User createUser(String mobile, String plainPassword, String device, String invite) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile == null ? "" : mobile;
        u.accountName = "user" + u.id;
        u.nickname = u.mobile.length() >= 4 ? "用户" + u.mobile.substring(u.mobile.length() - 4) : "用户" + u.id;
        u.registeredAt = System.currentTimeMillis();
        u.created = (int) (u.registeredAt / 1000);
        u.pwdHash = sha1(plainPassword + u.created);
        u.devices.add(device == null ? "" : device);
        for (Map.Entry<String, Object> e : settings.getJSONObject("default_permission").entrySet()) {
            u.permission.put(e.getKey(), String.valueOf(e.getValue()));
        }
        User inviter = userByInviteCode(invite);
        if (inviter != null) u.inviterId = inviter.id;
        users.put(u.id, u);
        return u;
    }

    /** True when pw is sha1(password + created_timestamp) as the client sends it, or the plain password. */
    boolean passwordMatches(User u, String pw) {
        return !pw.isEmpty() && (pw.equalsIgnoreCase(u.pwdHash) || sha1(pw + u.created).equals(u.pwdHash));
    }

    String newToken(User u) {
        String t = randomHex(16);
        tokens.put(t, u.id);
        return t;
    }

    String makeCode(String mobile, String type) {
        Code c = new Code();
        c.mobile = mobile;
        c.type = type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.at = System.currentTimeMillis();
        codes.put(mobile + "|" + type, c);
        lastCodes.put(mobile, c.code);
        System.out.println("[elephant.server] verification code for " + mobile + " (" + type + "): " + c.code);
        return c.code;
    }

    /** Checks and consumes a code: of the given type, or of any type when type is null. Codes live 10 minutes. */
    Code useCode(String mobile, String type, String code) {
        if (mobile == null || code == null || code.isEmpty()) return null;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            Code c = e.getValue();
            if (c.mobile.equals(mobile) && (type == null || c.type.equals(type)) && c.code.equals(code)
                    && now - c.at <= 10 * 60 * 1000L) {
                codes.remove(e.getKey());
                return c;
            }
        }
        return null;
    }

    Ticket newTicket(int userId, String mobile, String type, String device) {
        Ticket t = new Ticket();
        t.ticket = randomHex(12);
        t.userId = userId;
        t.mobile = mobile;
        t.type = type;
        t.device = device;
        t.at = System.currentTimeMillis();
        tickets.put(t.ticket, t);
        return t;
    }

    /** A ticket of the type (of any type when type is null) younger than 30 minutes, or null. */
    Ticket ticket(String value, String type) {
        Ticket t = value == null ? null : tickets.get(value);
        return t != null && (type == null || type.equals(t.type)) && System.currentTimeMillis() - t.at <= 30 * 60 * 1000L ? t : null;
    }

    // ------------------------------------------------------------------ money

    /** Changes the available money and writes a money record (money_record). */
    void changeAvail(User u, long delta, String type, String typeDesc, String note, String orderNo) {
        u.avail += delta;
        JSONObject r = new JSONObject(true);
        r.put("id", nextId());
        r.put("user_id", u.id);
        r.put("type", type);
        r.put("type_desc", typeDesc);
        r.put("money", (delta >= 0 ? "+" : "-") + money(Math.abs(delta)));
        r.put("balance", money(u.avail));
        r.put("note", note);
        r.put("order_no", orderNo == null ? "" : orderNo);
        stamp(r, System.currentTimeMillis());
        moneyRecords.add(r);
    }

    /** Moves money from available to frozen and writes a lock record (lock_record) with status locked. */
    JSONObject freeze(User u, long amount, String note, String orderNo) {
        changeAvail(u, -amount, "lock", "冻结", note, orderNo);
        u.lock += amount;
        JSONObject r = new JSONObject(true);
        r.put("id", nextId());
        r.put("user_id", u.id);
        r.put("money", money(amount));
        r.put("status", "locked");
        r.put("status_desc", "冻结中");
        r.put("note", note);
        r.put("order_no", orderNo == null ? "" : orderNo);
        r.put("unlock_time", "");
        stamp(r, System.currentTimeMillis());
        lockRecords.add(r);
        return r;
    }

    /** Ends a freeze: the money leaves the frozen part; back to available when toAvail, else it is spent. */
    void unfreeze(JSONObject lockRec, boolean toAvail, String note) {
        if (lockRec == null || !"locked".equals(lockRec.getString("status"))) return;
        User u = users.get(lockRec.getIntValue("user_id"));
        long amount = cents(lockRec.getString("money"));
        u.lock -= amount;
        lockRec.put("status", "unlocked");
        lockRec.put("status_desc", "已解冻");
        lockRec.put("unlock_time", time(System.currentTimeMillis()));
        if (toAvail) changeAvail(u, amount, "unlock", "解冻", note, lockRec.getString("order_no"));
    }

    // ------------------------------------------------------------------ orders

    String statusDesc(Order o) {
        JSONObject d = settings.getJSONObject("status_desc");
        return o.isLock == 1 ? d.getString("locked") : d.getString(o.status);
    }

    /** Hours left of an order in progress, one decimal, not below 0. */
    String leftHour(Order o) {
        if (!"ing".equals(o.status)) return "0";
        double left = o.hours - (System.currentTimeMillis() - o.takenAt) / 3600000.0;
        return decimal(Math.max(0, Math.floor(left * 10) / 10));
    }

    JSONObject game(int gameId) {
        for (Object g : settings.getJSONArray("games")) {
            if (((JSONObject) g).getIntValue("game_id") == gameId) return (JSONObject) g;
        }
        return null;
    }

    /** The game, area and server of a server (or game/area) code, or null. [game, area, server] */
    JSONObject[] place(String code) {
        for (Object g : settings.getJSONArray("games")) {
            JSONObject game = (JSONObject) g;
            if (code.equals(game.getString("code"))) return new JSONObject[]{game, null, null};
            for (Object a : game.getJSONArray("areas")) {
                JSONObject area = (JSONObject) a;
                if (code.equals(area.getString("code"))) return new JSONObject[]{game, area, null};
                for (Object s : area.getJSONArray("servers")) {
                    if (code.equals(((JSONObject) s).getString("code"))) return new JSONObject[]{game, area, (JSONObject) s};
                }
            }
        }
        return null;
    }

    /** "电信 艾欧尼亚" for a server code. */
    String placeTitle(JSONObject[] p) {
        if (p == null) return "";
        String t = p[1] == null ? "" : p[1].getString("title");
        if (p[2] != null) t += " " + p[2].getString("title");
        return t.trim();
    }

    /** code is the same as or under prefix (hierarchical codes G1 ⊃ G1_A1 ⊃ G1_A1_S1). */
    static boolean under(String code, String prefix) {
        return prefix.isEmpty() || code.equals(prefix) || code.startsWith(prefix + "_");
    }

    void event(String type, User u, Order o, String content) {
        JSONObject e = new JSONObject(true);
        e.put("id", nextId());
        e.put("type", type);
        e.put("nickname", maskName(u.nickname));
        e.put("head_pic", u.headPic);
        e.put("order_no", o.no);
        e.put("title", o.title);
        e.put("game_name", o.gameName);
        e.put("price", money(o.price));
        e.put("content", content);
        stamp(e, System.currentTimeMillis());
        events.add(e);
    }

    // ------------------------------------------------------------------ formats

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** Amount text in yuan -> cents; -1 when not a number with at most 2 decimals. */
    static long cents(String yuan) {
        try {
            BigDecimal b = new BigDecimal(yuan.trim());
            if (b.scale() > 2 && b.stripTrailingZeros().scale() > 2) return -1;
            return b.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (Exception e) {
            return -1;
        }
    }

    static String decimal(double d) {
        return BigDecimal.valueOf(d).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** created_at text plus the internal ts (removed from replies by out()). */
    static void stamp(JSONObject r, long ms) {
        r.put("created_at", time(ms));
        r.put("ts", ms);
    }

    /** Copy of a record for a reply, without internal keys. */
    static JSONObject out(JSONObject r) {
        JSONObject c = new JSONObject(true);
        c.putAll(r);
        c.remove("ts");
        return c;
    }

    /** Start of the day (ms) of yyyy-MM-dd, or -1. */
    static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** [from, to) of today / yesterday / present_month / last_month. */
    static long[] period(String name) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        if ("today".equals(name)) return new long[]{today, Long.MAX_VALUE};
        if ("yesterday".equals(name)) { c.add(Calendar.DAY_OF_MONTH, -1); return new long[]{c.getTimeInMillis(), today}; }
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis();
        if ("present_month".equals(name) || "current".equals(name)) return new long[]{month, Long.MAX_VALUE};
        if ("last_month".equals(name) || "last".equals(name)) { c.add(Calendar.MONTH, -1); return new long[]{c.getTimeInMillis(), month}; }
        return new long[]{0, Long.MAX_VALUE};
    }

    static boolean in(long ts, long[] p) {
        return ts >= p[0] && ts < p[1];
    }

    static String maskMobile(String m) {
        return m.length() >= 11 ? m.substring(0, 3) + "****" + m.substring(m.length() - 4) : m;
    }

    static String maskName(String n) {
        return n.length() <= 1 ? n + "*" : n.substring(0, 1) + "**" + n.substring(n.length() - 1);
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    /** Page of a list (page from 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        a.addAll(rows);
        return a;
    }

    /** The data of a list reply: {lists, total}. */
    static JSONObject lists(List<JSONObject> rows, int total) {
        JSONObject data = new JSONObject(true);
        data.put("lists", array(rows));
        data.put("total", total);
        return data;
    }
}
