/*
 * Rewrites intercepted URLs. When the intercept info is present with a nonzero code, it appends
 * that info to the URL through WVURLIntercepterDefault.toUri and WVUrlUtil.rebuildWVurl. It then
 * loads the result in the same web view and reports the URL as handled.
 */
package cn.ixtanix.h5contained;

import android.content.Context;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Desc:URL拦截逻辑
 */
public class DamaiURLIntercepterHandlerImp implements WVURLIntercepterHandler {

    private Context mContext;

    public DamaiURLIntercepterHandlerImp(Context context) {
        mContext = context;
    }

    @Override
    public boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info) {
        String newUrl = "";
        if (info != null && info.code != 0) {
            String addString = WVURLIntercepterDefault.toUri(info);
            newUrl = WVUrlUtil.rebuildWVurl(url, addString);
        }

        TaoLog.v("WVURLIntercepterHandlerImp: doURLIntercept", newUrl);

        // An empty result means nothing was rewritten, so returning false reports the URL as not
        // handled here.
        if (newUrl.isEmpty()) {
            return false;
        }
        webView.loadUrl(newUrl);
        return true;
    }
}
