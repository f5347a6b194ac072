// Backend stand-in (not part of the app): the category browser's calls. A category's project list
// (REST search/project_list.json, and mtop search.project.classify for its count), the city,
// category and calendar filters, and the rankings (search.iptour.get, search.rankinglist.get).
// Answers are computed from the request (city, category, dates, label, sort, page) and the tables
// of data/001_core.json and data/003_category.json.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

public class CategoryApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/search/project_list.json", CategoryApis::projectList);
        BackendServer.mtop("mtop.damai.wireless.search.project.classify", CategoryApis::classify);
        BackendServer.mtop("mtop.damai.wireless.search.performance.city.get", r -> cities());
        BackendServer.mtop("mtop.damai.wireless.search.performance.category.get", r -> categories());
        BackendServer.mtop("mtop.damai.wireless.search.performance.calendar.get", CategoryApis::calendar);
        BackendServer.mtop("mtop.damai.wireless.search.iptour.get", CategoryApis::rank);
        BackendServer.mtop("mtop.damai.wireless.search.rankinglist.get", CategoryApis::ranking);
    }

    // ---- project dates: "2027.05.01", "2027.05.01-05.02", "2027.01.01-2027.03.31" ----

    /** First and last day of a project's shows as "yyyy-MM-dd". */
    static String[] showDays(JSONObject p) {
        String t = p.getString("showTime");
        if (t == null || t.isEmpty()) {
            return null;
        }
        String[] parts = t.split("-");
        String start = parts[0].trim().replace('.', '-');
        String end = start;
        if (parts.length > 1) {
            String e = parts[1].trim();
            end = (e.length() <= 5 ? start.substring(0, 5) + e : e).replace('.', '-');
        }
        return new String[]{start, end};
    }

    /** Shows within [start, end] (either may be empty for open). */
    static boolean showsBetween(JSONObject p, String start, String end) {
        if (isEmpty(start) && isEmpty(end)) {
            return true;
        }
        String[] days = showDays(p);
        if (days == null) {
            return false;
        }
        return (isEmpty(end) || days[0].compareTo(end) <= 0) && (isEmpty(start) || days[1].compareTo(start) >= 0);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The project's labels: its tag and its "labels". */
    static Set<String> labels(JSONObject p) {
        Set<String> out = new LinkedHashSet<>();
        if (!isEmpty(p.getString("tag"))) {
            out.add(p.getString("tag"));
        }
        JSONArray more = p.getJSONArray("labels");
        if (more != null) {
            for (Object o : more) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    static List<JSONObject> projects(long categoryId, String subCategoryId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : BackendServer.store().rows("projects")) {
            if (categoryId != 0 && p.getLongValue("categoryId") != categoryId) {
                continue;
            }
            if (!isEmpty(subCategoryId) && !"0".equals(subCategoryId)
                    && !subCategoryId.equals(p.getString("subCategoryId"))) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    /** sortType 0 recommended (hot), 1 by show time, 2 newest on sale. */
    static void sort(List<JSONObject> list, String sortType) {
        if ("1".equals(sortType)) {
            list.sort(Comparator.comparing((JSONObject p) -> {
                String[] d = showDays(p);
                return d == null ? "9999" : d[0];
            }));
        } else if ("2".equals(sortType)) {
            list.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("id")).reversed());
        } else {
            list.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("hot")).reversed());
        }
    }

    static String cityName(Object cityId) {
        JSONObject c = BackendServer.store().find("cities", "id", cityId);
        return c == null ? "" : c.getString("name");
    }

    static JSONObject categoryProject(JSONObject p) {
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        JSONObject o = new JSONObject(true);
        o.put("project_id", p.getLongValue("id"));
        o.put("project_img", p.get("pic"));
        o.put("name", p.get("name"));
        o.put("price_str", "¥" + p.get("priceLow"));
        o.put("city_id", p.getIntValue("cityId"));
        o.put("city_name", cityName(p.get("cityId")));
        o.put("show_time", p.get("showTime"));
        o.put("ven_id", venue == null ? 0 : venue.getIntValue("id"));
        o.put("ven_name", venue == null ? "" : venue.get("name"));
        o.put("venue", venue == null ? "" : venue.get("name"));
        o.put("show_tag", p.get("tag"));
        o.put("promotion_tags", p.getJSONArray("promotionTags"));
        o.put("is_xuanzuo", p.getIntValue("xuanzuo"));
        o.put("sub_head", p.get("subHead"));
        o.put("category_id", p.getIntValue("categoryId"));
        return o;
    }

    /**
     * One page of a category's projects in the city (search/project_list.json: categoryId,
     * subCategoryId, cityId, startdate, enddate, label, sortType, pageindex, pagesize). Page 1 also
     * carries the category's label tags, its advert and explore tags, and, where the city has no
     * such project, the projects of the other cities.
     */
    static Object projectList(BackendRequest r) {
        long category = r.longParam("categoryId", 0);
        long city = CoreApis.city(r);
        String start = r.param("startdate", "");
        String end = r.param("enddate", "");
        String label = r.param("label", "");
        int page = r.intParam("pageindex", 1);
        int size = r.intParam("pagesize", 20);
        List<String> wanted = isEmpty(label) ? new ArrayList<>() : Arrays.asList(label.split(","));

        List<JSONObject> inCategory = projects(category, r.param("subCategoryId"));
        List<JSONObject> current = new ArrayList<>();
        List<JSONObject> nearby = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (JSONObject p : inCategory) {
            if (p.getLongValue("cityId") != city) {
                if (showsBetween(p, start, end)) {
                    nearby.add(p);
                }
                continue;
            }
            if (showsBetween(p, start, end)) {
                tags.addAll(labels(p));
            }
            if (showsBetween(p, start, end) && labels(p).containsAll(wanted)) {
                current.add(p);
            }
        }
        sort(current, r.param("sortType"));
        sort(nearby, r.param("sortType"));

        JSONObject out = new JSONObject(true);
        JSONArray list = new JSONArray();
        for (JSONObject p : BackendStore.page(current, page, size)) {
            list.add(categoryProject(p));
        }
        out.put("proj_list", list);
        out.put("total", current.size());
        JSONArray near = new JSONArray();
        if (page == 1 && current.isEmpty()) {
            for (JSONObject p : BackendStore.page(nearby, 1, size)) {
                near.add(categoryProject(p));
            }
        }
        out.put("nearby_proj_list", near);
        JSONArray tagList = new JSONArray();
        JSONArray ads = new JSONArray();
        JSONArray explore = new JSONArray();
        if (page == 1) {
            for (String t : tags) {
                JSONObject o = new JSONObject(true);
                o.put("label", t);
                o.put("is_highlight", "0");
                tagList.add(o);
            }
            for (JSONObject a : BackendServer.store().rows("categoryAds")) {
                if (a.getLongValue("categoryId") == category) {
                    ads.add(a);
                }
            }
            for (JSONObject e : BackendServer.store().rows("exploreTags")) {
                // Explore tags go between the result's shows: none when no show matches.
                if ((!list.isEmpty() || !near.isEmpty())
                        && (e.getLongValue("categoryId") == category || e.getLongValue("categoryId") == 0)) {
                    explore.add(e);
                }
            }
        }
        out.put("tags", tagList);
        out.put("ads", ads);
        out.put("explore_tags", explore);
        return out;
    }

    /** A project as a ProjectItemBean of the classify answer. */
    static JSONObject projectItem(JSONObject p) {
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        JSONObject category = BackendServer.store().find("categories", "id", p.get("categoryId"));
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(p.get("id")));
        o.put("name", p.get("name"));
        o.put("verticalPic", p.get("pic"));
        o.put("showTime", p.get("showTime"));
        o.put("venueName", venue == null ? "" : venue.get("name"));
        o.put("venueCity", cityName(p.get("cityId")));
        o.put("cityName", cityName(p.get("cityId")));
        o.put("categoryName", category == null ? "" : category.get("name"));
        o.put("formattedPriceStr", p.get("priceLow") + "元起");
        return o;
    }

    /** search.project.classify: the count and projects of the filters (city by name or id). */
    static Object classify(BackendRequest r) {
        long category = r.longParam("categoryId", 0);
        String cityName = r.param("cityName");
        JSONObject city = isEmpty(cityName) ? null : BackendServer.store().find("cities", "name", cityName);
        long cityId = city != null ? city.getLongValue("id") : r.longParam("currentCityId", CoreApis.DEFAULT_CITY);
        String start = r.param("startDate", "");
        String end = r.param("endDate", "");
        List<JSONObject> current = new ArrayList<>();
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject p : projects(category, r.param("subcategoryId"))) {
            if (!showsBetween(p, start, end)) {
                continue;
            }
            (p.getLongValue("cityId") == cityId ? current : near).add(p);
        }
        sort(current, r.param("sortType"));
        int size = r.intParam("pageSize", 20);
        JSONObject out = new JSONObject(true);
        out.put("total", current.size());
        JSONArray cur = new JSONArray();
        for (JSONObject p : BackendStore.page(current, r.intParam("pageIndex", 1), size)) {
            cur.add(projectItem(p));
        }
        out.put("currentCity", cur);
        JSONArray nearBy = new JSONArray();
        if (current.isEmpty() && size > 0) {
            for (JSONObject p : BackendStore.page(near, 1, size)) {
                nearBy.add(projectItem(p));
            }
        }
        out.put("nearByCity", nearBy);
        return out;
    }

    /** search.performance.city.get: the hot cities, then every city, as area groups. */
    static Object cities() {
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            all.add(c.getString("name"));
            if (c.getBooleanValue("hot")) {
                hot.add(c.getString("name"));
            }
        }
        JSONArray data = new JSONArray();
        JSONObject h = new JSONObject(true);
        h.put("area", "热门");
        h.put("cities", hot);
        data.add(h);
        JSONObject a = new JSONObject(true);
        a.put("area", "全部");
        a.put("cities", all);
        data.add(a);
        JSONObject out = new JSONObject();
        out.put("data", data);
        return out;
    }

    /**
     * The cities grouped by the first letter of their pinyin, as CityNewModel reads them (the
     * category page's city pop): [{spellCode, sites: [{i, n, PinYin, lat, lng}]}].
     */
    static JSONArray cityGroups() {
        TreeMap<String, JSONArray> groups = new TreeMap<>();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            String pinyin = c.getString("pinyin");
            String letter = isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            JSONObject site = new JSONObject(true);
            site.put("i", String.valueOf(c.get("id")));
            site.put("n", c.get("name"));
            site.put("PinYin", pinyin);
            site.put("lat", String.valueOf(c.get("lat")));
            site.put("lng", String.valueOf(c.get("lng")));
            groups.computeIfAbsent(letter, k -> new JSONArray()).add(site);
        }
        JSONArray out = new JSONArray();
        for (String letter : groups.keySet()) {
            JSONObject g = new JSONObject(true);
            g.put("spellCode", letter);
            g.put("sites", groups.get(letter));
            out.add(g);
        }
        return out;
    }

    /** search.performance.category.get: the categories with their sub-categories. */
    static Object categories() {
        JSONArray data = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(c.get("id")));
            o.put("name", c.get("name"));
            JSONArray subs = new JSONArray();
            for (JSONObject s : BackendServer.store().where("subcategories", "categoryId", c.get("id"))) {
                JSONObject so = new JSONObject(true);
                so.put("id", s.getString("id"));
                so.put("name", s.get("name"));
                subs.add(so);
            }
            o.put("subcategories", subs);
            data.add(o);
        }
        JSONObject out = new JSONObject();
        out.put("data", data);
        return out;
    }

    /**
     * search.performance.calendar.get: every day of the next twelve months with the number of
     * shows of the category (and city, by name) on it, and the holidays of the calendar table.
     */
    static Object calendar(BackendRequest r) {
        long category = isEmpty(r.param("categoryId")) ? 0 : r.longParam("categoryId", 0);
        String cityName = r.param("cityName");
        JSONObject city = isEmpty(cityName) ? null : BackendServer.store().find("cities", "name", cityName);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, 12);
        List<JSONObject> shows = new ArrayList<>();
        for (JSONObject p : projects(category, r.param("subcategoryId"))) {
            if (city == null || p.getLongValue("cityId") == city.getLongValue("id")) {
                shows.add(p);
            }
        }
        TreeMap<Integer, TreeMap<Integer, JSONArray>> years = new TreeMap<>();
        while (!day.after(last)) {
            String d = f.format(day.getTime());
            int count = 0;
            for (JSONObject p : shows) {
                if (showsBetween(p, d, d)) {
                    count++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("day", day.get(Calendar.DAY_OF_MONTH));
            o.put("count", count);
            JSONObject holiday = BackendServer.store().find("holidays", "date", d);
            o.put("dayType", holiday == null ? 0 : holiday.getIntValue("dayType"));
            o.put("desc", holiday == null ? "" : holiday.getString("desc"));
            years.computeIfAbsent(day.get(Calendar.YEAR), y -> new TreeMap<>())
                    .computeIfAbsent(day.get(Calendar.MONTH) + 1, m -> new JSONArray()).add(o);
            day.add(Calendar.DATE, 1);
        }
        JSONArray calendar = new JSONArray();
        for (Integer y : years.keySet()) {
            JSONArray months = new JSONArray();
            for (Integer m : years.get(y).keySet()) {
                JSONObject mo = new JSONObject(true);
                mo.put("month", m);
                mo.put("days", years.get(y).get(m));
                months.add(mo);
            }
            JSONObject yo = new JSONObject(true);
            yo.put("year", y);
            yo.put("months", months);
            calendar.add(yo);
        }
        JSONObject out = new JSONObject();
        out.put("calendar", calendar);
        return out;
    }

    static JSONObject rankingRow(BackendRequest r) {
        long id = r.longParam("id", 0);
        JSONObject row = BackendServer.store().find("rankings", "id", id);
        if (row == null) {
            throw new BackendError("RANK_NOT_FOUND", "榜单不存在");
        }
        return row;
    }

    /** The ranked projects of a ranking, in the order of its projectIds. */
    static List<JSONObject> rankedProjects(JSONObject ranking) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = ranking.getJSONArray("projectIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject p = BackendServer.store().find("projects", "id", ids.get(i));
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** search.iptour.get: a ranking of shows (id) with each one's tour cities. */
    static Object rank(BackendRequest r) {
        JSONObject ranking = rankingRow(r);
        JSONObject out = new JSONObject(true);
        out.put("name", ranking.get("name"));
        out.put("type", ranking.getIntValue("type"));
        out.put("description", ranking.get("description"));
        out.put("updateDesc", ranking.get("updateDesc"));
        out.put("shareUrl", ranking.get("shareUrl"));
        JSONArray list = new JSONArray();
        int order = 1;
        for (JSONObject p : rankedProjects(ranking)) {
            Set<String> tour = new LinkedHashSet<>();
            for (JSONObject q : BackendServer.store().rows("projects")) {
                if (q.getString("artist") != null && !q.getString("artist").isEmpty()
                        && q.getString("artist").equals(p.getString("artist"))) {
                    tour.add(cityName(q.get("cityId")));
                }
            }
            if (tour.isEmpty()) {
                tour.add(cityName(p.get("cityId")));
            }
            JSONObject o = new JSONObject(true);
            o.put("id", p.getLongValue("id"));
            o.put("name", p.get("name"));
            o.put("headPic", p.get("pic"));
            o.put("price", "¥" + p.get("priceLow") + "起");
            o.put("order", order++);
            o.put("subHead", p.get("showTime"));
            o.put("trend", "0");
            JSONArray cities = new JSONArray();
            cities.addAll(tour);
            o.put("tourCities", cities);
            o.put("ipvuv", p.getIntValue("hot") * 100);
            o.put("followStatus", 0);
            list.add(o);
        }
        out.put("list", list);
        return out;
    }

    /** search.rankinglist.get: a ranking (id) of projects. */
    static Object ranking(BackendRequest r) {
        JSONObject ranking = rankingRow(r);
        JSONObject out = new JSONObject(true);
        out.put("name", ranking.get("name"));
        out.put("type", ranking.getIntValue("type"));
        out.put("description", ranking.get("description"));
        out.put("bgPic", ranking.get("bgPic"));
        JSONArray items = new JSONArray();
        int index = 1;
        for (JSONObject p : rankedProjects(ranking)) {
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(p.get("id")));
            o.put("index", index);
            o.put("order", index++);
            o.put("name", p.get("name"));
            o.put("verticalPic", p.get("pic"));
            o.put("showTime", p.get("showTime"));
            o.put("venueName", cityName(p.get("cityId")));
            o.put("priceLow", p.get("priceLow"));
            items.add(o);
        }
        out.put("items", items);
        return out;
    }
}
