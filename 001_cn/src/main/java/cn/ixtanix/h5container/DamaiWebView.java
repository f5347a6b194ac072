package cn.ixtanix.h5container;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view on the X5 engine, the h5container counterpart of
 * cn.ixtanix.h5contained.DamaiWebView (which sits on WindVane).
 */
public class DamaiWebView extends WebView {

    public DamaiWebView(Context context) {
        super(context);
    }

    public DamaiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DamaiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
