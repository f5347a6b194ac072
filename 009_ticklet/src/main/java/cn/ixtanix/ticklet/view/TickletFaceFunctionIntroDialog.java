/*
 * Shows a web page in a dialog with full-screen window flags, an optional title and action button,
 * and a height fitted to the page. The constructor only stores arguments, and onCreate builds the
 * views, configures the WebView, fills the texts and loads the URL. After the first error-free
 * page finish, the client runs a script whose prompt carries the document height, and the chrome
 * client intercepts it to resize the root layout within its bounds. Load errors show an error page
 * view, and the action button and links routed to DMNav both close the dialog through
 * dialogDismiss.
 */
package cn.ixtanix.ticklet.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.member.R;
import cn.ixtanix.ralberel.utils.DateUtils;

import cn.ixtanix.common.nav.DMNav;

import java.io.File;

public class TickletFaceFunctionIntroDialog extends Dialog {
    /**
     * 是否点击外部消失
     */
    private boolean cancelOutside;
    /**
     * 当前对话框View
     */
    private RelativeLayout mRvRootLayout;
    /**
     * 在线web URL
     */
    private String originUrl;
    /**
     * 网络error状态
     */
    private boolean netFailedFlag;
    /**
     * 是否走了onPageFinished方法
     */
    private boolean loadFinishFlag;
    /**
     * Found inside mRvRootLayout by initViews and destroyed by dialogDismiss, so it must not be
     * touched after that call.
     */
    private WebView webView;
    /**
     * Shown by onReceivedError and hidden 200 ms after a later page finish without a recorded
     * error.
     */
    private ErrorPageView errorPageView;
    /**
     * 对话框标题
     */
    private String dialogTitle;
    private TextView tvDialogTitle;

    /**
     * 体验按钮
     */
    private String actionText;
    private TextView tvDialogAction;


    /**
     * Bounds for the root layout's height: minHeight is its height as inflated, maxHeight caps it
     * only when positive, and offsetHeight is added to the page's reported scroll height before
     * clamping.
     */
    private int minHeight;
    private int maxHeight;
    private int offsetHeight;


