// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// component model that the purchase kit (com.taobao.tao.purchase, com.taobao.android.purchase) and
// the app's purchase components (cn.ixtanix.purchase.view.component) read. Written from their calls.
package com.taobao.wireless.trade.mbuy.sdk.co;

/**
 * The kind (how it is shown) of a component, by the name the order answer gives it; an unknown name is UNKNOWN.
 */
public enum ComponentType {
    BIZ("biz"),
    BRIDGE("bridge"),
    CASCADE("cascade"),
    DATEPICKER("datepicker"),
    INPUT("input"),
    LABEL("label"),
    MULTISELECT("multiselect"),
    SELECT("select"),
    TABLE("table"),
    TOGGLE("toggle"),
    SERVICE_CHECK_BOX("serviceCheckBox"),
    RICHSELECT("richselect"),
    EXPAND("expand"),
    VERIFICATION_CODE("verificationCode"),
    SYNTHETIC("synthetic"),
    CARDDECK("carddeck"),
    FLOATTIPS("floattips"),
    UNKNOWN("unknown");

    private final String desc;

    ComponentType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public static ComponentType getComponentTypeByDesc(String desc) {
        for (ComponentType value : values()) {
            if (value.desc.equals(desc)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
