/*
 * Replaces: the platform's API server (accounts, sign-in, profile, system settings). A stand-in for tests and the
 * start command, not the real one.
 *
 * Login as the client does it: account/check gives created_timestamp; account/login sends sha1(password +
 * created_timestamp) (lower-case hex). register / reset_password / change_password send the plain password; the server
 * keeps sha1(password + created_timestamp). Device rule: an account with a mobile that logs in from a device_id it has
 * not used before (devices become known by register, a completed login/verify_code, a QQ login) gets status 10004 with
 * {mobile (masked), verify_code (ticket)}; home/send_verify_code_sms sends the code, account/login/verify_code finishes.
 * The QQ access token is the QQ identity.
 */
package elephant.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Calendar;

import static elephant.server.ApiServer.OBJ;
import static elephant.server.ApiServer.ok;

final class AccountApi {

    private final Store s;

    AccountApi(ApiServer api, Store s) {
        this.s = s;
        api.route("api/dailian/system_info", OBJ, this::systemInfo);
        api.route("api/dailian/version", OBJ, this::version);
        api.route("api/dailian/home/send_verification", OBJ, this::sendCode);
        api.route("api/dailian/check_verification", OBJ, this::checkCode);
        api.route("api/dailian/user/check_verification", OBJ, this::checkCode);
        api.route("api/dailian/account/check", OBJ, this::check);
        api.route("api/dailian/account/login", OBJ, this::login);
        api.route("api/dailian/home/send_verify_code_sms", OBJ, this::sendLoginCode);
        api.route("api/dailian/account/login/verify_code", OBJ, this::loginByCode);
        api.route("api/dailian/account/register", OBJ, this::register);
        api.route("api/dailian/account/reset_password", OBJ, this::resetPassword);
        api.route("api/dailian/account/change_password", OBJ, this::changePassword);
        api.route("api/dailian/account/logout", OBJ, this::logout);
        api.route("api/dailian/account/register_ali_push", OBJ, this::registerPush);
        api.route("api/dailian/account/info", OBJ, this::info);
        api.route("api/dailian/account/socialite_login", OBJ, this::socialiteLogin);
        api.route("api/dailian/account/socialite_bind", OBJ, this::socialiteBind);
        api.route("api/dailian/account/socialite_unbind", OBJ, this::socialiteUnbind);
        api.route("api/dailian/account/socialite_list", OBJ, this::socialiteList);
        api.route("api/dailian/account/register_info", OBJ, this::registerInfo);
        api.route("api/dailian/user/change_info", OBJ, this::changeInfo);
        api.route("api/dailian/user/head_pic", OBJ, this::headPic);
        api.route("api/dailian/user/set_pay_pwd", OBJ, this::setPayPwd);
        api.route("api/dailian/user/change_pay_pwd", OBJ, this::changePayPwd);
        api.route("api/dailian/user/reset_payword", OBJ, this::resetPayPwd);
        api.route("api/dailian/user/bind_mobile", OBJ, this::bindMobile);
        api.route("api/dailian/user/validate_truename", OBJ, this::validateTruename);
        api.route("api/dailian/user/feedback_submit", OBJ, this::feedback);
    }

    // ------------------------------------------------------------------ user object

    JSONObject userJson(Store.User u, String token) {
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        o.put("master_id", u.id);
        o.put("account_name", u.accountName);
        o.put("nickname", u.nickname);
        o.put("head_pic", u.headPic);
        o.put("mobile", u.mobile);
        o.put("email", u.email);
        o.put("qq", u.qq);
        o.put("signature", u.signature);
        o.put("is_nickname_modified", u.nicknameModified);
        o.put("truename_status", u.truenameStatus);
        o.put("truename", u.truename);
        o.put("chid_no", u.chidNo);
        o.put("truename_note", u.truenameNote);
        o.put("money_total", Store.money(u.avail + u.lock));
        o.put("money_lock", Store.money(u.lock));
        o.put("money_available", Store.money(u.avail));
        o.put("is_pay_pwd_set", u.payPwd == null ? "0" : "1");
        o.put("is_approve", u.isApprove);
        o.put("is_register_info", u.isRegisterInfo);
        o.put("is_qq_bind", u.qqId == null ? 0 : 1);
        o.put("invite_code", u.inviteCode());
        o.put("created_timestamp", u.created);
        o.put("permission", new JSONObject(new java.util.LinkedHashMap<String, Object>(u.permission)));
        o.put("last_order", lastOrder(u));
        return o;
    }

