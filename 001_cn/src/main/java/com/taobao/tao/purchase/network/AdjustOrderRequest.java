/*
 * Holds the mtop API names, versions and parameter keys for the adjust-order call in its base,
 * pre2 and dmpre forms.
 */
package com.taobao.tao.purchase.network;

public class AdjustOrderRequest {

    public static String API_NAME = "mtop.trade.adjustBuildOrder";
    public static String API_NAME_PRE2 = "mtop.trade.adjustBuildOrder.pre2";
    public static String API_NAME_DM_PRE2 = "mtop.trade.adjustBuildOrder.dmpre";
    public static String VERSION = "1.0";
    public static String VERSION_PRE2 = "3.0";
    public static final String K_FEATURE = "feature";
    /**
     * JSON text sent under the feature key, asking for gzip.
     */
    public static final String V_FEATURE = "{\"gzip\":\"true\"}";
    public static final String K_PARAMS = "params";
}
