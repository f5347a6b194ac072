/*
 * Shows a web page in a full-screen activity. It reads the target url from the launching intent
 * and may wrap it in a server redirect that carries the stored login key. Navigation is
 * intercepted so that known site links open native screens instead of loading. Pages call back
 * through JavaScript bridge names bound to this activity and to an inner shop bridge, and the
 * activity answers by loading javascript: urls. Login, photo upload, real-name checks and
 * movie-account binding leave through startActivityForResult and resume in onActivityResult, which
 * re-runs setup or completes the pending file callback.
 */
package cn.ixtanix.h5container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.base.DamaiBaseOriginalActivity;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.activity.DamaiCaptureActivity;
import cn.ixtanix.commonbusiness.model.HotProject;
import cn.ixtanix.commonbusiness.model.RealNameInfo;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.GetActivityListParser;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.login.util.TppAuthUtil;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.mine.activity.RealNameAuthenticateActivity;
import cn.ixtanix.movie.ui.activity.CinemaActivity;
import cn.ixtanix.movie.ui.activity.MovieProjectActivity;
import cn.ixtanix.movie.ui.activity.TPPH5WebActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.fragment.OrderFragment;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.wxapi.WXEntryActivity;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Setup methods, web clients and bridge callbacks share state through fields. url is rewritten in
 * place by init and by the shop bridge. index and isLoading follow page loads. mUploadMessage
 * holds the page's pending file-pick callback until a result, a cancel or a dismiss passes it a
 * value and clears it.
 */
@SuppressLint("NewApi")
public class H5MainActivity extends DamaiBaseOriginalActivity {

    private DamaiWebView mWebView;
    WebSettings webSetting;
    /**
     * Set when the url arrived in the push extra. Combined with a backType other than 1, leaving
     * this screen first starts the main activity.
     */
    boolean isFromPush = false;
    String share = "分享";
    ImageButton back_btn;
    ImageButton forward_btn;
    ImageButton refresh_btn;
    /**
     * Comes from the "status" extra, default false. initView shows the bottom back/forward/refresh
     * bar only when it is true.
     */
    boolean status = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private LinearLayout buttom_view;
    /**
     * Comes from the "qiandao" extra. With from equal to "banner", back walks the web history
     * before closing. The key listener also closes on a page url containing /index.
     */
    private boolean bQiandao = false;
    /**
     * Raised by the shop bridge's login and cleared after the next successful login result. While
     * it is set, init appends the saved forward address to url instead of wrapping url in the
     * redirect page.
     */
    private boolean isDuiBa;
    /**
     * Page address recorded when the shop bridge asked for login. init URL-encodes it in place
     * before appending it as duibaForwardUrl.
     */
    private String duiBaUrl = "";

    private AfterLoginObject afterLoginObejct;

    /**
     * Coupon page address held while login and account binding run. loginTPPSdk loads it only
     * after binding reports success.
     */
    private String couponUrl = "";

    private LoginService loginService;
    private UserDataParser mUserDataParser;
    private UserData mUserData;
    /**
     * Request code for the login screen opened from the coupon page. A RESULT_OK for it ends
     * onActivityResult by starting the account binding.
     */
    private static final int COUPON_GO_LOGIN = 10003;

