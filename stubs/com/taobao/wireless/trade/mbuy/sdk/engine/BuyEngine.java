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

import android.util.Base64;

import com.taobao.wireless.trade.mbuy.sdk.co.basic.BridgeComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.CascadeComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.FloatTipsComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.InputComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.SelectComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.r;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.AddressComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.InstallmentPickerComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.InstallmentToggleComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemInfoComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.OverseaFeeDescComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.QuantityComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ShipDatePickerComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * Reads an order answer {"components": [component, ...], "linkage": {"input": [key, ...]}} into
 * the page's components (each tag of the ticket order by its class), finds them by tag or type,
 * and turns a user's change into a linkage notice: REQUEST (ask the server again) for a component
 * whose key the answer lists as linkage input, else REFRESH (redraw). What goes back to the server
 * (the order to create, or the changed order to price again) is the components' data by key,
 * gzipped and base64-encoded, as the page's "gzip" feature tells the server.
 */
public class BuyEngine {

    private final List<Component> output = new ArrayList<>();
    private final Set<String> linkageInput = new HashSet<>();
    private LinkageDelegate linkageDelegate;
    private final Map<ComponentTag, SplitJoinRule> splitJoinRules = new LinkedHashMap<>();
    private JSONObject temp;

    public synchronized List<Component> parse(JSONObject data) {
        output.clear();
        linkageInput.clear();
        JSONArray components = data == null ? null : data.getJSONArray("components");
        if (components != null) {
            for (int i = 0; i < components.size(); i++) {
                output.add(make(components.getJSONObject(i)));
            }
        }
        for (SplitJoinRule rule : splitJoinRules.values()) {
            List<Component> joined = rule.execute(new ArrayList<>(output));
            output.clear();
            output.addAll(joined);
        }
        temp = data == null ? null : data.getJSONObject("temp");
        JSONObject linkage = data == null ? null : data.getJSONObject("linkage");
        if (linkage != null && linkage.getJSONArray("input") != null) {
            for (Object key : linkage.getJSONArray("input")) {
                linkageInput.add(String.valueOf(key));
            }
        }
        return new ArrayList<>(output);
    }

    private Component make(JSONObject data) {
        if (ComponentType.getComponentTypeByDesc(data.getString("type")) == ComponentType.VERIFICATION_CODE) {
            return new VerificationCodeComponent(data, this);
        }
        switch (ComponentType.getComponentTypeByDesc(data.getString("type"))) {
            case BRIDGE:
                return new BridgeComponent(data, this);
            case CASCADE:
                return new CascadeComponent(data, this);
            case INPUT:
                return new InputComponent(data, this);
            case SELECT:
                return new SelectComponent(data, this);
            case FLOATTIPS:
                return new FloatTipsComponent(data, this);
            case RICHSELECT:
                return new r(data, this);
            default:
                break;
        }
        switch (ComponentTag.getComponentTagByDesc(data.getString("tag"))) {
            case ADDRESS:
                return new AddressComponent(data, this);
            case ITEM:
                return new ItemComponent(data, this);
            case ITEM_INFO:
                return new ItemInfoComponent(data, this);
            case ITEM_PAY:
                return new ItemPayComponent(data, this);
            case QUANTITY:
                return new QuantityComponent(data, this);
            case INSTALLMENT_PICKER:
                return new InstallmentPickerComponent(data, this);
            case INSTALLMENT_TOGGLE:
                return new InstallmentToggleComponent(data, this);
            case SHIP_DATE_PICKER:
                return new ShipDatePickerComponent(data, this);
            case OVERSEA_FEE_DESC:
                return new OverseaFeeDescComponent(data, this);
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
            LinkageAction action = linkageInput.contains(component.getKey()) ? LinkageAction.REQUEST : LinkageAction.REFRESH;
            linkageDelegate.respondToLinkage(new LinkageNotification(action, component));
        }
    }

    /** The rule that joins the components of the tag after each parse; a later one replaces it. */
    public synchronized void registerSplitJoinRule(ComponentTag tag, SplitJoinRule rule) {
        splitJoinRules.put(tag, rule);
    }

    public BuyEngine getContext() {
        return this;
    }

    public synchronized List<Component> getOutput() {
        return new ArrayList<>(output);
    }

    /** The answer's "temp" values, handed on to the pages the order opens; null when none. */
    public synchronized Object tempObject() {
        if (temp == null) {
            return null;
        }
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : temp.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return values;
    }

    /** The whole order to create: each component's data by its key. */
    public synchronized String generateFinalSubmitDataWithZip() {
        return zip(submitData(null));
    }

    /** The changed order to price again, with the component the user changed as "operator". */
    public synchronized String generateAsyncRequestDataWithZip(Component trigger) {
        return zip(submitData(trigger));
    }

    private JSONObject submitData(Component trigger) {
        JSONObject data = new JSONObject(true);
        for (Component component : output) {
            if (component.getTag() != null) {
                data.put(component.getKey(), component.getData());
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        if (trigger != null) {
            out.put("operator", trigger.getKey());
        }
        return out;
    }

    private static String zip(JSONObject json) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(json.toJSONString().getBytes("UTF-8"));
            gzip.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
