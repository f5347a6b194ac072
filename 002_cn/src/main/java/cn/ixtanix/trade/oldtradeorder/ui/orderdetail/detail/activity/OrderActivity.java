/*
 * Shows the signed-in user's orders as tabbed pages in a ViewPager, behind a gesture-password
 * screen whose state comes from the server. onCreate reads the extras and may start an
 * order-detail request through display(). It then either builds the pager or opens login first,
 * and asks the server whether a gesture check is needed. When the order detail finishes loading,
 * setData may request the order's red-box record, and onOk may then show a share dialog for it.
 * The mCanAttachData flag, open only between onResume and onPause, decides whether the gesture
 * callbacks may swap views and commit fragment transactions. The static fromWhere is shared by
 * every instance and decides which tabs are built.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.app.Constants;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.gesture.GestureSecurityFragment;
import cn.ixtanix.gesture.RestGesturePwdActivity;
import cn.ixtanix.gesture.model.HasGestureSecurityBean;
import cn.ixtanix.login.LoginTokenUtils;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.movie.ui.fragment.MovieOrderFragment;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.fragment.OrderFragment;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.model.OrderredBox;
import cn.ixtanix.trade.utils.OrderBoxHttpCallBack;
import cn.ixtanix.trade.view.OrderDialog;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gesture callbacks (show, hide, jump) reach this activity through the ActivityCallback interface.
 * The red-box result arrives through onOk from the listener interface.
 */
