// Backend stand-in (not part of the app): the shared screens' calls of part 001 (widgets area):
// proj/Calendar.aspx (the show calendar) and Movie/City/CityList.aspx (the film cities).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class WidgetsApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/proj/Calendar.aspx", WidgetsApis::calendar);
        BackendServer.rest("/Movie/City/CityList.aspx", r -> filmCities());
    }

    /**
     * The days with sessions of the city's shows (of category CategoryId when it is given and not
     * 0), by month: {item: [{name: "yyyy-MM", days: [{date: "yyyy-MM-dd", sum: sessions}]}]}.
     */
    static Object calendar(BackendRequest r) {
        long city = CoreApis.city(r);
        long category = r.longParam("CategoryId", 0);
        TreeMap<String, TreeMap<String, Integer>> months = new TreeMap<>();
        for (JSONObject p : BackendServer.store().where("projects", "cityId", city)) {
            if (category != 0 && p.getLongValue("categoryId") != category) {
                continue;
            }
            for (JSONObject s : BackendServer.store().where("performs", "projectId", p.getLongValue("id"))) {
                String day = s.getString("time").substring(0, 10);
                months.computeIfAbsent(day.substring(0, 7), k -> new TreeMap<>()).merge(day, 1, Integer::sum);
            }
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, TreeMap<String, Integer>> m : months.entrySet()) {
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> d : m.getValue().entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("date", d.getKey());
                o.put("sum", d.getValue());
                days.add(o);
            }
            JSONObject month = new JSONObject(true);
            month.put("name", m.getKey());
            month.put("days", days);
            items.add(month);
        }
        JSONObject out = new JSONObject(true);
        out.put("item", items);
        return out;
    }

    /** The film cities: {cityList: [{cityName, cityId}]}. */
    static Object filmCities() {
        JSONArray list = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("cities")) {
            JSONObject o = new JSONObject(true);
            o.put("cityName", c.get("name"));
            o.put("cityId", c.get("id"));
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("cityList", list);
        return out;
    }
}
