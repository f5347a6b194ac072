/*
 * Shows a web page in an embedded WebView once the user is logged in, and sends certain in-page
 * links to native screens or to sharing. onCreate reads the URL, title and flags from the
 * launching intent. checkLogin then either opens a login screen or calls initView and init;
 * onActivityResult repeats that pair when login returns OK. init wraps most URLs in a redirect
 * that carries the stored login key, configures the view and loads it, after which MyWebViewClient
 * drives the back/forward/refresh bar, a progress dialog and a per-page timeout. File inputs run
 * through a photo dialog, then capture, then crop, which finally hands a Uri to mUploadMessage.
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
import android.os.Handler;
import android.os.Message;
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
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class WebViewActivity extends BaseActivity {

	/**
	 * Bottom bar buttons; back and forward start disabled and onPageFinished enables them from the
	 * WebView history.
	 */
	ImageButton back_btn;
	ImageButton forward_btn;
	ImageButton refresh_btn;

	/**
	 * Icons swapped on refresh_btn: cancel_d while a page loads, refresh_d once it has finished.
	 */
	Drawable refresh_d;
	Drawable cancel_d;
	private LinearLayout buttom_view;

	Context context;
	String url;
	String from;
	/**
	 * Set when the URL came from the PUSH_MSG_SUMMARY extra; closing through the header or back
	 * then also starts MainActivity.
	 */
	boolean isFromPush = false;
	String title = "活动介绍";
	String share = "分享";
	/**
	 * From the "status" extra; true shows the bottom control bar, false hides it.
	 */
	boolean status = false;
	private WebView mWebView;
	private DisplayImageOptions options;
	private List<HotProject> tmpListHot;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * True for pages under the holiday prefix; stops onPageFinished from replacing the header
	 * title, which setData sets from the fetched list instead.
	 */
	boolean iszhuanti = false;
	int times = 0;
	/**
	 * Read by the refresh button: true means stop, false means reload. Starts true and is set by
	 * onPageStarted and cleared by onPageFinished.
	 */
	boolean isLoading = true;
	/**
	 * Counts finished page loads from 0; only the second onPageFinished (index equal to 1 on
	 * entry) copies the page title into the share fields.
	 */
	int index = 0;

	/**
	 * Milliseconds before the timer armed in onPageStarted asks mHandler to stop a page still
	 * below 100% progress; 30000 is 30 seconds.
	 */
	private long timeout = 30000;
	/**
	 * Timer of the latest page start; replaced on each onPageStarted and cancelled on finish or
	 * destroy.
	 */
	Timer timer;

	// Stops the page load if it has not finished when the timeout fires
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (mWebView.getProgress() < 100) {
				Log.d("testTimeout", "timeout...........");
				stopProgressDialog();
				mWebView.stopLoading();
				Log.i("aa", "chaoshi---->");
			}
		};
	};

	/**
	 * The launching intent must carry extras, because getExtras() is dereferenced without a null
	 * check in every branch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.webview_activity, 1);
		context = this;
		Intent intent = getIntent();

		// A push launch uses the summary text as the URL and keeps the default title; the "url"
		// and "title" extras are not read in that case.
		if (intent.getExtras().containsKey("PUSH_MSG_SUMMARY")) {
			setTitle(title);
			isFromPush = true;
			url = intent.getExtras().getString("PUSH_MSG_SUMMARY");
		} else {
			if (intent.getExtras().containsKey("title")) {
				title = intent.getExtras().getString("title");
			}
			url = intent.getExtras().getString("url");
			status = intent.getBooleanExtra("status", false);
			setTitle(title);

		}
		// "from" is kept for onPageFinished, where a "banner" launch splits the page title into
		// share title and content.
		if (intent.getExtras().containsKey("from")) {
			from = intent.getExtras().getString("from");
			if ("banner".equals(from)) {
				setTitle(title);
			}
		}
		options = ImageViewUtil.getListOptions(R.drawable.ic_user_head_default,
				R.drawable.ic_user_head_default,
				ImageViewUtil.booleanImage);
		// WebView setup waits until login is confirmed, either right here or in onActivityResult.
		checkLogin();
	}

	/**
	 * A stored key of "0" or empty counts as logged out; the login screen's result comes back in
	 * onActivityResult under REQUEST_LOGIN.
	 */
	public void checkLogin(){
		LogUtil.e("a", "________________title:" + title);
		String loginKey = ShareperfenceUtil.getLoginKey(WebViewActivity.this);
		if (loginKey.equals("0") || loginKey.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			initView();
			init();
		}
	}
	
	/**
	 * Must run before init and before any page callback, because MyWebViewClient uses refresh_btn,
	 * back_btn and forward_btn.
	 */
	public void initView() {
		buttom_view = (LinearLayout) findViewById(R.id.buttom_view);

		back_btn = (ImageButton) findViewById(R.id.ctrlbar_back);
		back_btn.setOnClickListener(this);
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

	/**
	 * Order matters: the holiday check and producturl use the raw URL before it is encoded and
	 * wrapped, and the bridge, clients and settings are all set before loadUrl at the end.
	 */
	@SuppressLint("JavascriptInterface")
	private void init() {
		// For a holiday page the id query parameter drives loadListData, and the unwrapped URL is
		// kept as producturl for share().
		if (url.startsWith("http://mapi.ixtanix.cn/Page/Holiday")) {
			iszhuanti = true;
			String id = getPamMap(url).get("id");
			loadListData(id);
			producturl = url;
		}

		// Every title except the help-centre one goes through the redirect endpoint with the login
		// key appended; the whole target is encoded, so ':' '/' '?' '=' become %3A %2F %3F %3D and
		// cannot clash with the endpoint's own parameters.
		if (!title.equals("帮助中心")) {
			String loginkey = ShareperfenceUtil.getLoginKey(this);

			url = URLEncoder.encode(url);
			url = "https://mapi.ixtanix.cn/damaiAPI/RUrl.aspx?url=" + url
					+ "&loginkey=" + loginkey;
		}
		// The layout view comes from the bundled WebView SDK; its getView() supplies the platform
		// WebView that all later calls use.
		mWebView = (WebView) ((com.tencent.smtt.sdk.WebView) findViewById(R.id.myWebView)).getView();
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");

		// The activity is exposed to page scripts under two names, "javatojs" here and "android"
		// inside the try block below.
		mWebView.addJavascriptInterface(this, "javatojs");
		mWebView.setSelected(true);
		mWebView.setFocusable(true);

		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);// 设置适应Html5
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setNeedInitialFocus(true);

		webSetting.setSupportZoom(true);
		webSetting.setDefaultFontSize(14);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 此两行优化显示效果
		webSetting
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSetting.setUseWideViewPort(true);
		// The marker is appended to the stock user agent, so requests from this view carry it
		// after the normal string.
		webSetting.setUserAgentString(webSetting.getUserAgentString()
				+ "damai");
		webSetting.setBuiltInZoomControls(true);

		// Built-in zoom stays enabled for pinch gestures while setZoomControlGone hides the
		// on-screen zoom buttons.
		setZoomControlGone(mWebView);

		webSetting.setLoadWithOverviewMode(true);
		// A NoSuchMethodError from a platform level that lacks one of these setters skips the rest
		// of the block, including the "android" bridge.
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

		// Back walks the WebView history first and closes the activity only when none is left;
		// returning true consumes the key.
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
						LogUtil.e("a", "________________canGoBack:"
								+ mWebView.canGoBack());
					} else {
						LogUtil.e("a", "______________finish");
						WebViewActivity.this.finish();
					}
					return true;
				}
				return false;
			}
		});
		setDownloadListener();
		mWebView.loadUrl(url);
	}

	/**
	 * Splits the text after the first '?' on '&' and '=', drops pairs with no value and
	 * URL-decodes values as UTF-8. With no '?', indexOf gives -1 and the whole string is parsed.
	 * Example: "x?id=12&t=a%20b&flag" yields {id=12, t=a b}; "t=a=b" keeps only "a", and a
	 * repeated key keeps its last value.
	 */
	public HashMap<String, String> getPamMap(String url) {
		int wenhaoIndex = url.indexOf("?") + 1;
		String[] parmas = url.substring(wenhaoIndex).split("&");
		HashMap<String, String> parmasMap = new HashMap<String, String>();
		for (int i = 0; i < parmas.length; i++) {

			String[] keys = parmas[i].split("=");
			if (keys.length < 2) {
				continue;
			}
			Log.i("aa", "parmas[i]-" + parmas[i]);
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

	// Replaces the WebView's zoom controller via reflection so its buttons stay hidden
	public void setZoomControlGone(View view) {
		Field field;
		try {
			// The field is private to the platform WebView; if it is absent or cannot be set, the
			// exception is logged and the default controls stay.
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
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

	/**
	 * A history button with nowhere to go disables itself instead of acting; refresh chooses stop
	 * or reload from isLoading.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.ctrlbar_back:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				back_btn.setEnabled(false);
			}
			break;
		case R.id.ctrlbar_forward:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
			} else {
				forward_btn.setEnabled(false);
			}
			break;
		case R.id.ctrlbar_refresh:
			if (isLoading) {
				mWebView.stopLoading();
			} else {
				mWebView.reload();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Type 4 closes the screen, starting MainActivity first for push launches; type 5 shares the
	 * fetched list, so loadListData must already have filled getActivityListParser.
	 */
	@Override
	public void dealHeaderClick(int type) {
		if (type == 4) {
			if (isFromPush) {
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
			}
			finish();
		} else if (type == 5) {
			share();
		}
	}

	/**
	 * Downloads are handed to an ACTION_VIEW intent for the URL; any failure, such as no app to
	 * handle it, is logged.
	 */
	private void setDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String ua, String cd,
					String mt, long cl) {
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
	 * Returning true keeps the WebView from loading the URL itself. Matches are substring checks,
	 * so a marker anywhere inside a longer URL also matches.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("aa", "url--" + url);
			if(url.startsWith("http")){
				// Project links open the trade screen with the id parsed as a long; if parsing
				// fails the exception is logged and the method falls through to return false, so
				// the page loads normally.
				if (url.contains("http://m.ixtanix.cn/proj.aspx?id")) {
					String ids = getPamMap(url).get("id");
					try {
						long projectId = Long.parseLong(ids);
						Intent intent = new Intent().setClassName(context, AppBundle.TradeMainActivity());
						intent.putExtra("ProjectID", projectId);
						startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.contains("http://m.ixtanix.cn/weixinshare.aspx")
						|| url.contains("http://m.ixtanix.cn/weixinfshare.aspx")) {
					share(url);
					return true;
				} else if (url.contains("http://m.ixtanix.cn/children.html")) {
					setResult(101);
					finish();
				} else if(url.contains("http://mapi.ixtanix.cn/Page/ScanCodeLogin/Success.aspx")){
					setResult(101);
					finish();
				} else if(url.contains("http://mapi.ixtanix.cn/Page/Survey1/act.aspx?activityId=")){
					String ids = getPamMap(url).get("activityId");
					long activityId;
					try {
						activityId = Long.parseLong(ids);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return false;
					}
					Intent intent = new Intent().setClassName(context,	AppBundle.EventContentActivity());
					intent.putExtra("activityId", activityId);
					startActivity(intent);
					return true;
				}
			}
			return false;
		}

		/**
		 * Only logs each request URL; loading itself is left to the default behaviour.
		 */
		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			String ajaxUrl = url;
			Log.i("aa", "ajax--url--" + ajaxUrl);
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			Log.i("aa", "url--->" + url);
			super.onLoadResource(view, url);
		}

		/**
		 * Any timer from an earlier page is cancelled before a new one is armed, so only the
		 * latest page can time out.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isLoading = true;
			refresh_btn.setImageDrawable(cancel_d);
			startProgressDialog();

			if (timer != null) {
				timer.cancel();
			}
			final Timer pageTimer = new Timer();
			timer = pageTimer;
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
					pageTimer.cancel();
					pageTimer.purge();
				}
			};
			// The task first runs after timeout ms with a 1 ms period, but cancels its own timer
			// on that first run, so mHandler gets a single message.
			timer.schedule(tt, timeout, 1);
		}

		/**
		 * timer is expected to be set here because onPageStarted arms it first for each load.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopProgressDialog();
			timer.cancel();
			timer.purge();
			if (mWebView.canGoBack()) {
				back_btn.setEnabled(true);
			}else{
				back_btn.setEnabled(false);
			}
			// This local title shadows the field, so the header text set in onCreate is untouched
			// here.
			String title = mWebView.getTitle();
			if(!TextUtils.isEmpty(title)){
				if (index == 1) {
					shareTitle = title;
					shareContent = title;
					// For banner launches a title such as "Spring Sale-Two tickets" splits at the
					// first '-' into share title "Spring Sale" and content "Two tickets"; the
					// header shows the share title unless this is a holiday page.
					if ("banner".equals(from)) {
						if (title.contains("-")) {
							shareTitle = title.substring(0, title.indexOf("-"));
							shareContent = title.substring(title.indexOf("-")+1);
						} 
						if (!iszhuanti) {
							setTitle(shareTitle);
						}
					}
				}
			}
			index = index + 1;

			Log.i("aa", "index-->"+index);
			if (mWebView.canGoForward()) {
				forward_btn.setEnabled(true);
			} else {
				forward_btn.setEnabled(false);
			}

			isLoading = false;
			refresh_btn.setImageDrawable(refresh_d);
		}

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Reached when the WebView does not consume the back key; push launches also start
	 * MainActivity before closing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isFromPush) {
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 101 is the result set when a page reaches a closing marker; REQUEST_LOGIN tags the login
	 * screen's result.
	 */
	public final static int REQUEST_WEBVIEW = 100;
	public final static int REQUEST_WEBVIEW_OK = 101;
	public final static int REQUEST_LOGIN = 10;

	/**
	 * Pending page file-upload callback; non-null while a chooser request is open and cleared once
	 * a Uri or null has been handed back.
	 */
	ValueCallback<Uri> mUploadMessage;

	/**
	 * Request codes for the chain album or camera, then crop, then upload.
	 */
	public static final int REQUEST_ALBUM = 257;
	public static final int REQUEST_TAKE_PHOTO = 258;
	public static final int REQUEST_CORP = 259;

	/**
	 * Album picks an image from external media and the camera writes to the shared cache file;
	 * both results go through onActivityResult to the crop screen. Dismissing or cancelling the
	 * dialog answers the page with null.
	 */
	private void showPhotoDialog() {
		CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style);
		dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
			@Override
			public void onAlbum() {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, REQUEST_ALBUM);
			}

			@Override
			public void onPhoto() {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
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
				//返回键监听
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
		});
	}
	
	/**
	 * The login result is handled first: OK runs the deferred initView and init, anything else
	 * closes the activity. Photo codes then chain: the album Uri or the camera file goes to crop,
	 * and crop's output file goes back to the page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		File temp;
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				initView();
				init();
			} else {
				WebViewActivity.this.finish();
			}
		}
		
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ALBUM:
				startPhotoCapture(data.getData());
				break;

			case REQUEST_TAKE_PHOTO:
				// The camera wrote to the cache path given in onPhoto, so the same name is rebuilt
				// here.
				temp = new File(PhotoFileUtil.getCacheFileName(mContext));
				startPhotoCapture(Uri.fromFile(temp));
				break;

			case REQUEST_CORP:
				mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
				temp = new File(mHeadPicPath);
				mUploadMessage.onReceiveValue(Uri.fromFile(temp));
				mUploadMessage = null;
				break;

			default:
				break;
			}
		} else if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_TAKE_PHOTO
				|| requestCode == REQUEST_CORP) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The one- and three-argument versions clear mUploadMessage before delegating, so they replace
	 * a pending request, while the two-argument version ignores a call made while one is pending.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if( mUploadMessage == null ){
				mUploadMessage = uploadMsg;
				showPhotoDialog();
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = null;
			this.openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			mUploadMessage = null;
			this.openFileChooser(uploadMsg, acceptType);
		}
	}

	/**
	 * Sends the chosen image to the crop screen; its OK result arrives as REQUEST_CORP.
	 */
	private void startPhotoCapture(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(this, DamaiCaptureActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_CORP);
	}

	/**
	 * Only OnNetFinish adds behaviour: setData runs after every network attempt, failures
	 * included, and reads whatever the parser holds.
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
			setData();
		}
	}

	/**
	 * When the parsed special project has a picture URL, loads the image, saves it to storage for
	 * share(), and only then sets the header title and shows the share icon; with no picture the
	 * header is left as it was.
	 */
	public void setData() {
		Log.i("aa","picurl--"+this.getActivityListParser.specialProjectList.PicUrl);
		if (this.getActivityListParser.specialProjectList.PicUrl != null) {
			imageLoader.loadImage(
					this.getActivityListParser.specialProjectList.PicUrl,
					new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap bt) {
							Log.i("aa", "picurl-->"
									+ getActivityListParser.specialProjectList.PicUrl);
							sinaSharePath = ImageCacheManager.saveBmpToSD(
									getActivityListParser.specialProjectList.PicUrl,
									bt, mContext);
							WebViewActivity.this
									.setTitle(
											WebViewActivity.this.getActivityListParser.specialProjectList.Title,
											1);
							ImageView btn = (ImageView) findViewById(R.id.iv_header_right_icon);
							btn.setBackgroundResource(R.drawable.c_share_white_button);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}
					});
		}
	}

	/**
	 * Creates a fresh parser and callback on each call; this parser is the one share() and setData
	 * read later.
	 */
	public void loadListData(String id) {
		mMyHttpCallBack = new MyHttpCallBack(0);
		getActivityListParser = new GetActivityListParser();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		DamaiHttpUtil.getActivityList(this, map, getActivityListParser,
				mMyHttpCallBack);
	}

	MyHttpCallBack mMyHttpCallBack;
	GetActivityListParser getActivityListParser;

	String shareTitle = "";
	String shareContent = "";

	/**
	 * Parses the query the same way getPamMap does. way is 0 for the first share link and 1 for
	 * the second, defaulting to 0. Only the first of comma-separated pictures is used, so
	 * "a.jpg,b.jpg" gives "a.jpg"; the local producturl shadows the field.
	 */
	public void share(String url) {
		int way = 0;
		if (url.contains("weixinshare")) {
			way = 0;
		} else if (url.contains("weixinfshare")) {
			way = 1;
		}
		int wenhaoIndex = url.indexOf("?") + 1;
		String[] parmas = url.substring(wenhaoIndex).split("&");
		HashMap<String, String> parmasMap = new HashMap<String, String>();
		for (int i = 0; i < parmas.length; i++) {

			String[] keys = parmas[i].split("=");
			if (keys.length < 2) {
				continue;
			}
			Log.i("aa", "parmas[i]-" + parmas[i]);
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
		if(imageurl != null && imageurl.contains(",")){
			imageurl = imageurl.split(",")[0];
		}
		
		Log.i("aa", "title--" + title + "content---" + content + "imageurl--"
				+ imageurl + "producturl--" + producturl);
		shareByWchart(title, content, imageurl, producturl, way);
	}

	/**
	 * Sets the share activity's static type to 0 before launch, then passes the fields as bundle
	 * extras with fromWhere "webview" and the chosen way.
	 */
	public void shareByWchart(String title, String message, String imageurl,
			String producturl, int way) {
		Log.i("aa", "weixin share click");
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

	/**
	 * Path of the last cropped image, set when REQUEST_CORP returns OK.
	 */
	String mHeadPicPath = "";

	/**
	 * Measures the view with unconstrained specs, then builds and returns its drawing cache.
	 */
	public static Bitmap convertViewToBitmap(View paramView) {
		paramView.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		paramView.buildDrawingCache();
		Bitmap bt = paramView.getDrawingCache();
		paramView.invalidate();
		return bt;
	}

	/**
	 * Local file of the share picture saved by setData; stays empty until that image load
	 * completes.
	 */
	String sinaSharePath = "";

	/**
	 * Needs getActivityListParser from loadListData. Empty text falls back to the title; an empty
	 * title shows a toast and shares nothing.
	 */
	public void share() {

		String shareImageUrl = getActivityListParser.specialProjectList.PicUrl;
		String detail = getActivityListParser.specialProjectList.Text;
		String title = getActivityListParser.specialProjectList.Title;

		if (TextUtils.isEmpty(detail)) {
			detail = title;
		}
		if (TextUtils.isEmpty(title)) {
			this.toast("标题为空，不能分享！");
			return;
		}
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
	 * The raw holiday page URL set in init; share() sends it as the product link.
	 */
	String producturl = "";
	
	
	/**
	 * Lifecycle calls are forwarded to the analytics agent, paired with onPause below.
	 */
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

	/**
	 * Cancels a pending timeout so its task cannot post to mHandler after the activity is gone.
	 */
	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
