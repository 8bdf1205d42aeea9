/*
 * Replaces: the platform's API server (invitations, activities, gold player). A stand-in for tests and the start
 * command, not the real one. Everything is computed from real records:
 * - invitations: a user registers with another's invite code (param invite, or through spread_url's page, which counts
 *   the visit as a click). When an order published by an invitee is taken, the inviter earns invite.self_rate of its
 *   price and the inviter's inviter (the team) invite.team_rate, credited to the available money.
 * - activities (settings.json "activities"): after applying, the orders of the activity's game the user takes count;
 *   reaching need within days credits reward (rebated), otherwise the application fails.
 * - gold player: approve.conditions of settings.json.
 */
package elephant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static elephant.server.ApiServer.ARR;
import static elephant.server.ApiServer.LISTS;
import static elephant.server.ApiServer.OBJ;
import static elephant.server.ApiServer.ok;

final class PromoApi {

    private final Store s;

    PromoApi(ApiServer api, Store s) {
        this.s = s;
        api.route("api/dailian/account/invite_statistics", OBJ, this::inviteStatistics);
        api.route("api/dailian/account/invite_info", OBJ, this::inviteInfo);
        api.route("api/dailian/account/invite_rank", ARR, this::inviteRank);
        api.route("api/dailian/account/invite_order", LISTS, this::inviteOrder);
        api.route("api/dailian/activity/selection", ARR, this::selection);
        api.route("api/dailian/activity/lists", LISTS, this::activityLists);
        api.route("api/dailian/activity/apply", OBJ, this::apply);
        api.route("api/dailian/approve/interface", OBJ, this::approveInterface);
        api.route("api/dailian/approve/apply", OBJ, this::approveApply);
    }

    /** Called when an order is taken: invitation earnings of the publisher's inviters, activity progress of the taker. */
    static void onTaken(Store s, Store.Order o) {
        Store.User publisher = s.user(o.publisherId);
        Store.User first = s.user(publisher.inviterId);
        if (first != null) {
            earn(s, first, publisher, o, "self", s.settings.getJSONObject("invite").getDoubleValue("self_rate"));
            Store.User second = s.user(first.inviterId);
            if (second != null) earn(s, second, publisher, o, "team", s.settings.getJSONObject("invite").getDoubleValue("team_rate"));
        }
        settle(s, s.user(o.soldierId));
    }

    private static void earn(Store s, Store.User earner, Store.User from, Store.Order o, String level, double rate) {
        long cents = Math.round(o.price * rate);
        JSONObject e = new JSONObject(true);
        e.put("id", s.nextId());
        e.put("user_id", earner.id);
        e.put("from_user_id", from.id);
        e.put("level", level);
        e.put("order_no", o.no);
        e.put("earn", Store.money(cents));
        Store.stamp(e, System.currentTimeMillis());
        s.inviteEarnings.add(e);
        if (cents > 0) s.changeAvail(earner, cents, "invite", "推广收益", "推广收益 " + o.no, o.no);
    }

    // ------------------------------------------------------------------ invitations

