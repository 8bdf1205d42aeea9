/*
 * Replaces: the platform's API server (money: charges, withdrawals, bank accounts, records). A stand-in for tests and
 * the start command, not the real one. No payment gateway exists: a charge stays pending (wait) until
 * finance/charge_check confirms it, which credits the amount. A withdrawal (fee 1 %, at least 1, at most 50; amount >= 2)
 * freezes the amount and stays pending (wait) for the platform's review.
 */
package elephant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static elephant.server.ApiServer.ARR;
import static elephant.server.ApiServer.LISTS;
import static elephant.server.ApiServer.OBJ;
import static elephant.server.ApiServer.ok;

final class FundApi {

    private final Store s;

    FundApi(ApiServer api, Store s) {
        this.s = s;
        api.route("api/dailian/finance/money_record", LISTS, r -> records(r, s.moneyRecords));
        api.route("api/dailian/finance/charge_record", LISTS, r -> records(r, s.charges));
        api.route("api/dailian/finance/cash_record", LISTS, r -> records(r, s.cashes));
        api.route("api/dailian/finance/lock_record", LISTS, r -> records(r, s.lockRecords));
        api.route("api/dailian/bank/lists", ARR, this::banks);
        api.route("api/dailian/bank/create", OBJ, r -> saveBank(r, null));
        api.route("api/dailian/bank/edit", OBJ, r -> saveBank(r, bank(r)));
        api.route("api/dailian/bank/delete", OBJ, this::deleteBank);
        api.route("api/dailian/finance/withdraw", OBJ, this::withdraw);
        api.route("api/dailian/finance/charge", OBJ, this::charge);
        api.route("api/dailian/finance/charge_check", OBJ, this::chargeCheck);
    }

