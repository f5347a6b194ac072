/*
 * A web view that at construction enables JavaScript, DOM storage and the database, uses the
 * default cache mode and lays pages out in a single column, then routes link clicks through its
 * own client. When a clicked URL contains a fixed project-page address, the client splits the
 * query string with getPamMap, reads the "id" value as a long, opens the native page for that
 * project and records a click event. It reports the URL as handled so the web view does not load
 * it. Any failure on that path, and every other URL, goes to the default WebViewClient handling.
 */
package cn.ixtanix.h5container;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.page.PageManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class MWebView extends DamaiWebView {

    /**
     * The context this view was built with. MWebViewClient uses the context of the view loading
     * the URL; if that context is not an Activity, the cast throws, is caught, and the URL gets
     * default handling.
     */
    public Context mContext;

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Each constructor sets mContext before calling init, so the field is filled and the
        // client and settings apply whichever constructor the layout or caller uses.
        init();
    }

    public MWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    private void init() {
        setWebViewClient(new MWebViewClient());
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    static class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The match is a substring test, so the address may sit anywhere in the URL,
                // followed by any characters.
                if (url.contains("http://m.ticketsite.example/proj.aspx?id")) {
                    HashMap<String, String> map = getPamMap(url);
                    if (map == null) {// 如果map为空 交给系统默认处理
                        return false;
                    }
                    // For "...proj.aspx?id=123&x=1" the map holds id="123", giving 123. A missing
                    // or non-numeric id makes parseLong throw, and the catch sends the URL to
                    // default handling.
                    long projectId = Long.parseLong(map.get("id"));
                    Context context = view.getContext();
                    PageManager.bannerJump((Activity) context, 0, projectId, "", "");
                    DplusManager.dplusClickEventContentDetail(context, projectId);
                    // Returning true stops the web view from loading the project URL itself.
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached for every non-matching URL and after any exception in the block above.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 获取url中？号后面的参数
     */
    public static HashMap<String, String> getPamMap(String url) {
        HashMap<String, String> pamMap = null;
        // With no '?', indexOf gives -1, so substring(0) keeps the whole URL and it is parsed as
        // if it were the query.
        String pamStr = url.substring(url.indexOf("?") + 1);
        String[] pamStrs = pamStr.split("&");
        if (pamStrs != null) {// 如果不为空，则放入map中
            pamMap = new HashMap<String, String>();
            for (int i = 0; i < pamStrs.length; i++) {
                String temp = pamStrs[i];
                // Only the first two pieces count: "a=b=c" stores a="b", and "k=" or a bare "k"
                // splits to one piece and is skipped.
                String[] t = temp.split("=");
                if (t != null && t.length >= 2) {
                    try {
                        // A malformed percent escape makes decode throw IllegalArgumentException,
                        // which is not caught here; in shouldOverrideUrlLoading the outer catch
                        // handles it.
                        t[1] = URLDecoder.decode(t[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A key that appears twice keeps its last value.
                    pamMap.put(t[0], t[1]);
                }
            }
        }
        return pamMap;
    }
}
