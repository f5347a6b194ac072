/*
 * Holds the mtop API names for the base, pre2 and dmpre build-order calls, which share a single
 * version, plus the parameter key names used in the request.
 */
package com.taobao.tao.purchase.network;

public class BuildOrderRequest {

    public static String API_NAME = "mtop.trade.buildOrder";
    public static String API_NAME_PRE2 = "mtop.trade.buildOrder.pre2";
    public static String API_NAME_DM_PRE2 = "mtop.trade.buildOrder.dmpre";
    public static String VERSION = "3.0";

    /**
     * This key starts with a lowercase k, unlike the rest.
     */
    public static final String k_BUILD_ORDER_PARAMS = "buildOrderParams";
    public static final String K_BUY_PARAM = "buyParam";

    public static final String K_FLJ = "flj";

    public static final String K_CART_IDS = "cartIds";
    public static final String K_EXPARAMS = "exParams";
    /**
     * buyNow is sent as the string "true" or "false", not as a boolean.
     */
    public static final String K_BUY_NOW = "buyNow";
    public static final String V_BUY_NOW_TRUE = "true";
    public static final String V_BUY_NOW_FALSE = "false";
    public static final String K_SERVICE_ID = "serviceId";
    public static final String K_QUANTITY = "quantity";
    public static final String K_TG_KEY = "tgKey";
    public static final String K_ENTRANCE_DATE = "entranceDate";

    public static final String K_CO_VERSION = "coVersion";

    public static final String K_BOOKING_DATE = "bookingDate";

    /**
     * Item and SKU id keys sit alongside the cart-id key.
     */
    public static final String K_ITEM_ID = "itemId";
    public static final String K_SKU_ID = "skuId";

}
