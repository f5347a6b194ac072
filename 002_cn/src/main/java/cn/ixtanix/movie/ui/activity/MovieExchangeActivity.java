/*
 * Shows a movie coupon exchange screen in two modes: a new order built from the coupon and
 * exchange-confirm extras, or an existing order whose id arrives as an extra and whose details are
 * fetched on every resume. The user picks a quantity and a pay method, enters a phone number, then
 * submits, continues paying or cancels. Each request goes through DMHttpConnection with a
 * MyCallBack whose type picks the handler that reads the parsed result. Submit, continue-pay and
 * cancel share mParser, so each handler reads mParser.t after its own request finishes. An unpaid
 * order runs a one-second countdown that opens the result screen when it runs out.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.movie.model.Coupon;
import cn.ixtanix.movie.model.ExchangeConfirm;
import cn.ixtanix.movie.model.MovieOrder;
import cn.ixtanix.movie.model.MovieOrderDetail;
import cn.ixtanix.movie.view.PayMethodView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MovieExchangeActivity extends BaseActivity {

	private TextView tv_count_down;
	private TextView tv_exchange, tv_exchange_detail, tv_exchange_num, tv_nums;
	private TextView tv_coupon_price, tv_bottom_price;
	private TextView tv_phone;
	private EditText edit_cinema_phone;
	private PayMethodView pay_method_view;
	private RelativeLayout ray_bottom, ray_continue_pay, bottom_view;
	private LinearLayout lay_add_reduce;
	private ExchangeConfirm mExchangeConfirm;
	private Timer mCountDownTimer;
	/**
	 * Seconds left to pay, copied from the order detail's payTime and lowered by one on each 1000
	 * ms timer tick; the countdown ends once it is 1 or less.
	 */
	private long mLimitTime;
	/**
	 * Units to exchange; the reduce handler keeps it at 1 or more, the add handler sets no upper
	 * bound, and it is sent as quantity on submit.
	 */
	private int mQuantity=1;
	private Coupon mCoupon;
	private String mCinemaId;
	/**
	 * Id of an existing order; when non-empty, onResume switches to order-detail mode and reloads,
	 * and it is also the id used for continue-pay, cancel and the result or order-list screens.
	 */
	private String mOrderId;
	/**
	 * Pay method sent as payId; starts as the first entry of the server's list and follows later
	 * picks in PayMethodView.
	 */
	private PayMethod mPayMethod;
	/**
	 * Request types passed to MyCallBack, which routes each finished request to its handler;
	 * continue-pay reuses LOAD_SUBMIT.
	 */
	public static final int LOAD_DETAIL = 1;
	public static final int LOAD_SUBMIT = 2;
	public static final int LOAD_CANCEL = 3;
	/**
	 * Request code given to PayMethodView.createOrderSuccess; onActivityResult reacts to it by
	 * opening the order list.
	 */
	public static final int ORDER_CALL_BACK = 10001;
	/**
	 * Shared by the submit, continue-pay and cancel requests; the latest finished request's result
	 * sits in mParser.t.
	 */
	private CommonParser<MovieOrder> mParser;
	private CommonParser<MovieOrderDetail> mMovieDetailParser;
	// 加、减按钮
	private ImageButton mAddBtn, mReduceBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// its own layout: activity_movie_exchange, shared with 001's copy, holds 001's PayMethodView
		setView(R.layout.activity_movie_exchange_trade,1);
		// Registered with ActivityManager so goMovieOrderList can close this screen along with the
		// others through finishAll.
		ActivityManager.getSingleInstance().push(this);
		// Views must be found before initExtra fills them and before registerListener attaches
		// handlers.
		initView();
		initExtra();
		registerListener();
	}
	
	
	
	
	private void initExtra() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mCoupon = (Coupon) mBundle
					.getSerializable("go_movie_exchange");
			mCinemaId=mBundle.getString("cinema_id");
			mExchangeConfirm = (ExchangeConfirm) mBundle
					.getSerializable("exchange_confirm");
			
			mOrderId = mBundle.getString("movie_order_id");
			

			// Both extras are needed for new-order mode; with either missing the screen keeps its
			// layout defaults and depends on mOrderId in onResume.
			if (mCoupon != null && mExchangeConfirm != null) {
				
				tv_exchange.setText(mCoupon.coupon_name
						+ " "
						+ mCoupon.damaiPrice
						+ TextFormatUtil.getTextFormat(this,
								R.string.damai_movieexchange_1));
				

				tv_exchange_detail.setText(getResources().getString(
						R.string.movie_coupon_notice));
				
				tv_bottom_price.setText(mCoupon.damaiPrice);
				
				edit_cinema_phone.setText(mExchangeConfirm.mobile);
				edit_cinema_phone.setVisibility(View.VISIBLE);
				
				pay_method_view.initMethodView(mExchangeConfirm.list);
				//设置当前的支付方式
				mPayMethod=mExchangeConfirm.list.get(0);
				
				ray_bottom.setVisibility(View.VISIBLE);
				setTitle(TextFormatUtil.getTextFormat(this,
						R.string.damai_movieexchange_2));
				
				lay_add_reduce.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so coming back from payment refreshes the
		// order state and restarts the countdown.
		if(!StringUtil.isNullOrEmpty(mOrderId)){
			setTitle(TextFormatUtil
					.getTextFormat(this, R.string.order_detail));
			tv_exchange_num.setVisibility(View.VISIBLE);
			tv_phone.setVisibility(View.VISIBLE);
			ray_continue_pay.setVisibility(View.VISIBLE);
			loadDetailData();
		}
	}

	private void initView() {
		mParser = new CommonParser<MovieOrder>(MovieOrder.class);
		mMovieDetailParser = new CommonParser<MovieOrderDetail>(MovieOrderDetail.class);
		edit_cinema_phone = (EditText) findViewById(R.id.edit_cinema_phone);
		tv_bottom_price = (TextView) findViewById(R.id.tv_bottom_price);
		tv_exchange_detail = (TextView) findViewById(R.id.tv_exchange_detail);
		tv_exchange = (TextView) findViewById(R.id.tv_exchange);
		tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
		tv_nums = (TextView) findViewById(R.id.tv_nums);
		tv_count_down = (TextView) findViewById(R.id.tv_count_down);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_exchange_num = (TextView) findViewById(R.id.tv_exchange_num);

		pay_method_view = (PayMethodView) findViewById(R.id.pay_method_view);

		ray_bottom = (RelativeLayout) findViewById(R.id.ray_bottom);
		ray_continue_pay = (RelativeLayout) findViewById(R.id.ray_continue_pay);
		bottom_view = (RelativeLayout) findViewById(R.id.bottom_view);
		lay_add_reduce = (LinearLayout) findViewById(R.id.lay_add_reduce);
		mAddBtn = (ImageButton) findViewById(R.id.btn_add);
		mReduceBtn = (ImageButton) findViewById(R.id.btn_reduce);
		// Quantity starts at 1, so reducing stays disabled until the add button raises it.
		mReduceBtn.setEnabled(false);
	}

	private void registerListener() {

		mReduceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At quantity 2, one click drops it to 1, updates the count and total, and
				// disables the button again; the outer else only covers a click that arrives while
				// already at 1.
				if (mQuantity > 1) {
					// 减少1份
					mQuantity--;
					tv_nums.setText(mQuantity + "");
					setBottomPrice();
					if (mQuantity > 1) {

						mReduceBtn.setEnabled(true);

					} else {

						mReduceBtn.setEnabled(false);
					}

				} else {
					mReduceBtn.setEnabled(false);
				}
			}
		});
		
		mAddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					mQuantity++;
					tv_nums.setText(mQuantity + "");
					setBottomPrice();
					// Re-enables reduce once the count is above 1, for example after going from 1
					// to 2.
					if (mQuantity > 1)
						mReduceBtn.setEnabled(true);
			}
		});
		
		findViewById(R.id.btn_submit_order).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Compares the API level reported by the installed WeChat app with a fixed
						// threshold; with payId 5 chosen and the level below it, a toast is shown
						// and no request is sent. Any other method, or a high enough level,
						// submits the order.
						IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext,
								"YOUR_WECHAT_APP_ID");
						boolean isNotPay = wxApi.getWXAppSupportAPI() >= 0x22000001 ? true
								: false;
						if (mPayMethod != null && mPayMethod.payId == 5
								&& !isNotPay) {
							ToastUtil
									.getInstance()
									.showToast(
											mContext,
											TextFormatUtil
													.getTextFormat(
															MovieExchangeActivity.this,
															R.string.damai_cinemaorder_orders_explains_toast));
						} else {
							loadOrderData();
						}
					}
				});
		findViewById(R.id.btn_commit_order).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same check as the submit button, but passing it continues paying the
						// existing order.
						IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext,
								"YOUR_WECHAT_APP_ID");
						boolean isNotPay = wxApi.getWXAppSupportAPI() >= 0x22000001 ? true
								: false;
						if (mPayMethod != null && mPayMethod.payId == 5
								&& !isNotPay) {
							ToastUtil
									.getInstance()
									.showToast(
											mContext,
											TextFormatUtil
													.getTextFormat(
															MovieExchangeActivity.this,
															R.string.damai_cinemaorder_orders_explains_toast));
						} else {
							loadOrderContinuePay();
						}
					}
				});
		findViewById(R.id.btn_cancel_order).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadOrderCancel();
					}
				});
		
		// Keeps mPayMethod in step with the user's choice so later requests send that payId.
		pay_method_view.setOnPayClickListener(new PayMethodView.OnPayOnClick() {

			@Override
			public void onPayClick(PayMethod method) {
				mPayMethod = method;
			}
		});

	}
	/**
	 * 设置底部的价格
	 */
	private void setBottomPrice(){
		try {
			// Takes the text without the damai_cinemaorder_total_y suffix as the per-unit price,
			// which may have decimals or lack the suffix. If damaiPrice is "30" plus that suffix
			// and mQuantity is 3, this shows 90 plus the suffix.
			BigDecimal pricePer = new BigDecimal(mCoupon.damaiPrice.replace(TextFormatUtil
					.getTextFormat(this,R.string.damai_cinemaorder_total_y), "").trim());
			tv_bottom_price.setText(pricePer.multiply(new BigDecimal(mQuantity)).stripTrailingZeros().toPlainString()
					+ TextFormatUtil.getTextFormat(this,
							R.string.damai_cinemaorder_total_y));
		} catch (Exception e) {
			// A price that is not a number, or a missing coupon, ends here: the error is logged
			// and the previous total stays shown.
			LogUtil.e(e);
		}
	}

	//获取订单的详情
	private void loadDetailData() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
		// String concatenation sends mOrderId as text, null included.
		paramsMap.put("id", mOrderId + "");
		startProgressDialog();
		DMHttpConnection.getData(this, "https://movieapi.ticketing.example/Movie/Order/OrderInfo.aspx", paramsMap,
				mMovieDetailParser, new MyCallBack(LOAD_DETAIL));
	}
	
	private void handleOrderDetail(){
		// Reads the detail parsed by the LOAD_DETAIL request; null means nothing was parsed and
		// gives a generic toast.
		final MovieOrderDetail movieOrder = mMovieDetailParser.t;
		if (movieOrder != null) {
			if (movieOrder.errCode == 0) {
				tv_exchange.setText(movieOrder.projectName
						+ " "
						+ movieOrder.PriceOne
						+ TextFormatUtil.getTextFormat(this,
								R.string.damai_movieorderresult_4));
				tv_exchange_detail.setText(getResources().getString(
						R.string.movie_coupon_notice));
				
				tv_exchange_num.setText(movieOrder.quantity + "");
				tv_bottom_price.setText(movieOrder.amount + "");
				tv_coupon_price.setText("￥" + movieOrder.amount);
				tv_phone.setText(movieOrder.phone);
				//加载支付方式
				Handler mHandler=new Handler();
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// Without a pay list the order cannot be paid here, so the pay bar is
						// hidden, and a status equal to the deal-off text also shows its own
						// toast.
						if(movieOrder.list!=null){
							pay_method_view.initMethodView(movieOrder.list);
							mPayMethod=movieOrder.list.get(0);
						}else{
							if(movieOrder.orderStatus.equals(TextFormatUtil.getTextFormat(MovieExchangeActivity.this, R.string.damai_cinemaorder_deal_off))){
								toast(TextFormatUtil
										.getTextFormat(
												MovieExchangeActivity.this,
												R.string.damai_cinemaorder_deal_off_toast));
							}
							//隐藏底部操作待支付的View
							bottom_view.setVisibility(View.GONE);
						}
						
					}
				});
			

				// 有支付倒记时
				if (movieOrder.payTime > 0) {
					mLimitTime = movieOrder.payTime;
					tv_count_down.setVisibility(View.VISIBLE);
					// onResume reloads the detail each time, so the previous timer is cancelled to
					// keep only one countdown running.
					if (mCountDownTimer != null) {
						mCountDownTimer.cancel();
					}
					// A daemon timer whose task starts at once and repeats every 1000 ms; each
					// tick moves to the UI thread inside MyTimerTask.
					mCountDownTimer = new Timer(true);
					mCountDownTimer.schedule(new MyTimerTask(), 0, 1000);
				} else {
					tv_count_down.setVisibility(View.GONE);
				}
			} else {
				if (!StringUtil.isNullOrEmpty(movieOrder.errMsg))
					toast(movieOrder.errMsg);
				else
					toast();
			}
		} else {
			toast();
		}
	}
	
	
	private void loadOrderData() {
		// An empty phone or one shorter than 11 characters toasts and sends nothing; longer input
		// is accepted as typed.
		final String phone = edit_cinema_phone.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(phone)) {
			toast(TextFormatUtil.getTextFormat(this,
					R.string.damai_cinemaorder_phone_number_toast));
			return;
		} else if (phone.length() < 11) {
			toast(TextFormatUtil.getTextFormat(this,
					R.string.damai_cinemaorder_phone_number_toast11));
			return;
		} else {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
			paramsMap.put("sid", mCoupon.coupon_id+"");
			paramsMap.put("movieSource",mCoupon.source);
			paramsMap.put("quantity", mQuantity + "");
			paramsMap.put("userName", "adad");
			paramsMap.put("mobile", phone);
			// Assumes mPayMethod was set by initExtra or by a pay click.
			paramsMap.put("payId", mPayMethod.payId+"");
			// extern_token is only sent when a stored token exists.
			String token=DamaiShareperfence.getAlipayAccesstoken();
			if(!StringUtil.isNullOrEmpty(token)){
				paramsMap.put("extern_token", token);
			}
			paramsMap.put("pageurl", "http://m.ticketing.example/orderlist.aspx");
			startProgressDialog();
			DMHttpConnection.getData(this, "https://movieapi.ticketing.example/Movie/Order/SubmitOrderCoupon.aspx", paramsMap,
					mParser, new MyCallBack(LOAD_SUBMIT));
		}

	}
	//继续支付的支付
	private void loadOrderContinuePay(){
		// Without a chosen pay method nothing is sent; otherwise the response uses LOAD_SUBMIT so
		// handleOrder treats it like a new order.
		if(mPayMethod!=null){
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
			paramsMap.put("orderId", mOrderId+"");
			paramsMap.put("payId", mPayMethod.payId+"");
			paramsMap.put("pageurl", "http://m.ticketing.example/orderlist.aspx");
			startProgressDialog();
			DMHttpConnection.getData(this, "https://movieapi.ticketing.example/Movie/Pay/GetPayParm.aspx", paramsMap, mParser, new MyCallBack(LOAD_SUBMIT));
		}
	}
	private void handleOrder(){
		MovieOrder order=mParser.t;
		if(order!=null){
			if(order.errCode==0){
				// On success PayMethodView takes over payment with the ORDER_CALL_BACK request
				// code, which later arrives in onActivityResult.
				pay_method_view.createOrderSuccess(mPayMethod, order, ORDER_CALL_BACK);
			}else if(!StringUtil.isNullOrEmpty(order.errMsg)){
				toast(order.errMsg);
			}else{
				toast();
			}
		}else{
			toast();
		}
	}
	// 取消按钮
	private void loadOrderCancel() {

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
		paramsMap.put("id", mOrderId + "");
		startProgressDialog();
		DMHttpConnection.getData(this, "https://movieapi.ticketing.example/Movie/Order/CancelOrder.aspx", paramsMap, mParser,
				new MyCallBack(LOAD_CANCEL));
	}
	
	private void handleOrderCancel(){
		MovieOrder movie = mParser.t;
		if (movie != null) {
			if (movie.errCode == 0) {
				toast(TextFormatUtil.getTextFormat(this,
						R.string.damai_cinemaorder_orders_cancel_toast));
				// A cancelled order leaves this screen after the confirmation toast.
				finish();
			} else if (!StringUtil.isNullOrEmpty(movie.errMsg)) {
				toast(movie.errMsg);

			} else {
				toast();
			}

		} else {
			toast();
		}
		
	}

	

	/**
	 * Routes each finished request by its type to the matching handle method; the cache and
	 * new-data overrides only defer to HttpCallBack.
	 */
	class MyCallBack extends HttpCallBack {

		int type;

		MyCallBack(int type) {
			this.type = type;
		}

		@Override
		public void OnReadCacheSuccess(int errorCode, String errorMessage) {
			super.OnReadCacheSuccess(errorCode, errorMessage);
		}

		@Override
		public void OnReadCacheFail(int errorCode, String errorMessage) {
			super.OnReadCacheFail(errorCode, errorMessage);
		}

		@Override
		public void OnNetNewDataSuccess(int errorCode, String errorMessage) {
			super.OnNetNewDataSuccess(errorCode, errorMessage);
		}

		@Override
		public void OnNetFinish(int errorCode, String errorMessage) {
			super.OnNetFinish(errorCode, errorMessage);
			// The progress dialog started by each load method is closed here before the result is
			// handled.
			stopProgressDialog();
			if (type == LOAD_SUBMIT) {
				handleOrder();
			}else if (type ==LOAD_DETAIL) {
				handleOrderDetail();
			}else if(type==LOAD_CANCEL){
				handleOrderCancel();
			}
		}

		@Override
		public void OnNetFail(int errorCode, String errorMessage) {
			super.OnNetFail(errorCode, errorMessage);
			// A failed request only shows a generic toast.
			toast();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its task no longer updates views or opens the result screen after
		// this activity is gone.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.purge();
			mCountDownTimer = null;
		}
	}

	// 订单倒计时
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			MovieExchangeActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Example: with mLimitTime 3 the ticks show 2, then 1, and the third tick
					// finds 1, so it cancels this task, opens MovieOrderResultActivity for
					// mOrderId and finishes.
					if (mLimitTime > 1) {
						tv_count_down.setText(TextFormatUtil.getTextFormat(
								MovieExchangeActivity.this,
								R.string.damai_cinemaorder_orders_time,
								new Object[] { CommonUtils.getDayRestTime(
										MovieExchangeActivity.this, --mLimitTime) }));
					} else {
						// cancel belongs to the enclosing TimerTask and stops further ticks; the
						// Timer itself is released in onDestroy.
						cancel();
						Bundle bundle=new Bundle();
						bundle.putString("movie_order_id", mOrderId);
						BaseActivity.invoke(MovieExchangeActivity.this, MovieOrderResultActivity.class,bundle);
						finish();
					}
				}
			});

		}
	}

	public void onProgressDialogDismiss(DialogInterface dialog) {
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for ORDER_CALL_BACK leads to the order list; in new-order mode mOrderId
		// may be empty, so no orderid is passed.
		if(requestCode==ORDER_CALL_BACK){
			goMovieOrderList(mOrderId);
		}
	}
	
	/**
	 * 跳转到订单页
	 */
	public void goMovieOrderList(String orderId) {
		Bundle bundle = new Bundle();
		// orderid is only added when non-empty, so OrderActivity may receive an empty bundle.
		if (!TextUtils.isEmpty(orderId)) {
			bundle.putString("orderid", orderId);
		}
		invoke(MovieExchangeActivity.this, OrderActivity.class, bundle);
		// Closes every activity registered with ActivityManager, including this one, pushed in
		// onCreate.
		ActivityManager.getSingleInstance().finishAll();
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press starts the check: the keyboard hides when focus is in an EditText and the
		// press lands outside it, then normal dispatch follows.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null && v != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Other actions go to the window first and fall back to onTouchEvent when nothing consumes
		// them.
		return onTouchEvent(ev);
	}

	// 判断点击事件是否为软键盘输入框，如果是返回true不是返回false
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Bounds come from getLocationInWindow and are compared strictly, so a press on the edge
		// counts as outside. Example: an EditText at left 20, top 100, 200 wide and 50 high keeps
		// the keyboard for 20 < x < 220 and 100 < y < 150.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击位置如果是EditText的区域，忽略它，不收起键盘。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}
	public void dealHeaderClick(int flag) {
		// Only header flag 4 closes the screen; other flags are ignored.
		if(flag==4){
			finish();
		}
	}
}