    private List<Store.User> invitees(List<Store.User> of) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : s.users.values()) for (Store.User p : of) if (u.inviterId == p.id) out.add(u);
        return out;
    }

    private List<Store.User> direct(Store.User u) {
        return invitees(Collections.singletonList(u));
    }

    private long earnings(Store.User u, String level, long[] p) {
        long sum = 0;
        for (JSONObject e : s.inviteEarnings) {
            if (e.getIntValue("user_id") == u.id && (level == null || level.equals(e.getString("level"))) && Store.in(e.getLongValue("ts"), p)) {
                sum += Store.cents(e.getString("earn"));
            }
        }
        return sum;
    }

    private int clicks(List<Store.User> owners, long[] p) {
        int n = 0;
        for (JSONObject c : s.inviteClicks) for (Store.User o : owners) if (c.getIntValue("user_id") == o.id && Store.in(c.getLongValue("ts"), p)) n++;
        return n;
    }

    private static int registered(List<Store.User> users, long[] p) {
        int n = 0;
        for (Store.User u : users) if (Store.in(u.registeredAt, p)) n++;
        return n;
    }

    private int ordersOf(List<Store.User> users, long[] p) {
        int n = 0;
        for (Store.Order o : s.orders.values()) for (Store.User u : users) if (o.publisherId == u.id && Store.in(o.createdAt, p)) n++;
        return n;
    }

    private JSONObject figures(long earn, int clickNum, int registerNum, int orderNum) {
        JSONObject o = new JSONObject(true);
        o.put("earn", Store.money(earn));
        o.put("click_num", clickNum);
        o.put("register_num", registerNum);
        o.put("order_num", orderNum);
        return o;
    }

    private Object inviteStatistics(ApiServer.Req r) {
        Store.User u = r.need();
        List<Store.User> direct = direct(u), team = invitees(direct);
        List<Store.User> me = Collections.singletonList(u);
        JSONObject reports = new JSONObject(true);
        for (String name : new String[]{"today", "yesterday", "present_month", "last_month"}) {
            long[] p = Store.period(name);
            JSONObject spread = figures(earnings(u, "self", p), clicks(me, p), registered(direct, p), ordersOf(direct, p));
            JSONObject teamInfo = figures(earnings(u, "team", p), clicks(direct, p), registered(team, p), ordersOf(team, p));
            JSONObject report = new JSONObject(true);
            report.put("earn", Store.money(earnings(u, null, p)));
            report.put("spread_info", spread);
            report.put("team_info", teamInfo);
            reports.put(name, report);
        }
        List<Store.User> all = new ArrayList<>(direct);
        all.addAll(team);
        JSONObject teamInfo = new JSONObject(true);
        teamInfo.put("today", registered(all, Store.period("today")));
        teamInfo.put("yesterday", registered(all, Store.period("yesterday")));
        teamInfo.put("invite_num", direct.size());
        teamInfo.put("junior_num", team.size());
        JSONObject data = new JSONObject(true);
        data.put("nickname", u.nickname);
        data.put("invite_code", u.inviteCode());
        data.put("earn", Store.money(earnings(u, null, Store.period(""))));
        data.put("last_month_earn", Store.money(earnings(u, null, Store.period("last_month"))));
        data.put("rules", s.settings.getJSONObject("invite").getString("rules"));
        data.put("team_info", teamInfo);
        data.put("reports", reports);
        return ok("获取成功", data);
    }

    private Object inviteInfo(ApiServer.Req r) {
        Store.User u = r.need();
        JSONObject invite = s.settings.getJSONObject("invite");
        String url = "{base}app/invite?code=" + u.inviteCode();
        JSONArray pictures = new JSONArray(), words = new JSONArray();
        for (Object p : invite.getJSONArray("pictures")) pictures.add("{base}app/images/" + p);
        for (Object w : invite.getJSONArray("words")) words.add(((String) w).replace("{url}", url));
        JSONObject data = new JSONObject(true);
        data.put("spread_pictures", pictures);
        data.put("spread_words", words);
        data.put("spread_url", url);
        data.put("invite_code", u.inviteCode());
        return ok("获取成功", data);
    }

    /** Users of the month (type current | last) by invitation earnings, then team members who joined in it. */
    private Object inviteRank(ApiServer.Req r) {
        r.need();
        long[] p = Store.period("last".equals(r.str("type")) ? "last_month" : "present_month");
        List<JSONObject> rows = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            List<Store.User> team = direct(u);
            team.addAll(invitees(team));
            long earn = earnings(u, null, p);
            int joined = registered(team, p);
            if (earn == 0 && joined == 0) continue;
            JSONObject row = new JSONObject(true);
            row.put("user_id", u.id);
            row.put("nickname", u.nickname);
            row.put("avatar", u.headPic);
            row.put("earn", Store.money(earn));
            row.put("team_num", joined);
            row.put("order_num", ordersOf(team, p));
            rows.add(row);
        }
        rows.sort((a, b) -> {
            int c = Long.compare(Store.cents(b.getString("earn")), Store.cents(a.getString("earn")));
            return c != 0 ? c : b.getIntValue("team_num") - a.getIntValue("team_num");
        });
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(50, rows.size()); i++) {
            rows.get(i).put("rank", i + 1);
            out.add(rows.get(i));
        }
        return ok("获取成功", out);
    }

    /** Orders published by invitees (type self) or the team (type team) in range; valid = taken (it earned). */
    private Object inviteOrder(ApiServer.Req r) {
        Store.User u = r.need();
        List<Store.User> direct = direct(u);
        List<Store.User> who = "team".equals(r.str("type")) ? invitees(direct) : direct;
        long[] p = Store.period(r.str("range"));
        String orderType = r.str("order_type");
        List<Store.Order> all = new ArrayList<>(s.orders.values());
        List<JSONObject> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Order o = all.get(i);
            Store.User from = null;
            for (Store.User w : who) if (w.id == o.publisherId) from = w;
            if (from == null || !Store.in(o.createdAt, p)) continue;
            String earn = null;
            for (JSONObject e : s.inviteEarnings) if (e.getIntValue("user_id") == u.id && o.no.equals(e.getString("order_no"))) earn = e.getString("earn");
            boolean valid = earn != null;
            if ("valid".equals(orderType) && !valid || "invalid".equals(orderType) && valid) continue;
            JSONObject row = new JSONObject(true);
            row.put("order_no", o.no);
            row.put("title", o.title);
            row.put("game_name", o.gameName);
            row.put("nickname", from.nickname);
            row.put("price", Store.money(o.price));
            row.put("earn", valid ? earn : "0.00");
            row.put("status", valid ? "valid" : "invalid");
            row.put("status_desc", valid ? "有效" : "无效");
            row.put("created_at", Store.time(o.createdAt));
            rows.add(row);
        }
        return ok("获取成功", Store.lists(Store.page(rows, r.integer("page", 1), s.settings.getIntValue("record_pagesize")), rows.size()));
    }

    // ------------------------------------------------------------------ activities

    private static JSONObject activity(Store s, int id) {
        for (Object a : s.settings.getJSONArray("activities")) if (((JSONObject) a).getIntValue("id") == id) return (JSONObject) a;
        return null;
    }

    /** Rebates reached applications, fails expired ones. */
    static void settle(Store s, Store.User u) {
        long now = System.currentTimeMillis();
        for (JSONObject app : s.applications) {
            if (app.getIntValue("user_id") != u.id || !"ing".equals(app.getString("status"))) continue;
            JSONObject a = activity(s, app.getIntValue("activity_id"));
            int done = 0;
            for (Store.Order o : s.orders.values()) {
                if (o.soldierId == u.id && o.gameId == a.getIntValue("game_id") && o.takenAt >= app.getLongValue("ts")) done++;
            }
            app.put("done", done);
            if (done >= a.getIntValue("need")) {
                app.put("status", "rebated");
                app.put("rebate_time", Store.time(now));
                s.changeAvail(u, Store.cents(a.getString("reward")), "activity", "活动返利", "活动返利 " + a.getString("title"), "");
            } else if (now > app.getLongValue("ts") + a.getLongValue("days") * 24 * 3600 * 1000L) {
                app.put("status", "failed");
            }
        }
    }

    private Object selection(ApiServer.Req r) {
        r.need();
        String group = r.str("group").isEmpty() ? "limit_time" : r.str("group");
        JSONArray out = new JSONArray();
        for (Object g : s.settings.getJSONArray("games")) {
            JSONObject game = (JSONObject) g;
            JSONArray acts = new JSONArray();
            for (Object a : s.settings.getJSONArray("activities")) {
                JSONObject act = (JSONObject) a;
                if (!group.equals(act.getString("group")) || act.getIntValue("game_id") != game.getIntValue("game_id")) continue;
                JSONObject item = new JSONObject(true);
                item.put("id", act.getIntValue("id"));
                item.put("title", act.getString("title"));
                acts.add(item);
            }
            if (acts.isEmpty()) continue;
            JSONObject row = new JSONObject(true);
            row.put("game_id", game.getIntValue("game_id"));
            row.put("game_title", game.getString("game_name"));
            row.put("activity", acts);
            out.add(row);
        }
        return ok("获取成功", out);
    }

    private JSONObject application(Store.User u, int activityId) {
        for (JSONObject app : s.applications) {
            if (app.getIntValue("user_id") == u.id && app.getIntValue("activity_id") == activityId) return app;
        }
        return null;
    }

    private static final String[][] STATUS = {{"none", "未申请"}, {"ing", "进行中"}, {"rebated", "已返利"}, {"failed", "未达成"}};

    /** is_apply 0 = activities not applied; 1 = applied (in progress or rebated); 2 = failed. is_rebate 0 / 1 / "" narrows. */
    private Object activityLists(ApiServer.Req r) {
        Store.User u = r.need();
        settle(s, u);
        String isApply = r.str("is_apply"), isRebate = r.str("is_rebate");
        List<JSONObject> rows = new ArrayList<>();
        long money = 0;
        for (Object x : s.settings.getJSONArray("activities")) {
            JSONObject a = (JSONObject) x;
            JSONObject app = application(u, a.getIntValue("id"));
            String status = app == null ? "none" : app.getString("status");
            if ("rebated".equals(status)) money += Store.cents(a.getString("reward"));
            if (!r.str("game_id").isEmpty() && !r.str("game_id").equals(a.getString("game_id"))) continue;
            if (!r.str("activity_id").isEmpty() && !r.str("activity_id").equals(a.getString("id"))) continue;
            if ("0".equals(isApply) && app != null || "1".equals(isApply) && !"ing".equals(status) && !"rebated".equals(status)
                    || "2".equals(isApply) && !"failed".equals(status) || isApply.isEmpty() && app == null) continue;
            if ("0".equals(isRebate) && "rebated".equals(status) || "1".equals(isRebate) && !"rebated".equals(status)) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", a.getIntValue("id"));
            row.put("activity_id", a.getIntValue("id"));
            row.put("title", a.getString("title"));
            row.put("game_id", a.getIntValue("game_id"));
            row.put("game_title", s.game(a.getIntValue("game_id")).getString("game_name"));
            row.put("content", a.getString("content"));
            row.put("reward", a.getString("reward"));
            row.put("need", a.getIntValue("need"));
            row.put("done", app == null ? 0 : app.getIntValue("done"));
            row.put("days", a.getIntValue("days"));
            row.put("status", status);
            for (String[] st : STATUS) if (st[0].equals(status)) row.put("status_desc", st[1]);
            row.put("apply_time", app == null ? "" : app.getString("created_at"));
            row.put("end_time", app == null ? "" : Store.time(app.getLongValue("ts") + a.getLongValue("days") * 24 * 3600 * 1000L));
            row.put("rebate_time", app == null ? "" : app.getString("rebate_time"));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("lists", Store.array(Store.page(rows, r.integer("page", 1), s.settings.getIntValue("record_pagesize"))));
        data.put("money", Store.money(money));
        return ok("获取成功", data);
    }

    private Object apply(ApiServer.Req r) {
        Store.User u = r.need();
        JSONObject a = activity(s, r.integer("id", 0));
        r.refuse(a == null, "活动不存在");
        r.refuse(application(u, a.getIntValue("id")) != null, "您已申请过该活动");
        JSONObject app = new JSONObject(true);
        app.put("user_id", u.id);
        app.put("activity_id", a.getIntValue("id"));
        app.put("status", "ing");
        app.put("done", 0);
        app.put("rebate_time", "");
        Store.stamp(app, System.currentTimeMillis());
        s.applications.add(app);
        return ok("申请成功，活动期限" + a.getIntValue("days") + "天", new JSONObject());
    }

    // ------------------------------------------------------------------ gold player

    private JSONArray conditions(Store.User u) {
        int taken = 0;
        for (Store.Order o : s.orders.values()) if (o.soldierId == u.id) taken++;
        JSONArray out = new JSONArray();
        for (Object x : s.settings.getJSONObject("approve").getJSONArray("conditions")) {
            JSONObject c = ((JSONObject) x).clone();
            boolean pass;
            if ("truename".equals(c.getString("code"))) {
                pass = "passed".equals(u.truenameStatus);
            } else if ("pay_pwd".equals(c.getString("code"))) {
                pass = u.payPwd != null;
            } else {
                c.put("current", taken);
                pass = taken >= c.getIntValue("need");
            }
            c.put("is_pass", pass ? "Y" : "N");
            out.add(c);
        }
        return out;
    }

    private Object approveInterface(ApiServer.Req r) {
        Store.User u = r.need();
        JSONArray conditions = conditions(u);
        boolean all = true;
        for (Object c : conditions) all &= "Y".equals(((JSONObject) c).getString("is_pass"));
        JSONObject data = new JSONObject(true);
        data.put("is_approve", u.isApprove);
        data.put("can_apply", all && !"Y".equals(u.isApprove) ? "Y" : "N");
        data.put("conditions", conditions);
        return ok("获取成功", data);
    }

    private Object approveApply(ApiServer.Req r) {
        Store.User u = r.need();
        r.refuse("Y".equals(u.isApprove), "您已是金牌打手");
        for (Object c : conditions(u)) {
            r.refuse(!"Y".equals(((JSONObject) c).getString("is_pass")), "未满足申请条件：" + ((JSONObject) c).getString("title"));
        }
        u.isApprove = "Y";
        return ok("恭喜您成为金牌打手", new JSONObject());
    }
}
