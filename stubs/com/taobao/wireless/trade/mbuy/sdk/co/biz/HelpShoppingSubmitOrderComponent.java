// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

/**
 * The "let a friend pay" button: its payers (fields "payers"), title, floating tip and the chosen
 * payer (fields "agencyPayUserId").
 */
public class HelpShoppingSubmitOrderComponent extends Component {

    public HelpShoppingSubmitOrderComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public List<HelpShoppingPayer> getHelpShoppingPayers() {
        JSONArray payers = fields.getJSONArray("payers");
        return payers == null ? null : payers.toJavaList(HelpShoppingPayer.class);
    }

    public String getSubmitTitle() {
        return fields.getString("submitTitle");
    }

    public String getFloatTip() {
        return fields.getString("floatTip");
    }

    public long getFloatTipInvalidMicroSec() {
        return fields.getLongValue("floatTipInvalidMicroSec");
    }

    public void setAgencyPayUserId(String userId) {
        fields.put("agencyPayUserId", userId);
    }
}
