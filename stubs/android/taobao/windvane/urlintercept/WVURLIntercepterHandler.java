// Stand-in for the WindVane web container SDK (not served): the app's handler of intercepted URLs.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterHandler {
    boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info);
}
