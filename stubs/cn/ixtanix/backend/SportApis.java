// Backend stand-in (not part of the app): the sports channel's calls, REST (sports/api/focus,
// Sports/icons.aspx, channel/sports/1/headline.json, Sports/PaneList.aspx, ProjLst.aspx,
// Sports/DataList.aspx) and their mtop forms (home.sportsIcons, home.sportsHeadline,
// home.sportsPaneList, projectlist). Answers come from the sport tables of
// data/003_category.json and the projects table; ProjLst with a StartTime keeps the projects with a
// session from StartTime to before EndTime (the calendar's day).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SportApis implements BackendModule {

    /** The category id of sports in the projects table. */
    static final long SPORTS = 3;

    @Override
    public void register() {
        BackendServer.rest("/sports/api/focus", r -> data(BackendServer.store().rows("sportBanners")));
        BackendServer.rest("/Sports/icons.aspx", r -> data(BackendServer.store().rows("sportIcons")));
        BackendServer.rest("/channel/sports/1/headline.json", r -> data(BackendServer.store().rows("sportHeadlines")));
        BackendServer.rest("/Sports/PaneList.aspx", r -> panes());
        BackendServer.rest("/ProjLst.aspx", SportApis::projectList);
        BackendServer.rest("/Sports/DataList.aspx", SportApis::sportProjects);
        BackendServer.mtop("mtop.damai.wireless.home.sportsIcons",
                r -> BackendServer.result(data(BackendServer.store().rows("sportIcons"))));
        BackendServer.mtop("mtop.damai.wireless.home.sportsHeadline",
                r -> BackendServer.result(data(BackendServer.store().rows("sportHeadlines"))));
        BackendServer.mtop("mtop.damai.wireless.home.sportsPaneList", r -> BackendServer.result(panes()));
        BackendServer.mtop("mtop.damai.wireless.projectlist", r -> BackendServer.result(projectList(r)));
    }

    static JSONObject data(Object rows) {
        JSONObject o = new JSONObject(true);
        o.put("os", true);
        o.put("data", rows);
        return o;
    }

    /**
     * home.moduleData's sport_module: the home screen's sport card, the city's sports shows, its
     * "more" link opening the sports channel (SportPage).
     */
    static JSONArray homeModule(List<JSONObject> cityProjects) {
        JSONArray items = new JSONArray();
        for (JSONObject p : cityProjects) {
            if (p.getLongValue("categoryId") == SPORTS) {
                JSONObject o = new JSONObject(true);
                o.put("title", p.get("name"));
                o.put("tips", "¥" + p.get("priceLow") + "起");
                o.put("text_color", "#FF2D79");
                o.put("project_config_pic", CoreApis.pic(p));
                o.put("schema", CoreApis.projectSchema(p));
                items.add(o);
            }
        }
        JSONArray modules = new JSONArray();
        if (!items.isEmpty()) {
            JSONObject m = new JSONObject(true);
            m.put("main_title", "体育赛事");
            m.put("more_text", "体育频道");
            m.put("schema", "damai://V1/SportPage");
            m.put("items", items);
            modules.add(m);
        }
        return modules;
    }

    /** The pane groups: each row of sportPanes is one image card of group "group". */
    static Object panes() {
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (JSONObject p : BackendServer.store().rows("sportPanes")) {
            if (group == null || group.getIntValue("type") != p.getIntValue("group")) {
                group = new JSONObject(true);
                group.put("type", p.getIntValue("group"));
                group.put("data", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("data").add(p);
        }
        return data(groups);
    }

    /** A project as a CategoryListItem of the sport lists. */
    static JSONObject item(JSONObject p) {
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        JSONObject o = new JSONObject(true);
        o.put("i", p.getLongValue("id"));
        o.put("n", p.get("name"));
        o.put("p", p.get("priceLow") + "-" + p.get("priceHigh") + "元");
        o.put("priceName", p.get("priceLow") + "元");
        o.put("t", p.get("showTime"));
        o.put("s", p.getIntValue("saleState") == 0 ? 3 : p.getIntValue("saleState"));
        o.put("VenId", venue == null ? 0 : venue.getIntValue("id"));
        o.put("VenName", venue == null ? "" : venue.get("name"));
        o.put("CityId", p.getIntValue("cityId"));
        o.put("CityName", CategoryApis.cityName(p.get("cityId")));
        o.put("showCity", true);
        o.put("showTag", p.get("tag"));
        o.put("subHead", p.get("subHead"));
        o.put("IsXuanZuo", p.getIntValue("xuanzuo"));
        o.put("promotionTags", p.getJSONArray("promotionTags"));
        o.put("openSum", p.getIntValue("hot"));
        return o;
    }

    /**
     * ProjLst.aspx: a page (p, ps) of the projects of a category (mc, the list code of
     * projLstCategories, or the category id) ordered by ot: 0 popularity, 1 newest, 2 show time;
     * of the city when cityid is given, of the venue when v is given (0: any), matching the search
     * keyword key when given.
     */
    static Object projectList(BackendRequest r) {
        long mc = r.longParam("mc", 0);
        JSONObject code = BackendServer.store().find("projLstCategories", "mc", mc);
        long category = code == null ? mc : code.getLongValue("categoryId");
        String city = r.param("cityid");
        String key = r.param("key");
        String venue = r.param("v");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : CategoryApis.projects(category, null)) {
            if ((city == null || p.getString("cityId").equals(city)) && SearchApis.matches(p, key)
                    && (venue == null || "0".equals(venue) || venue.equals(p.getString("venueId")))
                    && playsBetween(p, r.param("StartTime"), r.param("EndTime"))) {
                list.add(p);
            }
        }
        CategoryApis.sort(list, String.valueOf(r.intParam("ot", 0) == 1 ? 2 : r.intParam("ot", 0) == 2 ? 1 : 0));
        JSONArray l = new JSONArray();
        for (JSONObject p : BackendStore.page(list, r.intParam("p", 1), r.intParam("ps", 20))) {
            l.add(item(p));
        }
        JSONObject out = new JSONObject(true);
        out.put("t", list.size());
        out.put("l", l);
        return out;
    }

    /** Whether the project has a session on a day from start to before end (yyyy-MM-dd); no start: any. */
    static boolean playsBetween(JSONObject p, String start, String end) {
        if (start == null || start.isEmpty()) {
            return true;
        }
        for (JSONObject s : BackendServer.store().where("performs", "projectId", p.getLongValue("id"))) {
            String day = s.getString("time").substring(0, 10);
            if (day.compareTo(start) >= 0 && (end == null || end.isEmpty() || day.compareTo(end) < 0)) {
                return true;
            }
        }
        return false;
    }

    /** Sports/DataList.aspx: the sports projects of one sport (type, the icon's name). */
    static Object sportProjects(BackendRequest r) {
        String type = r.param("type", "");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : CategoryApis.projects(SPORTS, null)) {
            if (type.equals(p.getString("sportType"))) {
                list.add(p);
            }
        }
        CategoryApis.sort(list, "1");
        JSONArray out = new JSONArray();
        for (JSONObject p : list) {
            out.add(item(p));
        }
        return data(out);
    }
}
