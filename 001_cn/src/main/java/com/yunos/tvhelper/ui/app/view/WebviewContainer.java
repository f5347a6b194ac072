/*
 * Hosts a web view that is created on the first loadUrl call, added as this container's child, and
 * reports page titles to a listener. loadUrl skips the request when there is no connectivity, or
 * when the same URL (compared ignoring case) has already finished loading. The page-start and
 * page-finish callbacks keep mIsLoaded in step with the web view. Titles reach the listener both
 * from the chrome client's title callback and from the page-finish callback, so one page can
 * report its title more than once.
 */
package com.yunos.tvhelper.ui.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtils;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Preconditions;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StringUtils;
import com.uc.webview.export.WebView;
import com.yunos.tvhelper.ui.app.UiAppDef;

public class WebviewContainer extends FrameLayout {

    private String tag() {
        return LogUtils.getTag(this);
    }

    private boolean mOnFinishInflateCalled;
    private String mUrl;
    /**
     * Set to true only when a page finishes while the device is connected, and cleared whenever a
     * load starts. A page that finished offline is therefore loaded again on the next loadUrl with
     * the same URL.
     */
    private boolean mIsLoaded;
    private UiAppDef.IWebviewListener mListener;

    /**
     * Field initializers run after the FrameLayout constructor returns, so getContext() is already
     * set here.
     */
    private WVUCWebViewClient mWebViewClient = new WVUCWebViewClient(getContext()) {

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap bm) {
            super.onPageStarted(webview, url, bm);
            LogUtils.info(WebviewContainer.this.tag(), "hit, start load url: " + mUrl);
            mIsLoaded = false;
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            LogUtils.info(WebviewContainer.this.tag(), "hit, finish load url: " + mUrl);

            if (ConnectivityMgr.getInstance().isConnected()) {
                // 仅在有网络连接时才标记为已加载
                mIsLoaded = true;
            }

            String title = webview.getTitle();

            if (StringUtils.isNotEmpty(title) && (null != mListener)) {
                mListener.onUpdateTitle(title);
            }
        }
    };

    private WVUCWebChromeClient mWebChromeClient = new WVUCWebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webview, String title) {
            super.onReceivedTitle(webview, title);

            if (StringUtils.isNotEmpty(title) && (null != mListener)) {
                mListener.onUpdateTitle(title);
            }
        }
    };

    private WVUCWebView mWebView;

    public WebviewContainer(Context context) {
        super(context);
        constructor();
    }

    public WebviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public WebviewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
        // Blocking descendant focus keeps the web view from taking focus, so the container itself
        // remains the focus target.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    public void setListener(UiAppDef.IWebviewListener listener) {
        // A null listener fails the precondition. Until a listener is set, both title callbacks
        // skip notifying because they check for null first.
        Preconditions.checkArgument(null != listener);
        mListener = listener;
    }

    public void loadUrl(String url) {
        Preconditions.checkArgument(StringUtils.isNotEmpty(url));
        // The web view is created before the connectivity check, so it is already in the layout
        // even when this call loads nothing.
        initIf();

        // Without connectivity, mUrl and mIsLoaded are left as they were, so a later call with the
        // same URL still tries to load it.
        if (!ConnectivityMgr.getInstance().isConnected()) {
            LogUtils.warn(tag(), "no connectivity");
        } else if (url.equalsIgnoreCase(mUrl) && mIsLoaded) {
            LogUtils.info(tag(), "no need load");
        } else {
            mUrl = url;
            mIsLoaded = false;
            LogUtils.info(tag(), "start load: " + mUrl);
            mWebView.loadUrl(mUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initIf() {
        // The null check makes creation happen once; later calls reuse the same view and clients.
        if (null == mWebView) {
            mWebView = new WVUCWebView(getContext());
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.setBackgroundColor(Color.TRANSPARENT);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");

            // setMixedContentMode is only available from API 21 onward, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            addView(mWebView);
        }
    }
}
