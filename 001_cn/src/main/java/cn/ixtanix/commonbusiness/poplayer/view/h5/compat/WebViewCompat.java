/*
 * Holds static helpers for PopLayer's H5 view. One is a map from WebView console levels to logcat
 * letters. The other is initialize, which sets up the view's wrapped WindVane web view by enabling
 * JavaScript, disabling password saving, exposing a JS plugin and setting a blank error view.
 */
package cn.ixtanix.commonbusiness.poplayer.view.h5.compat;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;

import cn.ixtanix.commonbusiness.poplayer.view.h5.PopLayerWebView;
import cn.ixtanix.commonbusiness.poplayer.view.h5.plugin.PopLayerWVPlugin;

import java.util.HashMap;
import java.util.Map;

public class WebViewCompat {

    /**
     * Covers five console levels; a lookup for any other level returns null.
     */
    public static final Map<ConsoleMessage.MessageLevel, Character> WEBCONSOLE_LOGCAT_MAP = new HashMap<>();

    static {
        WEBCONSOLE_LOGCAT_MAP.put(ConsoleMessage.MessageLevel.TIP, 'v');

        WEBCONSOLE_LOGCAT_MAP.put(ConsoleMessage.MessageLevel.LOG, 'i');
        WEBCONSOLE_LOGCAT_MAP.put(ConsoleMessage.MessageLevel.WARNING, 'w');
        WEBCONSOLE_LOGCAT_MAP.put(ConsoleMessage.MessageLevel.ERROR, 'e');
        WEBCONSOLE_LOGCAT_MAP.put(ConsoleMessage.MessageLevel.DEBUG, 'd');
    }

    private WebViewCompat() {

    }

    public static void initialize(Context context, PopLayerWebView view) {
        IWVWebView w = view.getWebView();
        // This check runs first, so a web view matching both types takes this branch.
        if (w instanceof WVWebView) {
            WVWebView wv = (WVWebView) w;
            wv.setBackgroundColor(1);
            WebSettings webSettings = wv.getSettings();
            // 不排斥JS
            webSettings.setJavaScriptEnabled(true);
            // 不保存密码
            webSettings.setSavePassword(false);
            // Scripts in the page reach the plugin under the name WVPopLayer; the plugin is built
            // from the PopLayerWebView passed in.
            wv.addJsObject("WVPopLayer", new PopLayerWVPlugin(view));
            // 只设置一个视图，而空白
            View errorView = new View(context);
            errorView.setBackgroundColor(1);
            wv.getWvUIModel().setErrorView(errorView);
        } else if (view.getWebView() instanceof WVUCWebView) {
            WVUCWebView wv = (WVUCWebView) w;
            wv.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webSettings = wv.getSettings();
            // 不排斥JS
            webSettings.setJavaScriptEnabled(true);
            // 不保存密码
            webSettings.setSavePassword(false);
            wv.addJsObject("WVPopLayer", new PopLayerWVPlugin(view));
            // 只设置一个视图，而空白
            View errorView = new View(context);
            errorView.setBackgroundColor(1);
            wv.getWvUIModel().setErrorView(errorView);
            // Only the UC branch turns off the view's cache mark; for any other web view type
            // nothing at all is configured.
            view.setUseCacheMark(false);
        }
    }

}
