// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.ArrayList;
import java.util.List;

/** A select row (a promotion, a service): choosing an option tells the page. */
public class SelectComponent extends t<SelectOption> {

    public SelectComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    @Override
    public List<SelectOption> j() {
        List<SelectOption> options = new ArrayList<>();
        JSONArray array = fields.getJSONArray("options");
        for (int i = 0; array != null && i < array.size(); i++) {
            options.add(new SelectOption(array.getJSONObject(i)));
        }
        return options;
    }

    public void setSelectedId(String id) {
        fields.put("selectedId", id);
        notifyLinkageDelegate();
    }
}
