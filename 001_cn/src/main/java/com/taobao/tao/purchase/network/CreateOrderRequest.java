/*
 * Holds the API names, version and request-parameter keys for order creation; QueryKey picks among
 * the three names, and QueryParamsMaker uses the keys to build the create-order map.
 */
package com.taobao.tao.purchase.network;

/**
 * 下单请求参数
 */
public class CreateOrderRequest {
	
	public static String API_NAME = "mtop.trade.createOrder";
	public static String API_NAME_PRE2 = "mtop.trade.createOrder.pre2";
	public static String API_NAME_DM_PRE2 = "mtop.trade.createOrder.dmpre";
	/**
	 * Used by QueryKey when exParams has no novacv override.
	 */
	public static String VERSION = "3.0";
	
    /**********************下单参数名(Start)***************************/
    public static final String K_FEATURE = "feature";
    public static final String K_GZIP = "gzip";
    public static final String V_GZIP = "true";
    
    public static final String K_APP_GUIDE = "appGuide";
    
    public static final String K_ORDER_MARKER = "orderMarker";
    public static final String K_PARAMS = "params";
    /**********************下单参数名(End)***************************/							
}
