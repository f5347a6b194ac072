/*
 * Reads three on/off switches from the http_request namespace of OrangeConfig: ad requests, http
 * requests and request timeout. Each read passes "true" as the fallback value, and each method has
 * the same parse-and-catch shape.
 */
package com.youku.network.temp;

import com.taobao.orange.OrangeConfig;

public class HttpOrangeConfig {

     /**
      * namespace
      */
     public static final String HTTP_NAMESPACE = "http_request";

     /**
      * request ad
      */
     public static final String REQUEST_AD = "request_ad";

     /**
      * request http
      */
     public static final String REQUEST_HTTP = "request_http";

     /**
      * Key name for the timeout switch. Unlike the other two keys, it has no doc comment.
      */
     public static final String REQUEST_TIMEOUT_CONFIG = "request_timeout";

     /**
      * 是否启用广告请求配置，默认 true，读取失败返回 false
      */
     public static boolean isAdNetwork() {
          boolean isAdNetwork = false;
          try {
               // Boolean.parseBoolean ignores case and treats anything except "true" as false. So
               // "TRUE" gives true, while "1", "yes" or null give false.
               isAdNetwork = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_AD, "true"));
          } catch (Exception e) {
               // The exception is printed and swallowed, so callers never see an error, only the
               // initial false.
               e.printStackTrace();
          }
          return isAdNetwork;
     }

     /**
      * 是否启用 http 请求配置，默认 true，读取失败返回 false
      */
     public static boolean isHttpNetwork() {
          boolean isHttpNetwork = false;
          try {
               // Same pattern as isAdNetwork, read under the REQUEST_HTTP key.
               isHttpNetwork = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_HTTP, "true"));
          } catch (Exception e) {
               e.printStackTrace();
          }
          return isHttpNetwork;
     }

     /**
      * 是否启用请求超时配置，默认 true，读取失败返回 false
      */
     public static boolean isRequestTimeout() {
          boolean isRequestTimeout = false;
          try {
               // Same pattern again, read under the REQUEST_TIMEOUT_CONFIG key.
               isRequestTimeout = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_TIMEOUT_CONFIG, "true"));
          } catch (Exception e) {
               e.printStackTrace();
          }
          return isRequestTimeout;
     }
}
