// Backend stand-in (not part of the app): the old home's calls (cn.ixtanix.activity.MainActivity's
// recommendation tabs). REST hot201303/Banner.aspx (a city's banners as IndexBanner rows),
// hot201303/Advise.aspx (the bottom advert), hot201303/NewBanner.aspx (the category icons and the
// panes of data/001_oldhome.json for the city; a pane of type 6 makes the tab load its hot list) and
// message/NotifyMessage.aspx (the notice line); its mine tab's SecurityTicket/OpenEticket.aspx (may
// the signed-in user open the e-ticket wallet: with a phone bound, yes, or once the code sent to it
// is given; without one, the security centre must be set up first). Answers come from the
// projects, banners, users, smsCodes, oldHomePanes and oldHomeNotices tables; data/001_oldhome.json
// also maps the old category codes (ProjLst.aspx mc) of the category tab to categories.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OldHomeApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/hot201303/Banner.aspx", OldHomeApis::banners);
        BackendServer.rest("/hot201303/Advise.aspx", OldHomeApis::advise);
        BackendServer.rest("/hot201303/NewBanner.aspx", OldHomeApis::panes);
        BackendServer.rest("/message/NotifyMessage.aspx", r -> first(BackendServer.store().rows("oldHomeNotices")));
        BackendServer.rest("/SecurityTicket/OpenEticket.aspx", OldHomeApis::openEticket);
    }

    static Object openEticket(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey"));
        JSONObject out = new JSONObject(true);
        if (user == null) {
            out.put("os", false);
            out.put("error", "请先登录");
            return out;
        }
        String mobile = user.getString("mobile");
        String code = r.param("ValidatedCode");
        boolean ok = code == null || LoginApis.checkCode(mobile, code);
        out.put("os", ok);
        out.put("usercode", user.get("id"));
        out.put("us", mobile == null || mobile.isEmpty() ? 2 : 1);
        out.put("Mobile", mobile);
        if (!ok) {
            out.put("error", "验证码错误，请重新输入");
        }
        return out;
    }

    static JSONObject first(java.util.List<JSONObject> rows) {
        return rows.isEmpty() ? new JSONObject() : rows.get(0);
    }

    static JSONObject indexBanner(JSONObject p) {
        JSONObject b = new JSONObject(true);
        b.put("ProjectID", p.get("id"));
        b.put("Name", p.get("name"));
        b.put("Pic", BackendSettings.rewrite(p.getString("pic")));
        b.put("Summary", p.get("tag"));
        b.put("ProjType", 0);
        return b;
    }

    /** Banner.aspx: the first three shows of the city (cityId) as banners. */
    static Object banners(BackendRequest r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : BackendStore.page(CoreApis.projectsInCity(r.intParam("cityId", 0)), 1, 3)) {
            out.add(indexBanner(p));
        }
        return out;
    }

    /** Advise.aspx: the bottom advert, the banners table's first row for all cities. */
    static Object advise(BackendRequest r) {
        JSONObject b = BackendServer.store().find("banners", "cityId", 0);
        JSONObject o = new JSONObject(true);
        if (b != null) {
            o.put("Name", b.get("title"));
            o.put("Pic", BackendSettings.rewrite(b.getString("pic")));
            o.put("Url", b.get("schema"));
        }
        return o;
    }

    /** NewBanner.aspx: the panes of the city (cityId), or those for all cities (cityId 0). */
    static Object panes(BackendRequest r) {
        int city = r.intParam("cityId", 0);
        JSONArray list = new JSONArray();
        for (JSONObject pane : BackendServer.store().rows("oldHomePanes")) {
            int c = pane.getIntValue("cityId");
            if (c == 0 || c == city) {
                list.add(pane);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("buttonImgs", new JSONArray());
        out.put("list", list);
        return out;
    }
}
