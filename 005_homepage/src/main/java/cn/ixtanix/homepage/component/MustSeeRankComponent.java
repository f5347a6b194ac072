/*
 * Parses the must-see ranking section's items into HomePageMustSeeRank objects, or returns null
 * when the section has no items array.
 */
package cn.ixtanix.homepage.component;

import cn.ixtanix.homepage.bean.HomePageMustSeeRank;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MustSeeRankComponent extends Component {

    public MustSeeRankComponent(JSONObject data) {
        super(data);
    }

    public List<HomePageMustSeeRank> getMustSeeRanks() {
        JSONArray items = data.getJSONArray("items");
        // An empty items array gives an empty list, not null.
        return items == null ? null : JSON.parseArray(items.toJSONString(), HomePageMustSeeRank.class);
    }

}
