/*
 * Parses the global ad section's items array into HomePageGlobalAd objects. It returns null, not
 * an empty list, when items is absent, so callers must check for null.
 */
package cn.ixtanix.homepage.component;

import cn.ixtanix.homepage.bean.HomePageGlobalAd;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class GlobalAdComponent extends Component {

    public GlobalAdComponent(JSONObject data) {
        super(data);
    }

    public List<HomePageGlobalAd> getGlobalAd() {
        List<HomePageGlobalAd> lists = null;
        JSONArray items = data.getJSONArray("items");
        if (items != null) {
            // An empty items array gives an empty list rather than null.
            lists = JSON.parseArray(items.toJSONString(), HomePageGlobalAd.class);
        }
        return lists;
    }
}
