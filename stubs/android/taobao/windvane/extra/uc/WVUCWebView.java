package android.taobao.windvane.extra.uc;

import android.content.Context;

/** Stand-in for the WindVane container's UC web view, which is not here: the UC web view stand-in (a system WebView). */
public class WVUCWebView extends com.uc.webview.export.WebView {
    public WVUCWebView(Context context) {
        super(context);
    }
}
