/*
 * Builds the string maps sent as request parameters for the build, create and adjust order calls.
 * The build map depends on the intent's purchase_from extra: a prepared map or cart fields for 1,
 * buy-now fields for 2, and the intent URI's query for anything else, with every path ending in
 * addFljParams. The create and adjust maps wrap a caller-supplied JSON params string with a
 * feature flag asking for gzip, and the create map can also carry an app-guide value and an order
 * marker.
 */
package com.taobao.tao.purchase.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.protocol.inject.wrapper.MiscInfoWrapper;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class QueryParamsMaker {
	/**
	 * 根据购买的形式拼装下单参数
	 * 
	 * @param intent  启动intent
	 */
	public static Map<String, String> makeBuildOrderParams(Intent intent){
		Map<String, String> queryMap = new HashMap<>();
		//购买方式 1：购物车批量下单;2:自己下单
		int purchaseFrom = intent.getIntExtra("purchase_from", 2);
		// A missing purchase_from defaults to 2, buy now; any value other than 1 or 2 reads the
		// parameters from the intent's URI query.
		switch (purchaseFrom) {
		case 1:
			Map<String, String> _queryMap = (Map<String, String>) intent.getSerializableExtra("buildOrderParams");
			
			// A prepared buildOrderParams map is returned as it is, apart from addFljParams, and
			// the cart fields below are skipped.
			if(_queryMap != null){
				addFljParams(_queryMap);
				return _queryMap;
			}
			
			queryMap.put("buyNow", "false");// 购物车
			
			// putData drops null extras, so absent values never appear as keys; a cartIds of
			// 'a,b,' is sent as 'a,b'.
			putData(queryMap, "cartIds", trimCartIds(intent.getStringExtra("cartIds")));//购物车中的商品标识
			putData(queryMap, "buyParam", intent.getStringExtra("buyParam"));//立即订单商品标识
			putData(queryMap, "bookingDate", intent.getStringExtra("bookingDate"));//预约时间参数
			putData(queryMap, "entranceDate", intent.getStringExtra("entranceDate"));//意向入住时间参数
			break;
		case 2:
			queryMap.put("buyNow", "true");// 立即
			
			putData(queryMap, "exParams", intent.getStringExtra("exParams"));
			putData(queryMap, "buyParam", intent.getStringExtra("buyParam"));//立即订单商品标识
			break;
		default:
			Uri uri = intent.getData();
			queryMap = getQueryParameterMap(uri);
			addFljParams(queryMap);
			return queryMap;
		}
		
		addFljParams(queryMap);
		return queryMap;
	}
	
	/**
	 *	利益点相关参数
	 */
	private static Map<String, String> addFljParams(Map<String, String> queryMap){
		// The remote switch defaults to false, so without that config the map is returned
		// unchanged.
		String fljEnable = OrangeConfig.getInstance().getConfig("purchase", "flj_enable", "false");//取orange,利益点开关
		if(queryMap != null && "true".equals(fljEnable)){
			String exParams = queryMap.get("exParams");
			JSONObject exParamsJonObj = null;
			try {
				// When enabled, exParams is parsed and written back, which adds an empty JSON
				// object if none was present; an unparsable exParams is left as it was.
				exParamsJonObj = exParams != null?JSON.parseObject(exParams):new JSONObject();
			} catch (RuntimeException e) {
				exParamsJonObj = null;
			}
			if(exParamsJonObj != null){
				putData(queryMap, "exParams", exParamsJonObj.toJSONString());
			}
		}
		return queryMap;
	}
	
	/**
	 * 根据购买的形式拼装下单参数
	 * 
	 * @param context  Context
	 * @param params 下单参数，为jsonstring
	 */
	public static Map<String, String> makeCreateOrderParams(Context context,String params){
		Map<String, String> queryMap = new HashMap<>();
		
		//约定参数
        JSONObject fetaureJsonObject = new JSONObject();
        fetaureJsonObject.put(CreateOrderRequest.K_GZIP, CreateOrderRequest.V_GZIP);

        // appGuide enters the feature JSON only when default shared preferences hold a non-empty
        // value for it.
        String appGuide = PreferenceManager.getDefaultSharedPreferences(context).getString(CreateOrderRequest.K_APP_GUIDE,"");
        if(!TextUtils.isEmpty(appGuide)){
        	fetaureJsonObject.put(CreateOrderRequest.K_APP_GUIDE,appGuide);
        }
        
        queryMap.put(CreateOrderRequest.K_FEATURE, fetaureJsonObject.toJSONString());//约定是否gzip压缩提交参数
        queryMap.put(CreateOrderRequest.K_PARAMS, params);//下单参数
		
        String utdid = MiscInfoWrapper.getUtdid(context);
        if (!TextUtils.isEmpty(utdid)) {
            // orderMarker is sent only when MiscInfoWrapper.getUtdid returns a non-empty value, in
            // the form 'v:utdid=' followed by that value.
            queryMap.put(CreateOrderRequest.K_ORDER_MARKER, "v:" + "utdid=" + utdid);
        }
        
        return queryMap;
	}
	
	/**
	 * 根据购买的形式拼装下单变价参数
	 * 
	 * @param params 下单参数，为jsonstring
	 */
	public static Map<String, String> makeAdjustOrderParams(String params){
		Map<String, String> queryMap = new HashMap<>();
		
		//约定参数
		queryMap.put("feature", "{\"gzip\":\"true\"}");//约定是否gzip压缩提交参数
		queryMap.put("params", params);//下单参数
		
		return queryMap;
	}
	
	private static void putData(Map<String, String> queryMap,String k,String v){
		if(v != null){
			queryMap.put(k, v);
		}
	}
	
	/***
	 * 去掉cartIds结束的逗号
	 *                
	 * @param cartIds:购买cart数据
	 */
	private static String trimCartIds(String cartIds) {
		// Only one trailing comma is removed: 'a,,' becomes 'a,'.
		if(cartIds != null && cartIds.endsWith(",")){
			return cartIds.substring(0,cartIds.length() - 1);
		}
		
		return cartIds;
	}
	
	private static Map<String, String> getQueryParameterMap(Uri uri) {
        // A null or opaque URI, or one without a query, gives an empty map.
        if (uri == null || uri.isOpaque()) {
            return new HashMap<String, String>();
        }
        
        String query = uri.getEncodedQuery();
        if (query == null) {
            return new HashMap<String, String>();
        }

        Map<String, String> result = new HashMap<String, String>();
        int start = 0;
        // Splits the raw query on '&' and each pair at its first '=', decoding both sides:
        // 'a=1&b&c=x%20y' gives a=1, b='' and c='x y'; a later duplicate name overwrites an
        // earlier one.
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found beyond the next '&' belongs to a later pair, so this name runs to the
            // end of its segment.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            String value = (separator < end) ? query.substring(separator + 1, end) : "";

            result.put(Uri.decode(name), Uri.decode(value));
            // A trailing '&' ends the loop without adding an empty entry, because start then
            // equals the query length.
            start = end + 1;
        } while (start < query.length());

        return result;
    }
}
