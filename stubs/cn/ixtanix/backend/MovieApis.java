// Backend stand-in (not part of the app): the film calls. REST Movie/City/CityList.aspx (the cities
// that sell film tickets, for the film city picker). Answers come from the cities table.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MovieApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/Movie/City/CityList.aspx", MovieApis::cityList);
    }

    /** CityList.aspx: {"cityList": [{cityId, cityName}]}, the hot cities first. */
    static Object cityList(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (boolean hot : new boolean[] {true, false}) {
            for (JSONObject c : BackendServer.store().rows("cities")) {
                if (c.getBooleanValue("hot") == hot) {
                    JSONObject o = new JSONObject(true);
                    o.put("cityId", c.getIntValue("id"));
                    o.put("cityName", c.getString("name"));
                    list.add(o);
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("cityList", list);
        return body;
    }
}
