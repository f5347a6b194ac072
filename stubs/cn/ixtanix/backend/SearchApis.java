// Backend stand-in (not part of the app): the search calls. REST hot201303/HotRecommend.aspx (a
// city's hot shows, for the old search screen; city 0: the whole country's), search/search.json
// (a page of the shows matching a keyword, in a city) and proj/search/HotWord.aspx (a city's hot
// words). ProjLst.aspx (SportApis) filters its list by "key" through matches(). Answers come from the projects, venues, cities and
// hotWords tables.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/hot201303/HotRecommend.aspx", SearchApis::hotRecommend);
        BackendServer.rest("/search/search.json", SearchApis::search);
        BackendServer.rest("/proj/search/HotWord.aspx", SearchApis::hotWords);
    }

    /** True when the keyword is empty or found (ignoring case) in the show's name, artist, venue or city. */
    static boolean matches(JSONObject p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        String text = p.getString("name") + " " + p.getString("artist") + " "
                + (venue == null ? "" : venue.getString("name")) + " " + CategoryApis.cityName(p.get("cityId"));
        return text.toLowerCase(Locale.ROOT).contains(k);
    }

    /** The shows matching the keyword, in the city when one is given (0 or none: every city), hottest first. */
    static List<JSONObject> find(String keyword, String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : BackendServer.store().rows("projects")) {
            if ((city == null || city.isEmpty() || "0".equals(city) || city.equals(p.getString("cityId")))
                    && matches(p, keyword)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
        return out;
    }

    /** HotRecommend.aspx: {"list": [HotProject]} of the city's shows. */
    static Object hotRecommend(BackendRequest r) {
        JSONArray list = new JSONArray();
        long city = CoreApis.city(r);
        // city 0: the whole country (the old home's national hot tab), hottest first
        List<JSONObject> shows = city == 0 ? BackendServer.store().rows("projects") : CoreApis.projectsInCity(city);
        shows.sort(java.util.Comparator.comparingInt((JSONObject p) -> p.getIntValue("hot")).reversed());
        for (JSONObject p : shows) {
            list.add(hotProject(p));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /** A show as a HotProject row of the old lists (hot recommendations, a topic's shows): its lowest price, its views. */
    static JSONObject hotProject(JSONObject p) {
        JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
        JSONObject o = new JSONObject(true);
        o.put("ProjectID", p.getLongValue("id"));
        o.put("Name", p.get("name"));
        o.put("VenId", venue == null ? 0 : venue.getIntValue("id"));
        o.put("VenName", venue == null ? "" : venue.get("name"));
        o.put("ShowTime", p.get("showTime"));
        o.put("PriceStr", p.get("priceLow") + "-" + p.get("priceHigh") + "元");
        o.put("priceName", p.get("priceLow") + "元");
        o.put("cityname", CategoryApis.cityName(p.get("cityId")));
        o.put("openSum", p.getIntValue("hot"));
        o.put("SiteStatus", p.getIntValue("saleState") == 0 ? 3 : p.getIntValue("saleState"));
        return o;
    }

    /** search/search.json: a page (p / pageNo, ps / pageSize) of SearchListItem for keyword, cityId. */
    static Object search(BackendRequest r) {
        List<JSONObject> all = find(r.param("keyword", "key", "words"), r.param("cityId", "cityid", "city_id"));
        String p = r.param("p");
        String ps = r.param("ps");
        int page = p == null ? CoreApis.page(r) : Integer.parseInt(p.trim());
        int size = ps == null ? CoreApis.pageSize(r, 20) : Integer.parseInt(ps.trim());
        JSONArray items = new JSONArray();
        for (JSONObject row : BackendStore.page(all, page, size)) {
            JSONObject venue = BackendServer.store().find("venues", "id", row.get("venueId"));
            JSONObject o = new JSONObject(true);
            o.put("project_id", row.getLongValue("id"));
            o.put("name", row.get("name"));
            o.put("show_time", row.get("showTime"));
            o.put("price_str", row.get("priceLow") + "-" + row.get("priceHigh") + "元");
            o.put("price_name", row.get("priceLow") + "元");
            o.put("project_img", CoreApis.pic(row));
            o.put("category_id", row.getIntValue("categoryId"));
            o.put("city_id", row.getIntValue("cityId"));
            o.put("city_name", CategoryApis.cityName(row.get("cityId")));
            o.put("ven_id", venue == null ? 0 : venue.getIntValue("id"));
            o.put("ven_name", venue == null ? "" : venue.get("name"));
            o.put("open_sum", row.getIntValue("hot"));
            o.put("site_status", row.getIntValue("saleState") == 0 ? 3 : row.getIntValue("saleState"));
            items.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("total", all.size());
        out.put("proj_list", items);
        return out;
    }

    /** The city's hot words (and those of every city) as {"os": true, "data": [HotWord]}. */
    static Object hotWords(BackendRequest r) {
        JSONArray data = new JSONArray();
        for (JSONObject w : CoreApis.forCity("hotWords", CoreApis.city(r))) {
            JSONObject o = new JSONObject(true);
            o.put("word", w.get("keyword"));
            o.put("pos", data.size());
            o.put("Highlight", data.isEmpty());
            data.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("data", data);
        return out;
    }
}
