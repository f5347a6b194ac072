// Backend stand-in (not part of the app): the home screen's sectioned page (mtop
// home.homePage.get: banners, menu, hot words, announcement, ranking, recent shows) and its
// guess-you-like pages (home.guessDataNew), the bottom-tab floating layer (home.globalconfig), the
// pop-up layer (home.alertLayer) and the floating adverts' rows (read by CoreApis'
// home.floatingAd). Answers are computed from the request's city and page and the tables of
// data/001_core.json and data/005_homepage.json.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;


public class HomeApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.home.globalconfig", HomeApis::globalConfig);
        BackendServer.mtop("mtop.damai.wireless.home.alertLayer", HomeApis::alertLayer);
        BackendServer.mtop("mtop.damai.wireless.home.homePage.get", HomeApis::homePage);
        BackendServer.mtop("mtop.damai.wireless.home.guessDataNew", HomeApis::guessPage);
    }

    static JSONObject section(String id, Object... items) {
        JSONObject section = new JSONObject(true);
        section.put("id", id);
        JSONArray list = new JSONArray();
        for (Object item : items) {
            list.add(item);
        }
        section.put("items", list);
        return section;
    }

    static JSONObject project(JSONObject p) {
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        JSONObject category = BackendServer.store().find("categories", "id", p.get("categoryId"));
        JSONObject o = new JSONObject(true);
        o.put("projectId", String.valueOf(p.get("id")));
        o.put("projectName", p.get("name"));
        o.put("projectPic", p.get("pic"));
        o.put("projectDatetime", p.get("showTime"));
        o.put("showTime", p.get("showTime"));
        o.put("priceLow", String.valueOf(p.get("priceLow")));
        o.put("venueName", venue == null ? "" : venue.get("name"));
        o.put("categoryName", category == null ? "" : category.get("name"));
        o.put("schema", CoreApis.projectSchema(p));
        return o;
    }

    static Object homePage(BackendRequest r) {
        long city = CoreApis.city(r);
        List<JSONObject> projects = CoreApis.projectsInCity(city);
        JSONArray sections = new JSONArray();

        JSONArray banners = new JSONArray();
        for (JSONObject b : CoreApis.forCity("banners", city)) {
            JSONObject o = new JSONObject(true);
            o.put("title", b.get("title"));
            o.put("pic", b.get("pic"));
            o.put("schema", b.get("schema"));
            o.put("scm", "banner." + b.get("id"));
            banners.add(o);
        }
        sections.add(section("banner", banners.toArray()));

        JSONArray icons = new JSONArray();
        int position = 0;
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONObject o = new JSONObject(true);
            o.put("position", position++);
            o.put("title", c.get("name"));
            o.put("pic", "https://img.example/icon_" + c.get("icon") + ".png");
            o.put("schema", "damai://V1/CategoryPage?categoryId=" + c.get("id") + "&cityId=" + city);
            o.put("scm", "menu." + c.get("id"));
            icons.add(o);
        }
        JSONObject menu = new JSONObject(true);
        menu.put("icons", icons);
        menu.put("background_color", "#FFFFFF");
        sections.add(section("icon", menu));

        JSONObject hot = new JSONObject(true);
        JSONArray words = new JSONArray();
        for (JSONObject w : CoreApis.forCity("hotWords", city)) {
            JSONObject o = new JSONObject(true);
            o.put("keyword", w.get("keyword"));
            o.put("position", words.size());
            words.add(o);
        }
        JSONObject tip = new JSONObject();
        tip.put("keyword", words.isEmpty() ? "" : words.getJSONObject(0).get("keyword"));
        hot.put("searchTip", tip);
        hot.put("hotWords", words);
        sections.add(section("hotWord", hot));

        JSONObject announcement = forCity("announcements", city);
        if (announcement != null) {
            JSONObject o = new JSONObject(true);
            o.put("warning_message", announcement.get("message"));
            o.put("schema", announcement.get("schema"));
            sections.add(section("warningMessage", o));
        }

        JSONArray ranks = new JSONArray();
        for (JSONObject p : BackendStore.page(projects, 1, 3)) {
            JSONObject o = new JSONObject(true);
            o.put("title", p.get("name"));
            o.put("pic", p.get("pic"));
            o.put("schema", CoreApis.projectSchema(p));
            ranks.add(o);
        }
        if (!ranks.isEmpty()) {
            sections.add(section("mustSeeRank", ranks.toArray()));
        }

        JSONArray labels = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONArray items = new JSONArray();
            for (JSONObject p : projects) {
                if (p.getLongValue("categoryId") == c.getLongValue("id")) {
                    items.add(project(p));
                }
            }
            if (!items.isEmpty()) {
                JSONObject label = new JSONObject(true);
                label.put("label", c.get("name"));
                label.put("items", items);
                labels.add(label);
            }
        }
        if (!labels.isEmpty()) {
            JSONObject recent = new JSONObject(true);
            recent.put("mainTitle", "近期演出");
            recent.put("labels", labels);
            sections.add(section("recentProject", recent));
        }

        JSONObject data = new JSONObject();
        data.put("sections", sections);
        return data;
    }

    static Object guessPage(BackendRequest r) {
        List<JSONObject> projects = CoreApis.projectsInCity(CoreApis.city(r));
        int page = CoreApis.page(r);
        int size = CoreApis.pageSize(r, 10);
        JSONArray content = new JSONArray();
        for (JSONObject p : BackendStore.page(projects, page, size)) {
            JSONObject o = project(p);
            o.put("cardType", "0");
            content.add(o);
        }
        JSONObject recommend = new JSONObject(true);
        recommend.put("content", content);
        recommend.put("mainTitle", "猜你喜欢");
        recommend.put("isLast", page * size >= projects.size() ? "1" : "0");
        recommend.put("lastPage", "没有更多了");
        recommend.put("offset", String.valueOf(page * size));
        JSONArray sections = new JSONArray();
        sections.add(section("home_guess", recommend));
        JSONObject data = new JSONObject();
        data.put("sections", sections);
        return data;
    }

    /** The city's row of a table, else the row for every city (cityId 0); null when neither. */
    static JSONObject forCity(String table, long city) {
        JSONObject all = null;
        for (JSONObject row : CoreApis.forCity(table, city)) {
            if (row.getLongValue("cityId") == city) {
                return row;
            }
            all = row;
        }
        return all;
    }

    static Object globalConfig(BackendRequest r) {
        return forCity("bottomSheets", CoreApis.city(r));
    }

    static Object alertLayer(BackendRequest r) {
        JSONObject data = new JSONObject();
        JSONObject item = forCity("alertLayers", CoreApis.city(r));
        if (item != null) {
            data.put("item", item);
        }
        return data;
    }
}
