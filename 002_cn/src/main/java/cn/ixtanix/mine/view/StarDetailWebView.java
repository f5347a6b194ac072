/*
 * Inflates a layout holding a DamaiWebView, set up for JavaScript, DOM storage, zoom and
 * wide-viewport pages, and hands out its root view for embedding. Callers supply a URL in the
 * constructor or through setUrl, then call loadUrl. Page callbacks drive the optional
 * MyDialogInterface: a page start calls startMyDialog, and a finish or load error calls
 * stopMyDialog. The instance is also registered as the JavaScript interface named javatojs.
 */
package cn.ixtanix.mine.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class StarDetailWebView {

    private Context _context;
    DamaiWebView webView;
    String url;
    View view = null;
    private MyDialogInterface dialog;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    public StarDetailWebView(Context context, String url, MyDialogInterface dialog) {
        this._context = context;
        this.url = url;
        this.dialog = dialog;
        try {
            // The context must be an Activity. If the cast or inflation fails, view stays null and
            // the findViewById call below throws a NullPointerException.
            view = ((Activity) _context).getLayoutInflater().inflate(R.layout.star_detail_web, null);
        } catch (Exception e) {
        }
        //获取WebView对象
        webView = (DamaiWebView) view.findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.addJavascriptInterface(this, "javatojs");
        webView.setSelected(true);
        webView.setFocusable(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setCacheMode(-1);
        // The value is a percentage, so 50 starts pages at half scale.
        webView.setInitialScale(50);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // onProgressChanged has an empty body, so progress updates are ignored.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // dialog may be null, so each callback checks it before use.
                if (dialog != null) {
                    dialog.stopMyDialog();
                }
                LogUtil.i("msg", "webView:" + webView.getHeight());
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (dialog != null) {
                    dialog.startMyDialog();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (dialog != null) {
                    dialog.stopMyDialog();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Returns the inflated root to add to a layout. Adding it does not start loading; that needs
     * loadUrl.
     */
    public View getview() {
        return this.view;
    }

    /**
     * Only stores the URL and does not reload; call loadUrl afterwards.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void loadUrl() {
        // Loads whatever url holds at call time, and onPageStarted then shows the dialog.
        webView.loadUrl(url);
    }

    /**
     * Hooks for showing and hiding a loading indicator around each page load. Both onReceivedError
     * and onPageFinished route to stopMyDialog.
     */
    public interface MyDialogInterface {
        void startMyDialog();

        void stopMyDialog();
    }
}