    private JSONObject lastOrder(Store.User u) {
        JSONObject o = new JSONObject(true);
        Store.Order order = s.orders.get(u.lastOrderId);
        if (order == null) {
            o.put("order_no", "");
            return o;
        }
        o.put("order_no", order.no);
        o.put("title", order.title);
        o.put("game_area", (order.gameName + " " + order.serverTitle).trim());
        o.put("status", order.status);
        o.put("status__desc", s.statusDesc(order));
        o.put("left_hour", s.leftHour(order));
        return o;
    }

    private ApiServer.Ok loggedIn(Store.User u, String device, String message) {
        u.devices.add(device);
        return ok(message, userJson(u, s.newToken(u)));
    }

    static boolean isMobile(String m) {
        return m.matches("1[3-9]\\d{9}");
    }

    static void perm(Store.User u, String key) {
        if (!"Y".equals(u.permission.get(key))) throw new ApiServer.ApiError(1, "暂无权限");
    }

    /** The request's pay_pwd must be the user's pay password. */
    static void checkPayPwd(ApiServer.Req r, Store.User u) {
        r.refuse(u.payPwd == null, "请先设置支付密码");
        r.refuse(!u.payPwd.equals(r.p.getOrDefault("pay_pwd", "")), "支付密码错误");
    }

    /** The user's real name must have passed its check. */
    static void needTruename(ApiServer.Req r, Store.User u) {
        r.refuse(!"passed".equals(u.truenameStatus), "请先通过实名认证");
    }

    // ------------------------------------------------------------------ system

    private Object systemInfo(ApiServer.Req r) {
        JSONObject data = s.settings.getJSONObject("system").clone();
        JSONObject version = new JSONObject();
        version.put("version", s.version);
        data.put("version", version);
        return ok("获取成功", data);
    }

    private Object version(ApiServer.Req r) {
        r.refuse(compare(s.version, r.str("version")) <= 0, "已经是最新版本");
        JSONObject data = new JSONObject(true);
        data.put("version", s.version);
        data.put("download_url", "{base}app/download/elephant-" + s.version + ".apk");
        data.put("description", s.versionDescription);
        return ok("发现新版本" + s.version, data);
    }

    /** Dotted numeric versions: >0 when a is newer than b (a non-numeric part counts as 0). */
    static int compare(String a, String b) {
        String[] x = a.split("[._]"), y = b.split("[._]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q ? 1 : -1;
        }
        return 0;
    }

    private static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ codes

    /** register / bind_mobile: the mobile must be unused; unbind_mobile / reset_payword: the user's own mobile; others: a registered mobile. */
    private Object sendCode(ApiServer.Req r) {
        String mobile = r.str("mobile"), type = r.str("type");
        r.refuse(!isMobile(mobile), "请输入正确的手机号码");
        r.refuse(type.isEmpty(), "验证码类型不能为空");
        Store.User owner = s.userByMobile(mobile);
        if ("register".equals(type) || "bind_mobile".equals(type)) {
            if ("bind_mobile".equals(type)) r.need();
            r.refuse(owner != null, "该手机号已被注册");
        } else if ("unbind_mobile".equals(type) || "reset_payword".equals(type)) {
            Store.User u = r.need();
            r.refuse(!mobile.equals(u.mobile), "手机号与账号绑定的手机号不一致");
        } else {
            r.refuse(owner == null, "该手机号尚未注册");
        }
        s.makeCode(mobile, type);
        return ok("验证码已发送，请注意查收", new JSONObject());
    }

