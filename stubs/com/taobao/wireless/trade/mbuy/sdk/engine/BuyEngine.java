// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// order engine that the purchase kit (com.taobao.tao.purchase) drives. Written from its calls.
package com.taobao.wireless.trade.mbuy.sdk.engine;

import cn.ixtanix.purchase.view.component.DmDeliveryWayComponent;
import cn.ixtanix.purchase.view.component.DmExtraAttributesComponent;
import cn.ixtanix.purchase.view.component.DmFloatTipsComponent;
import cn.ixtanix.purchase.view.component.DmInvoiceComponent;
import cn.ixtanix.purchase.view.component.DmItemComponent;
import cn.ixtanix.purchase.view.component.DmOrderPayComponent;
import cn.ixtanix.purchase.view.component.DmPayDetailComponent;
import cn.ixtanix.purchase.view.component.DmPayTypeComponent;
import cn.ixtanix.purchase.view.component.DmSeatReleaseTimeOutComponent;
import cn.ixtanix.purchase.view.component.DmSubmitOrderComponent;
import cn.ixtanix.purchase.view.component.DmTermComponent;
import cn.ixtanix.purchase.view.component.DmTicketBuyerComponent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.VerificationCodeComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingSubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.RealPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.SubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.TownRemindComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads an order answer {"components": [component, ...], "linkage": {"input": [key, ...]}} into
 * the page's components (each tag of the ticket order by its class), finds them by tag or type,
 * and turns a user's change into a linkage notice: ORDER (ask the server again) for a component
 * whose key the answer lists as linkage input, else REFRESH (redraw).
 */
public class BuyEngine {

    private final List<Component> output = new ArrayList<>();
    private final Set<String> linkageInput = new HashSet<>();
    private LinkageDelegate linkageDelegate;

    public synchronized List<Component> parse(JSONObject data) {
        output.clear();
        linkageInput.clear();
        JSONArray components = data == null ? null : data.getJSONArray("components");
        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                output.add(make(components.getJSONObject(i)));
            }
        }
        JSONObject linkage = data == null ? null : data.getJSONObject("linkage");
        if (linkage != null && linkage.getJSONArray("input") != null) {
            for (Object key : linkage.getJSONArray("input")) {
                linkageInput.add(String.valueOf(key));
            }
        }
        return Collections.unmodifiableList(new ArrayList<>(output));
    }

    private Component make(JSONObject data) {
        if (ComponentType.getComponentTypeByDesc(data.getString("type")) == ComponentType.VERIFICATION_CODE) {
            return new VerificationCodeComponent(data, this);
        }
        switch (ComponentTag.getComponentTagByDesc(data.getString("tag"))) {
            case DM_ITEM:
                return new DmItemComponent(data, this);
            case DM_TICKET_BUYER:
                return new DmTicketBuyerComponent(data, this);
            case DM_DELIVERWAY:
                return new DmDeliveryWayComponent(data, this);
            case DM_PAY_TYPE:
                return new DmPayTypeComponent(data, this);
            case DM_INVOICE:
                return new DmInvoiceComponent(data, this);
            case DM_EXTRA_ATTRIBUTES:
                return new DmExtraAttributesComponent(data, this);
            case DM_FLOAT_TIPS:
                return new DmFloatTipsComponent(data, this);
            case DM_SEAT_RELEASE_TIME_OUT:
                return new DmSeatReleaseTimeOutComponent(data, this);
            case DM_TERM:
                return new DmTermComponent(data, this);
            case DM_PAY_DETAIL:
                return new DmPayDetailComponent(data, this);
            case DM_ORDER_PAY:
                return new DmOrderPayComponent(data, this);
            case DM_SUBMIT_ORDER:
                return new DmSubmitOrderComponent(data, this);
            case TOWN_REMIND:
                return new TownRemindComponent(data, this);
            case SUBMIT_ORDER:
                return new SubmitOrderComponent(data, this);
            case REAL_PAY:
                return new RealPayComponent(data, this);
            case HELP_SHOPPING_SUBMIT:
                return new HelpShoppingSubmitOrderComponent(data, this);
            default:
                return new Component(data, this);
        }
    }

    /** The first component of the tag (and of the id, when one is given), or null. */
    public synchronized Component getComponentByTag(ComponentTag tag, String id) {
        for (Component component : output) {
            if (tag.getDesc().equals(component.getTag()) && (id == null || id.equals(component.getId()))) {
                return component;
            }
        }
        return null;
    }

    public synchronized Component getComponentByType(ComponentType type) {
        for (Component component : output) {
            if (component.getType() == type) {
                return component;
            }
        }
        return null;
    }

    public void setLinkageDelegate(LinkageDelegate linkageDelegate) {
        this.linkageDelegate = linkageDelegate;
    }

    public void notifyLinkage(Component component) {
        if (linkageDelegate != null) {
            LinkageAction action = linkageInput.contains(component.getKey()) ? LinkageAction.ORDER : LinkageAction.REFRESH;
            linkageDelegate.respondToLinkage(new LinkageNotification(action, component));
        }
    }
}
