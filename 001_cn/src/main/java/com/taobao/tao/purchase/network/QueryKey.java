/*
 * Works out which order APIs and versions to call and pulls location and store details out of the
 * request fields. The constructor parses the exParams JSON string from fields, writes it back to
 * fields, picks a domain for the app environment and stores any override names and versions found
 * in exParams. Each getter prefers such an override. Without one, the build, adjust and create
 * names use the pre2 or dmpre variant when the matching preference is on in the prepare
 * environment, and the plain name otherwise.
 */
package com.taobao.tao.purchase.network;

import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.DamaiShareperfence;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.Map;

/**
 * 记录API相关数据
 */
public class QueryKey {

    /**
     * Overrides read from exParams keys novab, novabv, novaa, novaav, novac and novacv; null or
     * empty means the getter uses its default.
     */
    private String buildOrderApiName;
    private String buildOrderVersion;
    private String adjustOrderApiName;
    private String adjustOrderVersion;
    private String createOrderApiName;
    private String createOrderVersion;
    
	/*************内部环境ExParam KEY********************/
	public static final String K_WDKSGLL = "wdksgll";//经纬度
	public static final String K_WDK_ADDRESSID = "wdk_addressId";//地址ID

    /**
     * sourceInt holds a value only when hasSourceIntKey is true; otherwise it stays 0.
     */
    private int sourceInt;
    private boolean hasSourceIntKey = false;

    /**
     * Stays null when the environment is none of test, prepare or online, or when parsing fails
     * before it is set.
     */
    private String domain;

    public String getDomain(){
        return domain;
    }

	public String getBuildOrderApiName(){
        String ApiName;
        // The pre2 preference is checked first, so with both preferences on in prepare the pre2
        // name wins; in prepare with only the dm preference on, the result is API_NAME_DM_PRE2.
        if(DamaiShareperfence.getHouniaoPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = BuildOrderRequest.API_NAME_PRE2;
        } else if (DamaiShareperfence.getHouniaoDMPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = BuildOrderRequest.API_NAME_DM_PRE2;
        } else {
            ApiName = BuildOrderRequest.API_NAME;
        }
        // An exParams override replaces the name chosen above in every environment.
        if (!TextUtils.isEmpty(buildOrderApiName)){
            ApiName = buildOrderApiName;
        }
        return ApiName;
    }
    public String getBuildOrderVersion(){
        // Versions have no pre variant here: an empty override means BuildOrderRequest.VERSION.
        return TextUtils.isEmpty(buildOrderVersion)?BuildOrderRequest.VERSION:buildOrderVersion;
    }
    public String getAdjustOrderApiName(){
        String ApiName;
        if(DamaiShareperfence.getHouniaoPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = AdjustOrderRequest.API_NAME_PRE2;
        } else if (DamaiShareperfence.getHouniaoDMPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = AdjustOrderRequest.API_NAME_DM_PRE2;
        } else {
            ApiName = AdjustOrderRequest.API_NAME;
        }
        if (!TextUtils.isEmpty(adjustOrderApiName)){
            ApiName = adjustOrderApiName;
        }
        return ApiName;
    }
    public String getAdjustOrderVersion(){
        String ApiVersion;
        // Either preference in prepare selects VERSION_PRE2, whereas the name getter tells the two
        // apart.
        if((DamaiShareperfence.getHouniaoPre2Check() ||  DamaiShareperfence.getHouniaoDMPre2Check()) && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiVersion = AdjustOrderRequest.VERSION_PRE2;
        } else {
            ApiVersion = AdjustOrderRequest.VERSION;
        }
        if (!TextUtils.isEmpty(adjustOrderVersion)){
            ApiVersion = adjustOrderVersion;
        }
        return ApiVersion;
    }
    public String getCreateOrderApiName(){
        String ApiName;
        if(DamaiShareperfence.getHouniaoPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = CreateOrderRequest.API_NAME_PRE2;
        } else if (DamaiShareperfence.getHouniaoDMPre2Check() && AppConfig.getEnv().equals(AppConfig.EnvMode.prepare)){
            ApiName = CreateOrderRequest.API_NAME_DM_PRE2;
        } else {
            ApiName = CreateOrderRequest.API_NAME;
        }
        if (!TextUtils.isEmpty(createOrderApiName)){
            ApiName = createOrderApiName;
        }
        return ApiName;
    }
    public String getCreateOrderVersion(){
        return TextUtils.isEmpty(createOrderVersion)?CreateOrderRequest.VERSION:createOrderVersion;
    }
    
    
    private String addressId;
    private String longitude;
    private String latitude;
    private String poiId;
    
