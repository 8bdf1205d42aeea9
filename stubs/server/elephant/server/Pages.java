/*
 * Replaces: the platform's API server (its web pages and files). A stand-in for tests and the start command, not the
 * real one. Serves the H5 pages of WebUrl (app/help, app/about_us, app/rule, app/activity_rule, app/transfer,
 * api/dailian/publish_agreement, app/invite) as plain HTML, and the files the server hands out: app/images/* (plain
 * colour pictures of settings.json), app/uploads/* (uploaded pictures), app/download/* (the app package of the version job).
 */
package elephant.server;

import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Pages {

    static final class Page {
        final String type;
        final byte[] bytes;

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store s;

    Pages(Store s) {
        this.s = s;
    }

    /** The page or file of a path, or null. */
    Page get(String path, Map<String, String> params, String base) {
        if (path.startsWith("app/images/")) return image(path.substring("app/images/".length()));
        if (path.startsWith("app/uploads/")) {
            byte[] b = s.uploads.get(path.substring("app/uploads/".length()));
            return b == null ? null : new Page("image/jpeg", b);
        }
        if (path.startsWith("app/download/")) {
            String name = path.substring("app/download/".length());
            return name.endsWith(".apk") ? new Page("application/vnd.android.package-archive", apk(name)) : null;
        }
        if (path.equals("app/invite")) return invite(params.get("code"));
        JSONObject page = s.settings.getJSONObject("pages").getJSONObject(path);
        if (page == null) return null;
        String body = page.getString("body")
                .replace("{kf_qq}", s.settings.getJSONObject("system").getString("kf_qq"))
                .replace("{version}", s.version)
                .replace("{activities}", activities());
        return html(page.getString("title"), body.replace("{base}", base));
    }

    private String activities() {
        StringBuilder b = new StringBuilder("<ul>");
        for (Object o : s.settings.getJSONArray("activities")) {
            JSONObject a = (JSONObject) o;
            b.append("<li><b>").append(esc(a.getString("title"))).append("</b>：").append(esc(a.getString("content"))).append("</li>");
        }
        return b.append("</ul>").toString();
    }

    /** The invitation page of spread_url: counts the visit and offers registration with the invite code. */
    private Page invite(String code) {
        Store.User owner = s.userByInviteCode(code);
        if (owner == null) return html("邀请注册", "<p>邀请链接无效。</p>");
        JSONObject click = new JSONObject();
        click.put("user_id", owner.id);
        click.put("ts", System.currentTimeMillis());
        s.inviteClicks.add(click);
        String c = esc(code);
        return html("邀请注册", "<p>" + esc(owner.nickname) + " 邀请您加入，注册后即可发单、接单。</p>"
                + "<form method='post' action='/api/dailian/home/send_verification'><input type='hidden' name='type' value='register'>"
                + "<p>手机号 <input name='mobile'> <button>获取验证码</button></p></form>"
                + "<form method='post' action='/api/dailian/account/register'><input type='hidden' name='invite' value='" + c + "'>"
                + "<input type='hidden' name='platform' value='h5'><p>手机号 <input name='mobile'></p><p>验证码 <input name='captcha'></p>"
                + "<p>密码 <input type='password' name='password'></p><p>确认密码 <input type='password' name='password_confirmation'></p>"
                + "<p><button>注册</button></p></form><p>邀请码：" + c + "</p>");
    }

    private static Page html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Page("text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private Page image(String name) {
        JSONObject spec = s.settings.getJSONObject("images").getJSONObject(name);
        if (spec == null) return null;
        BufferedImage img = new BufferedImage(spec.getIntValue("w"), spec.getIntValue("h"), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color color = new Color(Integer.parseInt(spec.getString("color"), 16));
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(color.brighter());
        g.fillRect(img.getWidth() / 8, img.getHeight() / 3, img.getWidth() * 3 / 4, img.getHeight() / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Page("image/png", out.toByteArray());
    }

    /** The package file of a release (a placeholder body naming the version; no real app is built here). */
    private byte[] apk(String name) {
        return ("elephant app package " + name + "\nversion " + s.version + "\n").getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
