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
        BackendServer.mtop("mtop.damai.wireless.home.welcome", CoreApis::welcome);
        BackendServer.mtop("mtop.damai.wireless.home.floatingAd", CoreApis::floatingAd);
        BackendServer.mtop("mtop.damai.wireless.home.errorCode", r -> BackendServer.result(errorCodes()));
        BackendServer.mtop("mtop.damai.wireless.area.groupcity", r -> BackendServer.result(cityList()));
        BackendServer.rest("/message/settokenV1.aspx", CoreApis::setPushToken);
        // The old city screens ask with no parameters and read a bare list; the category page's
        // city pop asks past the cache (useCache) and reads the groups (CityNewModel).
        BackendServer.rest("/ncitylistv1.aspx", r -> r.param("useCache") == null ? cityRows() : cityList());
        BackendServer.rest("/NMy.aspx", CoreApis::myInfo);
        BackendServer.rest("/Other/WelcomePagePicv1.aspx", CoreApis::welcomePic);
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
        String c = r.param("cityId", "city_id", "cityid", "comboCityId");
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

    /** A row's picture, pointed at the stand-in (which answers pictures with a placeholder). */
    static String pic(JSONObject row) {
        return BackendSettings.rewrite(row.getString("pic"));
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
            o.put("pic", pic(b));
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
            o.put("pic", BackendSettings.rewrite("https://img.example/icon_" + c.get("icon") + ".png"));
            o.put("schema", "damai://V1/CategoryPage?categoryId=" + c.get("id") + "&cityId=" + city);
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
        o.put("project_pic", pic(p));
        o.put("sub_title", p.get("name"));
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
        data.put("module_order", "category_module,hot_recommend_module,growgrass_module,sport_module");
        JSONArray categoryModule = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONArray items = new JSONArray();
            for (JSONObject p : projects) {
                if (p.getLongValue("categoryId") == c.getLongValue("id")) {
                    JSONObject item = guessItem(p);
                    item.put("title", p.get("name"));
                    item.put("pic", pic(p));
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                JSONObject m = new JSONObject(true);
                m.put("main_title", c.get("name"));
                m.put("more_text", "更多");
                m.put("schema", "damai://V1/CategoryPage?categoryId=" + c.get("id") + "&cityId=" + city);
                m.put("items", items);
                categoryModule.add(m);
            }
        }
        data.put("category_module", categoryModule);
        data.put("hot_recommend_module", hotRecommend(projects));
        data.put("growgrass_module", growGrass(projects));
        data.put("sport_module", SportApis.homeModule(projects));
        return data;
    }

    /** A show's 想看 count (the users keeping it as a favourite) and its category's name. */
    static JSONObject withWishAndCategory(JSONObject item, JSONObject p) {
        JSONObject category = BackendServer.store().find("categories", "id", p.get("categoryId"));
        return item.fluentPut("wish", BackendServer.store().where("favorites", "projectId", p.get("id")).size())
                .fluentPut("category_name", category == null ? "" : category.get("name"));
    }

    /** The city's hottest show with a sale start (sellStart) as the hot-recommend ticket, the
     *  city's other shows as its cards. */
    static JSONArray hotRecommend(List<JSONObject> projects) {
        JSONArray modules = new JSONArray();
        for (JSONObject p : projects) {
            if (p.containsKey("sellStart")) {
                JSONObject t = withWishAndCategory(guessItem(p), p)
                        .fluentPut("start_sell_datetime", p.getString("sellStart")).fluentPut("pic1", pic(p))
                        .fluentPut("style", 1).fluentPut("tag_color", "#FFD36B").fluentPut("title_color", "#FFFFFF")
                        .fluentPut("wish_color", "#DDDDDD")
                        .fluentPut("left_background_color", "#2A2250").fluentPut("right_background_color", "#FFF1F5")
                        .fluentPut("right_date_color", "#333333").fluentPut("right_button_color", "#FF2869")
                        .fluentPut("button_text_color", "#FFFFFF");
                StringBuilder order = new StringBuilder();
                JSONArray group1 = new JSONArray();
                for (JSONObject o : projects) {
                    if (o != p) {
                        JSONObject item = new JSONObject().fluentPut("main_title", o.get("name"))
                                .fluentPut("assets", pic(o)).fluentPut("subtitle", "¥" + o.get("priceLow") + "起")
                                .fluentPut("schema", projectSchema(o));
                        group1.add(new JSONObject().fluentPut("pic1", pic(o)).fluentPut("background_color", "#2A2250")
                                .fluentPut("main_title_color", "#FFFFFF").fluentPut("subtitle_color", "#FFFFFF")
                                .fluentPut("group_items", new JSONArray().fluentAdd(item)));
                        order.append("1|");
                    }
                }
                modules.add(new JSONObject().fluentPut("main_title", "热门推荐")
                        .fluentPut("subtitle", t.get("city_name")).fluentPut("group_order", order.toString())
                        .fluentPut("group1", group1).fluentPut("ticket", t));
                break;
            }
        }
        return modules;
    }

    /** The city's hottest show as the big grow-grass entry (a sale-time card when it has a
     *  sellStart, its comments rolling under it otherwise), the next as the small one, the rest
     *  as the entries under them. */
    static JSONArray growGrass(List<JSONObject> projects) {
        JSONArray modules = new JSONArray();
        if (projects.size() > 1) {
            JSONObject p = projects.get(0);
            JSONObject big = withWishAndCategory(guessItem(p), p);
            JSONArray topics = new JSONArray();
            for (JSONObject c : BackendServer.store().where("comments", "projectId", p.get("id"))) {
                topics.add(new JSONObject().fluentPut("topic", c.get("text")));
            }
            big.fluentPut("title", p.get("name")).fluentPut("top_tag", big.get("category_name"))
                    .fluentPut("view_count", big.get("wish") + "人想看").fluentPut("project_config_pic", pic(p))
                    .fluentPut("scroll_topics", topics).fluentPut("card_type", p.containsKey("sellStart") ? "2" : "1")
                    .fluentPut("project_show_time", p.getString("sellStart")).fluentPut("sub_title", "开售")
                    .fluentPut("project_status", p.getLongValue("sellStart") > System.currentTimeMillis() ? "1" : "2");
            JSONObject small = guessItem(projects.get(1)).fluentPut("title", projects.get(1).get("name"))
                    .fluentPut("local_tag", projects.get(1).get("tag"));
            JSONArray items = new JSONArray();
            for (JSONObject o : projects.subList(2, projects.size())) {
                items.add(new JSONObject().fluentPut("title", o.get("name"))
                        .fluentPut("tips", "¥" + o.get("priceLow") + "起").fluentPut("project_config_pic", pic(o))
                        .fluentPut("schema", projectSchema(o)));
            }
            modules.add(new JSONObject().fluentPut("main_title", "为你种草").fluentPut("big_item", big)
                    .fluentPut("small_item", small).fluentPut("items", items));
        }
        return modules;
    }

    static List<JSONObject> activeSplash(BackendRequest r) {
        long now = System.currentTimeMillis();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject s : forCity("splash", city(r))) {
            if (s.getLongValue("startTime") <= now && now < s.getLongValue("endTime")) {
                items.add(s);
            }
        }
        return items;
    }

    /** The splash items now running in the city; "result" carries the legacy welcome picture too. */
    static Object welcome(BackendRequest r) {
        JSONObject data = new JSONObject();
        JSONArray items = new JSONArray();
        for (JSONObject splash : activeSplash(r)) {
            JSONObject item = splash.clone();
            item.put("pic", pic(splash));
            items.add(item);
        }
        data.put("items", items);
        data.put("result", ((JSONObject) welcomePic(r)).toJSONString());
        return data;
    }

    /** The legacy welcome picture: {type, context, pic}, empty pic when no splash runs. */
    static Object welcomePic(BackendRequest r) {
        List<JSONObject> items = activeSplash(r);
        JSONObject out = new JSONObject(true);
        JSONObject s = items.isEmpty() ? null : items.get(0);
        out.put("type", s == null ? 0 : s.getIntValue("type"));
        out.put("context", s == null ? "" : s.getString("context"));
        out.put("pic", s == null ? "" : pic(s));
        return out;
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

    /** The old city list screens' answer: one row a city, {i, n, PinYin, lat, lng}. */
    static Object cityRows() {
        JSONArray all = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            JSONObject o = new JSONObject(true);
            o.put("i", c.get("id"));
            o.put("n", c.get("name"));
            o.put("PinYin", c.get("pinyin"));
            o.put("lat", c.get("lat"));
            o.put("lng", c.get("lng"));
            all.add(o);
        }
        return all;
    }

    /**
     * area.groupcity: the hot cities and all cities, and the city screen's groups (CityNewModel):
     * a HOT group with the hot cities first, then one group a first letter of the pinyin; the cities
     * with a page of their own (manualUrl) in manual.
     */
    static Object cityList() {
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        JSONArray hotSites = new JSONArray();
        JSONArray manual = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            if (c.containsKey("manualUrl")) {
                // picked from the home, such a city opens its own page instead of becoming the city
                manual.add(new JSONObject(true).fluentPut("i", String.valueOf(c.get("id"))).fluentPut("url", c.get("manualUrl")));
            }
            JSONObject o = new JSONObject(true);
            o.put("cityId", c.get("id"));
            o.put("cityName", c.get("name"));
            o.put("pinyin", c.get("pinyin"));
            all.add(o);
            if (c.getBooleanValue("hot")) {
                hot.add(o);
                JSONObject site = new JSONObject(true);
                site.put("i", String.valueOf(c.get("id")));
                site.put("n", c.get("name"));
                site.put("PinYin", c.get("pinyin"));
                site.put("lat", String.valueOf(c.get("lat")));
                site.put("lng", String.valueOf(c.get("lng")));
                hotSites.add(site);
            }
        }
        JSONObject hotGroup = new JSONObject(true);
        hotGroup.put("spellCode", "HOT");
        hotGroup.put("sites", hotSites);
        JSONArray groups = new JSONArray();
        groups.add(hotGroup);
        groups.addAll(CategoryApis.cityGroups());
        JSONObject data = new JSONObject(true);
        data.put("hotCity", hot);
        data.put("cities", all);
        data.put("errorCode", 0);
        data.put("groups", groups);
        data.put("manual", manual);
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
        out.put("pic", BackendSettings.rewrite(user.getString("avatar")));
        out.put("mobile", user.get("mobile"));
        out.put("email", user.get("email"));
        out.put("integral", user.getIntValue("integral"));
        out.put("laseOrderNum", BackendServer.store().where("orders", "userId", user.get("id")).size());
        out.put("couponNum", BackendServer.store().where("coupons", "userId", user.get("id")).size());
        out.put("realNameInfo", WebApis.realNameInfo(user));
        return out;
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
