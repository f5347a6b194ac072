/*
 * Holds a payment-type section with a title, a used flag, promotion text and a list of pay-type
 * beans from the JSON fields. The selected pay type is a plain int kept only in this object and is
 * not written into fields. setPayType can optionally call notifyLinkageDelegate after changing it.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.purchase.view.bean.DmPayTypeBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

public class DmPayTypeComponent extends Component{

    /**
     * Lives outside fields, so it is not part of the JSON data and starts at 0 in every new
     * instance.
     */
    private int payType = 0;

    public DmPayTypeComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }


    public String getTitle() {
        return fields.getString("title");
    }

    public boolean isUsed() {
        return fields.getBoolean("isUsed");
    }

    public String getPromotionDesc() {
        return fields.getString("promotionDesc");
    }

    /**
     * Parses a new bean list on each call and returns null when payTypeList is absent.
     */
    public List<DmPayTypeBean> getPurchaseList() {
        JSONArray jsonArray = fields.getJSONArray("payTypeList");
        if (jsonArray != null){
            return JSON.parseArray(jsonArray.toJSONString(), DmPayTypeBean.class);
        }else {
            return null;
        }
    }

    /**
     * Writes the list back without sending any notification.
     */
    public void putPurchaseList(List<DmPayTypeBean> dmPayTypelist) {
        fields.put("payTypeList",dmPayTypelist);
    }

    public String getOtherPayDesc() {
        return fields.getString("otherPayDesc");
    }

    public int getPayType() {
        return payType;
    }

    /**
     * With isNotify false the selection changes silently; with true, notifyLinkageDelegate runs
     * after the new value is stored.
     */
    public void setPayType(int payType,boolean isNotify) {
        this.payType = payType;
        if (isNotify) {
            notifyLinkageDelegate();
        }
    }
}
