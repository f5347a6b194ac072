// Stand-in for the WindVane web container SDK (not served): the container's web view, a plain WebView.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {
    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