    /** captcha (or code) + mobile -> a one-time ticket (data.verify_code) for the step that follows. */
    private Object checkCode(ApiServer.Req r) {
        String mobile = r.str("mobile"), code = r.str("captcha", "code");
        r.refuse(code.isEmpty(), "请输入验证码");
        Store.Code c = s.useCode(mobile, r.str("type").isEmpty() ? null : r.str("type"), code);
        r.refuse(c == null, "验证码错误或已过期");
        Store.User u = r.user();
        if (u == null) u = s.userByMobile(mobile);
        JSONObject data = new JSONObject();
        data.put("verify_code", s.newTicket(u == null ? 0 : u.id, mobile, c.type, "").ticket);
        return ok("验证成功", data);
    }

    // ------------------------------------------------------------------ sign in

    private Object check(ApiServer.Req r) {
        String name = r.str("account_name"), passport = r.str("passport");
        r.refuse(name.isEmpty() && passport.isEmpty(), "请输入账号");
        Store.User u = s.userByLogin(name, passport);
        r.refuse(u == null, "账号不存在");
        JSONObject data = new JSONObject();
        data.put("created_timestamp", u.created);
        return ok("账号存在", data);
    }

    private Object login(ApiServer.Req r) {
        Store.User u = s.userByLogin(r.str("account_name"), r.str("passport"));
        r.refuse(u == null, "账号不存在");
        r.refuse(!s.passwordMatches(u, r.str("password")), "密码错误");
        String device = r.str("device_id");
        if (!u.mobile.isEmpty() && !u.devices.contains(device)) {
            JSONObject data = new JSONObject(true);
            data.put("mobile", Store.maskMobile(u.mobile));
            data.put("verify_code", s.newTicket(u.id, u.mobile, "login", device).ticket);
            throw new ApiServer.ApiError(10004, "您正在新设备上登录，请进行短信验证", data);
        }
        return loggedIn(u, device, "登录成功");
    }

    private Object sendLoginCode(ApiServer.Req r) {
        Store.Ticket t = s.ticket(r.str("verify_code"), "login");
        r.refuse(t == null, "验证已失效，请重新登录");
        s.makeCode(t.mobile, "login");
        return ok("验证码已发送至" + Store.maskMobile(t.mobile), new JSONObject());
    }

    private Object loginByCode(ApiServer.Req r) {
        Store.Ticket t = s.ticket(r.str("verify_code"), "login");
        r.refuse(t == null, "验证已失效，请重新登录");
        r.refuse(s.useCode(t.mobile, "login", r.str("captcha", "code")) == null, "验证码错误或已过期");
        s.tickets.remove(t.ticket);
        Store.User u = s.user(t.userId);
        String device = r.p.containsKey("device_id") ? r.str("device_id") : t.device;
        return loggedIn(u, device, "登录成功");
    }

    private String checkNewPassword(ApiServer.Req r) {
        String pw = r.p.getOrDefault("password", ""), again = r.p.getOrDefault("password_confirmation", "");
        r.refuse(pw.length() < 6 || pw.length() > 20, "密码长度为6-20位");
        r.refuse(!pw.equals(again), "两次输入的密码不一致");
        return pw;
    }

    /** A new account of an unused mobile, after the password and the code (of codeType; of any type when null) pass. */
    private Store.User createAccount(ApiServer.Req r, String codeType) {
        String mobile = r.str("mobile");
        r.refuse(!isMobile(mobile), "请输入正确的手机号码");
        r.refuse(s.userByMobile(mobile) != null, "该手机号已被注册");
        String pw = checkNewPassword(r);
        r.refuse(s.useCode(mobile, codeType, r.str("captcha")) == null, "验证码错误或已过期");
        return s.createUser(mobile, pw, r.str("device_id"), r.str("invite"));
    }

    private Object register(ApiServer.Req r) {
        return loggedIn(createAccount(r, "register"), r.str("device_id"), "注册成功");
    }

