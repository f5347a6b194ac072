/*
 * Hosts a login-gated WebView page. onCreate reads the title and URL extras, and checkLogin either
 * builds the page at once or first sends the user through LoginActivity. init then configures the
 * view and loads content, either by POSTing device info or by an HTML page that submits a form on
 * its own. MyWebViewClient tracks load state for the bottom back, forward and refresh bar, turns
 * certain in-page links into native screens or a finishing result, and records mPageUrl for the
 * script bridge. Page file uploads run from a photo dialog through camera or album and a crop
 * screen, then back to the pending ValueCallback in onActivityResult. A separate request through
 * GetActivityListParser supplies the title, image and text for sharing.
 */
package cn.ixtanix.pay;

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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.activity.DamaiCaptureActivity;
import cn.ixtanix.commonbusiness.model.HotProject;
import cn.ixtanix.commonbusiness.parser.GetActivityListParser;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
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
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class WebViewBaiTiaoActivity extends BaseActivity {

    /**
     * Request code for LoginActivity; onActivityResult builds the page on RESULT_OK and finishes
     * the activity on any other result.
     */
    public static final int REQUEST_LOGIN = 10;
    public static final int REQUEST_WEBVIEW = 100;
    /**
     * Same value as the literal 101 passed to setResult when the web client reaches either of two
     * closing pages.
     */
    public static final int REQUEST_WEBVIEW_OK = 101;
    private DamaiWebView mWebView;

    /**
     * Assigned only in loadListData; setData and share() read its specialProjectList, so both need
     * loadListData to have run first.
     */
    GetActivityListParser getActivityListParser;
    Context context;
    String from;
    boolean isFromPush = false;// 是否来自推送

    WebSettings webSetting;

    /**
     * 是否显示底部控制栏
     */
    boolean status = false;
    /**
     * Bottom control bar; initView shows it only when status is true, and status is never set true
     * in this class, so the bar starts hidden.
     */
    private LinearLayout buttom_view;
    ImageButton back_btn;
    ImageButton forward_btn;
    ImageButton refresh_btn;

    /**
     * Request codes for the upload chain: album or camera first, then the crop screen;
     * onActivityResult moves each one to the next step or answers the page.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x102;
    public static final int REQUEST_ALBUM = 0x101;
    public static final int REQUEST_CORP = 0x103;

    /**
     * Callback of the page's pending file chooser; at most one is held, and each ending path (crop
     * result, cancel, dismiss or an unsuccessful result) answers it and sets it back to null.
     */
    ValueCallback<Uri> mUploadMessage;

    /**
     * Refresh button images, swapped by onPageStarted and onPageFinished so the button shows
     * cancel while a page loads.
     */
    Drawable cancel_d;
    Drawable refresh_d;

    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    public static final String TYPE_DAMAIBAITIAO = "damai_baitiao";
    private List<HotProject> tmpListHot;

    /**
     * Start URL from the extras; init may append the login key to it, and isTrustedPage compares
     * page hosts against it.
     */
    String url;
    String title = "活动介绍";
    String share = "分享";

    private ImageLoader imageLoader = ImageLoader.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.webview_activity, 1);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // The title field keeps the title extra even when a type extra replaces the displayed
        // title, and init compares that field, not the displayed text.
        if (bundle.containsKey("url")) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            setTitle(title);
        }
        if (bundle.containsKey("type")) {
            setTitle("大麦花");
        }
        options = ImageViewUtil.getListOptions(R.drawable.ic_user_head_default, R.drawable.ic_user_head_default, ImageViewUtil.booleanImage);
        // checkLogin decides whether initView and init run now or after LoginActivity returns.
        checkLogin();
    }

    public void checkLogin() {

        LogUtil.e("a", "________________title:" + title);
        String loginKey = DamaiShareperfence.getLoginKey();
        // The log shows the key only when it is empty or "0" and masks any real key as ***.
        LogUtil.e("a", "________________LoginKey:" + (TextUtils.isEmpty(loginKey) || loginKey.equals("0") ? loginKey : "***"));
        // A key of "0" or an empty key counts as logged out.
        if (!loginKey.equals("0") && !loginKey.equals("")) {
            // 已登录
            initView();
            init();
        } else {
            // The page is built later, in onActivityResult, when REQUEST_LOGIN returns RESULT_OK.
            startActivityForResult(new Intent(WebViewBaiTiaoActivity.this, LoginActivity.class), REQUEST_LOGIN);
        }

    }

    public void initView() {
        buttom_view = (LinearLayout) findViewById(R.id.buttom_view);

        back_btn = (ImageButton) findViewById(R.id.ctrlbar_back);
        back_btn.setOnClickListener(this);
        // Back and forward start disabled; onPageFinished enables them according to the WebView's
        // history.
        back_btn.setEnabled(false);

        forward_btn = (ImageButton) findViewById(R.id.ctrlbar_forward);
        forward_btn.setOnClickListener(this);
        forward_btn.setEnabled(false);

        refresh_btn = (ImageButton) findViewById(R.id.ctrlbar_refresh);
        refresh_btn.setOnClickListener(this);
        refresh_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload);
        cancel_d = getResources().getDrawable(R.drawable.wappay_ctrlbar_reload_cancel);

        if (status) {
            buttom_view.setVisibility(View.VISIBLE);
        } else {
            buttom_view.setVisibility(View.GONE);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        if (title.equals("大麦白条")) {
            String loginKey = DamaiShareperfence.getLoginKey();
            url = url + "?loginkey=" + loginKey;
        }

        mWebView = (DamaiWebView) findViewById(R.id.myWebView);

        mWebView.setWebViewClient(new MyWebViewClient());
        // 设置setWebChromeClient对象
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.requestFocus();
        // Exposes a TestAAA instance to page scripts under the name ncp; its callOnJs answers only
        // when the current page has the same host as the start URL.
        mWebView.addJavascriptInterface(new TestAAA(), "ncp");
        mWebView.setSelected(true);
        mWebView.setFocusable(true);
        webSetting = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSetting.setJavaScriptEnabled(true);

        // 禁用地理定位
        webSetting.setGeolocationEnabled(false);
        // 关闭DOM storage API 功能
        webSetting.setDomStorageEnabled(false);
        // 页面加载完成前不从网络加载图像资源
        webSetting.setBlockNetworkImage(true);
        // 设置单击后是否要开启第一个可获得焦点的链接
        webSetting.setNeedInitialFocus(true);
        // 支持缩放
        webSetting.setSupportZoom(true);
        // 设置WebView视图的默认字体大小
        webSetting.setDefaultFontSize(14);
        // 设置Http缓存策略：根据cache-control决定是否从网络上取数据
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 排版适应屏幕 , 使用单列的方式来任意缩放大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置页面渲染的优先级 。
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 页面加载适应屏幕 ,按比例缩放
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 将图片调整到合适的大小 :
        webSetting.setUseWideViewPort(true);
        // 设置此属性，可任意比例缩放
        webSetting.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        setZoomControlGone(mWebView);
        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);

        // These setters sit in a try so that a WebView build lacking one of them does not stop
        // init; a NoSuchMethodError skips every later call in the block, including the scroll bar
        // and content access settings.
        try {
            // 支持多窗口
            webSetting.setSupportMultipleWindows(true);
            // 允许JS自动打开窗口
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowUniversalAccessFromFileURLs(true);
            webSetting.setAllowFileAccessFromFileURLs(true);
            // 去掉滚动条
            mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
            webSetting.setAllowContentAccess(true);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // The back key walks the WebView history first and finishes the activity only when no
        // history remains; returning true consumes the key, and false passes other keys on.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
                        LogUtil.e("a", "________________________getUrl:" + String.valueOf(mWebView.getUrl()).replaceAll("loginkey=[^&]*", "loginkey=***"));
                        // bQiandao is tested first, so getUrl is dereferenced only when it is set;
                        // this finish does not return, so the history check below still runs.
                        if (bQiandao && mWebView.getUrl().contains("/index")) {
                            WebViewBaiTiaoActivity.this.finish();
                        }

                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            LogUtil.e("a", "________________canGoBack:" + mWebView.canGoBack());
                            return true;
                        } else {
                            LogUtil.e("a", "______________finish");
                            WebViewBaiTiaoActivity.this.finish();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // The same title check picks the load path: a POST of device info to url, or a local HTML
        // page built from the wappay_url extra.
        if (title.equals("大麦白条")) {
            try {
                DevicesUtil deviceUtil = new DevicesUtil(mContext);
                String postData = deviceUtil.getInfoforurl();
                // postData comes from DevicesUtil and is sent as UTF-8 bytes; any exception is
                // printed and nothing further is loaded here.
                mWebView.postUrl(url, postData.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The extra is placed raw into the body, and the trailing script submits the
            // document's first form as soon as it is parsed, so the page moves straight on to that
            // form's target.
            String content = "<html> <head><title></title></head><body>" + getIntent().getStringExtra("wappay_url") + "</body><script>document.getElementsByTagName(\"form\")[0].submit()</script></html>";
            LogUtil.i("aa", "content--" + content);
            // With a null base URL this page has no host equal to url's, so isTrustedPage rejects
            // it until the form navigates away.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    }

    /**
     * Splits the text after the first ? into key/value pairs; with no ? at all, indexOf gives -1
     * and the whole string is parsed. For example, "x?id=12&t=a%20b" gives {id=12, t=a b}.
     */
    public HashMap<String, String> getPamMap(String url) {
        String st = url.substring(url.indexOf("?") + 1);
        String[] parmas = st.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < parmas.length; i++) {
            String[] keys = parmas[i].split("=");
            // A pair like "k=" splits to just ["k"] because String.split drops trailing empty
            // strings, so empty values are skipped; any text after a second = is dropped.
            if (keys.length < 2) {
                continue;
            }
            LogUtil.i("aa", "parmas[i]-" + parmas[i]);
            try {
                // Only the value is URL-decoded; a repeated key keeps its last value.
                keys[1] = URLDecoder.decode(keys[1], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.i("aa", "keys[1]-" + keys[1]);
            map.put(keys[0], keys[1]);
        }
        return map;
    }

    // 隐藏webview 原生的缩放控件
    public void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            // Uses reflection on the SDK WebView class to find a private zoom controller field and
            // replaces it with a controller whose zoom buttons are hidden. If the field does not
            // exist, NoSuchFieldException is caught and the built-in controls stay as they are.
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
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
        int id = v.getId();
        // Back and forward disable their own button instead of navigating when history runs out;
        // onPageFinished enables them again.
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
            // isLoading starts true and is cleared only in onPageFinished, so a press before the
            // first page finishes stops loading instead of reloading.
            if (isLoading) {
                mWebView.stopLoading();
            } else {
                mWebView.reload();
            }
        }
    }

    public void dealHeaderClick(int id) {
        // Only ids 4 and 5 do anything. Id 4 opens the main activity first when isFromPush is set
        // and then finishes; id 5 calls share(), which needs loadListData to have run.
        switch (id) {
            case 4:
                if (isFromPush) {
                    Intent intent = new Intent();
                    intent.setClassName(this, AppBundle.MainActivity());
                    startActivity(intent);
                }

                finish();
                break;
            case 5:
                share();
                break;

            default:
                break;
        }
    }

    private void setDownloadListener() {
        // Downloads are not saved here: the URL is handed to an ACTION_VIEW intent, and any
        // exception, such as no matching activity, is only logged.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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

    public void share(String url) {
        // way stays 0 for the weixinshare page and when neither marker matches, and is 1 for
        // weixinfshare; the markers do not overlap because the f breaks the substring.
        int way = 0;
        if (url.contains("weixinshare")) {
            way = 0;
        } else if (url.contains("weixinfshare")) {
            way = 1;
        }
        // Same query parsing as getPamMap: text after the first ?, &-separated pairs, values
        // URL-decoded, pairs without a value skipped.
        String st = url.substring(url.indexOf("?") + 1);
        String[] parmas = st.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < parmas.length; i++) {
            String[] keys = parmas[i].split("=");
            if (keys.length < 2) {
                continue;
            }
            LogUtil.i("aa", "parmas[i]-" + parmas[i]);
            try {
                keys[1] = URLDecoder.decode(keys[1], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.i("aa", "keys[1]-" + keys[1]);
            map.put(keys[0], keys[1]);
        }

        String title;
        String content;
        String imageurl;
        String producturl;

        // The title, content, pics and rurl keys fill the share fields; a missing key gives null.
        title = map.get("title");
        content = map.get("content");
        imageurl = map.get("pics");
        producturl = map.get("rurl");
        // Only the first of several comma-separated images is shared, e.g. pics "a.jpg,b.jpg"
        // gives "a.jpg".
        if (imageurl != null && imageurl.contains(",")) {
            String[] im = imageurl.split(",");
            imageurl = im[0];
        }
        LogUtil.i("aa", "title--" + title + "content---" + content + "imageurl--" + imageurl + "producturl--" + producturl);
        shareByWchart(title, content, imageurl, producturl, way);
    }

    public void shareByWchart(String title, String message, String imageurl, String producturl, int way) {
        LogUtil.i("aa", "weixin share click");

        // setWXType is a static call made before the intent starts; the bundle carries the rest,
        // including way and a fromWhere of webview.
        WXEntryActivity.setWXType(0);
        Intent intent = new Intent(WebViewBaiTiaoActivity.this, WXEntryActivity.class);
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

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main activity is launched only when isFromPush is
        // set, and finish is called either way.
        if (isFromPush) {
            Intent intent = new Intent();
            intent.setClassName(this, AppBundle.MainActivity());
            startActivity(intent);
        }
        finish();
    }

    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A call with a callback already pending is ignored, so only one photo dialog serves
            // one chooser at a time.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                showPhotoDialog();
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The one- and three-argument forms clear mUploadMessage before delegating, so the
            // guard above always accepts their new callback.
            mUploadMessage = null;
            openFileChooser(uploadMsg, "");
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = null;
            openFileChooser(uploadMsg, acceptType);
        }
    }

    private void showPhotoDialog() {
        CustomDialog mCustomDialog;
        mCustomDialog = new CustomDialog(this, R.style.custom_dialog_style);
        mCustomDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onAlbum() {
                // An album pick returns a content URI in the result data, which onActivityResult
                // reads under REQUEST_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onPhoto() {
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes into the PhotoFileUtil cache file; for REQUEST_TAKE_PHOTO,
                // onActivityResult rebuilds the same path instead of reading the result data.
                takeIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
                startActivityForResult(takeIntent, REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onDismiss() {
                // Dismiss and cancel both answer the page with null, so its chooser is not left
                // waiting and a later chooser can open.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
        mCustomDialog.show();
        mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to ShareManager first, before any request code here is examined.
        ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);

        // After a successful login the switch below still runs, but request code 10 matches no
        // case, so only the page build happens.
        if (REQUEST_LOGIN == requestCode) {
            if (RESULT_OK == resultCode) {
                initView();
                init();
            } else {
                finish();
            }
        }

        // Upload results are routed by result code: on RESULT_OK, album and camera images go to
        // the crop screen and the crop result is delivered; any other result for the three upload
        // codes answers null.
        switch (resultCode) {
            case RESULT_OK:
                Uri uri = null;
                switch (requestCode) {
                    case REQUEST_ALBUM:
                        uri = data.getData();
                        startPhotoCapture(uri);
                        break;
                    case REQUEST_TAKE_PHOTO:
                        uri = Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext)));
                        startPhotoCapture(uri);
                        break;
                    case REQUEST_CORP:
                        // The cropped image is taken from the PhotoFileUtil cache path, not from
                        // data, and handed to the page as a file URI.
                        mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
                        File file = new File(mHeadPicPath);
                        mUploadMessage.onReceiveValue(Uri.fromFile(file));
                        mUploadMessage = null;
                        break;

                    default:
                        break;
                }
                break;
            default:
                if ((requestCode == REQUEST_ALBUM || requestCode == REQUEST_TAKE_PHOTO
                        || requestCode == REQUEST_CORP) && mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the chosen or captured image URI to DamaiCaptureActivity under REQUEST_CORP, the last
     * step before the page's callback is answered.
     */
    private void startPhotoCapture(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(WebViewBaiTiaoActivity.this, DamaiCaptureActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CORP);
    }

    String mHeadPicPath = "";

    MyHttpCallBack mMyHttpCallBack;

    /**
     * Starts the activity-list request for one id; MyHttpCallBack.OnNetFinish then calls setData,
     * and each call replaces the parser field.
     */
    public void loadListData(String Id) {
        mMyHttpCallBack = new MyHttpCallBack(0);
        getActivityListParser = new GetActivityListParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", Id);
        DamaiHttpUtil.getActivityList(this, map, getActivityListParser, mMyHttpCallBack);
    }

    /**
     * Local path of the saved share image, set in setData once the picture loads; it stays empty
     * if loading fails or is cancelled.
     */
    String sinaSharePath = "";
    String producturl = "";

    public void setData() {
        LogUtil.i("aa", "picurl--" + getActivityListParser.specialProjectList.PicUrl);
        // Without a picture URL nothing is loaded, so the header title and share icon stay
        // unchanged.
        if (getActivityListParser.specialProjectList.PicUrl != null) {
            imageLoader.loadImage(getActivityListParser.specialProjectList.PicUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtil.i("aa", "picurl-->" + getActivityListParser.specialProjectList.PicUrl);
                    // The bitmap is saved through ImageCacheManager so the share flow has a local
                    // file; the header title and share icon change only here, after the image
                    // arrives.
                    sinaSharePath = ImageCacheManager.saveBmpToSD(getActivityListParser.specialProjectList.PicUrl, loadedImage, mContext);

                    setTitle(getActivityListParser.specialProjectList.Title,1);
                    ImageView rightIv = (ImageView) findViewById(R.id.iv_header_right_icon);
                    rightIv.setBackgroundResource(R.drawable.c_share_white_button);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public void share() {
        // Reads the parser filled by loadListData; an empty text falls back to the title, and an
        // empty title stops with a toast.
        String imageUrl = getActivityListParser.specialProjectList.PicUrl;
        String msg = getActivityListParser.specialProjectList.Text;
        String title = getActivityListParser.specialProjectList.Title;
        if (TextUtils.isEmpty(msg)) {
            msg = title;
        }
        if (TextUtils.isEmpty(title)) {
            toast("标题为空，不能分享！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", msg);
        bundle.putString("imageurl", imageUrl);
        bundle.putString("producturl", producturl);
        bundle.putString("fromWhere", "TopicMainActivity");
        bundle.putString("sinaSharePath", sinaSharePath);

        ShareManager.getInstance().init(WebViewBaiTiaoActivity.this, bundle, R.layout.webview_activity);
    }

    /**
     * Keeps the type given by loadListData (0); setData is triggered from OnNetFinish, and the
     * other overrides only call super.
     */
    public class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int result, String resultMsg) {
            super.OnReadCacheSuccess(result, resultMsg);
        }

        @Override
        public void OnNetNewDataSuccess(int result, String msg) {
            super.OnNetNewDataSuccess(result, msg);
        }

        @Override
        public void OnNetNotModifySuccess(int result, String resultMsg) {
            super.OnNetNotModifySuccess(result, resultMsg);

            if (type == 0) {

            }

        }

        @Override
        public void OnNetFail(int result, String msg) {
            super.OnNetFail(result, msg);
        }

        @Override
        public void OnNetFinish(int result, String msg) {
            super.OnNetFinish(result, msg);
            setData();
        }
    }

    /**
     * callOnJs returns the DevicesUtil info only when mPageUrl has the same host as url, and an
     * empty string otherwise; callOnJs2 has an empty body and no JavascriptInterface annotation.
     */
    public class TestAAA {
        @JavascriptInterface
        public String callOnJs() {
            if (!isTrustedPage(mPageUrl)) {
                return "";
            }
            return new DevicesUtil(mContext).getInfo();
        }

        public void callOnJs2(String phone) {
        }
    }

    /**
     * 是否是签到
     */
    private boolean bQiandao = false;
    /**
     * When true, banner pages in onPageFinished do not replace the header title.
     */
    boolean iszhuanti = false;
    int times = 0;
    /**
     * True between onPageStarted and onPageFinished, and true before the first page starts;
     * onClick uses it to choose between stop and reload.
     */
    boolean isLoading = true;
    /**
     * Latest page URL from onPageStarted; volatile because callOnJs may read it on a different
     * thread from the one onPageStarted writes on.
     */
    private volatile String mPageUrl;

    private boolean isTrustedPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are inspected; anything else, and any link that matches no
            // branch, returns false so the WebView loads it.
            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                if (url.contains("m.shop.example/ticket")) {
                    try {
                        // The id is the text between the last / and the final five characters,
                        // e.g. ".../ticket/12345.html" gives "12345"; a parse failure falls
                        // through to return false and the link loads normally.
                        String idStr2 = url.substring(url.lastIndexOf("/") + 1, url.length() - 5);
                        long idL2 = Long.parseLong(idStr2);
                        Intent intent = new Intent(context, TradeManager.getInstance().getConvertDetailCls());
                        intent.putExtra("ProjectID", idL2);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("m.shop.example/proj.aspx?id")) {
                    // The project id comes from the id query parameter; a missing or non-numeric
                    // id is caught and the link loads in the WebView.
                    HashMap<String, String> map = getPamMap(url);
                    String id = map.get("id");
                    try {
                        long idL2 = Long.parseLong(id);
                        Intent intent = new Intent(context, TradeManager.getInstance().getConvertDetailCls());
                        intent.putExtra("ProjectID", idL2);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("m.shop.example/weixinshare.aspx") || url.contains("m.shop.example/weixinfshare.aspx")) {
                    share(url);
                    return true;
                } else if (url.contains("m.shop.example/children.html")) {
                    // These two pages end the activity with result 101 but still return false.
                    setResult(101);
                    finish();
                } else if (url.contains("mapi.shop.example/Page/ScanCodeLogin/Success.aspx")) {
                    setResult(101);
                    finish();
                } else if (url.contains("mapi.shop.example/Page/Survey1/act.aspx?activityId=")) {
                    HashMap<String, String> map = getPamMap(url);
                    String id = map.get("activityId");
                    long ids;
                    // Long.parseLong also throws NumberFormatException for a missing (null) id, so
                    // both cases return false.
                    try {
                        ids = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                    Intent intent = new Intent(context, EventContentActivity.class);
                    intent.putExtra("activityId", ids);
                    startActivity(intent);
                    return true;
                }
            }

            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests are only logged, with any loginkey value masked, e.g. "p?loginkey=abc&x=1"
            // logs as "p?loginkey=***&x=1"; returning super's result leaves loading unchanged.
            LogUtil.e("a", "==========================================ajax--url--" + url.replaceAll("loginkey=[^&]*", "loginkey=***"));
            return super.shouldInterceptRequest(view, url);
        }

        public void onLoadResource(WebView view, String url) {
            LogUtil.i("aa", "url--->" + url.replaceAll("loginkey=[^&]*", "loginkey=***"));
            super.onLoadResource(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start updates mPageUrl, so the bridge's host check follows the page that
            // is currently loading.
            mPageUrl = url;
            isLoading = true;
            refresh_btn.setImageDrawable(cancel_d);
            startProgressDialog();

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();
            // Network images blocked in init are allowed once a page finishes.
            webSetting.setBlockNetworkImage(false);
            if (mWebView.canGoBack()) {
                back_btn.setEnabled(true);
            } else {
                back_btn.setEnabled(false);
            }

            //动态变化title(例：签到)
            String title = mWebView.getTitle();
            LogUtil.e("a", "==========================title========1111========ajax--url--" + title);
            if (TextUtils.isEmpty(title)) {

            } else {
                // index counts finished pages from 0 and is increased after this block, so only
                // the second finished page sets the share text. For example, with from "banner"
                // and a title of "A-B", shareTitle becomes "A" and shareContent becomes "B".
                if (index == 1) {
                    shareTitle = title;
                    shareContent = title;
                    LogUtil.e("a", "==========================title========2222========from--url--" + from);
                    if ("banner".equals(from)) {
                        if (title.contains("-")) {
                            shareTitle = title.substring(0, title.indexOf("-"));
                            shareContent = title.substring(title.indexOf("-") + 1);
                        }
                        // bQiandao makes the title field win over the page title, both here and
                        // again below for any page.
                        if (bQiandao) {
                            shareTitle = WebViewBaiTiaoActivity.this.title;
                        }
                        if (!iszhuanti) {
                            setTitle(shareTitle);
                        }
                        LogUtil.e("a", "==========================title========333========iszhuanti--url--" + iszhuanti);
                    }
                }
                if (bQiandao) {
                    setTitle(WebViewBaiTiaoActivity.this.title);
                }
            }

            index++;
            LogUtil.i("aa", "index-->" + index);

            if (mWebView.canGoForward()) {
                forward_btn.setEnabled(true);
            } else {
                forward_btn.setEnabled(false);
            }

            // Loading ends here, so the refresh button shows its reload image again and the next
            // press reloads.
            isLoading = false;
            refresh_btn.setImageDrawable(refresh_d);
        }
    }

    /**
     * Count of onPageFinished calls, read by the index == 1 check and logged after each page.
     */
    int index = 0;

    /**
     * Share text taken from the page title in onPageFinished.
     */
    String shareTitle = "";
    String shareContent = "";

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
