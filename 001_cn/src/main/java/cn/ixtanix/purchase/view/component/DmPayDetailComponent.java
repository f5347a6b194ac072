/*
 * Reads a payment-detail section from a component's JSON fields. It holds three titled lists
 * (e-ticket items, pay detail lines and e-ticket payments), each with its own display flag. Every
 * list getter parses fresh beans on each call and returns a new empty list instead of null when
 * its key is missing.
 */
package cn.ixtanix.purchase.view.component;

import cn.ixtanix.purchase.view.bean.DmEticketItemListBean;
import cn.ixtanix.purchase.view.bean.DmEticketPayListBean;
import cn.ixtanix.purchase.view.bean.DmPayDetailListBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.ArrayList;
import java.util.List;

public class DmPayDetailComponent extends Component {

    public DmPayDetailComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getEticketItemTitle() {
        return fields.getString("eticketItemTitle");
    }

    /**
     * Reads the dmEticketItemList array into e-ticket item beans; an absent key gives an empty
     * ArrayList, so callers can loop without a null check.
     */
    public List<DmEticketItemListBean> getSeatPositions() {
        JSONArray jsonArray = fields.getJSONArray("dmEticketItemList");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmEticketItemListBean.class);
        }
        return new ArrayList<>();
    }

    /**
     * A missing isDisplayEticketItem key defaults to true, so the section shows unless the data
     * sets it to false.
     */
    public Boolean getIsDisplayEticketItem() {
        return fields.getBoolean("isDisplayEticketItem") != null ? fields.getBoolean("isDisplayEticketItem") : true;
    }

    public String getPayDetailTitle() {
        return fields.getString("payDetailTitle");
    }

    public List<DmPayDetailListBean> getDmPayDetailList() {
        JSONArray jsonArray = fields.getJSONArray("dmPayDetailList");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmPayDetailListBean.class);
        }
        return new ArrayList<>();
    }

    /**
     * Same default-to-true rule as the e-ticket item flag.
     */
    public Boolean getIsDisplayPayDetail() {
        return fields.getBoolean("isDisplayPayDetail") != null ? fields.getBoolean("isDisplayPayDetail") : true;
    }

    public String getEticketPayTitle() {
        return fields.getString("eticketPayTitle");
    }

    public List<DmEticketPayListBean> getDmEticketPayList() {
        JSONArray jsonArray = fields.getJSONArray("dmEticketPayList");
        if (jsonArray != null) {
            return JSON.parseArray(jsonArray.toJSONString(), DmEticketPayListBean.class);
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the other two flags, this one has no default and returns null when the key is
     * missing, so a caller that unboxes it needs to handle that case.
     */
    public Boolean getIsDisplayEticketPay() {
        return fields.getBoolean("isDisplayEticketPay");
    }

}
