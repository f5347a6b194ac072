// Backend stand-in (not part of the app): the calls of the start and the home screen, and the
// user's push token and error-code tips. Answers are computed from the request (city, page) and
// the tables of data/001_core.json. Other parts add their own module beside this one.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CoreApis implements BackendModule {

    static final long DEFAULT_CITY = 852;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.home.bannerAndIcon", CoreApis::bannerAndIcon);
        BackendServer.mtop("mtop.damai.wireless.home.moduleData", CoreApis::moduleData);
        BackendServer.mtop("mtop.damai.wireless.home.guessData", CoreApis::guessData);
        BackendServer.mtop("mtop.damai.wireless.home.homePage.get", CoreApis::homePage);
        BackendServer.mtop("mtop.damai.wireless.home.guessDataNew", CoreApis::guessDataNew);
        BackendServer.mtop("mtop.damai.wireless.home.welcome", CoreApis::welcome);
        BackendServer.mtop("mtop.damai.wireless.home.floatingAd", CoreApis::floatingAd);
        BackendServer.mtop("mtop.damai.wireless.home.errorCode", r -> BackendServer.result(errorCodes()));
        BackendServer.mtop("mtop.damai.wireless.area.groupcity", r -> BackendServer.result(cityList()));
        BackendServer.rest("/message/settokenV1.aspx", CoreApis::setPushToken);
        BackendServer.rest("/ncitylistv1.aspx", r -> cityList());
        BackendServer.rest("/NMy.aspx", CoreApis::myInfo);
        BackendServer.rest("/v1/home/*", r -> wrapData(bannerAndIcon(cityFromPath(r))));
        BackendServer.rest("/v1/home/module/*", r -> moduleData(cityFromPath(r)));
        BackendServer.rest("/search/v1/home/personalrecommend", CoreApis::guessData);
        BackendServer.rest("/appmessage/message/mapi/user/1/unReadCount.json", CoreApis::unReadCount);
        BackendServer.rest("/globalconfig/1/configInfo.json", r -> {
            List<JSONObject> sheets = forCity("bottomSheets", city(r));
            return sheets.isEmpty() ? new JSONObject() : sheets.get(0);
        });
    }

    /** The city a request is about: cityId / cityid / city_id, else Beijing. */
    static long city(BackendRequest r) {
        String c = r.param("cityId", "city_id", "comboCityId");
        return c == null ? DEFAULT_CITY : Long.parseLong(c.trim());
    }

    /** The page a request asks for (1-based): pageNo / pageIndex / page. */
    static int page(BackendRequest r) {
        String p = r.param("pageNo", "pageIndex", "page", "pageNum");
        return p == null ? 1 : Math.max(1, Integer.parseInt(p.trim()));
    }

    static int pageSize(BackendRequest r, int def) {
        String p = r.param("pageSize", "size", "limit");
        return p == null ? def : Integer.parseInt(p.trim());
    }

    /** Rows for the city, plus the rows meant for every city (cityId 0). */
    static List<JSONObject> forCity(String table, long city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : BackendServer.store().rows(table)) {
            long c = row.getLongValue("cityId");
            if (c == 0 || c == city) {
                out.add(row);
            }
        }
        return out;
    }

    static List<JSONObject> projectsInCity(long city) {
        List<JSONObject> out = BackendServer.store().where("projects", "cityId", city);
        out.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("hot")).reversed());
        return out;
    }

    static String projectSchema(JSONObject p) {
        return "damai://V1/ProjectPage?id=" + p.get("id");
    }

    static Object bannerAndIcon(BackendRequest r) {
        long city = city(r);
        JSONObject data = new JSONObject(true);
        JSONArray banners = new JSONArray();
        for (JSONObject b : forCity("banners", city)) {
            JSONObject o = new JSONObject(true);
            o.put("title", b.get("title"));
            o.put("pic", b.get("pic"));
            o.put("schema", b.get("schema"));
            o.put("scm", "banner." + b.get("id"));
            banners.add(o);
        }
        data.put("banner", banners);
        JSONObject menu = new JSONObject(true);
        JSONArray items = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONObject o = new JSONObject(true);
            o.put("title", c.get("name"));
            o.put("pic", "https://img.example/icon_" + c.get("icon") + ".png");
            o.put("schema", "damai://V1/CategoryPage?id=" + c.get("id") + "&cityId=" + city);
            o.put("scm", "menu." + c.get("id"));
            items.add(o);
        }
        menu.put("items", items);
        data.put("menu", menu);
        JSONArray suggest = new JSONArray();
        for (JSONObject w : forCity("hotWords", city)) {
            JSONObject o = new JSONObject();
            o.put("keyword", w.get("keyword"));
            suggest.add(o);
        }
        data.put("home_page_suggest", suggest);
        return data;
    }

    static JSONObject guessItem(JSONObject p) {
        JSONObject city = BackendServer.store().find("cities", "id", p.get("cityId"));
        JSONObject o = new JSONObject(true);
        o.put("project_id", String.valueOf(p.get("id")));
        o.put("project_name", p.get("name"));
        o.put("project_pic", p.get("pic"));
        o.put("sub_title", p.get("showTime"));
        o.put("tips", "¥" + p.get("priceLow") + "起");
        o.put("tag", p.get("tag"));
        o.put("artist", p.get("artist"));
        o.put("city_id", String.valueOf(p.get("cityId")));
        o.put("city_name", city == null ? "" : city.get("name"));
        o.put("schema", projectSchema(p));
        o.put("is_artist_project", "0");
        return o;
    }

    static Object guessData(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject p : BackendStore.page(projectsInCity(city(r)), page(r), pageSize(r, 10))) {
            list.add(guessItem(p));
        }
        JSONObject data = new JSONObject();
        data.put("data", list);
        return data;
    }

    static Object moduleData(BackendRequest r) {
        long city = city(r);
        List<JSONObject> projects = projectsInCity(city);
        JSONObject data = new JSONObject(true);
        data.put("module_order", "category_module,guess_module");
        JSONArray categoryModule = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONArray items = new JSONArray();
            for (JSONObject p : projects) {
                if (p.getLongValue("categoryId") == c.getLongValue("id")) {
                    JSONObject item = guessItem(p);
                    item.put("title", p.get("name"));
                    item.put("pic", p.get("pic"));
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                JSONObject m = new JSONObject(true);
                m.put("main_title", c.get("name"));
                m.put("more_text", "更多");
                m.put("schema", "damai://V1/CategoryPage?id=" + c.get("id") + "&cityId=" + city);
                m.put("items", items);
                categoryModule.add(m);
            }
        }
        data.put("category_module", categoryModule);
        JSONArray guess = new JSONArray();
        for (JSONObject p : BackendStore.page(projects, 1, 6)) {
            guess.add(guessItem(p));
        }
        JSONObject guessModule = new JSONObject();
        guessModule.put("data", guess);
        JSONArray guessModules = new JSONArray();
        guessModules.add(guessModule);
        data.put("guess_module", guessModules);
        return data;
    }

    static Object welcome(BackendRequest r) {
        long now = System.currentTimeMillis();
        JSONArray items = new JSONArray();
        for (JSONObject s : forCity("splash", city(r))) {
            if (s.getLongValue("startTime") <= now && now < s.getLongValue("endTime")) {
                items.add(s);
            }
        }
        JSONObject data = new JSONObject();
        data.put("items", items);
        return data;
    }

    static Object floatingAd(BackendRequest r) {
        List<JSONObject> ads = forCity("floatingAds", city(r));
        return ads.isEmpty() ? new JSONObject() : ads.get(0);
    }

    static Object errorCodes() {
        JSONObject o = new JSONObject();
        o.put("data", BackendServer.store().rows("errorCodes"));
        return o;
    }

    static Object cityList() {
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            JSONObject o = new JSONObject(true);
            o.put("cityId", c.get("id"));
            o.put("cityName", c.get("name"));
            o.put("pinyin", c.get("pinyin"));
            all.add(o);
            if (c.getBooleanValue("hot")) {
                hot.add(o);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("hotCity", hot);
        data.put("cities", all);
        return data;
    }

    /** Keeps the device's push token for its user and city; answers the after-login result. */
    static Object setPushToken(BackendRequest r) {
        String token = r.param("token");
        if (token == null) {
            throw new BackendError("1", "token 为空");
        }
        JSONObject row = new JSONObject(true);
        row.put("token", token);
        row.put("loginKey", r.param("loginKey", ""));
        String city = r.param("cityId");
        row.put("cityId", city == null ? 0 : Long.parseLong(city.trim()));
        BackendServer.store().delete("pushTokens", "token", token);
        BackendServer.store().insert("pushTokens", row);
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginKey"));
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", user == null ? 0 : 1);
        out.put("usercode", user == null ? 0 : user.getLongValue("id"));
        out.put("error", "");
        return out;
    }

    /** The signed-in user (by loginkey) with counts computed from the orders they placed. */
    static Object myInfo(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        JSONObject out = new JSONObject(true);
        if (user == null) {
            out.put("os", false);
            out.put("us", 0);
            out.put("error", "登录已失效，请重新登录");
            return out;
        }
        out.put("os", true);
        out.put("us", 1);
        out.put("usercode", user.getLongValue("id"));
        out.put("error", "");
        out.put("name", user.get("nickname"));
        out.put("pic", user.get("avatar"));
        out.put("mobile", user.get("mobile"));
        out.put("email", user.get("email"));
        out.put("integral", user.getIntValue("integral"));
        out.put("laseOrderNum", BackendServer.store().where("orders", "userId", user.get("id")).size());
        out.put("couponNum", BackendServer.store().where("coupons", "userId", user.get("id")).size());
        return out;
    }

    static JSONObject section(String id, Object... items) {
        JSONObject s = new JSONObject(true);
        s.put("id", id);
        JSONArray list = new JSONArray();
        for (Object i : items) {
            list.add(i);
        }
        s.put("items", list);
        return s;
    }

    /** The home page's top sections for the city (banner, icon menu, search tip and hot words). */
    static Object homePage(BackendRequest r) {
        long city = city(r);
        JSONArray sections = new JSONArray();
        JSONObject top = (JSONObject) bannerAndIcon(r);
        sections.add(section("banner", ((JSONArray) top.get("banner")).toArray()));
        JSONArray icons = new JSONArray();
        int position = 0;
        for (Object o : ((JSONObject) top.get("menu")).getJSONArray("items")) {
            JSONObject icon = (JSONObject) o;
            icon.put("position", position++);
            icons.add(icon);
        }
        JSONObject menu = new JSONObject(true);
        menu.put("icons", icons);
        sections.add(section("icon", menu));
        JSONObject search = new JSONObject(true);
        List<JSONObject> words = forCity("hotWords", city);
        if (!words.isEmpty()) {
            JSONObject tip = new JSONObject();
            tip.put("keyword", words.get(words.size() - 1).get("keyword"));
            search.put("searchTip", tip);
        }
        JSONArray hot = new JSONArray();
        for (int i = 0; i < words.size(); i++) {
            JSONObject w = new JSONObject(true);
            w.put("keyword", words.get(i).get("keyword"));
            w.put("position", i);
            hot.add(w);
        }
        search.put("hotWords", hot);
        sections.add(section("searchTip", search));
        JSONObject data = new JSONObject();
        data.put("sections", sections);
        return data;
    }

    /** One page of the guess-you-like flow: offset counts the projects already shown. */
    static Object guessDataNew(BackendRequest r) {
        List<JSONObject> all = projectsInCity(city(r));
        int size = pageSize(r, 10);
        String offsetParam = r.param("offset");
        int offset = offsetParam == null || offsetParam.isEmpty() ? (page(r) - 1) * size : Integer.parseInt(offsetParam.trim());
        JSONArray content = new JSONArray();
        for (JSONObject p : all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size()))) {
            JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
            JSONObject item = new JSONObject(true);
            item.put("cardType", "0");
            item.put("projectId", String.valueOf(p.get("id")));
            item.put("projectName", p.get("name"));
            item.put("projectPic", p.get("pic"));
            item.put("showTime", p.get("showTime"));
            item.put("venueName", venue == null ? "" : venue.get("name"));
            item.put("priceLow", String.valueOf(p.get("priceLow")));
            item.put("schema", projectSchema(p));
            content.add(item);
        }
        int next = Math.min(offset + size, all.size());
        JSONObject recommend = new JSONObject(true);
        recommend.put("content", content);
        recommend.put("isLast", next >= all.size());
        recommend.put("offset", String.valueOf(next));
        JSONArray sections = new JSONArray();
        sections.add(section("home_guess", recommend));
        JSONObject data = new JSONObject();
        data.put("sections", sections);
        return data;
    }

    /** REST paths carry the city as their last segment ("/v1/home/852"). */
    static BackendRequest cityFromPath(BackendRequest r) {
        r.params.put("cityId", r.path.substring(r.path.lastIndexOf('/') + 1));
        return r;
    }

    static JSONObject wrapData(Object data) {
        JSONObject o = new JSONObject();
        o.put("data", data);
        return o;
    }

    /** Unread messages of the signed-in user. */
    static Object unReadCount(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        int unread = 0;
        if (user != null) {
            for (JSONObject m : BackendServer.store().where("messages", "userId", user.get("id"))) {
                if (!m.getBooleanValue("read")) {
                    unread++;
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("os", user != null);
        out.put("us", user == null ? 0 : 1);
        out.put("unReadCount", unread);
        return out;
    }
}
