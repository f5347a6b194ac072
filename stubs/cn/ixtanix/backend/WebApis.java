// Backend stand-in (not part of the app): the event pages that the web screens open
// (Activity/ActivityInfo.aspx: an event, its state at the server's time, and its comments), the
// event's join (PartakeActivity.aspx counts one more partaker), its comments (CommentList.aspx: ten
// a page, newest first, older than lastCommentId) and posting one (SendComment.aspx), the web pages
// (RUrl.aspx redirects to its url; help, clause, member and show pages are HTML from the webPages table,
// by path and id), and the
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
        BackendServer.rest("/Activity/PartakeActivity.aspx", WebApis::joinEvent);
        BackendServer.rest("/Activity/CommentList.aspx", WebApis::eventComments);
        BackendServer.rest("/Activity/SendComment.aspx", WebApis::sendEventComment);
        BackendServer.rest("/user/realName/1/realNameSendSmsCode.json", WebApis::sendRealNameCode);
        BackendServer.rest("/user/realName/1/saveRealNameInfo.json", WebApis::saveRealName);
        // RUrl.aspx, below any API base (damaiAPI, showtixAPI, shopAPI, api), sends the web view on to its url
        BackendServer.rest("/RUrl.aspx", r -> java.net.URI.create(BackendSettings.rewrite(r.param("url", "/"))));
        for (JSONObject page : BackendServer.store().rows("webPages")) {
            BackendServer.rest(page.getString("path"), WebApis::webPage);
        }
    }

    /** The webPages row of the path, and of its id where one path serves several (htm.aspx?id=121), as HTML. */
    static Object webPage(BackendRequest r) {
        for (JSONObject page : BackendServer.store().rows("webPages")) {
            if (page.getString("path").equalsIgnoreCase(r.path) && java.util.Objects.equals(page.getString("id"), r.param("id"))) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                        + "</title></head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text") + "</p></body></html>";
            }
        }
        throw new BackendError("404", "no such page: " + r.path);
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

    /** Joins the event (its id comes as "acitvityId"): one more partaker; AfterLoginObject. */
    static Object joinEvent(BackendRequest r) {
        JSONObject event = BackendServer.store().find("events", "activityId", r.param("acitvityId", "activityId"));
        JSONObject out = new JSONObject(true);
        out.put("os", event != null);
        if (event == null) {
            out.put("error", "活动不存在");
        } else {
            event.put("partakeNum", event.getIntValue("partakeNum") + 1);
        }
        return out;
    }

    static Object eventComments(BackendRequest r) {
        long last = r.longParam("lastCommentId", 0);
        java.util.List<JSONObject> comments = new java.util.ArrayList<>();
        for (JSONObject c : BackendServer.store().where("eventComments", "activityId", r.param("activityId"))) {
            if (last == 0 || c.getLongValue("commentId") < last) {
                comments.add(c);
            }
        }
        comments.sort((a, b) -> Long.compare(b.getLongValue("commentId"), a.getLongValue("commentId")));
        JSONObject out = new JSONObject(true);
        out.put("activityCommentList", new JSONArray(new java.util.ArrayList<Object>(BackendStore.page(comments, 1, 10))));
        return out;
    }

    /** Posts the signed-in user's comment (activityId, loginkey, context); AfterLoginObject. */
    static Object sendEventComment(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        JSONObject event = BackendServer.store().find("events", "activityId", r.param("activityId"));
        JSONObject out = new JSONObject(true);
        String text = r.param("context", "").trim();
        out.put("os", user != null && event != null && !text.isEmpty());
        if (user == null) {
            out.put("error", "登录已失效，请重新登录");
        } else if (event == null || text.isEmpty()) {
            out.put("error", event == null ? "活动不存在" : "评论内容不能为空");
        } else {
            long id = 0;
            for (JSONObject c : BackendServer.store().rows("eventComments")) {
                id = Math.max(id, c.getLongValue("commentId"));
            }
            JSONObject c = new JSONObject(true);
            c.put("commentId", id + 1);
            c.put("activityId", event.get("activityId"));
            c.put("userName", user.get("nickname"));
            c.put("userPic", user.get("avatar"));
            c.put("context", text);
            c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            BackendServer.store().insert("eventComments", c);
        }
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
