package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.webview.export.WebView;

/** Stand-in for the WindVane container's UC page client, which is not here: the system WebView's page events, handed on with the UC web view. */
public class WVUCWebViewClient extends android.webkit.WebViewClient {
    public WVUCWebViewClient(Context context) {
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webview, String url) {
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }
}
