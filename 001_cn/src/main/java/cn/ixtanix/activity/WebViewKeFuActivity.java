/*
 * Shows a web page inside the app, but only once a stored login key exists; otherwise it first
 * opens the login screen and builds the page after a successful result. The page is loaded by
 * POSTing the byte array from the launching intent. A custom WebViewClient sends some link
 * patterns to native screens, WeChat sharing or a result-and-close, and updates the back, forward
 * and refresh bar as pages start and finish. A WebChromeClient answers file-upload requests
 * through an album, camera and crop sequence, all held in the single pending mUploadMessage
 * callback. For holiday pages it also fetches activity data, whose picture, title and text feed
 * the header's share button.
 */
package cn.ixtanix.activity;

import cn.ixtanix.app.AppBundle;
import android.annotation.SuppressLint;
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
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import cn.ixtanix.R;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.commonbusiness.parser.GetActivityListParser;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class WebViewKeFuActivity extends BaseActivity {

    /**
     * Request code for callers that launch this screen; REQUEST_WEBVIEW_OK is the result code set
     * when specific pages close it.
     */
    public static final int REQUEST_WEBVIEW = 100;
    public static final int REQUEST_WEBVIEW_OK = 101;

    private WebView mWebView;
    Context context;
    String mHeadPicPath = "";
    String url;
    /**
     * Body bytes sent by postUrl in init(), taken from the "data" extra.
     */
    byte data[];
    /**
     * When true, leaving through the header back button or the system back key also starts
     * MainActivity.
     */
    boolean isFromPush = false;
    ImageButton back_btn, forward_btn, refresh_btn;
    String title = "活动介绍";
    String type, share = "分享";
    private LinearLayout buttom_view;
    /**
     * Controls whether initView() shows the bottom back/forward/refresh bar; it is hidden when
     * false.
     */
    boolean status = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    Drawable refresh_d, cancel_d;

    int times = 0;
    /**
     * Starts true and is flipped by onPageStarted/onPageFinished; the refresh button uses it to
     * choose between stop and reload.
     */
    boolean isLoading = true;
    String from;
    /**
     * Counts finished page loads, so onPageFinished can treat the second one (index == 1) as the
     * page whose title is used.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.webview_activity, 1);
        context = this;
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        url = bundle.getString("url");
        type = bundle.getString("type");
        data = bundle.getByteArray("data");

        // Only a "banner" launch sets the fixed title here and later splits the page title in
        // onPageFinished.
        if (intent.getExtras().containsKey("from")) {
            from = intent.getExtras().getString("from");
            if ("banner".equals(from)) {
                setTitle(title);
            }
        }

        options = ImageViewUtil.getListOptions(R.drawable.ic_user_head_default, R.drawable.ic_user_head_default, ImageViewUtil.booleanImage);
        // initView() and init() run here or after login returns, so nothing touches the WebView
        // before the user is logged in.
        checkLogin();
    }

    public void checkLogin() {
        LogUtil.e("a", "________________title:" + title);
        LogUtil.e("a", "________________LoginKey:" + ShareperfenceUtil.getLoginKey(this));
        String loginKey = ShareperfenceUtil.getLoginKey(this);
        // A key of "0" or empty counts as logged out; onActivityResult then gets REQUEST_LOGIN and
        // either builds the page or finishes.
        if (loginKey.equals("0") || loginKey.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            initView();
            init();
        }

    }


    public void initView() {
        buttom_view = (LinearLayout) findViewById(R.id.buttom_view);

        back_btn = (ImageButton) findViewById(R.id.ctrlbar_back);
        back_btn.setOnClickListener(this);
        // Back and forward start disabled; onPageFinished enables them from the WebView's history
        // after each load.
        back_btn.setEnabled(false);
        forward_btn = (ImageButton) findViewById(R.id.ctrlbar_forward);
        forward_btn.setOnClickListener(this);
        forward_btn.setEnabled(false);
        refresh_btn = (ImageButton) findViewById(R.id.ctrlbar_refresh);
        refresh_btn.setOnClickListener(this);
        // Refresh and cancel drawables are cached so the page callbacks can swap the refresh
        // button icon without loading resources again.
        refresh_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
        cancel_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload_cancel);

        if (status) {
            buttom_view.setVisibility(View.VISIBLE);
        } else {
            buttom_view.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Holiday pages also need activity data for sharing, so the id query parameter drives the
        // request, and the URL itself is kept as the shared product link.
        if (url.startsWith("http://mapi.ticketapp.example/Page/Holiday")) {
            String id = getPamMap(url).get("id");
            loadListData(id);
            producturl = url;
        }

        LogUtil.e("a", "=================url:   " + url);
        Log.i("aa", "url--" + url);
        // The layout holds an SDK WebView, and getView() returns the platform WebView that the
        // rest of the class configures.
        mWebView = (WebView) ((com.tencent.smtt.sdk.WebView) findViewById(R.id.myWebView)).getView();
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The activity is exposed to page scripts under two names, "javatojs" here and "android"
        // below.
        mWebView.addJavascriptInterface(this, "javatojs");
        mWebView.setSelected(true);
        mWebView.setFocusable(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setNeedInitialFocus(true);
        webSetting.setSupportZoom(true);

        webSetting.setDefaultFontSize(14);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSetting.setUseWideViewPort(true);

        // Appends a marker to the default user agent so the server can recognize requests from
        // this app.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "ticketapp");

        webSetting.setBuiltInZoomControls(true);

        // Built-in zoom stays enabled for pinch gestures while the on-screen zoom buttons are
        // hidden by reflection.
        setZoomControlGone(mWebView);

        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        // NoSuchMethodError is caught so a WebView missing any of these setters logs the error and
        // keeps the settings applied before it.
        try {
            webSetting.setSupportMultipleWindows(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(this, "android");
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);

            mWebView.setHorizontalScrollBarEnabled(false);
            webSetting.setAllowContentAccess(true);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of BACK is handled; returning true also consumes it, so
                // the activity's own back handling does not run for it.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack(); //goBack()表示返回WebView的上一页面
                        LogUtil.e("a", "________________canGoBack:" + mWebView.canGoBack());
                    } else {
                        LogUtil.e("a", "______________finish");
                        finish();
                    }
                    return true;//已处理
                }
                return false;
            }
        });
        setDownloadListener();
        // Issues a POST with data as the body; it needs url from the intent and the view setup
        // done by initView().
        mWebView.postUrl(url, data);
    }

    /**
     * Splits the text after the first "?" on "&" and "=" and URL-decodes each value as UTF-8, e.g.
     * "...?id=7&name=a%20b&flag" gives {id=7, name=a b, flag=""}.
     */
    public HashMap<String, String> getPamMap(String url) {
        // With no "?", indexOf returns -1, so the index becomes 0 and the whole URL is parsed as
        // the query.
        int wenhaoIndex = url.indexOf("?") + 1;
        String parmas[] = url.substring(wenhaoIndex).split("&");
        HashMap<String, String> parmasMap = new HashMap<String, String>();
        for (int i = 0; i < parmas.length; i++) {
            // Only the part after the first "=" up to the next "=" is kept; a repeated key keeps
            // the last value.
            String keys[] = parmas[i].split("=");
            Log.i("aa", "parmas[i]-" + parmas[i]);
            // 参数没有值时记为空字符串
            if (keys.length < 2) {
                parmasMap.put(keys[0], "");
                continue;
            }
            try {
                keys[1] = URLDecoder.decode(keys[1], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.i("aa", "keys[1]-" + keys[1]);
            parmasMap.put(keys[0], keys[1]);

        }
        return parmasMap;
    }

    /**
     * webview 去掉zoomcontrol
     */
    public void setZoomControlGone(View view) {
        // Creates a ZoomButtonsController with its controls set to GONE and writes it into
        // WebView's private mZoomButtonsController field; if the field is missing or inaccessible,
        // the error is printed and the zoom buttons stay as they are.
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ctrlbar_back:

                // When no history entry remains, the button is disabled rather than closing the
                // screen.
                if (this.mWebView.canGoBack()) {
                    this.mWebView.goBack();
                } else {
                    this.back_btn.setEnabled(false);
                }
                break;
            case R.id.ctrlbar_forward:

                if (this.mWebView.canGoForward()) {
                    this.mWebView.goForward();
                } else {
                    this.forward_btn.setEnabled(false);
                }
                break;
            case R.id.ctrlbar_refresh:
                // While a page is loading, the same button acts as stop (showing cancel_d);
                // otherwise it reloads.
                if (isLoading) {
                    mWebView.stopLoading();
                    return;
                }
                mWebView.reload();
                break;
        }


    }

    @Override
    public void dealHeaderClick(int type) {
        // Header click codes: 4 is the back button and 5 is the share button.
        if (type == 4) {
            // action bar的返回按钮
            if (isFromPush) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (type == 5) {
            // action bar的分享按钮
            share();
        }
    }


    /**
     * 设置下载
     */
    private void setDownloadListener() {
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none can be
        // started, the exception is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String ua, String cd, String mt, long cl) {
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
     * Builds a share from a WeChat share link: way is 0 for weixinshare and 1 for weixinfshare,
     * and title, content, pics and rurl come from the query string parsed the same way as
     * getPamMap.
     */
    public void share(String url) {
        int way = 0;
        if(url.contains("weixinshare")){
            way = 0;
        }else if(url.contains("weixinfshare")){
            way = 1;
        }
        int wenhaoIndex = url.indexOf("?") + 1;
        String parmas[] = url.substring(wenhaoIndex).split("&");
        HashMap<String, String> parmasMap = new HashMap<String, String>();
        for (int i = 0; i < parmas.length; i++) {
            String keys[] = parmas[i].split("=");
            Log.i("aa", "parmas[i]-" + parmas[i]);
            // 参数没有值时记为空字符串
            if (keys.length < 2) {
                parmasMap.put(keys[0], "");
                continue;
            }
            try {
                keys[1] = URLDecoder.decode(keys[1], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.i("aa", "keys[1]-" + keys[1]);
            parmasMap.put(keys[0], keys[1]);

        }

        String title = parmasMap.get("title");
        String content = parmasMap.get("content");
        String imageurl = parmasMap.get("pics");
        String producturl = parmasMap.get("rurl");
        // Only the first of several comma-separated picture URLs is shared, e.g. "a.jpg,b.jpg"
        // gives "a.jpg".
        if(imageurl != null && imageurl.contains(",")) {
            String picurls[] = imageurl.split(",");
            imageurl = picurls[0];
        }
        Log.i("aa", "title--" + title + "content---" + content + "imageurl--" + imageurl + "producturl--" + producturl);
        shareByWchart(title, content, imageurl, producturl,way);
    }

    /**
     * Packs the share fields and way into a bundle and starts WXEntryActivity after setting its
     * type to 0; the "fromWhere" extra tells it the request came from this web view.
     */
    public void shareByWchart(String title, String message, String imageurl, String producturl,int way) {
        Log.i("aa", "weixin share click");
        WXEntryActivity.setWXType(0);
        Intent intent = new Intent(this, WXEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("imageurl", imageurl);
        bundle.putString("producturl", producturl);
        bundle.putString("fromWhere", "webview");
        bundle.putInt("way",way);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Measures the view with UNSPECIFIED size specs and returns its drawing cache, which can be
     * null if the view has not been laid out.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.buildDrawingCache();
        Bitmap bt = view.getDrawingCache();
        view.invalidate();
        return bt;
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }


    @Override
    public void onBackPressed() {
        // After the default back handling, isFromPush adds a jump to MainActivity before this
        // screen closes.
        super.onBackPressed();
        if (isFromPush) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Holds the page's single pending file-upload callback; each path through the dialog or the
     * result handling answers it once and clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Album, camera and crop request codes; onActivityResult tells the steps of the upload
     * sequence apart by them.
     */
    public static final int REQUEST_ALBUM = 0X101;
    public static final int REQUEST_TAKE_PHOTO = 0X102;
    public static final int REQUEST_CORP = 0X103;
    public static final int REQUEST_LOGIN = 10;


    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Takes a new upload request only when none is pending, and then opens the photo source
         * dialog.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                showPhotoDialog();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The other overloads clear any pending callback first, so a new chooser request
            // always replaces the old one.
            mUploadMessage = null;

            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = null;
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * Album picks images from external media, camera writes to the shared cache file, and
     * dismissing or cancelling answers the page with null so it can ask again.
     */
    private void showPhotoDialog() {
        CustomDialog dialog = new CustomDialog(WebViewKeFuActivity.this, R.style.custom_dialog_style);
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

            @Override
            public void onAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);  //相册图片
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onPhoto() {
                //调用摄像头拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera output goes to PhotoFileUtil's cache file, which onActivityResult
                // later reads back for REQUEST_TAKE_PHOTO.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(WebViewKeFuActivity.this.mContext))));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onDismiss() {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login result: success builds the page, anything else closes the screen.
        if(requestCode==REQUEST_LOGIN){
            if(resultCode== RESULT_OK){
                initView();
                init();
            }else{
                finish();
            }
        }

        switch (requestCode) {
            // Album and camera share this case: success sends the picked or captured image to the
            // crop screen, and failure answers the pending upload with null.
            case REQUEST_ALBUM:
                //用相册选择图片
            case REQUEST_TAKE_PHOTO:
                //用拍照返回的数据执行图片剪裁
                if (RESULT_OK == resultCode) {
                    switch (requestCode) {
                        case REQUEST_ALBUM:
                            Uri uri = data.getData();
                            startPhotoCapture(uri);
                            break;
                        case REQUEST_TAKE_PHOTO:
                            File temp = new File(PhotoFileUtil.getCacheFileName(mContext));
                            Uri uri2 = Uri.fromFile(temp);
                            startPhotoCapture(uri2);
                            break;
                    }
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
            case REQUEST_CORP:
                //剪裁后的图片交给网页的上传回调
                if (RESULT_OK == resultCode) {
                    // The cropped image is read from the same cache file path, and that file URI
                    // is handed to the page's upload callback.
                    mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
                    File temp = new File(mHeadPicPath);
                    mUploadMessage.onReceiveValue(Uri.fromFile(temp));
                    mUploadMessage = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts DamaiCaptureActivity on the image URI for REQUEST_CORP, the last step before the
     * upload callback is answered.
     */
    private void startPhotoCapture(Uri uri) {
        final Intent intent = new Intent();
        intent.setClass(this, DamaiCaptureActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CORP);
    }


    GetActivityListParser getActivityListParser;
    MyHttpCallBack mMyHttpCallBack;
    private List<HotProject> tmpListHot;

    /**
     * Requests activity data for the given id; the parser fills specialProjectList, and the
     * callback's type 0 marks this as the list request.
     */
    public void loadListData(String id) {
        mMyHttpCallBack = new MyHttpCallBack(0);
        getActivityListParser = new GetActivityListParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        DamaiHttpUtil.getActivityList(this, map, getActivityListParser, mMyHttpCallBack);
    }

    private DisplayImageOptions options;

    /**
     * Loads the activity picture into an off-screen ImageView only to get its bitmap; once loading
     * completes, the bitmap is saved to storage as sinaSharePath and the activity title is set on
     * the header.
     */
    public void setData() {
        Log.i("aa", "picurl--" + getActivityListParser.specialProjectList.PicUrl);
        ImageView image = new ImageView(this);
        if (getActivityListParser.specialProjectList.PicUrl != null) {
            imageLoader.displayImage(getActivityListParser.specialProjectList.PicUrl, image, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {


                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    sinaSharePath = ImageCacheManager.saveBmpToSD(getActivityListParser.specialProjectList.PicUrl, bitmap, mContext);
                    setTitle(getActivityListParser.specialProjectList.Title, 1);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    String shareTitle = "", shareContent = "";
    String sinaSharePath = "";
    String producturl = "";

    /**
     * Share from the header button: picture, text and title come from the parsed activity data,
     * and producturl is the holiday URL saved in init().
     */
    public void share() {
        String shareImageUrl = getActivityListParser.specialProjectList.PicUrl;
        String detail = getActivityListParser.specialProjectList.Text;
        String title = getActivityListParser.specialProjectList.Title;
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", detail);
        intent.putExtra("imageurl", shareImageUrl);
        intent.putExtra("producturl", producturl);
        intent.putExtra("fromWhere", "ActivityProjectListactivity");
        intent.putExtra("sinaSharePath", sinaSharePath);
        startActivity(intent);
    }


    /**
     * Only fresh network data calls setData(); cache reads, not-modified replies, failures and
     * finish just run the base handling.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            setData();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            if (type == 0) {
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    class MyWebViewClient extends WebViewClient {

        /**
         * Handles http(s) links by pattern: project detail links open the trade screen, WeChat
         * share links go to share(url), and the children and scan-login success pages set
         * REQUEST_WEBVIEW_OK and close; other links are loaded by this view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("aa", "url--" + url);

            if (url.startsWith("http")) {

                if (url.contains("http://m.ticketapp.example/proj.aspx?id")) {
                    String ids = getPamMap(url).get("id");
                    try {
                        // If the id is missing or not a number, parsing throws, the error is
                        // printed and the method falls through to return false.
                        long projectId = Long.parseLong(ids);
                        Intent intent = new Intent().setClassName(context, AppBundle.TradeMainActivity());
                        intent.putExtra("ProjectID", projectId);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("http://m.ticketapp.example/weixinshare.aspx") ||
                        url.contains("http://m.ticketapp.example/weixinfshare.aspx")) {
                    share(url);
                    return true;
                } else if (url.contains("http://m.ticketapp.example/children.html")) {
                    setResult(REQUEST_WEBVIEW_OK);
                    finish();
                } else if (url.contains("http://mapi.ticketapp.example/Page/ScanCodeLogin/Success.aspx")) {
                    setResult(REQUEST_WEBVIEW_OK);
                    finish();
                } else {
                    view.loadUrl(url);
                }

            }
            return false;

        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String ajaxUrl = url;
            Log.i("aa", "ajax--url--" + ajaxUrl);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {

            Log.i("aa", "url--->" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page start switches the refresh button to its cancel icon and shows the progress
            // dialog until onPageFinished.
            super.onPageStarted(view, url, favicon);
            isLoading = true;
            refresh_btn.setImageDrawable(cancel_d);

            startProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();

            // The back and forward buttons are enabled from the WebView's current history after
            // every finished load.
            if (mWebView.canGoBack()) {
                back_btn.setEnabled(true);
            } else {
                back_btn.setEnabled(false);
            }
            String title = mWebView.getTitle();

            if (!TextUtils.isEmpty(title)) {

                // On the second finished load with a non-empty title, a banner launch splits the
                // title at its first "-", e.g. "Concert-Live show" gives share title "Concert" and
                // content "Live show"; without "-" both use the full title.
                if (index == 1) {
                    shareTitle = title;
                    shareContent = title;
                    if ("banner".equals(from)) {
                        if (title.contains("-")) {
                            shareTitle = title.substring(0, title.indexOf("-"));
                            shareContent = title.substring(title.indexOf("-") + 1);
                        }
                        setTitle(shareTitle);
                    }
                }
            }

            index++;

            Log.i("aa", "index-->" + index);

            if (mWebView.canGoForward()) {
                forward_btn.setEnabled(true);
            } else {
                forward_btn.setEnabled(false);
            }

            // Clearing isLoading and restoring the reload icon makes the refresh button reload
            // again instead of stopping.
            isLoading = false;
            refresh_btn.setImageDrawable(refresh_d);

        }


    }


}
