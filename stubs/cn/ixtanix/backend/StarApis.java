// Backend stand-in (not part of the app): the star club ("maitian") community's REST paths. Each
// artist of the artists table has a club (maitianId = the artist's id); joining a club
// (/t/addFollow.aspx) and leaving it (/t/delFollow.aspx) keep a maitianFollows row per user;
// /t/getTopFansMaitian.aspx lists the clubs by member count, each marked isExist when the signed-in
// user joined it; /t/searchMaitian.aspx finds clubs by name, a page (p) of 10 at a time;
// /T/fandom.aspx lists the clubs a user (oUserCode, else the signed-in one) joined.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StarApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/t/getTopFansMaitian.aspx", StarApis::top);
        BackendServer.rest("/t/searchMaitian.aspx", StarApis::search);
        BackendServer.rest("/t/addFollow.aspx", r -> follow(r, true));
        BackendServer.rest("/t/delFollow.aspx", r -> follow(r, false));
        BackendServer.rest("/T/fandom.aspx", StarApis::fandom);
    }

    static JSONObject viewer(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
    }

    static boolean joined(JSONObject user, Object maitianId) {
        if (user == null) {
            return false;
        }
        for (JSONObject f : BackendServer.store().where("maitianFollows", "userId", user.get("id"))) {
            if (String.valueOf(maitianId).equals(f.getString("maitianId"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject club(JSONObject artist) {
        JSONObject out = new JSONObject(true);
        out.put("maitianName", artist.getString("name"));
        out.put("maitianId", artist.getLongValue("id"));
        out.put("maitianLogoUrl", BackendSettings.rewrite(artist.getString("headPic")));
        out.put("maitianUserCount", BackendServer.store().where("maitianFollows", "maitianId", artist.get("id")).size());
        return out;
    }

    static Object top(BackendRequest r) {
        JSONObject user = viewer(r);
        List<JSONObject> clubs = new ArrayList<>();
        for (Object o : BackendServer.store().table("artists")) {
            JSONObject c = club((JSONObject) o);
            c.put("isExist", joined(user, c.get("maitianId")) ? 1 : 0);
            clubs.add(c);
        }
        clubs.sort((a, b) -> b.getIntValue("maitianUserCount") - a.getIntValue("maitianUserCount"));
        return new JSONObject().fluentPut("list", clubs);
    }

    static Object search(BackendRequest r) {
        String word = r.param("keyWord", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : BackendServer.store().table("artists")) {
            JSONObject a = (JSONObject) o;
            if (!word.isEmpty() && a.getString("name").contains(word)) {
                found.add(new JSONObject(true).fluentPut("ArtistID", a.getLongValue("id")).fluentPut("Name", a.getString("name"))
                        .fluentPut("pic", BackendSettings.rewrite(a.getString("headPic"))));
            }
        }
        return new JSONObject().fluentPut("list", BackendStore.page(found, Math.max(1, r.intParam("p", 1)), 10));
    }

    static Object follow(BackendRequest r, boolean join) {
        JSONObject user = viewer(r);
        JSONObject out = new JSONObject(true);
        JSONObject artist = BackendServer.store().find("artists", "id", r.param("maitianId", ""));
        if (user == null || artist == null) {
            out.put("os", false);
            out.put("error", user == null ? "登录已失效，请重新登录" : "麦田不存在");
            return out;
        }
        String uid = user.getString("id");
        String mid = artist.getString("id");
        if (join && !joined(user, mid)) {
            BackendServer.store().insert("maitianFollows", new JSONObject().fluentPut("userId", uid).fluentPut("maitianId", mid));
        } else if (!join) {
            JSONArray rows = BackendServer.store().table("maitianFollows");
            synchronized (BackendServer.store()) {
                rows.removeIf(o -> uid.equals(((JSONObject) o).getString("userId")) && mid.equals(((JSONObject) o).getString("maitianId")));
            }
        }
        out.put("os", true);
        out.put("usercode", uid);
        out.put("error", "");
        return out;
    }

    static Object fandom(BackendRequest r) {
        long code = r.longParam("oUserCode", 0);
        JSONObject user = code > 0 ? BackendServer.store().find("users", "id", code) : viewer(r);
        List<JSONObject> clubs = new ArrayList<>();
        if (user != null) {
            for (JSONObject f : BackendServer.store().where("maitianFollows", "userId", user.get("id"))) {
                JSONObject artist = BackendServer.store().find("artists", "id", f.get("maitianId"));
                if (artist != null) {
                    clubs.add(club(artist));
                }
            }
        }
        return new JSONObject().fluentPut("list", BackendStore.page(clubs, Math.max(1, r.intParam("p", 1)), 10));
    }
}
