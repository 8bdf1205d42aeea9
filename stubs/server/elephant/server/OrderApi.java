/*
 * Replaces: the platform's API server (game catalogue, price rules, orders, hall). A stand-in for tests and the start
 * command, not the real one.
 *
 * Orders: publisher/create freezes order_price from the publisher's available money (pay password and funds checked);
 * the order is open (status wait) in the hall until a user takes it (soldier/handle: status ing, the taker's deposit
 * safe_money + speed_money frozen). lock/unlock (owner, with a reason) hide/show it. Codes are hierarchical
 * (G1 ⊃ G1_A1 ⊃ G1_A1_S1), so server_code filters match by prefix. Prices come from settings.json "rules".
 */
package elephant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static elephant.server.ApiServer.ARR;
import static elephant.server.ApiServer.LISTS;
import static elephant.server.ApiServer.OBJ;
import static elephant.server.ApiServer.ok;

final class OrderApi {

    private final Store s;

    OrderApi(ApiServer api, Store s) {
        this.s = s;
        api.route("api/dailian/order/server_code", ARR, this::serverCode);
        api.route("api/dailian/order/dan_info", ARR, this::danInfo);
        api.route("api/dailian/publisher/create_condition", OBJ, this::createCondition);
        api.route("api/dailian/publisher/calculate", OBJ, this::calculate);
        api.route("api/dailian/server/server_code", OBJ, this::orderContent);
        api.route("api/dailian/relation_group/lists", ARR, this::groups);
        api.route("api/dailian/publisher/create", OBJ, this::create);
        api.route("api/dailian/publisher/lock", OBJ, r -> lock(r, true));
        api.route("api/dailian/publisher/unlock", OBJ, r -> lock(r, false));
        api.route("api/dailian/home/hall", LISTS, this::hall);
        api.route("api/dailian/order/real_time", ARR, this::realTime);
        api.route("api/dailian/order/detail", OBJ, this::detail);
        api.route("api/dailian/soldier/handle_check", OBJ, r -> take(r, false));
        api.route("api/dailian/soldier/handle", OBJ, r -> take(r, true));
        api.route("api/dailian/publisher/over", OBJ, this::over);
        api.route("api/dailian/publisher/delete", OBJ, this::delete);
        api.route("api/dailian/soldier/my", LISTS, r -> my(r, false));
        api.route("api/dailian/publisher/my", LISTS, r -> my(r, true));
    }

    // ------------------------------------------------------------------ catalogue and rules

    /** The game tree with each game's open order count (order_num). */
    private Object serverCode(ApiServer.Req r) {
        JSONArray games = new JSONArray();
        for (Object g : s.settings.getJSONArray("games")) {
            JSONObject game = ((JSONObject) g).clone();
            JSONArray areas = new JSONArray();
            for (Object a : game.getJSONArray("areas")) {
                JSONObject area = ((JSONObject) a).clone();
                area.put("name", area.getString("title"));
                area.put("area_name", area.getString("title"));
                JSONArray servers = new JSONArray();
                for (Object sv : area.getJSONArray("servers")) {
                    JSONObject server = ((JSONObject) sv).clone();
                    server.put("name", server.getString("title"));
                    server.put("server_name", server.getString("title"));
                    servers.add(server);
                }
                area.put("servers", servers);
                areas.add(area);
            }
            game.put("areas", areas);
            int count = 0;
            for (Store.Order o : s.orders.values()) {
                if (o.gameId == game.getIntValue("game_id") && "wait".equals(o.status) && o.isLock == 0) count++;
            }
            game.put("order_num", count);
            games.add(game);
        }
        return ok("获取成功", games);
    }

    private JSONObject rules(int gameId) {
        return s.settings.getJSONObject("rules").getJSONObject(String.valueOf(gameId));
    }

    private static JSONArray tiers(JSONObject rule) {
        return rule == null ? new JSONArray() : rule.getJSONArray("tiers");
    }

