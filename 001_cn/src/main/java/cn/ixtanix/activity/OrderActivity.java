/*
 * Shows the signed-in user's order lists in a two-tab pager and, when opened with an order id, may
 * show a share dialog for that order. onCreate reads the launch extras, then either sends the user
 * to LoginActivity (request 10) or builds the pager at once; a failed login finishes the screen.
 * An order id in the intent starts an order-detail request, and its OnNetFinish calls setData. If
 * the detail's us equals 1 and os is true, a second request loads the box settings, and onOk
 * decides whether to cache the share image and open the dialog. bSt stops further detail requests
 * once the dialog has been shown, until onNewIntent clears it.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.fragment.BaseFragment;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.fragment.MovieOrderFragment;
import cn.ixtanix.fragment.OrderFragment;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.model.OrderredBox;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.OrderBoxHttpCallBack;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.OrderDialog;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class OrderActivity extends BaseActivity implements
		OrderBoxHttpCallBack.OnOrderredBoxClickListener {

	/* MINE订单 */
	public static String froms = "damai";// damai演出订单movie电影订单
	String[] titles = { "演出", "电影" };
	private CouponPageAdapter mPageAdapter;
	/**
	 * Sized to titles.length in initView and filled lazily by CouponPageAdapter.getItem or
	 * setFragment, so a slot stays null until that page has been created.
	 */
	private BaseFragment[] mOrderFragments;
	private PagerSlidingTabStrip mSlidingTabStrip;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.base_sliding_pager, 1);
		setTitle("订单管理");

		// These options are used only by saveShareBitmap when it loads the share image.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

		getFrom();
		checkLogin();
		
		// Runs whether or not the user is logged in, so the detail request can start while
		// LoginActivity is still opening.
		processExtraData(getIntent());

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.e("a", "======================orderid:"+orderid);
		// Cleared before the order id is compared, so a later display() call for any order can run
		// again.
		bSt = false;
		// A missing extra gives null, which differs from the "" default, so processExtraData still
		// runs; it then finds no "orderid" key and does nothing.
		if(intent != null && !TextUtils.equals(orderid, intent.getStringExtra("orderid"))){
			processExtraData(intent);
		}
		
	}

	private void processExtraData(Intent intent) {
		if (intent != null) {
			Bundle b =intent.getExtras();
			if (b != null && b.containsKey("orderid")) {
				orderid = b.getString("orderid");
				if(!TextUtils.isEmpty(orderid)){
					display();
				}
			}
		}
	}
	
	


	public void getFrom() {
		// 获取从哪个页面跳转过来的
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("sRemind"))
			from = b.getString("sRemind");
	}

	/**
	 * A login key of "0" or "" counts as logged out.
	 */
	public void checkLogin() {
		// 判断是否登录
		if (ShareperfenceUtil.getLoginKey(this).equals("0")
				|| ShareperfenceUtil.getLoginKey(this).equals("")) {
			// 没有登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);

		} else {

			initView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 is the request code used in checkLogin; any result other than RESULT_OK closes this
		// screen.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {

				initView();

			} else {
				finish();
			}
		}

	}

	private void initView() {
		mOrderFragments = new BaseFragment[titles.length];
		mSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding);
		mSlidingTabStrip.setTextSize(DensityUtil.dip2px(this, 14));
		mSlidingTabStrip.setShouldExpand(true);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);

		mPageAdapter = new CouponPageAdapter(this);
		mViewPager.setAdapter(mPageAdapter);
		mSlidingTabStrip.setViewPager(mViewPager);
		mSlidingTabStrip.notifyDataSetChanged();
		// Index 1 is the second title, matching the movie fragment that getItem builds for every
		// position other than 0.
		if (froms.equals("movie")) {
			mViewPager.setCurrentItem(1);
		}
	}

	class CouponPageAdapter extends FragmentPagerAdapter {

		public CouponPageAdapter(FragmentActivity activity) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
		}

		@Override
		public Fragment getItem(int i) {

			BaseFragment baseFragment;
			// Position 0 gets an OrderFragment and every other position gets a MovieOrderFragment;
			// each is stored so getFragment can return it.
			if (i == 0) {
				baseFragment = OrderFragment.newInstance();
				mOrderFragments[i] = (OrderFragment) baseFragment;

			} else {
				baseFragment = MovieOrderFragment.newInstance();
				mOrderFragments[i] = (MovieOrderFragment) baseFragment;

			}

			return baseFragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * Returns null for a page the pager has not created yet.
		 */
		public BaseFragment getFragment(int i) {
			return mOrderFragments[i];
		}
	}

	public void setFragment(int position, BaseFragment orderFragment) {
		mOrderFragments[position] = orderFragment;

	}

	@Override
	public void dealHeaderClick(int type) {
		if (type == 4)
			onBackPressed();

	}

	@Override
	public void onBackPressed() {

		// When the screen was opened with "sRemind" as its source, MainActivity is started before
		// this screen finishes.
		if ("sRemind".equals(from)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

		}
		finish();

	}

	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	String from = "";
	String orderid = "";
	/**
	 * Holds the path returned by ImageCacheManager.saveBmpToSD; it stays "" until a share image
	 * has finished downloading and is sent to ShareActivity as "sinaSharePath".
	 */
	String sharebitmap = "";

	OrderBoxHttpCallBack orderBoxHttpCallBack;

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	MyHttpCallBack mMyHttpCallBack;
	private CommonParser<OrderredBox> mOrderredBoxParser = new CommonParser<OrderredBox>(
			OrderredBox.class);
	private void requestData() {
		orderBoxHttpCallBack = new OrderBoxHttpCallBack(this, 0, this);
		String url = "http://mapi.ticketapp.example/order/orderredbox.aspx";
		LogUtil.e("a", "=========================url:  "+url);
		DMHttpConnection.getData(this, url, null, mOrderredBoxParser,
				orderBoxHttpCallBack);
	}

	OrderredBox orderredBox;

	/**
	 * Set only when the dialog is shown; while it is true, display() returns at once.
	 */
	boolean bSt = false;

	@Override
	public void onOk() {
		orderredBox = mOrderredBoxParser.t;
		/**
		 * 获取oder中创建时间，和 弹出框的开始时间作比较，如果创建时间大于开始时间， 说明创建时间在 弹出框的切换周期内，则弹出框
		 */
		orderredBox = mOrderredBoxParser.t;
		if (orderredBox != null && mOrderDetail != null) {
			LogUtil.e("a", "==========================isPayoff:"+mOrderDetail.isPayoff);
			LogUtil.e("a", "==================CreateTimeString:"+mOrderDetail.CreateTimeString);
			if (!TextUtils.isEmpty(orderredBox.StartTime)
					&& !TextUtils.isEmpty(mOrderDetail.CreateTimeString)) {
				// Removes the "/Date(" and ")/" wrappers so only the digits remain, e.g.
				// "/Date(1500000000000)/" becomes "1500000000000", which is parsed as milliseconds
				// and compared with the creation Date's getTime().
				String mStartTime = orderredBox.StartTime.replace("/Date(", "")
						.replace(")/", "");
				boolean b = isNumeric(mStartTime);
				if (b) {
					Date date = DateAndTimeUtil
							.getFormatString(mOrderDetail.CreateTimeString);
					long createTimeLong = date.getTime();

					LogUtil.e("a", "==================createTimeLong:"+createTimeLong);
					LogUtil.e("a", "==================CreateTime:"+mOrderDetail.CreateTime);
					long startTimeLong = Long.parseLong(mStartTime);
					// All three must hold: the order is paid, the box State is 1, and the order
					// was created after the box start time.
					if (mOrderDetail.isPayoff
							&& orderredBox.State == 1
							&& createTimeLong > startTimeLong) {
						bSt = true;
						// Called before the dialog opens so the download can finish while the user
						// reads it; if Share is tapped first, the old sharebitmap value is passed
						// on.
						saveShareBitmap();
						startCouponDialog(orderredBox.BigImg);
					}
				}
			}

		}

	}

	public void saveShareBitmap() {
		// The ImageView is never added to a layout; it only gives the image loader a target so
		// onLoadingComplete receives the bitmap.
		ImageView imageview = new ImageView(mContext);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imageLoader.displayImage(orderredBox.ShareImg, imageview, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						sharebitmap = ImageCacheManager.saveBmpToSD(
								orderredBox.ShareImg, arg2, mContext);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}

	public boolean isNumeric(String str) {
		// "*" lets the empty string match as well as any run of digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private void startCouponDialog(String sBigImg) {
		final OrderDialog orderDialog = new OrderDialog(mContext,
				R.style.myDialogTheme);
		orderDialog.setContent(sBigImg);

		orderDialog.show();

		orderDialog.setOnDialogClickListener(new OrderDialog.OnDialogClickListener() {

			@Override
			public void onCancel() {
				orderDialog.dismiss();

			}

			@Override
			public void onShare() {
				orderDialog.dismiss();
				String url = orderredBox.ShareImg;
				// The order id is appended directly to the box Url to build the product link.
				String producturl = orderredBox.Url + orderid;
				String title = orderredBox.Title;
				String detail = orderredBox.Content;

				final Intent intent = new Intent(mContext, ShareActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("message", detail);
				intent.putExtra("imageurl", url);
				intent.putExtra("producturl", producturl);
				intent.putExtra("fromWhere", "orderDetail2");
				intent.putExtra("sinaSharePath", sharebitmap);
				startActivity(intent);

			}
		});
	}






	/**
	 * Fetches the detail again for the current order; it does nothing when no order id has been
	 * received, and display() also returns early once bSt is set.
	 */
	public void orderPullRefresh() {
		LogUtil.e("a", "======================orderid:"+orderid);
		if(TextUtils.isEmpty(orderid)){
			return;
		}
		display();
	}



	private void display() {
		if(bSt){
			return;
		}
		LogUtil.e("a", "==============ok=====orderid:"+orderid);
		// Type 0 makes a network failure show the network-error toast.
		mMyHttpCallBack = new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		// Every detail request sends the current order id together with the saved login key.
		map.put("id", String.valueOf(orderid));
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		DamaiHttpUtil2.getOrderDetail(this, map, mOrderDetailParser,mMyHttpCallBack);
	}
	
	
	private CommonParser<OrderDetail> mOrderDetailParser = new CommonParser<OrderDetail>(
			OrderDetail.class);

	private OrderDetail mOrderDetail;
	public class MyHttpCallBack extends HttpCallBack {

		boolean readCashSuccess = false;
		int type = 0;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int ncmdid, String sid) {
			super.OnReadCacheSuccess(ncmdid, sid);
			if(type == 0){
				// Set when cached data was read for a type-0 request.
				readCashSuccess = true;
			}
		}

		@Override
		public void OnNetNewDataSuccess(int ncmdid, String sid) {
			super.OnNetNewDataSuccess(ncmdid, sid);
			if(type == 0){
				
			}
		}

		@Override
		public void OnNetNotModifySuccess(int ncmdid, String sid) {
			super.OnNetNotModifySuccess(ncmdid, sid);
			if(type == 0){
				
			}
		}

		@Override
		public void OnNetFail(int ncmdid, String sid) {
			super.OnNetFail(ncmdid, sid);
			if(type == 0){
				Toastutil.showToastNetError(mContext);
			}

		}

		@Override
		public void OnNetFinish(int ncmdid, String sid) {
			super.OnNetFinish(ncmdid, sid);
			stopProgressDialog();
			setData();
		}

	}
	public void setData(){
		// Kept in a field because onOk later checks the order's payment state and creation time.
		mOrderDetail = mOrderDetailParser.t;
		if(mOrderDetail!=null && mOrderDetail.us == 1 && mOrderDetail.os){
			requestData();
		}
	}

}