    private Object resetPassword(ApiServer.Req r) {
        String mobile = r.str("mobile");
        Store.User u = s.userByMobile(mobile);
        r.refuse(u == null, "该手机号尚未注册");
        String pw = checkNewPassword(r);
        r.refuse(s.useCode(mobile, "reset_password", r.str("captcha")) == null, "验证码错误或已过期");
        u.pwdHash = Store.sha1(pw + u.created);
        return ok("密码重置成功，请使用新密码登录", new JSONObject());
    }

    private Object changePassword(ApiServer.Req r) {
        Store.User u = r.need();
        r.refuse(!s.passwordMatches(u, r.p.getOrDefault("old_password", "")), "原密码错误");
        String pw = checkNewPassword(r);
        u.pwdHash = Store.sha1(pw + u.created);
        return ok("密码修改成功，请重新登录", new JSONObject());
    }

    private Object logout(ApiServer.Req r) {
        r.need();
        s.tokens.remove(r.str("token"));
        return ok("已退出登录", new JSONObject());
    }

    private Object registerPush(ApiServer.Req r) {
        Store.User u = r.need();
        u.pushDevice = r.str("device_id");
        return ok("推送设备已登记", new JSONObject());
    }

    private Object info(ApiServer.Req r) {
        Store.User u = r.need();
        return ok("获取成功", userJson(u, r.str("token")));
    }

    // ------------------------------------------------------------------ QQ

    private Store.User byQq(String qqToken) {
        for (Store.User u : s.users.values()) if (qqToken.equals(u.qqId)) return u;
        return null;
    }

    /** login_type login (bound identity -> signed in; else status 1), register (new account with the QQ) or bind (existing account). */
    private Object socialiteLogin(ApiServer.Req r) {
        String qq = r.str("qq_token"), type = r.str("login_type"), device = r.str("device_id");
        r.refuse(qq.isEmpty(), "QQ授权失败，请重试");
        Store.User bound = byQq(qq);
        if ("register".equals(type)) {
            r.refuse(bound != null, "该QQ已绑定账号，请直接登录");
            Store.User u = createAccount(r, null);
            u.qqId = qq;
            return loggedIn(u, device, "注册成功");
        }
        if ("bind".equals(type)) {
            r.refuse(bound != null, "该QQ已绑定账号，请直接登录");
            String mobile = r.str("mobile");
            String account = r.str("account_name", "passport", "mobile");        // a user name or a mobile / e-mail
            Store.User u = s.userByLogin(account, account);
            r.refuse(u == null, "账号不存在");
            if (!r.str("password").isEmpty()) {
                r.refuse(!s.passwordMatches(u, r.str("password")), "密码错误");
            } else {
                r.refuse(!mobile.equals(u.mobile) || s.useCode(mobile, null, r.str("captcha")) == null, "验证码错误或已过期");
            }
            r.refuse(u.qqId != null, "该账号已绑定其他QQ");
            u.qqId = qq;
            return loggedIn(u, device, "绑定成功");
        }
        if (bound == null) throw new ApiServer.ApiError(1, "该QQ尚未绑定账号，请注册或绑定已有账号");
        return loggedIn(bound, device, "登录成功");
    }

    private Object socialiteBind(ApiServer.Req r) {
        Store.User u = r.need();
        String qq = r.str("qq_token");
        r.refuse(qq.isEmpty(), "QQ授权失败，请重试");
        Store.User bound = byQq(qq);
        r.refuse(bound != null && bound != u, "该QQ已绑定其他账号");
        r.refuse(u.qqId != null, "已绑定QQ，请先解绑");
        u.qqId = qq;
        return ok("QQ绑定成功", new JSONObject());
    }

    private Object socialiteUnbind(ApiServer.Req r) {
        Store.User u = r.need();
        r.refuse(u.qqId == null, "尚未绑定QQ");
        u.qqId = null;
        return ok("QQ解绑成功", new JSONObject());
    }

    private Object socialiteList(ApiServer.Req r) {
        Store.User u = r.need();
        JSONObject data = new JSONObject();
        data.put("qq", u.qqId == null ? 0 : 1);
        return ok("获取成功", data);
    }

    // ------------------------------------------------------------------ profile

