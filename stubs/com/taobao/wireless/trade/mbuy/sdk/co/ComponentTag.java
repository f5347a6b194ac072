// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// component model that the purchase kit (com.taobao.tao.purchase, com.taobao.android.purchase) and
// the app's purchase components (cn.ixtanix.purchase.view.component) read. Written from their calls.
package com.taobao.wireless.trade.mbuy.sdk.co;

/**
 * The business role of a component, by the name the order answer gives it; an unknown name is UNKNOWN.
 */
public enum ComponentTag {
    ACTIVITY("activity"),
    ADDRESS("address"),
    COUPON("coupon"),
    CUN_TAO_SEC_DELIVERY("cunTaoSecDelivery"),
    DELIVERY_METHOD("deliveryMethod"),
    DM_DELIVERWAY("dmDeliverway"),
    DM_FLOAT_TIPS("dmFloatTips"),
    DM_INVOICE("dmInvoice"),
    DM_ITEM("dmItem"),
    DM_DIVIDER("dmDivider"),
    DM_ORDER_PAY("dmOrderPay"),
    DM_PAY_DETAIL("dmPayDetail"),
    DM_PAY_TYPE("dmPayType"),
    DM_SEAT_RELEASE_TIME_OUT("dmSeatReleaseTimeOut"),
    DM_SUBMIT_ORDER("dmSubmitOrder"),
    DM_TERM("dmTerm"),
    DM_TICKET_BUYER("dmTicketBuyer"),
    DM_EXTRA_ATTRIBUTES("dmExtraAttributes"),
    HELP_SHOPPING_SUBMIT("helpShoppingSubmit"),
    INSTALLMENT_PICKER("installmentPicker"),
    INSTALLMENT_TOGGLE("installmentToggle"),
    INVALID_GROUP("invalidGroup"),
    ITEM("item"),
    ITEM_INFO("itemInfo"),
    ITEM_PAY("itemPay"),
    ORDER_GROUP("orderGroup"),
    ORDER_INFO("orderInfo"),
    ORDER_PAY("orderPay"),
    OVERSEA_FEE_DESC("overseaFeeDesc"),
    QUANTITY("quantity"),
    REAL_PAY("realPay"),
    SERVICE_ADDRESS("serviceAddress"),
    SESAME_CREDIT_AGREEMENT("sesameCreditAgreement"),
    SHIP_DATE_PICKER("shipDatePicker"),
    SHOP_PROMOTION_DETAIL("shopPromotionDetail"),
    SUBMIT_ORDER("submitOrder"),
    TAX_INFO("taxInfo"),
    TERMS("terms"),
    TOWN_REMIND("townRemind"),
    UNKNOWN("unknown");

    private final String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public static ComponentTag getComponentTagByDesc(String desc) {
        for (ComponentTag value : values()) {
            if (value.desc.equals(desc)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
