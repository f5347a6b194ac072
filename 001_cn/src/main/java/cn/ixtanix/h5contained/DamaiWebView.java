/*
 * A web view that keeps the context it was built with. setWebViewUrl uses that context to build a
 * separate WVWebView, loads the URL into it and returns it, leaving this view's own page
 * unchanged.
 */
package cn.ixtanix.h5contained;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;

public class DamaiWebView extends WVWebView {

    private Context context;

    public DamaiWebView(Context context) {
        super(context);
        this.context = context;
    }

    public DamaiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DamaiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WVWebView setWebViewUrl(String url) {
        WVWebView damaiWebView = new WVWebView(context);
        damaiWebView.loadUrl(url);
        return damaiWebView;
    }
}