    /** All levels of a game from lowest to highest: {code, title, tier (index), last (last level of its tier)}. */
    private static List<JSONObject> levels(JSONObject rule) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray tiers = tiers(rule);
        for (int t = 0; t < tiers.size(); t++) {
            JSONObject tier = tiers.getJSONObject(t);
            JSONArray ls = tier.getJSONArray("levels");
            for (int i = 0; i < ls.size(); i++) {
                String level = ls.getString(i);
                JSONObject l = new JSONObject(true);
                l.put("code", level.isEmpty() ? tier.getString("code") : tier.getString("code") + "_" + level);
                l.put("title", tier.getString("title") + level);
                l.put("tier", t);
                l.put("last", i == ls.size() - 1);
                out.add(l);
            }
        }
        return out;
    }

    private static int levelIndex(List<JSONObject> levels, String code) {
        for (int i = 0; i < levels.size(); i++) if (levels.get(i).getString("code").equals(code)) return i;
        return -1;
    }

    /** Tier index of a tier code or a level code of the game, or -1. */
    private static int tierIndex(JSONObject rule, String code) {
        JSONArray tiers = tiers(rule);
        for (int t = 0; t < tiers.size(); t++) if (tiers.getJSONObject(t).getString("code").equals(code)) return t;
        List<JSONObject> levels = levels(rule);
        int i = levelIndex(levels, code);
        return i < 0 ? -1 : levels.get(i).getIntValue("tier");
    }

    private static JSONObject item(String code, String title) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("title", title);
        o.put("name", title);
        return o;
    }

    /** Dans of a game for the hall's range filter: [{key: tier code, value: title}]. */
    private Object danInfo(ApiServer.Req r) {
        JSONArray out = new JSONArray();
        for (Object t : tiers(rules(r.integer("game_id", 0)))) {
            JSONObject tier = (JSONObject) t, o = new JSONObject(true);
            o.put("key", tier.getString("code"));
            o.put("value", tier.getString("title"));
            out.add(o);
        }
        return ok("获取成功", out);
    }

    private Object createCondition(ApiServer.Req r) {
        r.need();
        int gameId = r.integer("game_id", 0);
        JSONObject rule = rules(gameId), game = s.game(gameId);
        r.refuse(rule == null || game == null || rule.getJSONArray("types").isEmpty(), "该游戏暂不支持标准发单，请使用自定义发单");
        JSONObject data = new JSONObject(true);
        JSONArray servers = new JSONArray();
        for (Object a : game.getJSONArray("areas")) {
            for (Object sv : ((JSONObject) a).getJSONArray("servers")) {
                servers.add(item(((JSONObject) sv).getString("code"),
                        ((JSONObject) a).getString("title") + " " + ((JSONObject) sv).getString("title")));
            }
        }
        data.put("servers", servers);
        if (rule.containsKey("team_types")) {
            JSONArray teams = new JSONArray();
            for (Object t : rule.getJSONArray("team_types")) teams.add(item(((JSONObject) t).getString("code"), ((JSONObject) t).getString("title")));
            data.put("team_types", teams);
        }
        JSONArray tiers = tiers(rule);
        List<JSONObject> levels = levels(rule);
        JSONArray types = new JSONArray();
        for (Object t : rule.getJSONArray("types")) {
            String code = ((JSONObject) t).getString("code");
            JSONObject type = item(code, ((JSONObject) t).getString("title"));
            JSONArray dans = new JSONArray(), endDans = new JSONArray(), nums = new JSONArray();
            if ("rank".equals(code) || "upgrade".equals(code)) {
                for (int i = 0; i < tiers.size() - 1; i++) {          // the top tier has nothing above it
                    JSONObject tier = tiers.getJSONObject(i);
                    JSONObject dan = item(tier.getString("code"), tier.getString("title"));
                    JSONArray child = new JSONArray();
                    for (JSONObject l : levels) {
                        if (l.getIntValue("tier") != i) continue;
                        JSONObject c = item(l.getString("code"), l.getString("title"));
                        if ("upgrade".equals(code)) {
                            JSONArray num = new JSONArray();
                            for (int n = 0; n < wins(rule, l); n++) num.add(item(String.valueOf(n), n + "场"));
                            c.put("num", num);
                        }
                        child.add(c);
                    }
                    dan.put("child", child);
                    dans.add(dan);
                }
                if ("rank".equals(code)) {
                    for (int i = 1; i < levels.size(); i++) endDans.add(item(levels.get(i).getString("code"), levels.get(i).getString("title")));
                }
            } else if ("position".equals(code)) {
                for (Object x : tiers) dans.add(item(((JSONObject) x).getString("code"), ((JSONObject) x).getString("title")));
                for (Object n : rule.getJSONArray("position_nums")) nums.add(item(String.valueOf(n), n + "局"));
            }
            type.put("dans", dans);
            type.put("end_dans", endDans);
            type.put("nums", nums);
            types.add(type);
        }
        data.put("types", types);
        return ok("获取成功", data);
    }

    /** Wins a promotion series needs from this level. */
    private static int wins(JSONObject rule, JSONObject level) {
        return level.getBooleanValue("last") ? rule.getIntValue("promo_wins_last") : rule.getIntValue("promo_wins");
    }

    /** The quote of the price rules (reference_price, reference_time, title, deposits). */
    private Object calculate(ApiServer.Req r) {
        Store.User u = r.need();
        String serverCode = r.str("server_code"), type = r.str("type");
        JSONObject[] place = s.place(serverCode);
        r.refuse(place == null || place[2] == null, "请选择区服");
        int gameId = place[0].getIntValue("game_id");
        JSONObject rule = rules(gameId);
        boolean known = false;
        for (Object t : rule == null ? new JSONArray() : rule.getJSONArray("types")) {
            known |= ((JSONObject) t).getString("code").equals(type) && !"others".equals(type);
        }
        r.refuse(!known, "请选择代练类型");
        double rate = 1;
        String teamDesc = "";
        if (rule.containsKey("team_types")) {
            JSONObject team = null;
            for (Object t : rule.getJSONArray("team_types")) if (((JSONObject) t).getString("code").equals(r.str("team_type"))) team = (JSONObject) t;
            r.refuse(team == null, "请选择排位类型");
            rate = team.getDoubleValue("rate");
            teamDesc = team.getString("title");
        }
        List<JSONObject> levels = levels(rule);
        JSONArray tiers = tiers(rule);
        double price = 0, hours = 0;
        String title, danStart = r.str("dan_start"), danEnd = "";
        if ("rank".equals(type)) {
            int from = levelIndex(levels, danStart), to = levelIndex(levels, r.str("dan_end"));
            r.refuse(from < 0, "请选择当前段位");
            r.refuse(to < 0, "请选择目标段位");
            r.refuse(to <= from, "请选择正确的段位，目标段位需高于当前段位");
            int point = 0;
            if (rule.getBooleanValue("uses_point")) {
                point = r.integer("point", -1);
                r.refuse(point < 0 || point > 100, "请输入0-100的当前胜点");
            }
            for (int i = from; i < to; i++) {
                JSONObject tier = tiers.getJSONObject(levels.get(i).getIntValue("tier"));
                double step = tier.getDoubleValue("step_price");
                price += i == from ? step * (100 - point) / 100.0 : step;
                hours += tier.getDoubleValue("step_hours");
            }
            danEnd = levels.get(to).getString("code");
            title = levels.get(from).getString("title") + (rule.getBooleanValue("uses_point") ? "(" + point + "点)" : "")
                    + " → " + levels.get(to).getString("title");
        } else if ("position".equals(type)) {
            int tier = -1;
            for (int t = 0; t < tiers.size(); t++) if (tiers.getJSONObject(t).getString("code").equals(danStart)) tier = t;
            r.refuse(tier < 0, "请选择上赛季段位");
            int n = r.integer("need_num", 0);
            r.refuse(!rule.getJSONArray("position_nums").contains(n), "请选择需要的局数");
            price = tiers.getJSONObject(tier).getDoubleValue("position_price") * n;
            hours = rule.getDoubleValue("position_hours") * n;
            danEnd = danStart;
            title = "定位赛 上赛季" + tiers.getJSONObject(tier).getString("title") + " " + n + "局";
        } else {
            int at = levelIndex(levels, danStart);
            r.refuse(at < 0 || levels.get(at).getIntValue("tier") == tiers.size() - 1, "请选择当前段位");
            JSONObject level = levels.get(at);
            int need = wins(rule, level), win = r.integer("win_num", -1), lose = r.integer("lose_num", -1);
            r.refuse(win < 0 || win >= need || lose < 0 || lose >= need, "请选择正确的胜负场次");
            price = tiers.getJSONObject(level.getIntValue("tier")).getDoubleValue("promo_price") * (need - win) * (1 + 0.2 * lose);
            hours = need - win;
            danEnd = levels.get(at + 1).getString("code");
            title = level.getString("title") + "晋级赛 已胜" + win + "负" + lose;
        }
        long cents = Math.round(price * rate * 100);
        JSONObject data = new JSONObject(true);
        data.put("reference_price", Store.money(cents));
        data.put("reference_time", Store.decimal(Math.ceil(hours * 2) / 2));
        data.put("safe_money", Store.money(Math.round(cents * rule.getDoubleValue("safe_rate") / 100) * 100));
        data.put("speed_money", Store.money(Math.round(cents * rule.getDoubleValue("speed_rate") / 100) * 100));
        data.put("order_title", title);
        data.put("server_title", place[0].getString("game_name") + " " + s.placeTitle(place));
        data.put("team_desc", teamDesc);
        data.put("game_id", gameId);
        data.put("game_name", place[0].getString("game_name"));
        data.put("server_code", serverCode);
        data.put("type", type);
        data.put("dan_start", danStart);
        data.put("dan_end", danEnd);
        s.lastQuotes.put(String.valueOf(u.id), data);
        return ok("计算成功", data);
    }

    /** The default requirement text of a game. */
    private Object orderContent(ApiServer.Req r) {
        JSONObject rule = rules(r.integer("game_id", 0));
        r.refuse(rule == null, "游戏不存在");
        JSONObject data = new JSONObject();
        data.put("order_content", rule.getString("order_content"));
        return ok("获取成功", data);
    }

    // ------------------------------------------------------------------ groups (computed from records)

    /** The group of settings.json "groups" with this id, or null. */
    private JSONObject group(String id) {
        for (Object g : s.settings.getJSONArray("groups")) if (((JSONObject) g).getString("id").equals(id)) return (JSONObject) g;
        return null;
    }

    private boolean member(Store.User publisher, Store.User user, String groupId) {
        JSONObject group = group(groupId);
        if (user == null || group == null) return false;
        if ("invited".equals(group.getString("rule"))) return user.inviterId == publisher.id;
        for (Store.Order o : s.orders.values()) if (o.publisherId == publisher.id && o.soldierId == user.id) return true;
        return false;
    }

    private Object groups(ApiServer.Req r) {
        Store.User u = r.need();
        JSONArray out = new JSONArray();
        for (Object g : s.settings.getJSONArray("groups")) {
            JSONObject group = (JSONObject) g, o = new JSONObject(true);
            o.put("id", group.getIntValue("id"));
            o.put("group_name", group.getString("group_name"));
            int n = 0;
            for (Store.User other : s.users.values()) if (other != u && member(u, other, group.getString("id"))) n++;
            o.put("num", n);
            out.add(o);
        }
        return ok("获取成功", out);
    }

    /** Public orders, and group orders one of whose publisher's groups (ids joined by ",") holds the user. */
    private boolean visible(Store.Order o, Store.User u) {
        return "public".equals(o.publishType) || (u != null && (o.publisherId == u.id
                || Arrays.stream(o.publishValue.split(",")).anyMatch(id -> member(s.user(o.publisherId), u, id))));
    }

    // ------------------------------------------------------------------ publishing

    private Object create(ApiServer.Req r) {
        Store.User u = r.need();
        AccountApi.perm(u, "pub_create");
        String title = r.str("order_title"), serverCode = r.str("server_code");
        r.refuse(title.isEmpty(), "请填写订单标题");
        JSONObject[] place = s.place(serverCode);
        r.refuse(place == null || place[2] == null, "请选择区服");
        long price = Store.cents(r.str("order_price")), safe = Store.cents(r.str("safe_money")), speed = Store.cents(r.str("speed_money"));
        r.refuse(price <= 0, "请填写正确的订单金额");
        r.refuse(safe < 0, "请填写正确的安全保证金");
        r.refuse(speed < 0, "请填写正确的效率保证金");
        double hours;
        try {
            hours = Double.parseDouble(r.str("order_hours"));
        } catch (NumberFormatException e) {
            hours = 0;
        }
        r.refuse(hours <= 0, "请填写正确的代练时间");
        r.refuse(r.str("game_account").isEmpty(), "请填写游戏账号");
        r.refuse(r.str("game_pwd").isEmpty(), "请填写游戏密码");
        r.refuse(r.str("game_actor").isEmpty(), "请填写角色名");
        r.refuse(r.str("order_content").isEmpty(), "请填写代练要求");
        r.refuse(!AccountApi.isMobile(r.str("order_mobile")), "请输入正确的手机号码");
        r.refuse(!r.str("validate_mobile").isEmpty() && !AccountApi.isMobile(r.str("validate_mobile")), "请输入正确的验证手机");
        String publishType = r.str("publish_type").isEmpty() ? "public" : r.str("publish_type");
        r.refuse(!"public".equals(publishType) && !"group".equals(publishType), "发单类型不正确");
        r.refuse("group".equals(publishType) && Arrays.stream(r.str("publish_value").split(",")).anyMatch(id -> group(id) == null), "私有发单，请选择指定接单人");
        AccountApi.checkPayPwd(r, u);
        r.refuse(u.avail < price, "余额不足，请先充值");

        Store.Order o = new Store.Order();
        o.id = s.nextId();
        o.no = "DL" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.publisherId = u.id;
        o.gameId = place[0].getIntValue("game_id");
        o.gameName = place[0].getString("game_name");
        o.serverCode = serverCode;
        o.serverTitle = s.placeTitle(place);
        o.title = title;
        o.price = price;
        o.refPrice = Math.max(0, Store.cents(r.str("reference_price")));
        o.safe = safe;
        o.speed = speed;
        o.hours = hours;
        o.account = r.str("game_account");
        o.pwd = r.str("game_pwd");
        o.actor = r.str("game_actor");
        o.current = r.str("order_current");
        o.content = r.str("order_content");
        o.mobile = r.str("order_mobile");
        o.qq = r.str("order_qq");
        o.validateMobile = r.str("validate_mobile");
        o.publishType = publishType;
        o.publishValue = "group".equals(publishType) ? r.str("publish_value") : "";
        o.createdAt = System.currentTimeMillis();
        JSONObject quote = s.lastQuotes.get(String.valueOf(u.id));
        if (quote != null && serverCode.equals(quote.getString("server_code"))
                && Store.money(o.refPrice).equals(quote.getString("reference_price"))) {
            o.type = quote.getString("type");
            o.danStart = quote.getString("dan_start");
            o.danEnd = quote.getString("dan_end");
            s.lastQuotes.remove(String.valueOf(u.id));
        }
        o.pubLock = s.freeze(u, price, "发布订单 " + o.no, o.no);
        s.orders.put(o.id, o);
        u.lastOrderId = o.id;
        s.event("publish", u, o, "发布了订单");
        JSONObject data = new JSONObject();
        data.put("order_no", o.no);
        return ok("发布成功", data);
    }

    Store.Order byNo(String no) {
        for (Store.Order o : s.orders.values()) if (o.no.equals(no)) return o;
        return null;
    }

    /** The order of order_no; refused when there is none. */
    private Store.Order order(ApiServer.Req r) {
        Store.Order o = byNo(r.str("order_no"));
        r.refuse(o == null, "订单不存在");
        return o;
    }

    private Store.Order own(ApiServer.Req r, Store.User u) {
        Store.Order o = order(r);
        r.refuse(o.publisherId != u.id, "无权操作该订单");
        return o;
    }

    private Object lock(ApiServer.Req r, boolean lock) {
        Store.User u = r.need();
        Store.Order o = own(r, u);
        r.refuse(r.str("reason").isEmpty(), lock ? "请填写锁定原因" : "请填写解锁原因");
        if (lock) {
            r.refuse(!"wait".equals(o.status) && !"ing".equals(o.status), "当前订单状态不能锁定");
            r.refuse(o.isLock == 1, "订单已锁定");
            o.isLock = 1;
            o.everLocked = true;
        } else {
            r.refuse(o.isLock == 0, "订单未锁定");
            o.isLock = 0;
        }
        o.lockReason = r.str("reason");
        return ok(lock ? "订单已锁定" : "订单已解锁", new JSONObject());
    }

    /** Accepting a finished order: the price goes to the taker, whose deposit comes back. */
    private Object over(ApiServer.Req r) {
        Store.User u = r.need();
        Store.Order o = own(r, u);
        r.refuse(!"ing".equals(o.status), "只有代练中的订单可以验收");
        r.refuse(o.isLock == 1, "订单已锁定，请先解锁");
        Store.User soldier = s.user(o.soldierId);
        s.unfreeze(o.pubLock, false, "");
        s.unfreeze(o.soldierLock, true, "订单完成退还保证金 " + o.no);
        s.changeAvail(soldier, o.price, "income", "订单收入", "订单完成 " + o.no, o.no);
        o.status = "over";
        return ok("订单已完成", new JSONObject());
    }

    /** Withdrawing an order nobody took: the frozen price comes back. */
    private Object delete(ApiServer.Req r) {
        Store.User u = r.need();
        Store.Order o = own(r, u);
        r.refuse(!"wait".equals(o.status), "只有未接手的订单可以撤销");
        s.unfreeze(o.pubLock, true, "撤销订单 " + o.no);
        o.status = "cancel";
        o.isLock = 0;
        return ok("订单已撤销", new JSONObject());
    }

    // ------------------------------------------------------------------ rows

    boolean rich(Store.Order o) {
        return o.price >= s.settings.getLongValue("rich_price") * 100;
    }

    /** Arbitration rate of a publisher: orders ever locked / orders published, in percent. */
    private double kfRate(int publisherId) {
        int all = 0, locked = 0;
        for (Store.Order o : s.orders.values()) {
            if (o.publisherId != publisherId) continue;
            all++;
            if (o.everLocked) locked++;
        }
        return all == 0 ? 0 : locked * 100.0 / all;
    }

    /** An order as list row and detail; the account data only for its publisher and taker. */
    JSONObject row(Store.Order o, Store.User viewer) {
        Store.User pub = s.user(o.publisherId), sd = s.user(o.soldierId);
        JSONObject j = new JSONObject(true);
        j.put("id", o.id);
        j.put("order_no", o.no);
        j.put("title", o.title);
        j.put("order_title", o.title);
        j.put("game_id", o.gameId);
        j.put("game_name", o.gameName);
        j.put("server_code", o.serverCode);
        j.put("server_title", o.serverTitle);
        j.put("game_area", (o.gameName + " " + o.serverTitle).trim());
        j.put("type", o.type);
        j.put("dan_start", o.danStart);
        j.put("dan_end", o.danEnd);
        j.put("price", Store.money(o.price));
        j.put("order_price", Store.money(o.price));
        j.put("reference_price", Store.money(o.refPrice));
        j.put("safe_money", Store.money(o.safe));
        j.put("speed_money", Store.money(o.speed));
        j.put("order_hours", Store.decimal(o.hours));
        j.put("left_hour", s.leftHour(o));
        j.put("status", o.status);
        j.put("status__desc", s.statusDesc(o));
        j.put("is_lock", o.isLock);
        j.put("lock_reason", o.lockReason);
        j.put("is_rich", rich(o) ? 1 : 0);
        j.put("is_public", "public".equals(o.publishType) ? 1 : 0);
        j.put("publish_type", o.publishType);
        j.put("order_content", o.content);
        j.put("order_current", o.current);
        j.put("kf_rate", Store.decimal(kfRate(o.publisherId)));
        j.put("publisher_nickname", pub.nickname);
        j.put("publisher_head_pic", pub.headPic);
        j.put("soldier_nickname", sd == null ? "" : sd.nickname);
        j.put("created_at", Store.time(o.createdAt));
        j.put("taken_at", o.takenAt == 0 ? "" : Store.time(o.takenAt));
        boolean party = viewer != null && (viewer.id == o.publisherId || viewer.id == o.soldierId);
        j.put("role", viewer == null ? "guest" : viewer.id == o.publisherId ? "publisher" : viewer.id == o.soldierId ? "soldier" : "guest");
        j.put("game_account", party ? o.account : "");
        j.put("game_pwd", party ? o.pwd : "");
        j.put("game_actor", party ? o.actor : "");
        j.put("order_mobile", party ? o.mobile : "");
        j.put("order_qq", party ? o.qq : "");
        j.put("validate_mobile", party ? o.validateMobile : "");
        return j;
    }

    // ------------------------------------------------------------------ hall

    private Object hall(ApiServer.Req r) {
        String type = r.str("type"), kw = r.str("kw"), serverCode = r.str("server_code");
        Store.User u = "private".equals(type) ? r.need() : r.user();
        boolean richOnly = "1".equals(r.str("rich_order"));
        r.refuse(richOnly && !"Y".equals(s.settings.getJSONObject("system").getString("rich_order_is_open")), "推荐订单暂未开放");
        long[] price = r.priceRange();
        double kf = r.str("kf_rate").isEmpty() ? -1 : Store.cents(r.str("kf_rate")) / 100.0;
        List<Store.Order> found = new ArrayList<>();
        Map<String, Integer> publish = new LinkedHashMap<>();
        for (Store.Order o : s.orders.values()) {
            if (!"wait".equals(o.status) || o.isLock == 1 || !visible(o, u)) continue;
            if ("public".equals(type) && !"public".equals(o.publishType)) continue;
            if ("private".equals(type) && "public".equals(o.publishType)) continue;
            if (richOnly && !rich(o)) continue;
            String gameCode = s.game(o.gameId).getString("code");
            publish.put(gameCode, publish.getOrDefault(gameCode, 0) + 1);
            if (!Store.under(o.serverCode, serverCode)) continue;
            if (!kw.isEmpty() && !(o.title + " " + o.no + " " + o.gameName + " " + o.serverTitle).contains(kw)) continue;
            if (!Store.in(o.price, price)) continue;
            if (kf >= 0 && kfRate(o.publisherId) > kf) continue;
            if (!danMatch(o, r.str("dan_start"), r.str("dan_end"))) continue;
            found.add(o);
        }
        String sort = r.str("order");
        Comparator<Store.Order> newest = (a, b) -> b.id - a.id;
        if ("price_desc".equals(sort)) found.sort(Comparator.<Store.Order>comparingLong(o -> -o.price).thenComparing(newest));
        else if ("price_asc".equals(sort)) found.sort(Comparator.<Store.Order>comparingLong(o -> o.price).thenComparing(newest));
        else found.sort(newest);
        List<JSONObject> rows = new ArrayList<>();
        int size = r.integer("pagesize", s.settings.getIntValue("hall_pagesize"));
        for (Store.Order o : Store.page(found, r.integer("page", 1), size)) rows.add(row(o, u));
        JSONObject data = new JSONObject(true);                  // publish sits between lists and total
        data.put("lists", Store.array(rows));
        data.put("publish", new JSONObject(new LinkedHashMap<String, Object>(publish)));
        data.put("total", found.size());
        return ok("获取成功", data);
    }

    /** The order's dan range lies within the filter's (tier keys of dan_info); orders without dans only match no filter. */
    private boolean danMatch(Store.Order o, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) return true;
        if (o.danStart.isEmpty()) return false;
        JSONObject rule = rules(o.gameId);
        int start = tierIndex(rule, o.danStart), end = tierIndex(rule, o.danEnd.isEmpty() ? o.danStart : o.danEnd);
        int f = from.isEmpty() ? -1 : tierIndex(rule, from), t = to.isEmpty() ? Integer.MAX_VALUE : tierIndex(rule, to);
        if (!from.isEmpty() && f < 0 || !to.isEmpty() && t < 0) return false;
        return start >= f && end <= t;
    }

    /** Newest events first (order published, order taken); page/pagesize optional (default the latest real_time_size). */
    private Object realTime(ApiServer.Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = s.events.size() - 1; i >= 0; i--) all.add(Store.out(s.events.get(i)));
        if (r.str("page").isEmpty()) return ok("获取成功", Store.array(Store.page(all, 1, s.settings.getIntValue("real_time_size"))));
        return ok("获取成功", Store.array(Store.page(all, r.integer("page", 1), r.integer("pagesize", 5))));
    }

    private Object detail(ApiServer.Req r) {
        return ok("获取成功", row(order(r), r.user()));
    }

    // ------------------------------------------------------------------ taking an order

    private Object take(ApiServer.Req r, boolean doIt) {
        Store.User u = r.need();
        Store.Order o = order(r);
        r.refuse(o.publisherId == u.id, "不能接手自己发布的订单");
        r.refuse(!"wait".equals(o.status), "该订单已被接手");
        r.refuse(o.isLock == 1, "订单已锁定，暂不能接手");
        r.refuse(!visible(o, u), "该订单为私有订单，您不在指定接单人中");
        r.refuse(rich(o) && "N".equals(s.settings.getJSONObject("system").getString("rich_order_all_handle"))
                && !"Y".equals(u.isApprove), "推荐订单仅限金牌打手接手");
        long deposit = o.safe + o.speed;
        r.refuse(u.avail < deposit, "余额不足以支付保证金（需" + Store.money(deposit) + "元），请先充值");
        JSONObject data = new JSONObject(true);
        data.put("order_no", o.no);
        data.put("order_price", Store.money(o.price));
        data.put("safe_money", Store.money(o.safe));
        data.put("speed_money", Store.money(o.speed));
        data.put("deposit", Store.money(deposit));
        if (!doIt) {
            data.put("money_available", Store.money(u.avail));
            return ok("可以接手", data);
        }
        if (deposit > 0) o.soldierLock = s.freeze(u, deposit, "接手订单保证金 " + o.no, o.no);
        o.soldierId = u.id;
        o.status = "ing";
        o.takenAt = System.currentTimeMillis();
        u.lastOrderId = o.id;
        s.event("handle", u, o, "接手了订单");
        PromoApi.onTaken(s, o);
        data.put("money_available", Store.money(u.avail));
        return ok("接单成功", data);
    }

    // ------------------------------------------------------------------ my orders

    /** soldier/my (status, is_lock, is_public, kw, server_code) and publisher/my (order_status, price, dates too). */
    private Object my(ApiServer.Req r, boolean publisher) {
        Store.User u = r.need();
        String status = publisher ? r.str("order_status") : r.str("status"), kw = r.str("kw"), serverCode = r.str("server_code");
        long[] price = r.priceRange(), dates = r.dateRange();
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if ((publisher ? o.publisherId : o.soldierId) != u.id) continue;
            if ("lock".equals(status) ? o.isLock == 0 : !status.isEmpty() && (!status.equals(o.status) || o.isLock == 1)) continue;
            if (!r.str("is_lock").isEmpty() && !r.str("is_lock").equals(String.valueOf(o.isLock))) continue;
            if (!r.str("is_public").isEmpty() && !r.str("is_public").equals("public".equals(o.publishType) ? "1" : "0")) continue;
            if (!Store.under(o.serverCode, serverCode)) continue;
            if (!kw.isEmpty() && !(o.title + " " + o.no).contains(kw)) continue;
            if (!Store.in(o.price, price) || !Store.in(o.createdAt, dates)) continue;
            found.add(o);
        }
        found.sort((a, b) -> publisher || a.takenAt == b.takenAt ? b.id - a.id : Long.compare(b.takenAt, a.takenAt));
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Order o : Store.page(found, r.integer("page", 1), r.integer("pagesize", s.settings.getIntValue("hall_pagesize")))) {
            rows.add(row(o, u));
        }
        return ok("获取成功", Store.lists(rows, found.size()));
    }
}
