/*
 * Builds a request whose parameters, when needAliSecurity is set, become one "code" parameter
 * holding an encoded payload instead of the parent class's common parameters. injectCommonParams
 * chooses between two encoders. One turns the map given to setEncryptParamData into a query string
 * with a loginkey pair added. The other serializes the payload to JSON with baseParamLoginkey
 * added. Both pass their result through AliSecurityHelper.encodeWhiteAliSecurity.
 * setEncryptParamData has to be called before parameters are injected, because injection reads
 * paramData. getHeaderMap separately builds URL-encoded header values.
 */
package cn.ixtanix.net.retrofit1;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.net.Apn;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TradeMtopRequest extends CommonMtopRequest {
    /**
     * Payload encoded into "code". It stays null until setEncryptParamData is called, and a null
     * payload ends in the POST encoder, which returns an empty code.
     */
    private Object paramData;
    private boolean needAliSecurity;
    private Context context;

    public TradeMtopRequest(String apiName, String version, boolean auth, boolean needAliSecurity, Context context) {
        super(apiName, version, auth);
        this.needAliSecurity = needAliSecurity;
        this.context = context;
    }


    /**
     * Returns this so the call can be chained after construction. The object is kept by reference,
     * so a loginkey later written into it is visible in the caller's instance.
     */
    public TradeMtopRequest setEncryptParamData(Object object) {
        this.paramData = object;
        return this;
    }


    @Override
    protected Map<String, String> injectCommonParams(Map<String, String> paramsMap) {
        // A null map is replaced so that both branches below can put into it.
        if (paramsMap == null) {
            paramsMap = new HashMap<String, String>();
        }
        //设置阿里加密code
        if (needAliSecurity) {
            String loginkey = DamaiShareperfence.getLoginKey();
            // A request whose getRequestType() is 100 and whose payload is a Map goes to the
            // query-string encoder. Every other case, including a null payload, goes to the POST
            // encoder.
            if (getRequestType() == 100 && paramData instanceof Map) {
                //get 方式请求带上loginkey
                paramsMap.put("code", injectParamsByGet(loginkey, (Map<String, String>) paramData));
            } else {
                //post 请求带上loginkey
                paramsMap.put("code",
                        injectAliSecurityDataByPost(apiName, loginkey, paramData));
            }
        } else {
            // Without the security flag, paramData is ignored and only the parent's common
            // parameters are injected.
            paramsMap = super.injectCommonParams(paramsMap);
        }
        return paramsMap;
    }

    /**
     * 默认需要加上loginkey，post 方式阿里加密。
     */
    private static String injectAliSecurityDataByPost(String methodName, String loginkey, Object paramData) {
        // The empty string is returned for a null payload, for a payload that matches neither
        // branch, and when serialization or encoding throws.
        String dataDefult = "";
        if (paramData == null) {
            return dataDefult;
        }
        try {
            // A BuyTaskDetailInfo is serialized with fastjson only when apiName contains
            // "placeorder". Otherwise it matches neither branch and yields "".
            if (methodName != null && methodName.contains("placeorder") && paramData instanceof BuyTaskDetailInfo) {
                BuyTaskDetailInfo temp = (BuyTaskDetailInfo) paramData;
                // An empty loginkey leaves any value already on the object unchanged.
                if (!StringUtil.isNullOrEmpty(loginkey)) {
                    temp.setBaseParamLoginkey(loginkey);
                }
                // 网关加密
                String result = JSON.toJSONString(temp);
                return AliSecurityHelper.encodeWhiteAliSecurity(result);
            } else if (paramData instanceof Map) {
                Map<String, String> resultMap = (Map<String, String>) paramData;
                // This writes into the caller's map, so the key remains there after the call.
                if (!StringUtil.isNullOrEmpty(loginkey)) {
                    resultMap.put("baseParamLoginkey", loginkey);
                }
                // json 序列化
                String result = JsonParser.gson.toJson(resultMap);
                return AliSecurityHelper.encodeWhiteAliSecurity(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return dataDefult;
        }
        return dataDefult;

    }


    /**
     * Example: payload {id=5} and loginkey "k" give "id=5&loginkey=k" before encoding, and an
     * empty map gives "loginkey=k".
     */
    private String injectParamsByGet(String loginkey, Map<String, String> paramsMap) {

        if (paramsMap == null) {
            paramsMap = new HashMap<String, String>();
        }
        String urlParams = buildRequestData(paramsMap);
        try {
            if (TextUtils.isEmpty(urlParams)) {
                urlParams = "loginkey" + "=" + URLEncoder.encode(loginkey, "UTF-8");
            } else {
                urlParams += "&" + "loginkey" + "=" + URLEncoder.encode(loginkey, "UTF-8");
            }
            urlParams = AliSecurityHelper.encodeWhiteAliSecurity(urlParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlParams;
    }


    /**
     * Joins non-null entries as key=URL-encoded value, separated by '&', in the map's iteration
     * order. Keys are not encoded. Example: {a="x y", b=null} gives "a=x+y".
     */
    private String buildRequestData(Map<String, String> paramsMap) {
        String dataSource = "";
        if (paramsMap != null && paramsMap.size() != 0) {
            try {
                Set<Map.Entry<String, String>> es = paramsMap.entrySet();
                for (Map.Entry<String, String> entry : es) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    dataSource += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
                }
                // Drops the '&' appended after the last pair. When nothing was appended the length
                // is 0, so the string stays empty.
                if (dataSource.length() > 1) {
                    dataSource = dataSource.substring(0, dataSource.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataSource;
    }

    /**
     * Adds a fixed source value, the app version code and the client GUID with "1" appended, then
     * each Apn.getHeads() entry. Every value is URL-encoded. If an exception occurs partway, the
     * headers added so far are returned.
     */
    public Map<String, String> getHeaderMap() {
        Map<String, String> headerParamsMap = new HashMap<>();
        try {
            int versionCode = AppConfig.getVersionCode();
            String source = URLEncoder.encode("10101", "UTF-8");
            headerParamsMap.put("x-hm-source", source);
            String version = URLEncoder.encode("" + versionCode, "UTF-8");
            headerParamsMap.put("x-hm-version", version);
            String clientGuid = DevicesUtil.getClientGUID(Globals.getApplication());
            clientGuid = URLEncoder.encode(clientGuid + "1", "UTF-8");
            headerParamsMap.put("x-hm-clientGUID", clientGuid);
            for (Map.Entry<String, String> entry : Apn.getHeads().entrySet()) {
                String values = entry.getValue();
                // Empty values and the exact value "gzip" are skipped and not copied into the
                // returned headers.
                if (StringUtil.isNullOrEmpty(values) || "gzip".equals(entry.getValue()))
                    continue;
                headerParamsMap.put(entry.getKey(), URLEncoder.encode(values, "UTF-8"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerParamsMap;
    }
}
