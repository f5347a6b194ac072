// Stand-in for the WindVane web container SDK (not served): the check of a page's JS API call.
package android.taobao.windvane.jsbridge;

public interface WVJSAPIAuthCheck {
    boolean apiAuthCheck(String url, String plugin, String api, String params);
}
