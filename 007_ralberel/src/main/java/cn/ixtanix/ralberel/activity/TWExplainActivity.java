/*
 * Shows the e-ticket explanation page in a WebView with JavaScript enabled, sets its title in
 * eventProcess, and forwards pause, resume and destroy to the WebView.
 */
package cn.ixtanix.ralberel.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;

/**
 * 跳转到电子票说明相关的页面
 */
public class TWExplainActivity extends BaseActivity {

    private WebView wv_explain;

    /**
     * The page address is passed through BackendSettings.rewrite before it is loaded.
     */
    private String url = BackendSettings.rewrite("http://mobile.wallet.example/help/piaojia_about.html");

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_explain, null);
    }

    @Override
    protected void findViews() {
        wv_explain = (WebView) findViewById(R.id.wv_explain);
        wv_explain.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Called here so the WebView is configured and loaded right after it is found.
        eventProcess();
    }

    protected void eventProcess() {
        tv_base_title.setText("电子票说明");
        // 设置是否让webview支持JavaScript脚本的运行
        WebSettings webSettings = wv_explain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置WebViewClient类
        wv_explain.setWebViewClient(webViewClient);
        wv_explain.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        // 跳转网页时回调，我们让它还是在当前的webview内跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link in the same view keeps each navigation inside
            // this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
        //在页面加载结束时调用。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (wv_explain != null) {
            // Pauses the WebView together with the activity, so its page stops processing while
            // hidden.
            wv_explain.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wv_explain != null) {
            wv_explain.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_explain != null) {
            // Releases the WebView's resources when the activity is destroyed.
            wv_explain.destroy();
        }
    }
}
