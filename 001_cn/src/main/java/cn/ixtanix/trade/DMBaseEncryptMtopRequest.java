/*
 * Builds MTOP requests whose parameters travel encrypted: a subclass stores them with
 * setEncryptParamData, and setRequestData encrypts them with the session login key into one "code"
 * entry of the request's data map, then turns that map into the data string. A Map sent by GET
 * becomes a query string before encryption; otherwise the payload is JSON. Every method first
 * reads the static $ipChange and, when it is set, forwards the call there with its signature
 * string.
 */
package cn.ixtanix.trade;

import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.net.CommonHeaders;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.util.ReflectUtil;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.common.util.DevicesUtil;

public abstract class DMBaseEncryptMtopRequest extends DMBaseMtopRequest {
    public static transient IpChange $ipChange;
    /**
     * Payload to encrypt, kept until setRequestData runs: a Map, or a BuyTaskDetailInfo for APIs
     * whose name contains "placeorder". Left null, the code entry becomes an empty string.
     */
    private Object mSecurityParamData;

    /**
     * Returns this request so calls can be chained; it must run before setRequestData for the
     * payload to be sent.
     */
    public DMBaseEncryptMtopRequest setEncryptParamData(Object paramData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.mSecurityParamData = paramData;
            return this;
        }
        return (DMBaseEncryptMtopRequest) ipChange.ipc$dispatch("setEncryptParamData.(Ljava/lang/Object;)Lcn/ixtanix/trade/DMBaseEncryptMtopRequest;", new Object[]{this, paramData});
    }

    /**
     * Always true here, so setRequestData takes the encrypting path; a subclass returning false
     * gets the parent's plain data handling.
     */
    public boolean needAliSecurity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("needAliSecurity.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public DMBaseMtopRequest.HttpMethod getHttpMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // POST by default, so the GET branch in setRequestData is taken only when a subclass
            // overrides this.
            return DMBaseMtopRequest.HttpMethod.POST;
        }
        return (DMBaseMtopRequest.HttpMethod) ipChange.ipc$dispatch("getHttpMethod.()Lcn/ixtanix/common/net/mtop/netfit/DMBaseMtopRequest$HttpMethod;", new Object[]{this});
    }

    @Override
    public void setRequestData(MtopBusiness business) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // A null business does nothing, not even the parent's handling.
            if (business != null) {
                if (needAliSecurity()) {
                    Map<String, String> dataParamMap = business.request.dataParams;
                    if (dataParamMap == null) {
                        dataParamMap = new HashMap<>();
                    }
                    String loginKey = SessionHelper.getLoginKey();
                    // the secured parameters travel in the "code" field
                    if (DMBaseMtopRequest.HttpMethod.GET.equals(getHttpMethod()) && (this.mSecurityParamData instanceof Map)) {
                        dataParamMap.put("code", injectParamsByGet(loginKey, (Map) this.mSecurityParamData));
                    } else {
                        dataParamMap.put("code", injectAliSecurityDataByPost(getApiName(), loginKey, this.mSecurityParamData));
                    }
                    // Returning here skips super.setRequestData, so only this map, with its code
                    // entry, becomes the request data.
                    String data = ReflectUtil.converMapToDataStr(dataParamMap);
                    business.request.setData(data);
                    return;
                }
                super.setRequestData(business);
            }
        } else {
            ipChange.ipc$dispatch("setRequestData.(Lcom/taobao/tao/remotebusiness/MtopBusiness;)V", new Object[]{this, business});
        }
    }

    /**
     * The map becomes a query string, the URL-encoded login key is appended as loginkey, and the
     * whole string is encrypted; for {a=1} and key k the plain text is "a=1&loginkey=k".
     */
    private String injectParamsByGet(String loginKey, Map<String, String> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("injectParamsByGet.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, loginKey, paramsMap});
        }
        String data;
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        String params = buildRequestData(paramsMap);
        try {
            if (TextUtils.isEmpty(params)) {
                // With no parameters the text starts directly with loginkey, so there is no
                // leading ampersand.
                data = "loginkey=" + URLEncoder.encode(loginKey, "UTF-8");
            } else {
                data = params + "&loginkey=" + URLEncoder.encode(loginKey, "UTF-8");
            }
            return AliSecurityHelper.encrypt(data);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            return params;
        }
    }

    /**
     * A null payload, any type other than the two handled, or any exception yields an empty
     * string, so the code entry is then empty rather than missing.
     */
    private static String injectAliSecurityDataByPost(String methodName, String loginKey, Object paramData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("injectAliSecurityDataByPost.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/String;", new Object[]{methodName, loginKey, paramData});
        } else if (paramData == null) {
            return "";
        } else {
            try {
                // The name test is case-sensitive; a BuyTaskDetailInfo sent to any other API falls
                // to the Map check and so encodes as an empty string.
                if (methodName != null && methodName.contains("placeorder") && (paramData instanceof BuyTaskDetailInfo)) {
                    BuyTaskDetailInfo detailInfo = (BuyTaskDetailInfo) paramData;
                    if (!ListUtil.isEmpty(loginKey)) {
                        detailInfo.setBaseParamLoginkey(loginKey);
                    }
                    return AliSecurityHelper.encrypt(JSON.toJSONString(detailInfo));
                } else if (!(paramData instanceof Map)) {
                    return "";
                } else {
                    Map<String, String> value = (Map) paramData;
                    if (!ListUtil.isEmpty(loginKey)) {
                        // This writes into the stored map itself, so the payload keeps
                        // baseParamLoginkey after the call; an empty login key is left out.
                        value.put("baseParamLoginkey", loginKey);
                    }
                    return AliSecurityHelper.encrypt(JSON.toJSONString(value));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return "";
            }
        }
    }

    /**
     * Joins entries as key=value with ampersands in the map's iteration order, URL-encoding values
     * but not keys and skipping null values; {a="x y", b=null} gives "a=x+y".
     */
    private String buildRequestData(Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("buildRequestData.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, data});
        } else if (data == null || data.size() == 0) {
            return "";
        } else {
            String param = "";
            try {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    param = param + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                }
                // Drops the trailing ampersand; when every value was null the string is still
                // empty and stays so.
                param = param.length() > 1 ? param.substring(0, param.length() - 1) : param;
                return param;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // On failure the pairs collected so far are returned, still ending in an
                // ampersand.
                return param;
            }
        }
    }

    @Override
    public Map<String, String> getHeaderMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getHeaderMap.()Ljava/util/Map;", new Object[]{this});
        }
        // A new map on each call; if anything below throws, the headers added before the failure
        // are still returned.
        Map<String, String> headerMap = new HashMap<>();
        try {
            int version = AppConfig.getVersionCode();
            headerMap.put("x-hm-source", URLEncoder.encode("10101", "UTF-8"));
            headerMap.put("x-hm-version", URLEncoder.encode(version + "", "UTF-8"));
            headerMap.put("x-hm-clientGUID", URLEncoder.encode(DevicesUtil.getClientGUID(AppContext.getContext()) + "1", "UTF-8"));
            for (Map.Entry<String, String> entry : CommonHeaders.getHeaders().entrySet()) {
                String value = entry.getValue();
                // Common headers with empty values or the value "gzip" are skipped; the rest are
                // URL-encoded and replace the x-hm entries if their keys match.
                if (!ListUtil.isEmpty(value) && !"gzip".equals(entry.getValue())) {
                    headerMap.put(entry.getKey(), URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return headerMap;
    }
}
