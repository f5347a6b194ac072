/*
 * Parses the hot venues section's items into HomePageHotVenues objects. It yields null when items
 * is absent, so callers must handle null.
 */
package cn.ixtanix.homepage.component;

import cn.ixtanix.homepage.bean.HomePageHotVenues;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HotVenuesComponent extends Component {

    public HotVenuesComponent(JSONObject data) {
        super(data);
    }

    public List<HomePageHotVenues> getHotVenues() {
        List<HomePageHotVenues> lists = null;
        JSONArray items = data.getJSONArray("items");
        if (items != null) {
            // Each element becomes one object through a round trip to JSON text.
            lists = JSON.parseArray(items.toJSONString(), HomePageHotVenues.class);
        }
        return lists;
    }
}
