// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
// (shrunk name r: a rich select row.)
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose options carry a description: its panel title (f), title (i), warning (k), options
 * and the chosen one (fields "selectedId", set by a).
 */
public class r extends Component {

    public r(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String f() {
        return fields.getString("panelTitle");
    }

    public String i() {
        return fields.getString("title");
    }

    public String k() {
        return fields.getString("warning");
    }

    public List<s> getOptions() {
        List<s> options = new ArrayList<>();
        JSONArray array = fields.getJSONArray("options");
        for (int n = 0; array != null && n < array.size(); n++) {
            options.add(new s(array.getJSONObject(n)));
        }
        return options;
    }

    public String getSelectedId() {
        return fields.getString("selectedId");
    }

    public void a(String id) {
        fields.put("selectedId", id);
        notifyLinkageDelegate();
    }
}
