package cn.ixtanix.common.app;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ProtocolManager {// 解析url，组装url

    public enum SCHEME {Page, Native, Bridge, Unknow}

    // 页面
    public static final String SCHEME_PAGE = "page";
    // 协议
    public static final String SCHEME_BRIDGE = "bridge";
    // 本地服务
    public static final String SCHEME_NATIVE = "native";

    /**
     * 获取scheme type Page / Native / Bridge / Unknow
     */
    public static SCHEME getScheme(String url) {

        if (url != null) {
            if (url.startsWith(SCHEME_PAGE + ":")) {
                return SCHEME.Page;
            } else if (url.startsWith(SCHEME_NATIVE + ":")) {
                return SCHEME.Native;

            } else if (url.startsWith(SCHEME_BRIDGE)) {
                return SCHEME.Bridge;

            } else {
                return SCHEME.Unknow;
            }
        }
        return SCHEME.Unknow;
    }

    /**
     * 取出该链接的path部分，若没有，则返回null
     */
    public static String getPath(String url) {
        String path = null;
        if (!TextUtils.isEmpty(url)) {

            String[] urlArray = url.split("[?]");// 链接参数部分

            if (urlArray.length > 0) {

                String[] schemeArray = urlArray[0].split("://");

                if (schemeArray.length > 1) {
                    // path部分
                    path = schemeArray[1];
                }
            }
        }
        return path;
    }

    /**
     * 解析url中参数，除去url scheme。结果map的value全为string
     *
     * @param url 为“/”以后到“?之前”，如“page://ticketlist?id=1&name=a,最终可得id：1，name：a
     */
    public static Map<String, Object> getUrlPageParamMaps(String url) {

        // Stays null for empty input, for a URL without '?', or when decoding throws, so callers
        // must check for null rather than for an empty map.
        Map<String, Object> paramObject = null;

        if (!TextUtils.isEmpty(url)) {

            try {
                String[] urlArray = url.split("[?]");

                if (urlArray.length > 1) {

                    Map<String, Object> params = new HashMap<String, Object>();

                    String[] paramsArray = urlArray[1].split("[&]");// 参数部分

                    for (String param : paramsArray) {// 每个param的一个键值对,如“key=value”

                        String[] keyValuePair = param.split("[=]");

                        // Example: "id=1&name=a&flag=" yields id→"1", name→"a", flag→"", because
                        // split drops the trailing empty value. A pair with neither key nor value
                        // is dropped, and a repeated key keeps its last value.
                        String key = URLDecoder.decode(keyValuePair[0], "UTF-8");

                        if (keyValuePair.length > 1) {
                            // 此为有参数
                            String value = URLDecoder.decode(keyValuePair[1], "UTF-8");
                            params.put(key, value);
                        } else if (!TextUtils.isEmpty(key)) {// 此为该类型参数为“key=”，即值为空的情况，此时返回空字符串
                            params.put(key, "");
                        }
                    }

                    paramObject = params;
                }

            } catch (Exception e) {
                Log.w("StackTrace", e);
            }

        }

        return paramObject;
    }

    /**
     * 获取native链接
     */
    public static HashMap<String, Object> getUrlNative(String url) {

        // Null for empty input or for a URL without ://.
        HashMap<String, Object> result = null;

        if (!TextUtils.isEmpty(url)) {
            try {

                HashMap<String, Object> map = new HashMap<String, Object>();

                // native://service/actor?a=aaa&b=3
                String[] urlArray = url.trim().split("[?]");// 链接参数部分

                String[] schemeArray = urlArray[0].split("://");// 链接scheme部分

                if (schemeArray.length > 1) {

                    String[] serviceArray = schemeArray[1].split("/");

                    if (serviceArray.length > 0) {
                        // 服务名称部分
                        map.put("service", URLDecoder.decode(serviceArray[0], "UTF-8"));

                        // 服务actor部分
                        if (serviceArray.length > 1) {
                            map.put("actor", URLDecoder.decode(serviceArray[1], "UTF-8"));
                        }
                    }

                    // Query pairs are put after service and actor, so query keys with those names
                    // overwrite them; pairs are decoded as in getUrlPageParamMaps.
                    if (urlArray.length > 1) {

                        // 有参数部分
                        String[] paramsArray = urlArray[1].split("[&]");// 参数部分

                        for (String param : paramsArray) {// 每个param的一个键值对

                            String[] keyValuePair = param.split("[=]");

                            String key = URLDecoder.decode(keyValuePair[0], "UTF-8");

                            if (keyValuePair.length > 1) {
                                String value = URLDecoder.decode(keyValuePair[1], "UTF-8");
                                map.put(key, value);
                            } else if (!TextUtils.isEmpty(key)) {// 此为该类型参数为“key=”，即值为空的情况，此时返回空字符串
                                map.put(key, "");
                            }
                        }
                    }

                    result = map;
                }

            } catch (java.io.UnsupportedEncodingException e) {
                Log.w("StackTrace", e);
            }
        }

        return result;
    }

    /**
     * 将http的url 封装成 page://act_webview?params=xxx这种，便于做统一处理此协议。
     */
    public static String packUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // If encoding throws, the params value falls back to "{}".
            String params = "{}";
            try {
                params = URLEncoder.encode("{\"url\":\"" + url + "\"}", "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.w("", e);
            }
            return SCHEME_PAGE + "://act_webview?params=" + params;

        } else {
            // Any other scheme gives null rather than the input string.
            return null;
        }
    }

}