    private String storeId;
    private String lifeBizType;

    public QueryKey(Map<String,String> fields, BuyEngine buyEngine){
        // Everything sits inside a catch of Throwable, so malformed input stops parsing at that
        // point and leaves later fields at their defaults without failing construction.
        try {
            String exParamsValue = fields.get("exParams");
            JSONObject exParamsJsonObj;
            if (exParamsValue != null){
                exParamsJsonObj = JSON.parseObject(exParamsValue);
            } else {
                exParamsJsonObj = new JSONObject();
            }
            // Writes exParams back as a JSON string, putting an empty object there when none was
            // given, so the caller's map is changed and must be mutable.
            fields.put("exParams", exParamsJsonObj.toJSONString());

            if(AppConfig.getEnv() == AppConfig.EnvMode.test) {
                domain = "daliy-mtop.ixtanix.cn";
            } else if (AppConfig.getEnv() == AppConfig.EnvMode.prepare){
                domain = "pre-mtop.ixtanix.cn";
            } else if (AppConfig.getEnv() == AppConfig.EnvMode.online){
                domain = "mtop.ixtanix.cn";
            }

            buildOrderApiName = exParamsJsonObj.getString("novab");
            buildOrderVersion = exParamsJsonObj.getString("novabv");

            adjustOrderApiName = exParamsJsonObj.getString("novaa");
            adjustOrderVersion = exParamsJsonObj.getString("novaav");

            createOrderApiName = exParamsJsonObj.getString("novac");
            createOrderVersion = exParamsJsonObj.getString("novacv");
            
            // Presence of the key, not its value, sets hasSourceIntKey, so a source_int of 0 still
            // counts.
            if(exParamsJsonObj.containsKey("source_int")){
                hasSourceIntKey = true;
                sourceInt = exParamsJsonObj.getIntValue("source_int");
            }
            
            if(exParamsJsonObj.containsKey(K_WDK_ADDRESSID)){
                addressId = exParamsJsonObj.getString(K_WDK_ADDRESSID);
            }

            if(exParamsJsonObj.containsKey(K_WDKSGLL)){
                String lonandlat = exParamsJsonObj.getString(K_WDKSGLL);
                if(!TextUtils.isEmpty(lonandlat)){
                    // Expects 'longitude,latitude': '120.1,30.2' gives longitude 120.1 and
                    // latitude 30.2, while a value without a comma sets longitude and then throws,
                    // so the remaining fields are skipped.
                    String[] lonandlats = lonandlat.split(",");
                    longitude = lonandlats[0];
                    latitude = lonandlats[1];
                }
            }
            
            if(exParamsJsonObj.containsKey("poiId")){
            	poiId = exParamsJsonObj.getString("poiId");
            }

            // life_order_location, when present, replaces all four location values set above, even
            // with null when the nested object lacks a key.
            if(exParamsJsonObj.containsKey("life_order_location")){//本地生活取地址
                JSONObject locationJsonObj = exParamsJsonObj.getJSONObject("life_order_location");
                longitude = locationJsonObj.getString("longitude");
                latitude = locationJsonObj.getString("latitude");
                addressId = locationJsonObj.getString("addressId");
                poiId = locationJsonObj.getString("poiId");
            }

            // storeId comes from the top-level fields, not from exParams.
            storeId = fields.get("storeId");
            if(exParamsJsonObj.containsKey("life_biz_type")){
            	lifeBizType = exParamsJsonObj.getString("life_biz_type");
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    public boolean isHasSourceIntKey(){
        return hasSourceIntKey;
    }
    
    public int getSourceInt(){
        return sourceInt;
    }

	/**
	 * Lets callers replace the addressId parsed in the constructor.
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getLifeBizType() {
		return lifeBizType;
	}
}
