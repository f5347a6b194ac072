package cn.ixtanix.commonbusiness.poplayer.view.h5;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.widget.FrameLayout;

/**
 * A popup showing a web page: holds the WindVane web view the page loads in.
 */
public class PopLayerWebView extends FrameLayout {
    private final WVWebView webView;
    private boolean useCacheMark = true;

    public PopLayerWebView(Context context) {
        super(context);
        webView = new WVWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IWVWebView getWebView() {
        return webView;
    }

    /** The popup's use-cache mark; WebViewCompat turns it off for the UC web view. */
    public void setUseCacheMark(boolean useCacheMark) {
        this.useCacheMark = useCacheMark;
    }
}