    /** The user's records, newest first, filtered by start_date / end_date (yyyy-MM-dd, inclusive) and status. */
    private Object records(ApiServer.Req r, List<JSONObject> all) {
        Store.User u = r.need();
        long[] dates = r.dateRange();
        String status = r.str("status");
        List<JSONObject> found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject rec = all.get(i);
            long ts = rec.getLongValue("ts");
            if (rec.getIntValue("user_id") != u.id) continue;
            if (!Store.in(ts, dates)) continue;
            if (!status.isEmpty() && !status.equals(rec.getString("status"))) continue;
            found.add(Store.out(rec));
        }
        List<JSONObject> rows = Store.page(found, r.integer("page", 1), r.integer("pagesize", s.settings.getIntValue("record_pagesize")));
        return ok("获取成功", Store.lists(rows, found.size()));
    }

    // ------------------------------------------------------------------ bank accounts

    private Object banks(ApiServer.Req r) {
        Store.User u = r.need();
        JSONArray out = new JSONArray();
        for (JSONObject b : s.banks) if (b.getIntValue("user_id") == u.id) out.add(Store.out(b));
        return ok("获取成功", out);
    }

    private JSONObject bank(ApiServer.Req r) {
        Store.User u = r.need();
        for (JSONObject b : s.banks) {
            if (b.getIntValue("user_id") == u.id && b.getString("id").equals(r.str("id", "bank_id"))) return b;
        }
        throw new ApiServer.ApiError(1, "账户不存在");
    }

    /** Create (bank == null) or edit: only after the real name passed, and in the real name. */
    private Object saveBank(ApiServer.Req r, JSONObject bank) {
        Store.User u = r.need();
        AccountApi.needTruename(r, u);
        String account = r.str("bank_account"), name = r.str("bank_truename", "bank_true_name");
        r.refuse(account.isEmpty(), "请输入账号");
        r.refuse(!name.equals(u.truename), "收款人姓名须与实名认证姓名一致");
        for (JSONObject b : s.banks) {
            r.refuse(b != bank && b.getIntValue("user_id") == u.id && account.equals(b.getString("bank_account")), "该账号已添加");
        }
        boolean created = bank == null;
        if (created) {
            bank = new JSONObject(true);
            bank.put("id", s.nextId());
            bank.put("user_id", u.id);
            Store.stamp(bank, System.currentTimeMillis());
            s.banks.add(bank);
        }
        bank.put("bank_account", account);
        bank.put("bank_type", r.str("bank_type").isEmpty() ? "支付宝" : r.str("bank_type"));
        bank.put("bank_true_name", name);
        bank.put("bank_truename", name);
        bank.put("note", r.str("note"));
        return ok(created ? "添加成功" : "修改成功", new JSONObject());
    }

    private Object deleteBank(ApiServer.Req r) {
        s.banks.remove(bank(r));
        return ok("删除成功", new JSONObject());
    }

    // ------------------------------------------------------------------ withdraw

    private Object withdraw(ApiServer.Req r) {
        Store.User u = r.need();
        AccountApi.perm(u, "cash");
        AccountApi.needTruename(r, u);
        JSONObject bank = null;
        for (JSONObject b : s.banks) if (b.getIntValue("user_id") == u.id && b.getString("id").equals(r.str("bank_id"))) bank = b;
        r.refuse(bank == null, "请选择提现账户");
        JSONObject rule = s.settings.getJSONObject("withdraw");
        long amount = Store.cents(r.str("amount"));
        r.refuse(amount <= 0, "请输入正确的提现金额");
        r.refuse(amount < rule.getLongValue("min") * 100, "最低提现金额不能低于" + rule.getLongValue("min") + "元");
        AccountApi.checkPayPwd(r, u);
        r.refuse(amount > u.avail, "可提现余额不足");
        long fee = Math.round(amount * rule.getDoubleValue("rate"));
        fee = Math.min(Math.max(fee, rule.getLongValue("fee_min") * 100), rule.getLongValue("fee_max") * 100);
        JSONObject cash = new JSONObject(true);
        cash.put("id", s.nextId());
        cash.put("user_id", u.id);
        cash.put("order_no", "TX" + cash.getIntValue("id"));
        cash.put("amount", Store.money(amount));
        cash.put("fee", Store.money(fee));
        cash.put("real_amount", Store.money(amount - fee));
        cash.put("bank_id", bank.getIntValue("id"));
        cash.put("bank_account", bank.getString("bank_account"));
        cash.put("bank_type", bank.getString("bank_type"));
        cash.put("bank_true_name", bank.getString("bank_true_name"));
        cash.put("status", "wait");
        cash.put("status_desc", "审核中");
        Store.stamp(cash, System.currentTimeMillis());
        s.freeze(u, amount, "提现 " + cash.getString("order_no"), cash.getString("order_no"));
        s.cashes.add(cash);
        return ok("提现申请已提交，等待审核", new JSONObject());
    }

    // ------------------------------------------------------------------ charge

    private Object charge(ApiServer.Req r) {
        Store.User u = r.need();
        AccountApi.perm(u, "finance");
        long amount = Store.cents(r.str("amount"));
        r.refuse(amount <= 0, "请输入正确的充值金额");
        r.refuse(amount < 100, "充值金额最低1元");
        String type = r.str("type");
        r.refuse(!"alipay".equals(type) && !"wx_app".equals(type), "请选择支付方式");
        JSONObject pay = s.settings.getJSONObject("system").getJSONObject("pay");
        r.refuse("wx_app".equals(type) && pay.getIntValue("wx_app") != 1, "暂不支持微信支付");
        JSONObject c = new JSONObject(true);
        c.put("id", s.nextId());
        c.put("user_id", u.id);
        c.put("order_no", "CZ" + c.getIntValue("id"));
        c.put("amount", Store.money(amount));
        c.put("type", type);
        c.put("type_desc", "alipay".equals(type) ? "支付宝" : "微信");
        c.put("status", "wait");
        c.put("status_desc", "待支付");
        c.put("pay_time", "");
        Store.stamp(c, System.currentTimeMillis());
        s.charges.add(c);
        String no = c.getString("order_no");
        JSONObject data = new JSONObject(true);
        data.put("order_no", no);
        data.put("amount", Store.money(amount));
        data.put("param", "app_id=elephant&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount="
                + Store.money(amount) + "&subject=余额充值");
        if ("wx_app".equals(type)) {
            data.put("app_id", pay.getString("wx_app_id"));
            data.put("partner_id", "1900000001");
            // Here prepay_id is made from random hex and sign is derived only from order_no and
            // prepay_id. In WeChat Pay's app flow, by contrast, prepay_id is issued by WeChat's
            // unified-order call, and the app parameters are signed with the merchant's key.
            data.put("prepay_id", "wx" + s.randomHex(12));
            data.put("rand_str", s.randomHex(8));
            data.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            data.put("sign", Store.sha1(no + data.getString("prepay_id")).toUpperCase());
        }
        return ok("订单已创建", data);
    }

    /**
     * Confirms the user's pending charge named in result (its order_no), else the latest pending one of that type; an
     * Alipay check only on the paid answer, resultStatus={9000}.
     */
    private Object chargeCheck(ApiServer.Req r) {
        Store.User u = r.need();
        String type = r.str("type"), result = r.str("result");
        String wanted = "alipay".equals(type) ? "alipay" : "wx_app";
        r.refuse("alipay".equals(type) ? !result.contains("resultStatus={9000}") : result.contains("resultStatus") && !result.contains("9000"), "支付未完成");
        JSONObject found = null;
        for (JSONObject c : s.charges) {
            if (c.getIntValue("user_id") != u.id || !"wait".equals(c.getString("status"))) continue;
            if (!result.isEmpty() && result.contains(c.getString("order_no"))) {
                found = c;
                break;
            }
            if ("alipay".equals(wanted) && wanted.equals(c.getString("type"))) found = c;
        }
        r.refuse(found == null, "未找到待支付的充值订单");
        found.put("status", "paid");
        found.put("status_desc", "已到账");
        found.put("pay_time", Store.time(System.currentTimeMillis()));
        long amount = Store.cents(found.getString("amount"));
        s.changeAvail(u, amount, "charge", "充值", "充值 " + found.getString("order_no"), found.getString("order_no"));
        JSONObject data = new JSONObject(true);
        data.put("order_no", found.getString("order_no"));
        data.put("charge_num", found.getString("amount"));
        data.put("money_available", Store.money(u.avail));
        return ok("充值成功", data);
    }
}
