/*
 * Hosts a web ticketing page in a WebView and replaces its login page with a native login flow.
 * onCreate sets up the WebView and picks the start URL, from saved state first and then the intent
 * extra "url". Each navigation then goes through the client: tel: links go to the dialer, other
 * non-web schemes go to system intents, and web URLs are loaded after BackendSettings.rewrite.
 * When a login URL is requested, the user without an app login key is sent to LoginActivity and
 * comes back through onActivityResult; otherwise loginTPPSdk runs. loginTPPSdk authenticates,
 * binds the account through bindDMUser and reloads lasturl on success, or logs out and falls back
 * to INDEXURL.
 */
package cn.ixtanix.movie.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TPPH5WebActivity extends BaseActivity {
	/**
	 * Request code for LoginActivity; onActivityResult resumes the login only for this code
	 * together with RESULT_OK.
	 */
	private static final int SEAT_GO_LOGIN = 10002;
    private static final String TAG = "TPPH5WebActivity";
    private WebView mWebView;
    /**
     * Fallback page loaded, with history cleared, after login is declined or fails.
     */
    private final String INDEXURL = "https://h5.m.movietix.example/app/movie/pages/index/index.html?from=tixapp";
    /**
     * Last non-login page the user navigated to, reloaded by openTPPH5 once binding succeeds so
     * the user returns where they were.
     */
    private String lasturl = "";
    private LoginService loginService;
    /**
     * Parsed reply of the latest bind request; it is only read inside the callback that sets it.
     */
    private AfterLoginObject afterLoginObejct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tpph5, 1);
        mWebView = (WebView) findViewById(R.id.webviewxx);
        // Login service used both to recognise login URLs and to supply the session openId sent
        // when binding.
        loginService = MemberSDK.getService(LoginService.class);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setSavePassword(false);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE)
                .getPath());
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSettings.setBuiltInZoomControls(false);

        // Appends a marker to the default user agent so the pages can tell they run inside the
        // app.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString()
                + "; ua=tixapp");

        mWebSettings.setDatabaseEnabled(true);
        String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        // Geolocation needs a database path, and the private "database" directory is reused for
        // it.
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(dbPath);
        mWebSettings.setDomStorageEnabled(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17; older devices skip it, and any
        // exception is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                mWebSettings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        // A non-empty saved URL wins; the intent extra is read only when the saved one is missing
        // or empty.
        if (savedInstanceState != null) {
            lasturl = savedInstanceState.getString("url");
        }
        if (TextUtils.isEmpty(lasturl)) {
            lasturl = getIntent().getStringExtra("url");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d(TAG, "shouldInterceptRequest() called with:  url 2 = [" + url + "]");
                WebResourceResponse webResourceResponse = null;
                if (loginService.isLoginUrl(url)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no app login key the user logs into the app first;
                            // onActivityResult then continues with loginTPPSdk.
                            if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
                                invoke(TPPH5WebActivity.this, LoginActivity.class, SEAT_GO_LOGIN);
                            } else {
                                loginTPPSdk();
                            }
                        }
                    });
                } else {
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                }
                return webResourceResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading() called with:  url = [" + url + "]");
                if (url.startsWith("tel:")) {
                    startTelePhoneIntent(url);
                } else if (!isStandardScheme(url)) {
                    gotoUriIntent(url);
                } else {
                    // Login URLs are not remembered, so openTPPH5 never reloads the login page
                    // itself.
                    if (!loginService.isLoginUrl(url)) {
                        lasturl = url;
                    }
                    view.loadUrl(BackendSettings.rewrite(url));
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load, so no page with an SSL error is shown.
                handler.cancel();
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks; false means the grant is not
                // retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title becomes the activity title.
                setTitle(title);
            }
        });
        mWebView.loadUrl(BackendSettings.rewrite(lasturl));
    }


    public boolean isStandardScheme(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://")
                || url.startsWith("https://") || url.startsWith("ftp://"));
    }

    /**
     * ACTION_DIAL only fills in the number and places no call; a failure such as having no dialer
     * is logged and ignored.
     */
    public void startTelePhoneIntent(String url) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    /**
     * The intent has data but no action; if no activity can take it, the exception is logged and
     * the page stays as it is.
     */
    public void gotoUriIntent(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled login or another request code, resets to the
        // index page.
        if (requestCode==SEAT_GO_LOGIN&&resultCode== Activity.RESULT_OK){
            loginTPPSdk();
        }else {
            mWebView.clearHistory();
            mWebView.loadUrl(BackendSettings.rewrite(INDEXURL));
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first steps through web history; only when there is none is the key passed on to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {// 表示按返回键
            // 时的操作
            mWebView.goBack();// 后退
            return true;// 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loginTPPSdk() {
        // A still-valid session skips auth and goes straight to binding. Both paths end the same
        // way: lasturl is reloaded on success, or the app logs out and shows a toast on failure.
        if (loginService.checkSessionValid()) {
            bindDMUser(loginService, new MovieProjectActivity.BindUserListener() {
                @Override
                public void onSuccess() {
                    openTPPH5();
                }

                @Override
                public void onFailed() {
                    logoutTPPSdk();
                    Toast.makeText(TPPH5WebActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            loginService.auth(TPPH5WebActivity.this, new LoginCallback() {
                @Override
                public void onSuccess(Session result) {
                    bindDMUser(loginService, new MovieProjectActivity.BindUserListener() {

                        @Override
                        public void onSuccess() {
                            openTPPH5();
                        }

                        @Override
                        public void onFailed() {
                            logoutTPPSdk();
                            Toast.makeText(TPPH5WebActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    logoutTPPSdk();
                    Toast.makeText(TPPH5WebActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    private void logoutTPPSdk() {
        // Logs out, then loads the index with cleared history so Back cannot return to pages that
        // needed the session.
        loginService.logout(null);
        mWebView.clearHistory();
        mWebView.loadUrl(BackendSettings.rewrite(INDEXURL));
    }

    /**
     * Links the app login key to the session openId on the server, so it needs a valid session,
     * which both callers ensure first. The listener gets onSuccess only when os is true, and
     * onFailed on a network error, an empty body or os false. When us == 0 neither method is
     * called.
     */
    private void bindDMUser(LoginService loginService, MovieProjectActivity.BindUserListener listener) {
        String dUrl = "https://mapi.tixapp.example/user/bind/TaobaoMovie.aspx";
        String loginKey = DamaiShareperfence.getLoginKey();

        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", loginKey);
        params.put("taobaoUserId", loginService.getSession().openId);
        params.put("source", "10101");
        params.put("osType", "2");
        Callback<String> resultDataCallBack = new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // 解压 gzip 响应体
                return response == null ? null : HttpApi.getGzipFun(dUrl, response, false);
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                listener.onFailed();
            }

            @Override
            public void onResponse(final String response) {
                // An empty body counts as a failure after the generic network toast is shown.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(mContext, getResources().getString(R.string.damai_base_net_toast),
                            Toast.LENGTH_SHORT).show();
                    listener.onFailed();
                } else {
                    afterLoginObejct = new Gson().fromJson(response, AfterLoginObject.class);
                    // LoginActivity is started without a request code here, so its result never
                    // reaches onActivityResult.
                    if (afterLoginObejct.us == 0) {
                        Intent intent = new Intent(TPPH5WebActivity.this, LoginActivity.class);
                        TPPH5WebActivity.this.startActivity(intent);
                    } else if (afterLoginObejct.os) {// 自动登录成功
                        listener.onSuccess();
                    } else {// 自动登录失败
                        // The server's error text is shown only when present; the failure is
                        // reported either way.
                        if (afterLoginObejct.error != null) {
                            ToastUtil.getInstance().getToast(TPPH5WebActivity.this, afterLoginObejct.error).show();
                        }
                        listener.onFailed();
                    }
                }
            }

        };

        // The request is sent with the app's standard header map, and the callback above handles
        // every outcome.
        OkHttpUtils.get().url(dUrl).params(params)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build().execute(resultDataCallBack);
    }

    /**
     * Reloads the last remembered non-login page now that the login has succeeded.
     */
    private void openTPPH5() {
        mWebView.loadUrl(BackendSettings.rewrite(lasturl));
    }

    @Override
    public void dealHeaderClick(int clickType) {
        // Header click type 4 closes the activity; all other types are ignored.
        switch (clickType) {
            case 4:
                finish();
                break;

            default:
                break;
        }
    }

    interface BindUserListener {
        void onSuccess();

        void onFailed();
    }

    @Override
	protected void onDestroy() {
		// Passing true also removes cached files on disk before the WebView is destroyed.
		mWebView.clearCache(true);
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}
}
