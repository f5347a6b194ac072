package cn.ixtanix.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Pays one order on a bank's or wallet's mobile web page. The order page starts it for result
 * (request 2000) with the page's address ("wappay_url"), the channel ("type", e.g. "jd_pay",
 * "icbc_bank") and the order id ("orderid"). The payment is settled between that page and the
 * server, so leaving this screen answers no result: the order page stays, and the order shows as
 * paid or not in the order list.
 */
public class WapPayActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("wappay_url");
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Toast.makeText(this, "支付页面地址有误，请选择其他支付方式", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
