package android.taobao.windvane.extra.uc;

import com.uc.webview.export.WebView;

/** Stand-in for the WindVane container's UC chrome client, which is not here: the system WebView's title event, handed on with the UC web view. */
public class WVUCWebChromeClient extends android.webkit.WebChromeClient {
    public void onReceivedTitle(WebView webview, String title) {
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle((WebView) view, title);
    }
}
