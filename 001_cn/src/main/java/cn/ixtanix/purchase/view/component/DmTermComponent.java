/*
 * Holds a terms section: a tip text, a list of term beans parsed on each call, and an agree flag.
 * The flag is copied from fields once in the constructor and afterwards changes only through
 * setAgree, so later edits to fields do not update it.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.purchase.view.bean.DmTerm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

public class DmTermComponent extends Component {

    /**
     * Public and mutable; neither setAgree nor direct assignment writes the value back into
     * fields.
     */
    public boolean isAgree;

    public DmTermComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
        this.isAgree = this.fields.getBoolean("isAgree");
    }

    public String getTermTip() {
        return fields.getString("termTip");
    }

    /**
     * Returns null when termList is absent and a freshly parsed list otherwise.
     */
    public List<DmTerm> getTermList() {
        JSONArray jsonArray = fields.getJSONArray("termList");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmTerm.class);
        }
        return null;
    }

    public void setAgree(boolean agree) {
        this.isAgree = agree;
    }
}
