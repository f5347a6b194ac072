// Backend stand-in (not part of the app): the event pages that the web screens open
// (Activity/ActivityInfo.aspx: an event, its state at the server's time, and its comments), the web
// pages (RUrl.aspx redirects to its url; help and show pages are HTML from the webPages table), and the
// real-name check (user/realName/1/realNameSendSmsCode.json sends a code to the user's phone, kept in
// the realNameCodes table; saveRealNameInfo.json checks the code and the ID number's check digit and
// marks the user verified).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/Activity/ActivityInfo.aspx", WebApis::eventInfo);
        BackendServer.rest("/user/realName/1/realNameSendSmsCode.json", WebApis::sendRealNameCode);
        BackendServer.rest("/user/realName/1/saveRealNameInfo.json", WebApis::saveRealName);
        // RUrl.aspx, below any API base (damaiAPI, showtixAPI, shopAPI, api), sends the web view on to its url
        BackendServer.rest("/RUrl.aspx", r -> java.net.URI.create(BackendSettings.rewrite(r.param("url", "/"))));
        for (JSONObject page : BackendServer.store().rows("webPages")) {
            BackendServer.rest(page.getString("path"), r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + page.getString("title") + "</title></head><body><h1>" + page.getString("title") + "</h1><p>"
                    + page.getString("text") + "</p></body></html>");
        }
    }

    static Object eventInfo(BackendRequest r) throws ParseException {
        JSONObject event = BackendServer.store().find("events", "activityId", r.param("activityId"));
        JSONObject out = new JSONObject(true);
        if (event == null) {
            return out;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        JSONObject info = new JSONObject(true);
        info.putAll(event);
        info.put("pic", BackendSettings.rewrite(event.getString("pic")));
        info.put("serverTime", format.format(now));
        // 0 running, 1 not started yet, 2 ended.
        info.put("state", now.before(format.parse(event.getString("startTime"))) ? 1
                : now.after(format.parse(event.getString("endTime"))) ? 2 : 0);
        out.put("activityInfo", info);
        out.put("activityCommentList", new JSONArray(new java.util.ArrayList<Object>(
                BackendServer.store().where("eventComments", "activityId", event.get("activityId")))));
        return out;
    }

    static Object sendRealNameCode(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        JSONObject out = new JSONObject(true);
        if (user == null) {
            out.put("os", false);
            out.put("error", "登录已失效，请重新登录");
            return out;
        }
        BackendServer.store().delete("realNameCodes", "userId", user.get("id"));
        JSONObject code = new JSONObject(true);
        code.put("userId", user.get("id"));
        code.put("code", String.format(Locale.CHINA, "%06d", new java.util.Random().nextInt(1000000)));
        BackendServer.store().insert("realNameCodes", code);
        out.put("os", true);
        return out;
    }

    static Object saveRealName(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        JSONObject out = new JSONObject(true);
        if (user == null) {
            out.put("os", false);
            out.put("error", "登录已失效，请重新登录");
            return out;
        }
        JSONObject sent = BackendServer.store().find("realNameCodes", "userId", user.get("id"));
        String id = r.param("certificateNo", "");
        JSONObject data = new JSONObject(true);
        if (sent == null || !sent.getString("code").equals(r.param("validatedCode", ""))) {
            data.put("success", false);
            data.put("errorCode", 101);
            data.put("errorMessage", "验证码错误");
        } else if (!idNumberValid(id) || r.param("userName", "").isEmpty()) {
            data.put("success", false);
            data.put("errorCode", 110);
            data.put("errorMessage", "姓名与身份证号不一致");
            data.put("url", "https://m.ixtanix.cn/realname/help.html");
        } else {
            user.put("realName", r.param("userName"));
            user.put("certificateNo", id);
            BackendServer.store().delete("realNameCodes", "userId", user.get("id"));
            data.put("success", true);
            data.put("errorMessage", "认证成功");
        }
        out.put("os", true);
        out.put("data", data);
        return out;
    }

    /** An 18-character resident ID number whose last character is its ISO 7064 MOD 11-2 check. */
    static boolean idNumberValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The user's real-name state as the user info (NMy.aspx) carries it; the number is masked. */
    static JSONObject realNameInfo(JSONObject user) {
        JSONObject o = new JSONObject(true);
        String id = user.getString("certificateNo");
        o.put("realNameStatus", id != null);
        o.put("userName", user.getString("realName"));
        o.put("certificateNo", id == null ? null : id.substring(0, 3) + "***********" + id.substring(14));
        return o;
    }
}
