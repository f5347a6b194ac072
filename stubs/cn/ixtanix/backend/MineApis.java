// Backend stand-in (not part of the app): the "mine" area's relation lists. Whom a user follows
// (community.account.relationship.list, by sourceId, else the signed-in user, and targetTypeList;
// users and artists by their names) and who follows a target (community.account.relationship.fans,
// by targetId and targetType), a page at a time, from the follows table that follow.relation.update keeps; the address areas,
// saving, listing, deleting and choosing the default of a user's addresses (PerAddrAdd, PerAddrAddsave,
// peraddr.aspx, PerAddrDel, NSetDefaultUserAddress); feedback (Other/Feedback.aspx); changing the nickname (user/info/setUserInfo.aspx); a user's
// questions and asking one (MyQuestionList.aspx, ProjCommentSend.aspx) (data/006_ixtanix.json).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MineApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.community.account.relationship.list", MineApis::following);
        BackendServer.mtop("mtop.damai.wireless.community.account.relationship.fans", MineApis::followers);
        BackendServer.rest("/PerAddrAdd.aspx", MineApis::areas);
        BackendServer.rest("/PerAddrAddsave.aspx", MineApis::saveAddress);
        BackendServer.rest("/peraddr.aspx", MineApis::addresses);
        BackendServer.rest("/PerAddrDel.aspx", MineApis::deleteAddress);
        BackendServer.rest("/NSetDefaultUserAddress.aspx", MineApis::setDefaultAddress);
        BackendServer.rest("/Other/Feedback.aspx", MineApis::feedback);
        BackendServer.rest("/user/info/setUserInfo.aspx", MineApis::setUserInfo);
        BackendServer.rest("/ProjQuestion/MyQuestionList.aspx", MineApis::myQuestions);
        BackendServer.rest("/ProjCommentSend.aspx", MineApis::askQuestion);
    }

    /** The legacy REST envelope: os, us (0 when the login key is unknown), usercode, error. */
    static JSONObject legacy(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("os", user != null);
        out.put("us", user == null ? 0 : 1);
        out.put("usercode", user == null ? 0 : user.getLongValue("id"));
        out.put("error", user == null ? "登录已失效，请重新登录" : null);
        return out;
    }

    /** The areas below an area ("aid", 0 for the provinces). */
    static Object areas(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject a : BackendServer.store().where("areas", "parentId", r.param("aid", "0"))) {
            JSONObject o = new JSONObject(true);
            o.put("id", a.getIntValue("id"));
            o.put("name", a.get("name"));
            o.put("level", a.getIntValue("level"));
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("a", list);
        return out;
    }

    static JSONObject area(Object id) {
        return id == null ? null : BackendServer.store().find("areas", "id", id);
    }

    /** Adds an address (addrPkid 0) or changes the user's address addrPkid; r is its district. */
    static Object saveAddress(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        if (user == null) {
            out.put("s", 0);
            return out;
        }
        JSONObject region = area(r.param("r"));
        JSONObject city = region == null ? null : area(region.get("parentId"));
        JSONObject province = city == null ? null : area(city.get("parentId"));
        if (region == null || province == null || isEmpty(r.param("username")) || isEmpty(r.param("phone")) || isEmpty(r.param("fulladdr"))) {
            out.put("os", false);
            out.put("s", 0);
            out.put("err", "请填写完整的收货信息");
            return out;
        }
        long pkid = r.longParam("addrPkid", 0);
        JSONObject row = null;
        for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
            if (pkid != 0 && a.getLongValue("PKID") == pkid) {
                row = a;
            }
        }
        if (row == null) {
            long max = 0;
            for (JSONObject a : BackendServer.store().rows("addresses")) {
                max = Math.max(max, a.getLongValue("PKID"));
            }
            row = new JSONObject(true);
            row.put("PKID", max + 1);
            row.put("userId", user.get("id"));
            BackendServer.store().insert("addresses", row);
        }
        row.put("UserName", r.param("username"));
        row.put("Phone", r.param("phone"));
        row.put("Card", r.param("card"));
        row.put("Address", r.param("fulladdr"));
        row.put("Province", province.get("name"));
        row.put("City", city.get("name"));
        row.put("Region", region.get("name"));
        row.put("ProvinceId", province.getIntValue("id"));
        row.put("CityId", city.getIntValue("id"));
        row.put("RegionId", region.getIntValue("id"));
        out.put("s", 1);
        return out;
    }

    /** The signed-in user's addresses. */
    static Object addresses(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        JSONArray list = new JSONArray();
        if (user != null) {
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                JSONObject o = a.clone();
                o.remove("userId");
                o.remove("id");
                list.add(o);
            }
        }
        out.put("ad", list);
        out.put("IsAddr", !list.isEmpty());
        return out;
    }

    /** Deletes the signed-in user's address "id" (its PKID); s is 1 when one was removed. */
    static Object deleteAddress(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        int removed = 0;
        if (user != null) {
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                if (a.getLongValue("PKID") == r.longParam("id", -1)) {
                    BackendServer.store().table("addresses").remove(a);
                    removed = 1;
                }
            }
        }
        out.put("s", removed);
        return out;
    }

    /** Makes the signed-in user's address addrPkid the selected (default) one. */
    static Object setDefaultAddress(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        if (user != null) {
            long pkid = r.longParam("addrPkid", -1);
            boolean found = false;
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                found |= a.getLongValue("PKID") == pkid;
            }
            if (!found) {
                out.put("os", false);
                out.put("error", "地址不存在");
                return out;
            }
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                a.put("Selected", a.getLongValue("PKID") == pkid);
            }
        }
        return out;
    }

    /** Keeps a feedback ("content", "contact"); the legacy reply is the bare word true. */
    static Object feedback(BackendRequest r) {
        if (isEmpty(r.param("content"))) {
            return "false";
        }
        JSONObject f = new JSONObject(true);
        JSONObject user = viewer(r);
        f.put("userId", user == null ? null : user.getString("id"));
        f.put("content", r.param("content"));
        f.put("contact", r.param("contact"));
        BackendServer.store().insert("feedbacks", f);
        return "true";
    }

    /** The text fields of a multipart/form-data body (the upload form sends loginkey in it too). */
    static java.util.Map<String, String> formFields(BackendRequest r) {
        java.util.Map<String, String> out = new java.util.HashMap<>(r.params);
        if (r.body != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("Content-Disposition: form-data; name=\"([^\"]+)\"\r\n(?:Content-Type:[^\r]*\r\n)?\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                    .matcher(r.body);
            while (m.find()) {
                out.put(m.group(1), m.group(2));
            }
        }
        return out;
    }

    /** Changes the signed-in user's nickname, sex and birthday (setUserInfo.aspx). */
    static Object setUserInfo(BackendRequest r) {
        java.util.Map<String, String> f = formFields(r);
        JSONObject user = BackendServer.store().find("users", "loginKey", f.get("loginkey"));
        JSONObject out = legacy(user);
        if (user == null) {
            return out;
        }
        if (isEmpty(f.get("nickName"))) {
            out.put("os", false);
            out.put("error", "昵称不能为空");
            return out;
        }
        user.put("nickname", f.get("nickName").trim());
        if (!isEmpty(f.get("sex"))) {
            user.put("sex", f.get("sex"));
        }
        if (!isEmpty(f.get("birthday")) && !"null".equals(f.get("birthday"))) {
            user.put("birthday", f.get("birthday"));
        }
        out.put("error", "");
        return out;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A page ("p", "ps") of the questions the signed-in user asked about show "id", newest first. */
    static Object myQuestions(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        List<JSONObject> all = new ArrayList<>();
        if (user != null) {
            for (JSONObject q : BackendServer.store().where("questions", "userId", user.get("id"))) {
                if (q.getLongValue("projectId") != r.longParam("id", 0)) {
                    continue;
                }
                JSONObject c = new JSONObject(true);
                c.put("qn", user.get("nickname"));
                c.put("qs", q.get("question"));
                c.put("qdstring", q.get("questionTime"));
                c.put("As", q.get("answer"));
                c.put("adstring", q.get("answerTime"));
                all.add(0, c);
            }
        }
        int p = r.intParam("p", 1);
        int ps = r.intParam("ps", 10);
        out.put("c", all.size());
        out.put("p", BackendStore.page(all, p, ps));
        return out;
    }

    /** Asks a question about a show ("id") as the signed-in user. */
    static Object askQuestion(BackendRequest r) {
        JSONObject user = viewer(r);
        JSONObject out = legacy(user);
        if (user != null) {
            if (isEmpty(r.param("content"))) {
                out.put("os", false);
                out.put("error", "请填写内容");
                return out;
            }
            JSONObject q = new JSONObject(true);
            q.put("userId", user.getString("id"));
            q.put("projectId", r.longParam("id", 0));
            q.put("question", r.param("content"));
            q.put("questionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
            BackendServer.store().insert("questions", q);
        }
        return out;
    }

    static JSONObject viewer(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param("loginKey", "loginkey"));
    }

    static boolean follows(String userId, String targetType, String targetId) {
        for (JSONObject f : BackendServer.store().where("follows", "userId", userId)) {
            if (targetType.equals(f.getString("targetType")) && targetId.equals(f.getString("targetId"))) {
                return true;
            }
        }
        return false;
    }

    /** A followed or following account as a list row, followed as seen by the viewer. */
    static JSONObject row(String targetType, String targetId, JSONObject viewer) {
        JSONObject item = new JSONObject(true);
        item.put("targetId", Long.parseLong(targetId));
        item.put("targetType", Integer.parseInt(targetType));
        JSONObject user = "1".equals(targetType) || "2".equals(targetType) ? ProfileApis.account(targetType, targetId) : null;
        item.put("name", user == null ? targetId : user.getString("nickname"));
        item.put("headPic", user == null ? null : BackendSettings.rewrite(user.getString("avatar")));
        item.put("desc", user == null ? null : user.getString("desc"));
        item.put("followed", viewer != null && follows(viewer.getString("id"), targetType, targetId));
        return item;
    }

    static JSONObject page(List<JSONObject> all, BackendRequest r) {
        int pageNo = CoreApis.page(r);
        int pageSize = CoreApis.pageSize(r, 10);
        JSONObject out = new JSONObject(true);
        out.put("dataList", BackendStore.page(all, pageNo, pageSize));
        out.put("hasNext", pageNo * pageSize < all.size());
        return out;
    }

    static Object following(BackendRequest r) {
        JSONObject viewer = viewer(r);
        long source = r.longParam("sourceId", 0);
        String userId = source != 0 ? String.valueOf(source) : viewer == null ? null : viewer.getString("id");
        if (userId == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        List<String> types = new ArrayList<>();
        String typeList = r.param("targetTypeList");
        if (typeList != null) {
            for (Object t : JSON.parseArray(typeList)) {
                types.add(String.valueOf(t));
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject f : BackendServer.store().where("follows", "userId", userId)) {
            if (types.isEmpty() || types.contains(f.getString("targetType"))) {
                all.add(row(f.getString("targetType"), f.getString("targetId"), viewer));
            }
        }
        return page(all, r);
    }

    static Object followers(BackendRequest r) {
        JSONObject viewer = viewer(r);
        String targetId = r.param("targetId");
        String targetType = r.param("targetType", "1");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject f : BackendServer.store().where("follows", "targetId", targetId)) {
            if (targetType.equals(f.getString("targetType"))) {
                all.add(row("1", f.getString("userId"), viewer));
            }
        }
        return page(all, r);
    }
}
