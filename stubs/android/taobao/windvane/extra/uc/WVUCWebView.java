package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.webview.WVUIModel;

/** Stand-in for the WindVane container's UC web view, which is not here: the UC web view stand-in (a system WebView). */
public class WVUCWebView extends com.uc.webview.export.WebView {
    public WVUCWebView(Context context) {
        super(context);
    }

    private final WVUIModel wvUIModel = new WVUIModel();

    /** Makes obj callable from the page's JavaScript under name. */
    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsObject(String name, Object obj) {
        addJavascriptInterface(obj, name);
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }
}