    /** An uploaded base64 picture stored and served under app/uploads; returns its URL. */
    private String upload(ApiServer.Req r, Store.User u, String prefix) {
        String b64 = r.p.getOrDefault("image", "").replaceAll("^data:[^,]*,", "").replace(' ', '+').replaceAll("\\s", "");
        r.refuse(b64.isEmpty(), "请选择图片");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new ApiServer.ApiError(1, "图片格式不正确");
        }
        r.refuse(bytes.length == 0, "图片格式不正确");
        String name = prefix + "_" + u.id + "_" + s.nextId() + ".jpg";
        s.uploads.put(name, bytes);
        return "{base}app/uploads/" + name;
    }

    private Object registerInfo(ApiServer.Req r) {
        Store.User u = r.need();
        String nickname = r.str("nickname");
        r.refuse(nickname.isEmpty(), "请输入昵称");
        r.refuse(nickname.length() > 12, "昵称不能超过12个字");
        if (!r.str("image").isEmpty()) u.headPic = upload(r, u, "head");
        u.nickname = nickname;
        u.isRegisterInfo = "Y";
        return ok("资料完善成功", new JSONObject());
    }

    private Object changeInfo(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "profile");
        String field = r.str("field");
        if ("nick_name".equals(field) || "nickname".equals(field)) {
            String v = r.str("nick_name", "nickname");
            r.refuse(v.isEmpty(), "请输入昵称");
            r.refuse(v.length() > 12, "昵称不能超过12个字");
            r.refuse(u.nicknameModified == 1, "昵称只能修改一次");
            u.nickname = v;
            u.nicknameModified = 1;
            return ok("昵称修改成功", new JSONObject());
        }
        if ("signature".equals(field)) {
            String v = r.str("signature");
            r.refuse(v.length() > 50, "个性签名不能超过50个字");
            u.signature = v;
            return ok("个性签名修改成功", new JSONObject());
        }
        if ("qq".equals(field)) {
            String v = r.str("qq");
            r.refuse(!v.matches("[1-9]\\d{4,10}"), "请输入正确的QQ号码");
            u.qq = v;
            return ok("QQ修改成功", new JSONObject());
        }
        throw new ApiServer.ApiError(1, "不支持修改该资料");
    }

    private Object headPic(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "profile");
        u.headPic = upload(r, u, "head");
        JSONObject data = new JSONObject();
        data.put("head_pic", u.headPic);
        return ok("头像修改成功", data);
    }

    // ------------------------------------------------------------------ pay password (stored as the client sends it)

    private String newPayPwd(ApiServer.Req r, String key) {
        String pw = r.p.getOrDefault(key, ""), again = r.p.getOrDefault(key + "_confirmation", "");
        r.refuse(pw.isEmpty(), "请输入支付密码");
        r.refuse(!pw.equals(again), "两次输入的支付密码不一致");
        return pw;
    }

    private Object setPayPwd(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "pay_pwd");
        r.refuse(u.payPwd != null, "已设置过支付密码");
        u.payPwd = newPayPwd(r, "password");
        return ok("支付密码设置成功", new JSONObject());
    }

    private Object changePayPwd(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "pay_pwd");
        r.refuse(u.payPwd == null, "请先设置支付密码");
        r.refuse(!u.payPwd.equals(r.p.getOrDefault("old_password", "")), "原支付密码错误");
        u.payPwd = newPayPwd(r, "password");
        return ok("支付密码修改成功", new JSONObject());
    }

    private Object resetPayPwd(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "pay_pwd");
        Store.Ticket t = s.ticket(r.str("verify_code"), "reset_payword");
        r.refuse(t == null || !t.mobile.equals(u.mobile), "验证已失效，请重新获取验证码");
        u.payPwd = newPayPwd(r, "payword");
        s.tickets.remove(t.ticket);
        return ok("支付密码重置成功", new JSONObject());
    }

    // ------------------------------------------------------------------ mobile

    /** The new mobile's code (bind_mobile) and, when the account has a mobile, the ticket of the old one's check (unbind_mobile). */
    private Object bindMobile(ApiServer.Req r) {
        Store.User u = r.need();
        perm(u, "mobile");
        String mobile = r.str("mobile");
        r.refuse(!isMobile(mobile), "请输入正确的手机号码");
        Store.User other = s.userByMobile(mobile);
        r.refuse(other != null, other == u ? "新手机号不能与原手机号相同" : "该手机号已被其他账号绑定");
        Store.Ticket t = s.ticket(r.str("verify_code"), null);
        r.refuse(!u.mobile.isEmpty() && (t == null || !"unbind_mobile".equals(t.type) || !t.mobile.equals(u.mobile)),
                "请先验证原手机号");
        r.refuse(s.useCode(mobile, "bind_mobile", r.str("captcha")) == null, "验证码错误或已过期");
        if (t != null) s.tickets.remove(t.ticket);
        u.mobile = mobile;
        return ok("手机号绑定成功", new JSONObject());
    }

    // ------------------------------------------------------------------ real name

    /** The rule of settings.json truename: passed, wait (15-digit ID: manual review) or failed with the reason. */
    private Object validateTruename(ApiServer.Req r) {
        Store.User u = r.need();
        r.refuse("passed".equals(u.truenameStatus), "您已通过实名认证");
        r.refuse("wait".equals(u.truenameStatus), "实名认证审核中，请耐心等待");
        String chid = r.str("chid").toUpperCase(), name = r.str("truename");
        r.refuse(chid.isEmpty(), "请输入身份证号码");
        r.refuse(name.isEmpty(), "请输入真实姓名");
        r.refuse(r.str("image").isEmpty(), "请上传身份证照片");
        upload(r, u, "idcard");
        String reason = null, status = "passed";
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            reason = "姓名须为2-15个汉字";
        } else if (chid.matches("\\d{15}")) {
            status = birth("19" + chid.substring(6, 12)) == null ? "failed" : "wait";
            if (status.equals("failed")) reason = "身份证号码中的出生日期无效";
        } else if (!chid.matches("\\d{17}[0-9X]")) {
            reason = "身份证号码应为18位";
        } else if (birth(chid.substring(6, 14)) == null) {
            reason = "身份证号码中的出生日期无效";
        } else if (!checkDigit(chid)) {
            reason = "身份证号码校验位不正确";
        } else if (age(birth(chid.substring(6, 14))) < s.settings.getJSONObject("truename").getIntValue("min_age")) {
            reason = "未满" + s.settings.getJSONObject("truename").getIntValue("min_age") + "周岁不能认证";
        }
        if (reason != null) status = "failed";
        u.truenameStatus = status;
        u.truename = name;
        u.chidNo = chid;
        u.truenameNote = reason == null ? "" : reason;
        String message = "passed".equals(status) ? "实名认证通过" : "wait".equals(status) ? "已提交，等待人工审核" : "实名认证未通过：" + reason;
        return ok(message, new JSONObject());
    }

    private static Calendar birth(String yyyymmdd) {
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        try {
            c.clear();
            c.set(Integer.parseInt(yyyymmdd.substring(0, 4)), Integer.parseInt(yyyymmdd.substring(4, 6)) - 1,
                    Integer.parseInt(yyyymmdd.substring(6, 8)));
            c.getTimeInMillis();
            return c.after(Calendar.getInstance()) || c.get(Calendar.YEAR) < 1900 ? null : c;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int age(Calendar birth) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    /** ISO 7064 MOD 11-2 check digit of an 18-character ID number. */
    static boolean checkDigit(String id) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ------------------------------------------------------------------ feedback

    private Object feedback(ApiServer.Req r) {
        Store.User u = r.need();
        String content = r.str("content");
        r.refuse(content.isEmpty(), "请输入反馈内容");
        r.refuse(content.length() > 500, "反馈内容不能超过500字");
        JSONObject f = new JSONObject(true);
        f.put("id", s.nextId());
        f.put("user_id", u.id);
        f.put("content", content);
        Store.stamp(f, System.currentTimeMillis());
        s.feedbacks.add(f);
        return ok("感谢您的反馈，我们会尽快处理", new JSONObject());
    }
}