    private OnActionClickListener mOnActionClickListener;
    /**
     * Supplies the package name for the pre-KitKat database path and serves as the source for
     * DMNav navigation.
     */
    private Activity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before initWebView and setData use them, and the URL
        // loads only after the clients are installed so their callbacks see the first page.
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ticklet_face_function_introduce_layout);
        initViews();
        initWebView();
        setData();
        webView.loadUrl(originUrl);
        setCanceledOnTouchOutside(cancelOutside);
    }

    private void initViews() {
        mRvRootLayout = (RelativeLayout) findViewById(R.id.ticket_face_intro_dialog_lv);
        webView = (WebView) mRvRootLayout.findViewById(R.id.ticket_face_intro_dialog_wb);
        tvDialogTitle = (TextView) mRvRootLayout.findViewById(R.id.ticket_face_intro_dialog_title);
        tvDialogAction = (TextView) mRvRootLayout.findViewById(R.id.ticket_face_intro_dialog_action);
        // Both branches dismiss; a listener, when given, runs first while the dialog is still
        // open.
        tvDialogAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onAction();
                    dialogDismiss();
                } else {
                    dialogDismiss();
                }
            }
        });

        // Read before any page is measured, so it keeps the height from the layout file, which
        // onJsPrompt then uses as the lower bound.
        minHeight = mRvRootLayout.getLayoutParams().height;
        errorPageView = (ErrorPageView) mRvRootLayout.findViewById(R.id.ticket_face_intro_dialog_error_page);
    }

    private void setData() {
        // An empty or null title or action text hides its view entirely instead of leaving a blank
        // gap.
        if (!TextUtils.isEmpty(dialogTitle)) {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(dialogTitle);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
            tvDialogTitle.setText("");
        }
        if (!TextUtils.isEmpty(actionText)) {
            tvDialogAction.setVisibility(View.VISIBLE);
            tvDialogAction.setText(actionText);
        } else {
            tvDialogAction.setVisibility(View.GONE);
            tvDialogAction.setText("");
        }
    }

    /**
     * 对话框进行销毁
     */
    private void dialogDismiss() {
        // The WebView is destroyed before the dialog closes, so nothing may use it afterwards.
        webView.destroy();
        dismiss();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript must stay on, because the height measurement in onPageFinished runs a script
        // that calls prompt.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The database path is set only below KitKat, under the app's own data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setDatabasePath("/data/data/" + ctx.getPackageName() + "/databases/");
        }
        File file = getContext().getCacheDir();
        if (file != null) {
            String appCachePath = getContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
        }
        // Built-in zoom controls are on only from Honeycomb through Ice Cream Sandwich MR1; zoom
        // support itself stays enabled on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webView.getSettings().setBuiltInZoomControls(true);
        } else {
            webView.getSettings().setBuiltInZoomControls(false);
        }

        // Appends a fixed token to the platform's default user agent instead of replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " damai/vid");
        webView.setWebViewClient(new tickletWebDialogWebViewClient());
        webView.setWebChromeClient(new tickletWebDialogWebChromeClient());
    }


    public TickletFaceFunctionIntroDialog(Activity context, String url, String title, String action,
                                          boolean cancelOutside, int maxHeight, int offsetHeight,
                                          OnActionClickListener listener) {
        super(context);
        ctx = context;
        originUrl = url;
        dialogTitle = title;
        actionText = action;
        this.cancelOutside = cancelOutside;
        this.maxHeight = maxHeight;
        this.offsetHeight = offsetHeight;
        mOnActionClickListener = listener;
    }

    private class tickletWebDialogWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // damai links go to DMNav and close the dialog, and http/https load normally. Any other
            // scheme returns true and is not loaded.
            Uri uri = Uri.parse(url);
            if ("damai".equalsIgnoreCase(uri.getScheme())) {
                // The raw URL string, not the parsed Uri, goes to the navigator, and the dialog
                // closes right after.
                DMNav.from(ctx).toUri(url);
                dialogDismiss();
            } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // loadFinishFlag limits measurement to the first error-free finish, so later
            // onPageFinished calls from redirects or new pages do not resize the dialog.
            if (!netFailedFlag && !loadFinishFlag) {
                loadFinishFlag = true;
                // A failure while logging is swallowed so it cannot stop the measurement script
                // below.
                try {
                    LogUtil.logd("tickletWebDialog", "ticklet_web_dialog_urlFinish_" + String.valueOf(DateUtils.getCurrentTimeMillis()) + "_" + originUrl);
                } catch (Exception e) {
                }
                // The script passes the body's scroll height as the prompt message and
                // jsPromptProtocol as the default value; onJsPrompt recognises that marker and
                // turns the message into a height.
                webView.loadUrl("javascript:;void(prompt(''+document.body.scrollHeight,'jsPromptProtocol'))");
            }
            // A finished load without an error hides a visible error view after 200 ms.
            if (!netFailedFlag && errorPageView.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorPageView.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
            // The flag is only ever set to true, so after any reported error, later finishes
            // neither measure the page nor hide the error view.
            netFailedFlag = true;
            errorPageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }


    }

    private class tickletWebDialogWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, final JsPromptResult result) {
            // Only prompts carrying the marker default value are handled here; every other prompt
            // gets the default WebChromeClient behaviour.
            if ("jsPromptProtocol".equalsIgnoreCase(defaultValue)) {
                try {
                    // Example: with offset 100, maxHeight 800 and minHeight 300, a scroll height
                    // of 500 gives 600; 900 gives 1000, capped to 800; 100 gives 200, raised to
                    // 300. A maxHeight of zero or less disables the cap.
                    int height = Integer.parseInt(message) + offsetHeight;
                    if (maxHeight > 0 && height >= maxHeight) height = maxHeight;
                    else if (minHeight >= height) height = minHeight;
                    ViewGroup.LayoutParams rlParams = mRvRootLayout.getLayoutParams();
                    rlParams.height = height;
                    mRvRootLayout.setLayoutParams(rlParams);
                } catch (Exception e) {
                    if (e != null)
                        LogUtil.logd(e.getMessage());
                }
                // Each marker prompt is confirmed and returns true, failures included, so no
                // prompt dialog appears and the script continues.
                result.confirm();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }


    /**
     * Invoked when the action button is tapped, just before the dialog closes.
     */
    public interface OnActionClickListener {
        void onAction();
    }
}