    /**
     * Set by init for Holiday page urls. It keeps onPageFinished from overriding the header title
     * on a banner page's second load.
     */
    boolean iszhuanti = false;
    private boolean isFromHelp;
    int times = 0;
    private List<HotProject> tmpListHot;
    /**
     * True from onPageStarted until onPageFinished. The refresh button stops the load while this
     * is true and reloads otherwise.
     */
    boolean isLoading = true;
    /**
     * Number of finished page loads. onPageFinished reads it before incrementing, so the value 1
     * marks the second finished load, not the first.
     */
    int index = 0;
    Drawable refresh_d;
    Drawable cancel_d;
    /**
     * Callback of the page's pending file pick. Each exit path passes it a Uri or null and then
     * sets it back to null.
     */
    ValueCallback<Uri> mUploadMessage;
    String title;
    Context context;
    String shareTitle = "";
    String shareContent = "";
    GetActivityListParser getActivityListParser;
    String mHeadPicPath = "";
    String sinaSharePath = "";
    String producturl = "";
    String from;
    String url;
    MyHttpCallBack mMyHttpCallBack;
    /**
     * Comes from the push extra "push_msg_back_type". The value 1 skips starting the main activity
     * when the screen is left.
     */
    private int backType;
    /**
     * Request codes for startActivityForResult: 0x101 to 0x104 are 257 to 260, distinct from
     * REQUEST_LOGIN (10), COUPON_GO_LOGIN (10003) and the literal 1 handled in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 10;
    public final static int REQUEST_ALBUM = 0x101;
    public final static int REQUEST_TAKE_PHOTO = 0x102;
    public final static int REQUEST_CORP = 0x103;
    public final static int REQUEST_REALNAME = 0x104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must exist before initView looks up the bottom bar. initView must run before
        // init, because it fills url, title and the flags that init reads.
        setView(R.layout.webview_activity, 1);
        title = TextFormatUtil.getTextFormat(this,
                R.string.damai_webviewkefu_activity_introduction_title);
        context = this;
        mWebView = (DamaiWebView) findViewById(R.id.myWebView);
        loginService = MemberSDK.getService(LoginService.class);
        initView();
        init();

    }

    /**
     * Opens the login screen under REQUEST_LOGIN. On RESULT_OK, onActivityResult re-runs setup;
     * any other result closes this screen. The log shows "***" when a key is stored and an empty
     * string otherwise, so the key itself is never printed.
     */
    public void checkLogin() {
        LogUtil.e("a", "________________title:" + title);
        LogUtil.e("a", "________________LoginKey:"
                + (TextUtils.isEmpty(DamaiShareperfence.getLoginKey()) ? "" : "***"));
        DamaiShareperfence.getLoginKey();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN);
    }


    /**
     * Fetches the user record with the stored login key, with caching turned off. MyCallBack calls
     * handleUserData when new data arrives and shows a toast on network failure.
     */
    private void getUserData(Activity activity) {
        mUserDataParser = new UserDataParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginKey", DamaiShareperfence.getLoginKey());
        map.put("useCache", "false");
        DMHttpConnection.getData(activity, "https://mapi.showtix.example/NMy.aspx",
                map, mUserDataParser, new MyCallBack());
    }

    /**
     * Shows the shared loading tip across the full width of the web view container. onPageStarted
     * calls this and onPageFinished removes the tip through onLoadFinsih.
     */
    public void onLoadStart() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0;
        ViewGroup vgWebView = (ViewGroup) findViewById(R.id.layout_webview);
        showLoadingTip(vgWebView, lp);
    }

    public void onLoadFinsih() {
        ViewGroup vgWebView = (ViewGroup) findViewById(R.id.layout_webview);
        hideLoadingTip(vgWebView);
    }

    /**
     * A null parsed record does nothing. When the server reports success (os), page setup is
     * re-run from the intent. Otherwise the stored login key and cached user data are cleared.
     * When us is also 0, the login screen opens and the server error, if any, is passed to the
     * toast helper.
     */
    private void handleUserData() {
        UserData userData = mUserDataParser.userData;
        if (userData != null) {
            if (userData.os) {
                initView();
                init();
            } else {
                if (userData.us == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                    if (userData.error != null) {
                        ToastUtil.getInstance()
                                .getToast(this, userData.error);
                    }
                }
                DamaiShareperfence.setLoginKey("");
                DamaiShareperfence.clearShareForEntry("user_data_shareprefence");
            }
        }
    }

    /**
     * Reads the launch extras into url, title and flags, then wires the bottom bar. A push extra
     * takes priority: its trimmed text is the url, the preset title is shown and the push back
     * type is kept. Otherwise the url, an optional title and help flag, and the bar switch come
     * from ordinary extras, and the header title is cleared.
     */
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("PUSH_MSG_SUMMARY")) {
            setTitle(title);
            isFromPush = true;
            url = bundle.getString("PUSH_MSG_SUMMARY").trim();
            backType = bundle.getInt("push_msg_back_type");
        } else {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("isFromHelp")) {
                isFromHelp = bundle.getBoolean("isFromHelp");
            }
            url = bundle.getString("url");
            if (url != null) {
                url = bundle.getString("url").trim();
            }
            status = intent.getBooleanExtra("status", false);
            setTitle("");
        }
        // The host is taken here, before init can wrap url in the redirect address. isTrustedPage
        // therefore compares later pages with the host of the url that was passed in, not with the
        // redirect host.
        mOpenedHost = Uri.parse(url).getHost();
        // Movie index pages are passed, with the same url, to TPPH5WebActivity, and this screen is
        // finished.
        if (url.contains("h5.m.taopiaopiao.com/app/movie/pages/index")) {
            intent = new Intent(this, TPPH5WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }

        if (bundle.containsKey("qiandao")) {
            bQiandao = intent.getBooleanExtra("qiandao", false);
        }
        if (bundle.containsKey("from")) {
            from = intent.getExtras().getString("from");
            // Banner pages start with an empty title. onPageFinished later fills it from the page
            // title.
            if ("banner".equals(from)) {
                setTitle("");
            }
        }

        options = ImageViewUtil.getListOptions(R.drawable.ic_user_head_default,
                R.drawable.ic_user_head_default, ImageViewUtil.booleanImage);

        isDuiBa = false;

        // web底部操作栏初始化
        buttom_view = (LinearLayout) findViewById(R.id.buttom_view);
        // Back and forward start disabled. onPageFinished enables each one from the web view's
        // history after every load.
        back_btn = (ImageButton) findViewById(R.id.ctrlbar_back);
        back_btn.setOnClickListener(this);
        back_btn.setEnabled(false);
        forward_btn = (ImageButton) findViewById(R.id.ctrlbar_forward);
        forward_btn.setOnClickListener(this);
        forward_btn.setEnabled(false);
        refresh_btn = (ImageButton) findViewById(R.id.ctrlbar_refresh);
        refresh_btn.setOnClickListener(this);

        // These two drawables swap on the refresh button: the cancel image while a page loads, the
        // reload image once it finishes.
        refresh_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
        cancel_d = getResources().getDrawable(
                R.drawable.wappay_ctrlbar_reload_cancel);

        if (!status) {
            buttom_view.setVisibility(View.GONE);
        } else {
            buttom_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes preparing url and the web view, then loads it. Holiday (topic) urls also start the
     * list request that later supplies share data. Unless the title equals the help center title,
     * url is rewritten: in shop mode the saved forward address is appended. Any other url, except
     * partner shop project pages, is encoded whole and passed to the redirect page, with the login
     * key when one is stored.
     */
    @SuppressLint("JavascriptInterface")
    private void init() {

        if (url.contains("mapi.showtix.example/Page/Holiday")) {
            iszhuanti = true;
            HashMap<String, String> parmap = getPamMap(url);
            // If getPamMap returns null, setup stops here, before any client, setting or bridge is
            // applied and before anything loads.
            if (parmap == null) {
                return;
            }
            String ID = parmap.get("id");
            loadListData(ID);
            // Kept as the link that share() sends for topic pages.
            producturl = url;
        }

        if (!title.equals(TextFormatUtil.getTextFormat(this,
                R.string.damai_more_help_center))) {
            String loginKey = DamaiShareperfence.getLoginKey();
            if (isDuiBa) {
                duiBaUrl = URLEncoder.encode(duiBaUrl);
                if (!TextUtils.isEmpty(loginKey)) {
                    if (!url.contains("loginkey")) {
                        url = url + "?loginkey=" + loginKey
                                + "&duibaForwardUrl=" + duiBaUrl;
                    } else {
                        url = url + "?duibaForwardUrl=" + duiBaUrl;
                    }
                } else {
                    url = url + "?duibaForwardUrl=" + duiBaUrl;
                }
            } else if (!url.contains("m.partnershop.example/proj/")) {
                url = URLEncoder.encode(url);
                if (!TextUtils.isEmpty(loginKey)) {
                    if (!url.contains("loginkey")) {
                        url = "https://mapi.showtix.example/showtixAPI/RUrl.aspx?" + "url=" + url
                                + "&loginkey=" + loginKey;
                    } else {
                        url = "https://mapi.showtix.example/showtixAPI/RUrl.aspx?" + "url=" + url;
                    }
                } else {
                    url = "https://mapi.showtix.example/showtixAPI/RUrl.aspx?" + "url=" + url;
                }
            }
        }
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.requestFocus();
        // The activity itself is registered under this name and again under four more names below.
        // Its @JavascriptInterface methods (setSpecialTitle, goWalletKeFu, gotoRealNameThenticate)
        // are reachable under each of them.
        mWebView.addJavascriptInterface(this, "javatojs");

        mWebView.setSelected(true);
        // Handles the back key on the web view and returns true for it. In sign-in mode, a missing
        // web view or a page url containing /index sets RESULT_OK and finishes. After that, in
        // every case except the null one, back walks the web history when possible and otherwise
        // closes with RESULT_OK.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (bQiandao) {
                            if (mWebView == null) {
                                setResult(RESULT_OK);
                                finish();
                                return true;
                            }
                            if (mWebView.getUrl() != null && mWebView.getUrl().contains("/index")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            LogUtil.e(
                                    "a",
                                    "________________canGoBack:"
                                            + mWebView
                                            .canGoBack());
                        } else {
                            LogUtil.e("a", "______________finish");
                            setResult(RESULT_OK);
                            finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay unfetched until onPageFinished turns this setting off, so the first
        // page lays out its text before its pictures are requested.
        webSetting.setBlockNetworkImage(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setSupportZoom(true);
        webSetting.setDefaultFontSize(14);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures, while setZoomControlGone replaces the
        // on-screen zoom buttons with hidden ones.
        setZoomControlGone(mWebView);
        webSetting.setLoadWithOverviewMode(true);

        // NoSuchMethodError is caught so that a runtime missing any of these setters skips the
        // rest of this block instead of crashing. Lines after the failing call are skipped too,
        // including the later bridge registrations.
        try {
            webSetting.setSupportMultipleWindows(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(this, "android");
            mWebView.addJavascriptInterface(this, "special_title");
            mWebView.addJavascriptInterface(this, "wallet_authenticate");
            mWebView.addJavascriptInterface(this, "real_name");
            // The shop bridge is a separate object, so the page can reach only its login method
            // through this name.
            mWebView.addJavascriptInterface(new DuiBaJavaInterface(), "duiba_app");
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            webSetting.setAllowContentAccess(true);

        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        setDownloadListener();
        mWebView.loadUrl(url);
        // The log replaces the login key value. Example: ...&loginkey=K&x=1 is written as
        // ...&loginkey=***&x=1.
        Log.d("showtix-webview", "H5MainActivity.init(): url="
                + String.valueOf(url).replaceAll("loginkey=[^&]*", "loginkey=***"));
    }

    /**
     * Splits the text after the first "?" into name/value pairs and URL-decodes only the values.
     * Example: "a?id=12&x&t=%E4" maps id to "12", skips "x" because it has no "=", and decodes t.
     * Without a "?", indexOf gives -1, so the whole string is parsed. A value containing "=" keeps
     * only its part before the second "=". A repeated name keeps its last value.
     */
    public HashMap<String, String> getPamMap(String paramUrl) {
        String url = paramUrl;
        int i = url.indexOf("?");
        String url2 = url.substring(i + 1);
        String[] parmas = url2.split("&");
        if (parmas != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int j = 0; j < parmas.length; j++) {
                String[] keys = parmas[j].split("=");
                if (keys == null || keys.length < 2) {
                    continue;
                }
                LogUtil.i("aa", "parmas[i]-" + parmas[j]);
                try {
                    keys[1] = URLDecoder.decode(keys[1], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtil.i("aa", "keys[1]-" + keys[1]);
                map.put(keys[0], keys[1]);
            }
            return map;
        }
        return null;
    }

    /**
     * Replays the stored movie coupon action chosen by LoginUtils.INVOKE_MOVIE_FLAG (1, 2 or 3),
     * passing the matching static holder and this web view. Any other flag, or a null holder, does
     * nothing.
     */
    private void invokeMovieCouon() {
        switch (LoginUtils.INVOKE_MOVIE_FLAG) {
            case 1:
                if (LoginUtils.filmCouponEntrance != null) {
                    LoginUtils.invokeMovieCouon(this, 1, LoginUtils.filmCouponEntrance, mWebView);
                }
                break;
            case 2:
                if (LoginUtils.filmCouponEntity != null) {
                    LoginUtils.invokeMovieCouon(this, 2, LoginUtils.filmCouponEntity, mWebView);
                }
                break;
            case 3:
                if (LoginUtils.filmCoupons != null) {
                    LoginUtils.invokeMovieCouon(this, 3, LoginUtils.filmCoupons, mWebView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Through reflection, replaces WebView's private mZoomButtonsController with a new controller
     * whose controls are hidden. Nothing happens when the view has no parent. Any reflection
     * failure, such as a missing field, is logged and leaves zoom as it was.
     */
    public void setZoomControlGone(View view) {
        if (view.getParent() != null) {
            try {
                Field mZoomControlsField = WebView.class
                        .getDeclaredField("mZoomButtonsController");
                mZoomControlsField.setAccessible(true);
                ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                        view);
                mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                mZoomControlsField.set(view, mZoomButtonsController);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Bottom bar buttons. Back and forward move through the web history when they can; otherwise
     * they disable their own button. Refresh stops a running load or reloads a finished page,
     * depending on isLoading.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ctrlbar_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                back_btn.setEnabled(false);
            }
        } else if (id == R.id.ctrlbar_forward) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            } else {
                forward_btn.setEnabled(false);
            }
        } else if (id == R.id.ctrlbar_refresh) {
            if (isLoading) {
                mWebView.stopLoading();
            } else {
                mWebView.reload();
            }
        }
    }

    @Override
    public void dealHeaderClick(int headerType) {
        // Header type 4 is back and type 5 is share. For back, banner sign-in pages walk the web
        // history first, wallet launches close at once, and push launches restore the main
        // activity before closing.
        if (headerType == 4) {
            // 页面源自‘banner’且是签到
            if ("banner".equals(from) && bQiandao) {
                // 点击返回键能够返回上一页
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if ("wallet".equals(from)) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (isFromPush && backType != 1) {
                    Intent intent = new Intent();
                    intent.setClassName(this, AppBundle.MainActivity());
                    startActivity(intent);
                }
                setResult(RESULT_OK);
                finish();
            }
        } else if (headerType == 5) {
            share();
        }
    }

    /**
     * Any download the page starts is handed to the system as an ACTION_VIEW of its url. Failures,
     * such as no app able to handle it, are only logged.
     */
    private void setDownloadListener() {
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
    }

    /**
     * Builds a WXEntryActivity share from a share url's query. way starts at 0 and becomes 1 only
     * for "weixinfshare"; "weixinshare" is not a substring of that name, so the two names never
     * both match. The title, content, pics and rurl parameters become title, message, image and
     * link.
     */
    public void share(String url) {
        int way = 0;
        if (url.contains("weixinshare")) {
            way = 0;
        } else if (url.contains("weixinfshare")) {
            way = 1;
        }
        // Example: ".../weixinfshare.aspx?title=T&pics=a.jpg,b.jpg&rurl=R" gives way 1, title "T",
        // image "a.jpg" (the first of the comma list) and link "R". Missing parameters are passed
        // on as null.
        String url2 = url.substring(url.indexOf("?") + 1);
        String[] parmas = url2.split("&");
        if (parmas != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int j = 0; j < parmas.length; j++) {
                String[] keys = parmas[j].split("=");
                if (keys == null || keys.length < 2) {
                    continue;
                }
                try {
                    keys[1] = URLDecoder.decode(keys[1], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                map.put(keys[0], keys[1]);
            }
            String title = map.get("title");
            String message = map.get("content");
            String imageurl = map.get("pics");
            String producturl = map.get("rurl");
            if (imageurl != null && imageurl.contains(",")) {
                String[] imagearray = imageurl.split(",");
                imageurl = imagearray[0];
            }
            LogUtil.i("aa", "title--" + title + "content---" + message + "imageurl--" + imageurl + "producturl--" + producturl);
            shareByWchart(title, message, imageurl, producturl, way);
        }
    }


    /**
     * Sets the share type to 0 before starting WXEntryActivity, then passes the texts, the links
     * and way in the extras, with fromWhere set to "webview".
     */
    public void shareByWchart(String title, String message, String imageurl, String producturl, int way) {
        LogUtil.i("aa", "weixin share click");
        WXEntryActivity.setWXType(0);
        Intent intent = new Intent(this, WXEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("imageurl", imageurl);
        bundle.putString("producturl", producturl);
        bundle.putString("fromWhere", "webview");
        bundle.putInt("way", way);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Same rules as header back (type 4), without the wallet case. Banner sign-in pages walk the
     * history; other launches close with RESULT_OK, after starting the main activity for push
     * launches whose backType is not 1.
     */
    @Override
    public void onBackPressed() {
        // 页面源自‘banner’且是签到
        if ("banner".equals(from) && bQiandao) {
            // 点击返回键能够返回上一页
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if (isFromPush && backType != 1) {
                Intent intent = new Intent();
                intent.setClassName(this, AppBundle.MainActivity());
                startActivity(intent);
            }
            setResult(RESULT_OK);
            finish();
        }
    }




    /**
     * Decides which urls leave the web view. Returning true means this code handled the url and
     * nothing loads. Returning false, including when an http branch does not return and falls
     * through to the end, lets the web view load the url.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("showtix-webview", "H5MainActivity.shouldOverrideUrlLoading(): url="
                    + String.valueOf(url).replaceAll("loginkey=[^&]*", "loginkey=***"));

            if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {


                if (url.contains("m.showtix.example/ticket")) {
                    try {
                        // The id is the text between the last "/" and the last five characters.
                        // Example: ".../ticket/12345.html" gives "12345". If that text is not a
                        // number, the exception is logged and the url loads as a normal page.
                        String temp = url.substring(url.lastIndexOf("/") + 1, url.length() - 5);
                        long ProjectId;
                        ProjectId = Long.parseLong(temp);
                        Intent intent;
                        intent = new Intent(context, TradeManager.getInstance().getConvertDetailCls());
                        intent.putExtra("ProjectID", ProjectId);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url.contains("m.showtix.example/proj.aspx?id")) {
                    // Opens the native detail screen for the id parameter. A missing or
                    // non-numeric id falls through, and the page loads normally.
                    HashMap<String, String> parmap = getPamMap(url);
                    if (parmap == null) {
                        return false;
                    }
                    String temp = parmap.get("id");
                    try {
                        long ProjectId;
                        ProjectId = Long.parseLong(temp);
                        Intent intent;
                        intent = new Intent(context, TradeManager.getInstance().getConvertDetailCls());
                        intent.putExtra("ProjectID", ProjectId);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("m.showtix.example/weixinshare.aspx") || url.contains("m.showtix.example/weixinfshare.aspx")) {
                    share(url);
                    return true;
                } else if (url.contains("m.showtix.example/children.html")) {
                    setResult(101);
                    finish();
                }
                //扫码登陆页面
                else if (url.contains("mapi.showtix.example/Page/ScanCodeLogin/Success.aspx")) {
                    setResult(101);
                    finish();
                } else if (url.contains("mapi.showtix.example/Page/Survey1/act.aspx?activityId=")) {
                    HashMap<String, String> parmap = getPamMap(url);
                    if (parmap == null) {
                        return false;
                    }
                    String temp = parmap.get("activityId");
                    Intent intent = new Intent(context,
                            EventContentActivity.class);
                    long activityId;
                    try {
                        activityId = Long.parseLong(temp);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                    finish();
                    return true;
                }
                //扫码登陆失败页面
                else if (url.contains("mapi.showtix.example/Page/ScanCodeLogin/error.aspx?error=")) {

                    // The login screen opens here, but finish() runs right after, so this screen
                    // is gone before a login result could reach its onActivityResult.
                    checkLogin();

                    finish();
                    return true;
                } else if (url.contains("msecurity.showtix.example/securityCenter-front-wap/successbind")) {
                    // The binding flag is stored in memory and in preferences. The success page
                    // itself still loads, through the return false at the end.
                    DamaiApplication.isBindMobile = true;
                    DamaiShareperfence.setBindMobile(true);
                    DamaiShareperfence.setBindMobile(true);
                } else if (url.contains("page/MovieCoupon/index.aspx")) {
                    // The coupon page waits until the movie account is bound. Without a login key,
                    // login runs first under COUPON_GO_LOGIN; onActivityResult then calls
                    // loginTPPSdk, which loads couponUrl on success.
                    couponUrl = url;
                    if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
                        BaseActivity.invoke(H5MainActivity.this, LoginActivity.class, COUPON_GO_LOGIN);
                    } else {
                        loginTPPSdk();
                    }
                    return true;
                } else {
                    //直接使用wap 页面处理
                    return false;
                }
            } else if (url.contains("asyn://needLogIn")) {
                checkLogin();
                return true;
            } else if (url.contains("asyn://tppNeedLogin")) {
                // The stored login key is cleared and the movie account session ended before the
                // stored coupon action is replayed.
                DamaiShareperfence.setLoginKey("");
                TppAuthUtil.tppLogout();
                invokeMovieCouon();
                return true;
            } else if (url.contains("event://movie")) {
                Intent intt = new Intent();
                // The url passed on contains the movie index path that initView checks, so a
                // screen of this kind opened with it hands off to TPPH5WebActivity.
                intt.setClassName(mContext, AppBundle.H5MainActivity());
                intt.putExtra("url", "https://h5.m.taopiaopiao.com/app/movie/pages/index/index.html?from=showtix");
                mContext.startActivity(intt);
                return true;
            } else if (url.contains("event://filmList")) {
                Intent intent = new Intent(H5MainActivity.this,
                        CinemaActivity.class);
                startActivity(intent);
                return true;
            } else if (url.equals("asyn://backToNative")) {// url为'asyn://backToNative'
                finish();
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    mContext.startActivity(new Intent(
                            "android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(mContext)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Uri alipayUrl = Uri
                                                    .parse("https://d.alipay.com");
                                            mContext.startActivity(new Intent(
                                                    "android.intent.action.VIEW",
                                                    alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e("a", "___________________11_______url--"
                    + String.valueOf(url).replaceAll("loginkey=[^&]*", "loginkey=***"));
            mPageUrl = url;

            isLoading = true;
            refresh_btn.setImageDrawable(cancel_d);
            onLoadStart();
        }

        /**
         * After each load: hides the tip, allows network images, syncs the back and forward
         * buttons, updates the header title, then answers the page's real-name and order-comment
         * calls. index is incremented near the end, so checks above it see the count before this
         * load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onLoadFinsih();

            webSetting.setBlockNetworkImage(false);
            if (mWebView.canGoBack()) {
                back_btn.setEnabled(true);
            } else {
                back_btn.setEnabled(false);
            }
            String title = mWebView.getTitle();
            LogUtil.e("a", "==========================title========1111========ajax--url--" + title + "==" + index + "===" + from);

            if (!TextUtils.isEmpty(title)) {

                // On the second finished load, the share texts default to the page title. Banner
                // pages split "A-B" at the first "-". Example: "Show-Beijing" gives share title
                // "Show" and content "Beijing", and the header shows "Show" unless the page is a
                // topic or the text contains "http" or "mapi".
                if (index == 1) {
                    shareTitle = title;
                    shareContent = title;
                    LogUtil.e("a", "==========================title========2222========from--url--" + from);
                    if ("banner".equals(from)) {

                        if (title.contains("-")) {
                            shareTitle = title.substring(0, title.indexOf("-"));
                            shareContent = title.substring(title.indexOf("-") + 1);
                        }
                        if (!(iszhuanti) && (!shareTitle.contains("http") && !shareTitle.contains("mapi"))) {
                            //既不是专题也不是乱七八糟的东西
                            setTitle(shareTitle);
                        }
                        LogUtil.e("a", "==========================title========333========iszhuanti--url--" + iszhuanti);
                    }
                }
                // The empty branch keeps the split banner title from being overwritten. Every
                // other case shows the full page title, unless it contains "http" or "mapi".
                if ((index == 1 && "banner".equals(from) && !iszhuanti)) {
                    //跳过上面的if
                } else if (!title.contains("http") && !title.contains("mapi")) {
                    setTitle(title);
                }

            }
            // Any url that names loginkey gets realNameThenticate('1') when the cached user data
            // holds a real-name record with its status set, and realNameThenticate('0') in every
            // other case, including no cached user.
            if (url.contains("loginkey")) {
                mUserData = DamaiShareperfence
                        .getEntryForShare("user_data_shareprefence",
                                UserData.class);
                if (mUserData != null) {
                    mUserData.realNameInfo = DamaiShareperfence
                            .getEntryForShare(
                                    "user_data_realnameinfo",
                                    RealNameInfo.class);
                }
                if ((mUserData != null && mUserData.realNameInfo != null) && (mUserData.realNameInfo.realNameStatus)) {
                    mWebView.loadUrl("javascript:realNameThenticate('1')");
                } else {
                    mWebView.loadUrl("javascript:realNameThenticate('0')");
                }
            }
            // The order comment JSON is injected only into pages whose host matches the host the
            // screen was opened for.
            if (isTrustedPage(url)) {
                mWebView.loadUrl("javascript:orderCommentData("
                        + OrderFragment.orderCommentDataJson + ")");
            }
            index++;

            if (mWebView.canGoForward()) {
                forward_btn.setEnabled(true);
            } else {
                forward_btn.setEnabled(false);
            }

            isLoading = false;
            refresh_btn.setImageDrawable(refresh_d);

        }
    }

    /**
     * Callbacks for getUserData. Only new data triggers handleUserData; a network failure shows
     * the default toast; the other callbacks just pass through to the base class.
     */
    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int type, String keyCache) {
            super.OnReadCacheSuccess(type, keyCache);
        }

        @Override
        public void OnNetNewDataSuccess(int type, String keyUpdate) {
            super.OnNetNewDataSuccess(type, keyUpdate);
            handleUserData();
        }

        @Override
        public void OnNetNotModifySuccess(int type, String keyNetNotModify) {
            super.OnNetNotModifySuccess(type, keyNetNotModify);
        }

        @Override
        public void OnNetFail(int type, String mess) {
            super.OnNetFail(type, mess);
            toast();
        }

        @Override
        public void OnNetFinish(int type, String keyNetFinish) {
            super.OnNetFinish(type, keyNetFinish);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && title.trim().equals("")) {
            }
        }

        /**
         * The page's pick is accepted only when no callback is pending. The dialog then decides
         * between album and camera, and acceptType is not passed on.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType) {

            if (mUploadMessage == null) {
                mUploadMessage = valueCallback;
                showPhotoDialog();
            }

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            // Clears any pending callback first, so the two-argument overload always accepts this
            // new request.
            mUploadMessage = null;
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            mUploadMessage = null;
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         final ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            String fileTypes[] = fileChooserParams.getAcceptTypes();
            String acceptType = "";
            for (int i = 0; i < fileTypes.length; i++) {
                if (fileTypes[i] == null || fileTypes[i].length() == 0) {
                    continue;
                } else {
                    acceptType += fileTypes[i] + ";";
                }
            }
            if (acceptType.length() == 0) {
                acceptType = "*/*";
            }
            openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri data) {
                    Uri[] results = null;
                    if (data != null) {
                        results = new Uri[]{data};
                    }
                    filePathCallback.onReceiveValue(results);
                }
            }, acceptType);

            // Returning true tells the web view that this code will answer filePathCallback,
            // through the wrapper above.
            return true;
        }


    }


    /**
     * Album and camera both end in the crop screen, through onActivityResult. Dismissing or
     * cancelling the dialog gives the page null, so its pick completes with no file.
     */
    private void showPhotoDialog() {
        CustomDialog customDialog = new CustomDialog(this, R.style.custom_dialog_style);
        customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onPhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                // The camera writes to PhotoFileUtil's cache file. REQUEST_TAKE_PHOTO later reads
                // that same path back to crop it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onDismiss() {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
        customDialog.show();
        customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SSO handler sees every result first, before any request code is matched.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOGIN:
                // Login success re-reads the intent, except in shop mode, and re-runs init, so the
                // new login key is added to the url. Any other result closes the screen with
                // RESULT_OK.
                if (resultCode == RESULT_OK) {
                    // After the reward shop's login, url stays its redirect page and init adds the
                    // forward address; initView would read the opening url again.
                    if (!isDuiBa)
                        initView();
                    init();
                    isDuiBa = false;
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // INVOKE_MOVIE_FLAG of -1 skips the coupon replay.
                    if (LoginUtils.INVOKE_MOVIE_FLAG != -1) {
                        invokeMovieCouon();
                    }
                    // a successful result for request 1 ends here
                    return;
                }
                break;
            default:
                break;
        }

        // -1 is RESULT_OK. Album picks and camera shots both go to the crop screen. A finished
        // crop hands the cache file's Uri to the pending page pick, and a real-name result
        // re-sends the status to the page.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    // The album's returned content Uri is passed straight to the crop screen.
                    startPhotoCapture(data.getData());
                    break;
                case REQUEST_CORP:
                    mHeadPicPath = PhotoFileUtil
                            .getCacheFileName(mContext);
                    Uri uri = Uri
                            .fromFile(new File(mHeadPicPath));
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                    break;
                case REQUEST_TAKE_PHOTO:
                    startPhotoCapture(Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
                    break;

                // Re-reads the cached user data and real-name record, then calls the page's
                // realNameThenticate with '1' when the status is set and '0' otherwise, as
                // onPageFinished does.
                case REQUEST_REALNAME:
                    mUserData = DamaiShareperfence
                            .getEntryForShare("user_data_shareprefence",
                                    UserData.class);
                    if (mUserData != null) {
                        mUserData.realNameInfo = DamaiShareperfence
                                .getEntryForShare(
                                        "user_data_realnameinfo",
                                        RealNameInfo.class);
                    }
                    if ((mUserData != null && mUserData.realNameInfo != null) && (mUserData.realNameInfo.realNameStatus)) {
                        mWebView.loadUrl("javascript:realNameThenticate('1')");
                    } else {
                        mWebView.loadUrl("javascript:realNameThenticate('0')");
                    }
                    break;
            }
        } else {
            // Any non-OK result cancels a pending page pick with null. When none is pending, the
            // method returns here, so COUPON_GO_LOGIN handling and the super call are skipped.
            if (mUploadMessage == null) {
                return;
            }
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }


        // Reached only for RESULT_OK. A successful coupon login continues with account binding and
        // returns without calling super.
        if (requestCode == COUPON_GO_LOGIN && resultCode == RESULT_OK) {
            loginTPPSdk();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the chosen image to DamaiCaptureActivity under REQUEST_CORP. That result hands the
     * cache file to the page.
     */
    private void startPhotoCapture(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(this, DamaiCaptureActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CORP);
    }


    /**
     * Requests the topic's list data by id. MyHttpCallBack calls setData when the request
     * finishes, whatever the outcome, and setData fills the header title and share image.
     */
    public void loadListData(String itemId) {
        mMyHttpCallBack = new MyHttpCallBack(0);
        getActivityListParser = new GetActivityListParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", itemId);
        DamaiHttpUtil.getActivityList(this, map, getActivityListParser, mMyHttpCallBack);
    }

    /**
     * type records the flag passed in (0 for the topic request); readCacheSuccess is reset on
     * construction. setData runs from OnNetFinish, so it runs after failures as well as successes.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCacheSuccess = false;
        int type = 0;

        public MyHttpCallBack(int flag) {
            super();
            type = flag;
            readCacheSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String message) {
            super.OnReadCacheSuccess(code, message);

        }

        @Override
        public void OnNetNewDataSuccess(int code, String message) {
            super.OnNetNewDataSuccess(code, message);

        }

        @Override
        public void OnNetNotModifySuccess(int code, String message) {
            super.OnNetNotModifySuccess(code, message);

            if (type == 0) {

            }
        }

        @Override
        public void OnNetFail(int code, String message) {
            super.OnNetFail(code, message);
        }

        @Override
        public void OnNetFinish(int code, String message) {
            super.OnNetFinish(code, message);
            setData();
        }
    }

    /**
     * Returns early unless the parser, its project and its picture url all exist. Once the image
     * loads, the bitmap is saved and its path kept for sharing, the project title is set in header
     * style 1, and the header's right icon becomes the share button.
     */
    public void setData() {

        if (getActivityListParser == null) return;
        if (getActivityListParser.specialProjectList == null) return;
        if (getActivityListParser.specialProjectList.PicUrl == null) return;
        LogUtil.i("aa", "picurl--" + getActivityListParser.specialProjectList.PicUrl);


        if (getActivityListParser.specialProjectList.PicUrl != null) {
            imageLoader.loadImage(getActivityListParser.specialProjectList.PicUrl,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String paramString, View paramView) {

                        }

                        @Override
                        public void onLoadingFailed(String paramString, View paramView,
                                                    FailReason paramFailReason) {

                        }

                        @Override
                        public void onLoadingComplete(String paramString, View paramView,
                                                      Bitmap paramBitmap) {
                            LogUtil.i("aa", "picurl-->" + getActivityListParser.specialProjectList.PicUrl);

                            // The saved file path becomes sinaSharePath, which share() passes to
                            // ShareManager along with the image url.
                            sinaSharePath = ImageCacheManager.saveBmpToSD(
                                    getActivityListParser.specialProjectList.PicUrl,
                                    paramBitmap,
                                    mContext);
                            setTitle(getActivityListParser.specialProjectList.Title, 1);
                            ImageView share = (ImageView) findViewById(R.id.iv_header_right_icon);
                            share.setBackgroundResource(R.drawable.c_share_white_button);
                        }

                        @Override
                        public void onLoadingCancelled(String paramString, View paramView) {

                        }
                    });
        }
    }

    /**
     * Shares topic data through ShareManager. A null parser or project shows a toast and stops. An
     * empty message falls back to the title; an empty title shows a toast but the share still
     * proceeds.
     */
    public void share() {
        if (getActivityListParser == null) {
            ToastUtil.getInstance().showToast(this, "H5容器：ActivityListParser为空");
            return;
        }
        if (getActivityListParser.specialProjectList == null) {
            ToastUtil.getInstance().showToast(this, "H5容器：specialProjectList为空");
            return;
        }
        String imageUrl = getActivityListParser.specialProjectList.PicUrl;
        String message = getActivityListParser.specialProjectList.Text;
        String title = getActivityListParser.specialProjectList.Title;
        if (TextUtils.isEmpty(message)) {
            message = title;
        }
        if (TextUtils.isEmpty(title)) {
            toast(TextFormatUtil.getTextFormat(this,
                    R.string.damai_webviewke_title_empty_toast));
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("imageurl", imageUrl);
        bundle.putString("producturl", producturl);
        bundle.putString("fromWhere", "TopicMainActivity");
        bundle.putString("sinaSharePath", sinaSharePath);
        ShareManager.getInstance().init(this, bundle, R.layout.webview_activity);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Host of the url the screen was opened with, taken in initView.
     */
    private String mOpenedHost;
    /**
     * Written by onPageStarted on the main thread and read by the bridge methods, which may run on
     * another thread; volatile makes the latest value visible there.
     */
    private volatile String mPageUrl;

    /** Whether the page is on the host this screen was opened for, not a site a link led to. */
    private boolean isTrustedPage(String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && mOpenedHost != null
                && mOpenedHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Callable under every name this activity is registered as. The title update is posted to the
     * web view's thread, because bridge calls may arrive on another thread.
     */
    @JavascriptInterface
    public void setSpecialTitle(final String title) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                setTitle(title);
            }
        });
    }

    /**
     * Returns at once unless the current page's host matches. Otherwise it fetches the user code,
     * then a token for it, then opens the chat with the formatted parameters. A failure at either
     * step shows the helper's error toast.
     */
    @JavascriptInterface
    public void goWalletKeFu() {
        if (!isTrustedPage(mPageUrl)) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                AliMeUtil.getUserCode(new AliMeUtil.UserCodeListener() {
                    @Override
                    public void onSuccess(int buyerUserCode) {
                        AliMeUtil.getAliMeToken(buyerUserCode, "YOUR_TNT_INSTANCE_ID",
                                new AliMeUtil.AliMeTokenListener() {
                                    @Override
                                    public void onSuccess(String token) {
                                        String aliImNick = AliMeUtil.formatAliMeParams("YOUR_TNT_INSTANCE_ID", token);
                                        AliMeUtil.entryAliMe(H5MainActivity.this, aliImNick);
                                    }

                                    @Override
                                    public void onFailed() {
                                        AliMeUtil.toastError();
                                    }
                                });
                    }

                    @Override
                    public void onFailed() {
                        AliMeUtil.toastError();
                    }
                });
            }
        });
    }

    /**
     * Binds the movie account and then loads couponUrl. A valid session binds at once; otherwise
     * auth runs first. Auth failure or binding failure logs out of the SDK and shows a long toast.
     */
    private void loginTPPSdk() {
        if (loginService.checkSessionValid()) {
            bindDMUser(loginService, new MovieProjectActivity.BindUserListener() {
                @Override
                public void onSuccess() {
                    mWebView.loadUrl(couponUrl);
                }

                @Override
                public void onFailed() {
                    logoutTPPSdk();
                    Toast.makeText(H5MainActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            loginService.auth(H5MainActivity.this, new LoginCallback() {
                @Override
                public void onSuccess(Session session) {
                    bindDMUser(loginService, new MovieProjectActivity.BindUserListener() {
                        @Override
                        public void onSuccess() {
                            mWebView.loadUrl(couponUrl);
                        }

                        @Override
                        public void onFailed() {
                            logoutTPPSdk();
                            Toast.makeText(H5MainActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    logoutTPPSdk();
                    Toast.makeText(H5MainActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void logoutTPPSdk() {
        loginService.logout(null);
    }

    /**
     * Sends the stored login key with the SDK session's openId, and reads the gzip-aware body
     * through HttpApi.getGzipFun. An empty body or a network error reports failure. The listener
     * gets onSuccess only when os is set.
     */
    private void bindDMUser(LoginService loginService, final MovieProjectActivity.BindUserListener listener) {
        String dmloginkey = DamaiShareperfence.getLoginKey();
        Map<String, String> map = new HashMap<>();
        map.put("loginkey", dmloginkey);
        map.put("taobaoUserId", loginService.getSession().openId);
        map.put("source", "10101");
        map.put("osType", "2");
        OkHttpUtils.get()
                .url("https://mapi.showtix.example/user/bind/TaobaoMovie.aspx")
                .params(map)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        if (response == null) {
                            return null;
                        }
                        String content = HttpApi.getGzipFun("https://mapi.showtix.example/user/bind/TaobaoMovie.aspx", response, false);
                        return content;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }

                    @Override
                    public void onResponse(String content) {
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(
                                    mContext,
                                    getResources().getString(
                                            R.string.damai_base_net_toast),
                                    Toast.LENGTH_SHORT).show();
                            listener.onFailed();
                        } else {
                            afterLoginObejct = new Gson().fromJson(content,
                                    AfterLoginObject.class);

                            // us of 0 opens the login screen and calls neither listener method, so
                            // no coupon load and no logout follow.
                            if (afterLoginObejct.us == 0) {
                                Intent intent = new Intent(H5MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (afterLoginObejct.os) {
                                listener.onSuccess();
                            } else {
                                if (afterLoginObejct.error != null) {
                                    ToastUtil.getInstance().getToast(H5MainActivity.this, afterLoginObejct.error).show();
                                }
                                listener.onFailed();
                            }
                        }

                    }
                });
    }

    /**
     * Runs only for a page whose host matches. The result returns under REQUEST_REALNAME, where
     * the status is sent to the page.
     */
    @JavascriptInterface
    public void gotoRealNameThenticate() {
        if (!isTrustedPage(mPageUrl)) {
            return;
        }
        RealNameAuthenticateActivity.jumpRealNameView(mContext, REQUEST_REALNAME);
    }

    /**
     * Bridge registered as "duiba_app"; login is its only method.
     */
    public class DuiBaJavaInterface {

        @JavascriptInterface
        public void login() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // On the UI thread, the current page becomes the forward address and url
                    // becomes the shop's index page. Shop mode is then raised and login started.
                    // After a successful login, init appends the login key and the encoded forward
                    // address. A null current url does nothing.
                    duiBaUrl = mWebView.getUrl();
                    if (duiBaUrl != null) {
                        url = "https://mat.showtix.example/duiba/index.aspx";
                        isDuiBa = true;
                        checkLogin();
                    }
                }
            });
        }
    }

}