public class OrderActivity extends BaseActivity
		implements GestureSecurityFragment.ActivityCallback, OrderBoxHttpCallBack.OnOrderredBoxClickListener {

	public static final String SHOULD_SHOW_GESTURE_VIEW = "should_show_gesture_view";
	public static final int HIDE_GESTURE_VIEW = 2;
	public static final int SHOW_GESTURE_VIEW = 1;
	public static final int REQUEST_CODE_LOAD_GESTURE_DATA = 3;
	/**
	 * Holds the parsed red-box response in its t field. requestData passes it to the request and
	 * onOk reads it back.
	 */
	private CommonParser<OrderredBox> mOrderredBoxParser = new CommonParser<OrderredBox>(OrderredBox.class);
	/**
	 * Because this field is static, a value set by one launch stays for later launches.
	 * handleIntent only overwrites it when a "from_where" extra is present.
	 */
	public static String fromWhere = "damai";
	private PagerSlidingTabStrip mSlidingTabStrip;
	private GestureSecurityFragment gestureSecurityFragment;
	private FragmentManager mFragmentManager;
	private FrameLayout mFlGesturePwdContainer;
	private LinearLayout mOrderContainerLl;
	private CouponPageAdapter mPageAdapter;
	OrderBoxHttpCallBack orderBoxHttpCallBack;
	public ViewPager mViewPager;
	/**
	 * One slot per tab title. initView fills the slots and CouponPageAdapter reads them when it
	 * creates each page.
	 */
	private BaseFragment[] mOrderFragments;
	String[] titles;
	/**
	 * Ranges from 0 to 3 and is passed to setCurrentItem at the end of initView.
	 */
	private int index;// 首选项
	private BroadcastReceiver mReceiver;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	OrderredBox orderredBox;
	MyHttpCallBack mMyHttpCallBack;
	/** 标志位，是否能够操作Fragment，onResume时打开，onPause时关闭*/
	private boolean mCanAttachData=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.base_sliding_pager, 1);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
		// The order matters. getFrom sets the value onBackPressed checks. handleIntent sets
		// fromWhere before initView reads it. checkLogin builds the pager now, or only after the
		// login result returns.
		getFrom();
		handleIntent(getIntent());
		checkLogin();
		loadGestureDataFromServer();
		// Any "action_close" broadcast finishes this screen. The receiver is unregistered in
		// onDestroy.
		mReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_close");
		registerReceiver(mReceiver, filter);
		UTHelper.getInstance().onFragmentCreate(this);
		setUTKeyData();
	}      

	/**
	 * Starts the wallet ticket-sync activity with its sync flags each time it is called. onResume
	 * limits how often that happens.
	 */
	private void loadTicket() {
		// 云票数据同步
		Intent intentMain = new Intent();
		intentMain.setClassName(this, AppBundle.WalletLoadTicketActivity());
		intentMain.putExtra("ticketSync", true);
		intentMain.putExtra("downTime", true);
		startActivity(intentMain);
	}
	
	/**
	 * Time of the last ticket sync in milliseconds. It starts at 0, so the first onResume always
	 * syncs.
	 */
	private long getIntervalTime = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// Syncs at most once every 15 seconds. Example: last sync at 90000 ms, resumed at 100000
		// gives a gap of 10000, so it is skipped; resumed at 106000 gives 16000, so it syncs.
		if (Calendar.getInstance().getTimeInMillis() - getIntervalTime > 15 * 1000) {
			getIntervalTime = Calendar.getInstance().getTimeInMillis();
			loadTicket();
		}
		// Reopens the guard so gesture callbacks may again change views and fragments.
		setCanAttachData(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While paused, server replies are not allowed to commit fragment transactions or toggle
		// the containers.
		setCanAttachData(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clears the flag that blocks display(), so a new order can load its detail again.
		couponShown = false;
		setCanAttachData(true);
		// The new intent is read only when it names another order than the one held.
		if (intent != null && !TextUtils.equals(orderid, intent.getStringExtra("orderid"))) {
			handleIntent(intent);

		}
	};

	/**
	 * Chooses the tracking key builder from the "from" extra: "movie" selects the movie map,
	 * "tdplay" the game map, and anything else, including a missing value, the show-order map.
	 */
	private void setUTKeyData() {
		String from = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from)) {
			if (from.equals("movie")) {
				setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getMovieMapBuild());
			} else if ("tdplay".equals(from)) {
				setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getGameMapBuild());
			} else {
				setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getShowOrderMapBuild());
			}
		} else {
			setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getShowOrderMapBuild());
		}
	}

	/**
	 * Reads the routing extras. When called from onNewIntent, fromWhere can change while the pager
	 * built for the old value stays as it is.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			if (intent.getExtras().containsKey("from_where")) {
				fromWhere = intent.getStringExtra("from_where");
			}
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("orderid")) {
				orderid = bundle.getString("orderid");

				// An empty order id starts no request.
				if (!TextUtils.isEmpty(orderid))
					display();
			}
		}
	}
	
	private boolean canAttachData() {
		return mCanAttachData;
	}
	
	private void setCanAttachData(boolean canAttachData) {
		this.mCanAttachData = canAttachData;
	}

	/**
	 * Picks tab titles, screen title and starting tab from fromWhere. Example: "damai_send" gives
	 * the order_title array, a visible tab strip and index 2. "movie" gives a single hidden tab.
	 */
	private void initView() {
		mFlGesturePwdContainer = (FrameLayout) findViewById(R.id.fl_gesture_security_container);
		mOrderContainerLl = (LinearLayout) findViewById(R.id.trade_order_container_ll);
		mSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding);

		if (fromWhere.equals("movie")) {
			titles = new String[] { "电影" };
			mSlidingTabStrip.setVisibility(View.GONE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_movie));
			index = 0;
		} else if (fromWhere.equals("damai")) {
			titles = TextFormatUtil.getTextArray(this, R.array.order_title);
			mSlidingTabStrip.setVisibility(View.VISIBLE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			index = 0;
		} else if (fromWhere.equals("damai_pay")) {
			titles = TextFormatUtil.getTextArray(this, R.array.order_title);
			mSlidingTabStrip.setVisibility(View.VISIBLE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			index = 1;
		} else if (fromWhere.equals("damai_send")) {
			titles = TextFormatUtil.getTextArray(this, R.array.order_title);
			mSlidingTabStrip.setVisibility(View.VISIBLE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			index = 2;
		} else if (fromWhere.equals("damai_comment")) {
			titles = TextFormatUtil.getTextArray(this, R.array.order_title);
			mSlidingTabStrip.setVisibility(View.VISIBLE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			index = 3;
		} else {
			titles = TextFormatUtil.getTextArray(this, R.array.order_title);
			mSlidingTabStrip.setVisibility(View.VISIBLE);
			setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			index = 0;
		}

		// The array is sized to the titles. The non-movie branch writes slots 0 to 3, so the
		// order_title array must have at least four entries.
		mOrderFragments = new BaseFragment[titles.length];

		if (fromWhere.equals("movie")) {
			MovieOrderFragment mMovieOrderFragment = MovieOrderFragment.newInstance();
			mOrderFragments[0] = mMovieOrderFragment;
		} else {
			mOrderFragments[0] = OrderFragment.newInstance(0);
			mOrderFragments[1] = OrderFragment.newInstance(1);
			mOrderFragments[2] = OrderFragment.newInstance(2);
			mOrderFragments[3] = OrderFragment.newInstance(3);
		}
		// Converts 14 dp to pixels for the tab text.
		mSlidingTabStrip.setTextSize(DensityUtil.dip2px(this, 14));
		mSlidingTabStrip.setShouldExpand(true);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mPageAdapter = new CouponPageAdapter(this);
		mViewPager.setAdapter(mPageAdapter);
		// The tab strip is attached after the adapter is set, and notifyDataSetChanged makes it
		// read the titles.
		mSlidingTabStrip.setViewPager(mViewPager);
		mSlidingTabStrip.notifyDataSetChanged();
		mViewPager.setCurrentItem(index);
	}

	/**
	 * Replaces a slot in the shared array. The pager reads slots only in getItem, so pages it has
	 * already created keep their old fragment.
	 */
	public void setFragment(int position, BaseFragment baseFragment) {
		mOrderFragments[position] = baseFragment;
	}

	class CouponPageAdapter extends FragmentPagerAdapter {

		public CouponPageAdapter(FragmentActivity fragmentActivity) {
			super(fragmentActivity.getSupportFragmentManager());
			mContext = fragmentActivity;
		}

		/**
		 * Whenever the requested slot is non-null, calls comRefreshComplete on every non-null
		 * fragment. Outside the movie and tdplay modes, the page is cast to OrderFragment and this
		 * activity is passed to setActivityCallback.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment f = mOrderFragments[position];

			if (f != null) {
				for (BaseFragment fragment : mOrderFragments)
					if (fragment != null)
						fragment.comRefreshComplete();
			}
			if (!fromWhere.equals("tdplay") && !fromWhere.equals("movie")) {
				OrderFragment ff = (OrderFragment) mOrderFragments[position];
				ff.setActivityCallback(OrderActivity.this);
			}

			return f;
		}

		/**
		 * return the pager number
		 */
		@Override
		public int getCount() {
			// One page for movie mode; otherwise the length of the order_title array.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		public BaseFragment getFragment(int position) {
			return mOrderFragments[position];
		}
	}

	/**
	 * Only id 4 acts; it is handled like a back press. Every other id is ignored.
	 */
	public void dealHeaderClick(int id) {
		switch (id) {
		case 4:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Goes to the main activity only when the "sRemind" extra held the string "sRemind".
		// Otherwise it routes to the mine page, and it finishes in both cases.
		if ("sRemind".equals(from)) {
			Intent intent = new Intent();
			intent.setClassName(this, AppBundle.MainActivity());
			startActivity(intent);
		} else {
			UIRouterManager.getInstance().openPage(this, "damai://V1/MinePage");
		}
		finish();
	}

	public void onProgressDialogDismiss(DialogInterface d) {
	};

	/**
	 * Filled by setData from the parser. onOk uses its creation time and isPayoff.
	 */
	private OrderDetail mOrderDetail;
	private CommonParser<OrderDetail> mOrderDetailParser=new CommonParser<OrderDetail>(OrderDetail.class);
	/**
	 * Starts empty so that equality checks never meet null when the extra is absent.
	 */
	String from = "";
	String orderid = "";

	public void getFrom() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("sRemind")) {
			from = bundle.getString("sRemind");
		}
	}
	// 未登录时跳转LoginActivity
	public void checkLogin() {
		// A login key of "0" or "" counts as signed out. Request code 10 is matched in
		// onActivityResult.
		if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
			startActivityForResult(new Intent(this, LoginActivity.class), 10);
		} else {
			initView();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the share manager before the login code is checked.
		ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);

		// The pager is built whatever resultCode login returned, so cancelling login still shows
		// the page.
		if (requestCode == 10) {
			initView();
		}
	}
	
	/**
	 * Requests the red-box record for an order. This activity is handed to OrderBoxHttpCallBack as
	 * its listener, and the response is parsed into mOrderredBoxParser.
	 */
	private void requestData(String orderid) {
		orderBoxHttpCallBack = new OrderBoxHttpCallBack(OrderActivity.this, 0,this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		map.put("loginkey", DamaiShareperfence.getLoginKey());
		DMHttpConnection.getData(this, "https://mapi.shop.example/order/orderredboxV1.aspx", map, mOrderredBoxParser, orderBoxHttpCallBack);
	}

	/**
	 * Set once the coupon dialog is shown. From then on display() does nothing, for
	 * pull-to-refresh too, until onNewIntent clears it.
	 */
	private boolean couponShown = false;
	@Override
	public void onOk() {
		orderredBox = mOrderredBoxParser.t;
		orderredBox = mOrderredBoxParser.t;
		if (orderredBox != null) {
			if (mOrderDetail != null && !TextUtils.isEmpty(orderredBox.StartTime)
					&& !TextUtils.isEmpty(mOrderDetail.CreateTimeString)) {
				// Strips the "/Date(" and ")/" wrapper to leave the millisecond count. Example:
				// "/Date(123)/" becomes "123".
				String startTime = orderredBox.StartTime.replace("/Date(", "").replace(")/", "");
				// Only a string of digits reaches parseLong, so a leading minus sign fails the
				// check.
				if (isNumeric(startTime)) {
					Date orderdate = DateAndTimeUtil.getFormatString(mOrderDetail.CreateTimeString);
					long ordercreatetime = orderdate.getTime();// 订单创建时间（毫秒）
					long orderredbox_starttime = Long.parseLong(startTime);
					// Shown only when the order is paid, State is 1 and the order was created
					// strictly after the box start. Example: created at 2000 ms with a start of
					// 1500 ms shows it; equal times do not.
					if (mOrderDetail.isPayoff && orderredBox.State == 1 && ordercreatetime > orderredbox_starttime) {
						couponShown = true;
						// The share image download starts before the dialog appears. If it has not
						// finished when Share is tapped, sharebitmap still holds its earlier
						// value.
						saveShareBitmap();
						startCouponDialog(orderredBox.BigImg);
					}
				}
			}
		}
	}

	/**
	 * Path returned by saveBmpToSD. The share bundle sends it as sinaSharePath.
	 */
	String sharebitmap = "";

	public void saveShareBitmap() {// 获取到分享图片
		// An ImageView that is never added to the layout serves only as a target for the loader.
		// Only the completion callback stores a result.
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		imageLoader.displayImage(orderredBox.ShareImg, imageView, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						sharebitmap = ImageCacheManager.saveBmpToSD(orderredBox.ShareImg, bitmap, mContext);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	/*
	 * 判断一个字符串是否都为数字
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		// matches() tests the whole string, so one non-digit anywhere fails. With the * quantifier
		// an empty string passes.
		return isNum.matches();
	}

	private void startCouponDialog(String imgurl) {// 弹出订单红包弹框
		// Cancel only dismisses the dialog. Share dismisses it and hands the red-box title, text,
		// image and link to the share manager.
		final OrderDialog orderDialog = new OrderDialog(mContext, R.style.myDialogTheme);
		orderDialog.setContent(imgurl);
		orderDialog.show();
		orderDialog.setOnDialogClickListener(new OrderDialog.OnDialogClickListener() {

			@Override
			public void onCancel() {
				orderDialog.dismiss();
			}

			@Override
			public void onShare() {
				orderDialog.dismiss();
				String imageurl = orderredBox.ShareImg;
				// The link is plain concatenation of Url and the order id. Example: Url "p?id="
				// with order "42" gives "p?id=42".
				String producturl = orderredBox.Url + orderid;
				String title = orderredBox.Title;
				String message = orderredBox.Content;
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("message", message);
				bundle.putString("imageurl", imageurl);
				bundle.putString("producturl", producturl);
				bundle.putString("fromWhere", "orderDetail2");
				bundle.putString("sinaSharePath", sharebitmap);
				ShareManager.getInstance().init(mContext, bundle, R.layout.base_sliding_pager);// 进行分享的弹框提示
			}
		});
	}

	public void orderPullRefresh() {
		// Reloads the detail for the current order. It does nothing without an id, and display()
		// itself does nothing once the coupon has been shown.
		if (!TextUtils.isEmpty(orderid)) {
			display();
		}
	}

	private void display() {
		// The progress dialog opened here is closed in MyHttpCallBack.OnNetFinish.
		if (!couponShown) {
			mMyHttpCallBack = new MyHttpCallBack(0);
			startProgressDialog();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(orderid));
			map.put("loginkey", DamaiShareperfence.getLoginKey());
			DamaiHttpUtil2.getOrderDetail(OrderActivity.this, map, mOrderDetailParser,mMyHttpCallBack);
		}
	}

	/**
	 * Callback for the order-detail request. With type 0, a failure shows a network-error toast.
	 * OnNetFinish always stops the progress dialog and calls setData, so setData also runs after a
	 * failure and reads whatever the parser holds.
	 */
	public class MyHttpCallBack extends HttpCallBack {

		boolean readCashSuccess = false;
		int type = 0;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int requestCode, String result) {
			super.OnReadCacheSuccess(requestCode, result);
			// Marks that a cached copy was read. No method in this class reads the flag.
			if (type == 0)
				readCashSuccess = true;
		}

		@Override
		public void OnNetNewDataSuccess(int requestCode, String result) {
			super.OnNetNewDataSuccess(requestCode, result);
			if (type == 0)
				;
		}

		@Override
		public void OnNetNotModifySuccess(int requestCode, String result) {
			super.OnNetNotModifySuccess(requestCode, result);
			if (type == 0)
				;
		}

		@Override
		public void OnNetFail(int requestCode, String result) {
			super.OnNetFail(requestCode, result);
			if (type == 0) {
				ToastUtil.getInstance().showNetError(mContext);
			}
		}

		@Override
		public void OnNetFinish(int requestCode, String result) {
			super.OnNetFinish(requestCode, result);
			stopProgressDialog();
			setData();
		}

	}

	public void setData() {
		// A red-box request starts only when the detail says the user is signed in (us == 1) and
		// an order exists (os is true).
		mOrderDetail = mOrderDetailParser.t;

		if (mOrderDetail != null) {
			if (mOrderDetail.us == 1) { // 用户登录成功
				if (mOrderDetail.os) {// 有订单
					requestData(orderid);
				} 
			}
		}
	}

	/**
	 * 展示手势行为盒子
	 * @param entryMode 进入模式
	 */
	private void showGestureSecurity(int entryMode) {
		// A new fragment is added only when none is held or the held one is not visible.
		// commitAllowingStateLoss lets the transaction commit even after state is saved.
		// mFragmentManager is set here and later used by hideGesturePwd.
		if (gestureSecurityFragment == null || !gestureSecurityFragment.isVisible()) {
			mFragmentManager = getSupportFragmentManager();
			FragmentTransaction ft=mFragmentManager.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putInt("ENTRY_MODE", entryMode);
			gestureSecurityFragment=GestureSecurityFragment.newInstance(bundle);
			ft.add(R.id.fl_gesture_security_container,gestureSecurityFragment,
					GestureSecurityFragment.class.getSimpleName());
			ft.commitAllowingStateLoss();
			updateTitle(entryMode);
		}
	}
	
	public void updateTitle(int entryMode) {
		String title = "";
		Resources res = getResources();
		// Mode 0 uses the set-password title, mode 1 the validate title, and any other mode an
		// empty title.
		switch (entryMode) {
			case 0:
				title = res.getString(R.string.title_set_gesture_pwd);
				break;
			case 1:
				title = res.getString(R.string.title_validate_gesture_pwd);
				break;
			default:
				break;
		}
		setTitle(title);
	}


	@Override
	public void hideGesturePwd(int onStartLoadData) {
		// Does nothing while paused or finishing. Otherwise it shows the order list, restores the
		// title for the current mode and removes the gesture fragment.
		if (canAttachData() && !isActivityFinsihed()) {
			mFlGesturePwdContainer.setVisibility(View.GONE);
			mOrderContainerLl.setVisibility(View.VISIBLE);
			if (fromWhere.equals("movie")) {
				setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_movie));
			} else {
				setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_order_all));
			}
			if(gestureSecurityFragment!=null){
				// gestureSecurityFragment is only non-null after showGestureSecurity, which also
				// set mFragmentManager, so the manager is available here.
				FragmentTransaction ft=mFragmentManager.beginTransaction();
				ft.remove(gestureSecurityFragment);
				ft.commitAllowingStateLoss();
				gestureSecurityFragment=null;
			}
			// Only SHOW_GESTURE_VIEW (1) reloads data, and every OrderFragment in the
			// array is asked.
			if (onStartLoadData == SHOW_GESTURE_VIEW) {
				int i;
				for (i = 0; i < mOrderFragments.length; i++) {
					BaseFragment fragment = mOrderFragments[i];
					if (fragment instanceof OrderFragment) {
						((OrderFragment) fragment).requestData();
					}
				}
			}
		}
	}

	@Override
	public void showGesturePwd(int entryMode) {
		// Hides the list and shows the gesture container under the same pause and finish guard as
		// hideGesturePwd.
		if (canAttachData() && !isActivityFinsihed()) {
			mOrderContainerLl.setVisibility(View.GONE);
			mFlGesturePwdContainer.setVisibility(View.VISIBLE);
			showGestureSecurity(entryMode);
		}
	}

	@Override
	public void jump(Class cls) {
		// Tags the target with "from" set to "OrderActivity", then closes this screen.
		Intent intent = new Intent(this, cls);
		intent.putExtra("from", "OrderActivity");
		startActivity(intent);
		finish();
	}

	/**
	 * Asks the server for the user's gesture state. The map goes through
	 * DamaiConnection.getaddParmas first and is then sent as the query parameters. Only the key
	 * names are logged.
	 */
	private void loadGestureDataFromServer() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginkey", DamaiShareperfence.getLoginKey());
		map.put("gesture", "");
		map.put("expiredOff", "1");
		DamaiConnection.getaddParmas(this, "https://mapi.shop.example/order/ValidateOrderGesture.aspx", map);
		LogUtil.i("OrderActivity", "loadGestureDataFromServer()---->params = " + map.keySet().toString());
		OkHttpUtils
				.get()
				.url("https://mapi.shop.example/order/ValidateOrderGesture.aspx")
				.headers(DMHttpApi.getHeaderMap(false, null))
				.params(map)
				.build()
				.execute(new Callback() {
					@Override
					public String parseNetworkResponse(Response response) throws Exception {
						// A null response leaves the content null, which onResponse treats as
						// empty and ignores.
						String content = null;
						if (null != response) {
							content = HttpApi.getGzipFun("https://mapi.shop.example/order/ValidateOrderGesture.aspx", response, false);
						}
						return content;
					}

					@Override
					public void onError(Call call, Exception e) {
						// A failed request is only printed, so the containers keep their current
						// visibility.
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							// Replies that arrive while paused or finishing are dropped.
							if (canAttachData() && !isActivityFinsihed()) {
								Gson gson = new Gson();
								HasGestureSecurityBean bean = gson.fromJson(response, HasGestureSecurityBean.class);
								if (bean != null && bean.gestureValidation != null) {
									// The decision follows the reply. A registered user with 5 or
									// more failures goes to the reset screen. A registered user
									// who needs validation gets mode 1, otherwise the list is
									// shown. An unregistered user gets mode 0, the set-password
									// screen.
									if (bean.os) {
										if (bean.gestureValidation.isRegistered) {
											if (bean.gestureValidation.failurecount >= 5) {
												jump(RestGesturePwdActivity.class);
											} else {
												if (bean.gestureValidation.needGesture) {
													showGesturePwd(1);
												} else {
													mOrderContainerLl.setVisibility(View.VISIBLE);
													mFlGesturePwdContainer.setVisibility(View.GONE);
												}
											}
										} else {
											showGesturePwd(0);
										}
									} else {
										// When os is false and us is 0, login is opened unless a
										// login screen already exists. The early return also skips
										// the error toast.
										if (bean.us == 0) {
											if(Constants.hasLoginInstance)
												return;
											Intent intent = new Intent(OrderActivity.this, LoginActivity.class);
											intent.putExtra("close_to_order",true);
											startActivity(intent);
										}
										ToastUtil.getInstance().getToast(mContext, bean.error);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Refreshes the login data with code 3. On success it fetches the gesture state again.
	 */
	private void validateLoginKey() {
		LoginTokenUtils.getUserData(this, 3, new LoginTokenUtils.OnLoginResultSuccessLinstener() {
			@Override
			public void resultSuccess() {
				loadGestureDataFromServer();
			}
		});
	}

}
