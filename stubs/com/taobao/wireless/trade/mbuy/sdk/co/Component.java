// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// component model that the purchase kit (com.taobao.tao.purchase, com.taobao.android.purchase) and
// the app's purchase components (cn.ixtanix.purchase.view.component) read. Written from their calls.
package com.taobao.wireless.trade.mbuy.sdk.co;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/**
 * One block of the order page, read from the order answer's component object: {"id", "tag",
 * "type", "status", "fields": {...}}. A change the user makes goes into fields and, through
 * notifyLinkageDelegate, to the engine, which tells the page to redraw or to ask the server again.
 */
public class Component {

    protected JSONObject data;
    protected JSONObject fields;
    protected ComponentType type;
    protected BuyEngine engine;

    /** A component the page makes itself (a divider, a group of others): no server data. */
    public Component() {
        this.data = new JSONObject();
        this.fields = new JSONObject();
        this.type = ComponentType.UNKNOWN;
    }

    public Component(JSONObject data, BuyEngine engine) {
        this.engine = engine;
        reload(data);
    }

    /** Takes the component's new data from a later answer. */
    public void reload(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
        JSONObject fields = this.data.getJSONObject("fields");
        if (fields == null) {
            fields = new JSONObject();
            this.data.put("fields", fields);
        }
        this.fields = fields;
        this.type = ComponentType.getComponentTypeByDesc(this.data.getString("type"));
    }

    public String getId() {
        return data.getString("id");
    }

    public String getTag() {
        return data.getString("tag");
    }

    /** tag_id, the component's key in the answer's hierarchy and in what is sent back. */
    public String getKey() {
        return getTag() + "_" + getId();
    }

    public ComponentType getType() {
        return type;
    }

    /** The group the component belongs to on the page. */
    public String getTopic() {
        return data.getString("topic");
    }

    public ComponentStatus getStatus() {
        return ComponentStatus.getComponentStatusByDesc(data.getString("status"));
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getFields() {
        return fields;
    }

    /** Hands the user's change to the engine, which tells the page what to do with it. */
    public void notifyLinkageDelegate() {
        if (engine != null) {
            engine.notifyLinkage(this);
        }
    }

    /** Whether the user's entry lets the order go; a component with nothing to fill is valid. */
    public ValidateResult validate() {
        return new ValidateResult(true);
    }
}
