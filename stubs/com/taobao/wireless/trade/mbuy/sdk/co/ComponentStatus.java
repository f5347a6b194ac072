// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// component model that the purchase kit (com.taobao.tao.purchase, com.taobao.android.purchase) and
// the app's purchase components (cn.ixtanix.purchase.view.component) read. Written from their calls.
package com.taobao.wireless.trade.mbuy.sdk.co;

/**
 * Whether a component is shown and can be changed: "normal" (the default), "disable", "hidden".
 */
public enum ComponentStatus {
    NORMAL, DISABLE, HIDDEN;

    public static ComponentStatus getComponentStatusByDesc(String desc) {
        for (ComponentStatus value : values()) {
            if (value.name().equalsIgnoreCase(desc)) {
                return value;
            }
        }
        return NORMAL;
    }
}
