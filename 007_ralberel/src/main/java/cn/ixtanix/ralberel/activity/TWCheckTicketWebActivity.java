/*
 * Opens the self-check ticket web page for a QR code passed in the intent and watches the page's
 * navigation for the success URL. When that URL appears and a voucher id is present, the matching
 * ticket in TicketDB is marked with status "100" and saved, and the ticket becomes this activity's
 * result. Every http and https link stays inside the same WebView. The lifecycle callbacks pass
 * pause, resume and destroy on to the WebView.
 */
package cn.ixtanix.ralberel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 验证入场码，一键验票
 *
 */
public class TWCheckTicketWebActivity extends BaseActivity {
    private WebView wv_sell_used;
    WebSettings webSetting;
    private String voucher_id;
    /**
     * Base page of the check flow; loadWebView appends the QR code to it as a query parameter.
     */
    private final String CHECKTICKETURL = "https://graphiccheck.tickets.example/selfcheck-wap/selfcheck/index";

    @Override
    protected View setContentView() {
        return mInflater.inflate(R.layout.tw_activity_webview, null);
    }

    @Override
    protected void findViews() {
        wv_sell_used = (WebView) findViewById(R.id.web_view);
        // 加载 webview
        loadWebView();
    }

    /**
     * 加载h5页面
     */
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void loadWebView() {
        tv_base_title.setText("验票入场");
        wv_sell_used.setWebViewClient(new MyWebViewClient());
        wv_sell_used.getSettings().setDefaultTextEncodingName("utf-8");
        wv_sell_used.requestFocus();
        // Makes this activity reachable from page scripts under the name "javatojs"; the try block
        // below registers it again under "android".
        wv_sell_used.addJavascriptInterface(this, "javatojs");
        wv_sell_used.setSelected(true);
        wv_sell_used.setFocusable(true);
        webSetting = wv_sell_used.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(false); // 是否使用 Geolocation API
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setNeedInitialFocus(true);
        // 支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setDefaultFontSize(14);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   // 缩放到适合屏幕
        webSetting.setUseWideViewPort(true);
        // UA 中加入标识
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "damai");
        webSetting.setLoadWithOverviewMode(true);
        // Some of these settings calls do not exist on older platform versions and throw
        // NoSuchMethodError there. Catching the error lets the page still load, with the settings
        // applied so far.
        try {
            webSetting.setSupportMultipleWindows(true);
            // 允许 JavaScript 自动打开窗口
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            wv_sell_used.addJavascriptInterface(this, "android");
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
            wv_sell_used.setHorizontalScrollBarEnabled(false);// 是否显示水平滚动条
            webSetting.setAllowContentAccess(true);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        // The "data" extra carries the QR code, and the "id" extra carries the voucher id that is
        // used when the success page is reached.
        String qrCode = getIntent().getStringExtra("data");
        voucher_id = getIntent().getStringExtra("id");
        String path = "";
        try {
            // URL-encoding as UTF-8 stops characters such as & from splitting the query, e.g. "a
            // b&c" becomes "a+b%26c". The fallback appends the code unencoded.
            path = "?qrCode=" + URLEncoder.encode(qrCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            path = "?qrCode=" + qrCode;
        }
        wv_sell_used.loadUrl(CHECKTICKETURL + path);
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never handles a navigation itself: web URLs are
         * loaded again here, and any other scheme is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/selfcheck-wap/selfcheck/success")) {
                // Without a voucher id, the success page updates nothing and sets no result.
                if (!StringUtils.isEmpty(voucher_id)) {
                    TicketModel ticketModel = TicketDB.getInstance().getVouch_idTicket(voucher_id);
                    if (ticketModel != null) {
                        // The ticket is written only when its status changes; a ticket already at
                        // "100" is not saved again.
                        if (!ticketModel.getVoucher_status().equals("100")) {
                            //设置入场后的状态
                            ticketModel.setVoucher_status("100");
                            TicketDB.getInstance().saveOrUpdate(ticketModel, false);
                        }
                    }
                    // The result is set even when no ticket matches the id, and in that case the
                    // "ticket" extra is null.
                    setResult(RESULT_OK, new Intent().putExtra("ticket",ticketModel));
                }
            }
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;

        }

        /**
         * A null URL, or one without a scheme, yields a null scheme and so returns false.
         */
        private boolean isWebUrl(String url) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_sell_used != null) {
            wv_sell_used.destroy();
        }
    }

    /**
     * Resume and pause are forwarded so that the WebView's extra processing, such as scripts,
     * stops while the activity is paused and starts again afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wv_sell_used != null) {
            wv_sell_used.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wv_sell_used != null) {
            wv_sell_used.onPause();
        }
    }
}
