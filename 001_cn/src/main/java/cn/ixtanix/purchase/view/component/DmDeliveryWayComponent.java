/*
 * Wraps the JSON fields of a delivery-way section, turning its arrays into typed bean lists on
 * each read. The way list can be written back in two ways, one of which also sends a linkage
 * notification.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressEntry;
import cn.ixtanix.purchase.view.bean.DmDeliveryWayBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

public class DmDeliveryWayComponent extends Component{

    public DmDeliveryWayComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }


    /**
     * Each call serializes the stored array again and parses fresh beans, so edits to the returned
     * list leave fields unchanged until a put method writes them back; returns null when the key
     * is missing.
     */
    public List<DmDeliveryWayBean> getDmDeliveryWayList() {
        JSONArray jsonArray = fields.getJSONArray("dmDeliveryWayList");
         if (jsonArray!=null){
             return JSON.parseArray(jsonArray.toJSONString(),DmDeliveryWayBean.class);
         }
        return null;
    }

    /**
     * Same parse-on-every-call rule as the way list, and null when the key is absent.
     */
    public List<DmPickupAddressEntry> getDmPickupAddressEntryList() {
        JSONArray jsonArray = fields.getJSONArray("dmPickupAddressEntryList");
        if (jsonArray!=null){
            return JSON.parseArray(jsonArray.toJSONString(),DmPickupAddressEntry.class);
        }
        return null;
    }

    /**
     * Stores the list and then calls notifyLinkageDelegate; the Local variant below changes only
     * the stored value and sends no notification.
     */
    public void putDmDeliveryWayList(List<DmDeliveryWayBean> dmDeliveryWayBeanList) {
        fields.put("dmDeliveryWayList", dmDeliveryWayBeanList);
        notifyLinkageDelegate();
    }

    public void putDmDeliveryWayListLocal(List<DmDeliveryWayBean> dmDeliveryWayBeanList) {
        fields.put("dmDeliveryWayList", dmDeliveryWayBeanList);
    }

}
