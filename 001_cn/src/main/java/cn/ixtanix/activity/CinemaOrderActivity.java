/*
 * Runs one ticket-order screen in two modes, chosen from the launch extras: a new order built from
 * seat-selection data under "seat_checked", or an existing order looked up by id under
 * "movie_order_id" and reloaded in onResume. onCreate must bind views before initExtra fills them,
 * then attaches the listeners. Each server call goes through DMHttpConnection with a parser and a
 * MyCallBack carrying a request type, and OnNetFinish routes that type to the matching handler,
 * which reads the parser's parsed result. The chosen pay method, coupon number, order id and a
 * one-second countdown timer are shared between these steps and the activity lifecycle.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.CheckSeatData;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.model.MovieConfirm;
import cn.ixtanix.model.MovieOrder;
import cn.ixtanix.model.MovieOrderDetail;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.PayMethodView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CinemaOrderActivity extends BaseActivity {
	private TextView tv_phone, tv_film_name, tv_cinema_name, tv_screen_detail, tv_total_price, tv_count_down, 
	tv_bottom_price, tv_coupon_counts, tv_coupon_esc, tv_coupon_price, tv_goods_price, tv_order_price,
	tv_goods_price_detail, tv_coupon_price_detail, tv_order_price_detail; 
	private LinearLayout lay_seat;
	private EditText edit_cinema_phone;
	private RelativeLayout ray_edit, ray_bottom, bottom_view, ray_continue_pay;
	private Button btn_commit_order;
	private PayMethodView pay_method_view;
	/**
	 * Submit, continue-pay and cancel all parse into this one parser, so each handler reads
	 * whatever result this field last received.
	 */
	private CommonParser<MovieOrder> mParser;
	private CommonParser<MovieOrderDetail> mMovieDetailParser;
	/**
	 * Request type codes handed to MyCallBack; OnNetFinish compares against them to pick the
	 * handler.
	 */
	public static final int LOAD_ORDER_DETAIL = 101;
	public static final int LOAD_ORDER_SUBMIT = 102;
	public static final int LOAD_ORDER_CANCEL = 103;
	private CheckSeatData mCheckSeatData;
	private MovieOrder mMovieOrder;
	//支付结果的CALL_BACK
	public static final int ORDER_CALL_BACK = 10001;
	//优惠券回调
	public static final int COUPON_CALL_BACK = 10002;
	/**
	 * Null until a pay-method list is loaded or when that list is empty; submit and continue-pay
	 * silently do nothing while it is null.
	 */
	private PayMethod mPayMethod;
	//剩余秒数
	private long mLimitTime;
	private Timer mCountDownTimer;
	/**
	 * A non-empty value puts the screen in existing-order mode: onResume then loads details and
	 * initExtra's new-order setup is skipped unless seat data is also present.
	 */
	private String mOrderId;
	/**
	 * Stays null until refreshCouponData runs, which sets it to the coupon number or to "" when
	 * the coupon is cleared; it is sent as couponNo on submit.
	 */
	private String mCouponId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_cinema_order, 1);
        // Registering here lets goMovieOrderList close this screen through finishAll.
        ActivityManager.getSingleInstance().push(this);
		initView();
		initExtra();
		registerListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so an existing order is re-fetched each time the user comes back
		// to this screen.
		if(!StringUtil.isNullOrEmpty(mOrderId)){
			loadDetailData();
			setTitle("订单详情");
			tv_phone.setVisibility(View.VISIBLE);
			bottom_view.setVisibility(View.VISIBLE);
		}
	}

	private void initExtra(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both keys may be missing; a null seat object means the new-order UI below is never set
		// up.
		mCheckSeatData = (CheckSeatData)bundle.getSerializable("seat_checked");
		mOrderId = bundle.getString("movie_order_id");
		if(mCheckSeatData != null){
			tv_film_name.setText(mCheckSeatData.filmName);
			tv_cinema_name.setText(mCheckSeatData.cinemaName);
			tv_screen_detail.setText(mCheckSeatData.filmInfo);	
			tv_total_price.setText("￥" + mCheckSeatData.totalPrice);
			tv_bottom_price.setText("" + mCheckSeatData.totalPrice);
			// One seat chip per selected seat, in list order.
			for (CheckSeatData.SeatChecked seatData : mCheckSeatData.seatDataList) {
				addSelectSeat(seatData.seatName);
			}
			// Posted to the main thread so it runs after onCreate returns; until it runs,
			// mPayMethod is still null.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					pay_method_view.initMethodView(mCheckSeatData.payMethodList);
					//默认第一个
					mPayMethod = mCheckSeatData.payMethodList.isEmpty() ? null : mCheckSeatData.payMethodList.get(0);
				}
			});
			
			findViewById(R.id.lay_select_coupon).setVisibility(View.VISIBLE);
			// The coupon breakdown is shown only when at least one coupon is available.
			if(mCheckSeatData.buyNowDiscount != null &&
					mCheckSeatData.buyNowDiscount.size() > 0){
				setCouponSelect();
			}
			setTitle("下单支付");
			edit_cinema_phone.setVisibility(View.VISIBLE);
			ray_bottom.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView(){
		mParser = new CommonParser<MovieOrder>(MovieOrder.class);
		mMovieDetailParser = new CommonParser<MovieOrderDetail>(MovieOrderDetail.class);
		findViewById(R.id.btn_submit).setVisibility(View.GONE);
		tv_film_name = (TextView)findViewById(R.id.tv_film_name);
		tv_cinema_name = (TextView)findViewById(R.id.tv_cinema_name);
		tv_screen_detail = (TextView)findViewById(R.id.tv_screen_detail);
		tv_total_price = (TextView)findViewById(R.id.tv_total_price);
		tv_bottom_price = (TextView)findViewById(R.id.tv_bottom_price);
		tv_count_down = (TextView)findViewById(R.id.tv_count_down);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		btn_commit_order = (Button)findViewById(R.id.btn_commit_order);
		lay_seat = (LinearLayout)findViewById(R.id.lay_seat);
		edit_cinema_phone = (EditText)findViewById(R.id.edit_cinema_phone);
		ray_edit = (RelativeLayout)findViewById(R.id.ray_edit);
		ray_bottom = (RelativeLayout)findViewById(R.id.ray_bottom);
		bottom_view = (RelativeLayout)findViewById(R.id.bottom_view);
		ray_continue_pay = (RelativeLayout)findViewById(R.id.ray_continue_pay);
		pay_method_view = (PayMethodView)findViewById(R.id.pay_method_view);
		tv_coupon_counts = (TextView)findViewById(R.id.tv_coupon_counts);
		tv_goods_price = (TextView)findViewById(R.id.tv_goods_price);
		tv_coupon_esc = (TextView)findViewById(R.id.tv_coupon_esc);
		tv_coupon_price = (TextView)findViewById(R.id.tv_coupon_price);
		tv_order_price = (TextView)findViewById(R.id.tv_order_price);
		tv_goods_price_detail = (TextView)findViewById(R.id.tv_goods_price_detail);
		tv_coupon_price_detail = (TextView)findViewById(R.id.tv_coupon_price_detail);
		tv_order_price_detail = (TextView)findViewById(R.id.tv_order_price_detail);
	}
	
	private void registerListener(){
		edit_cinema_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if(isFocus){
					ray_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));
				}else{
					ray_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_normal));
				}
			}
		});
		
		findViewById(R.id.btn_submit_order).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same check guards both pay buttons: if the current method has payId 5 and
				// the installed app reports a support level below the 0x22000001 threshold, a
				// toast is shown and no request is sent.
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
				boolean result = api.getWXAppSupportAPI() >= 0x22000001?true:false;
				if(mPayMethod != null && mPayMethod.payId == 5){
					if(!result){
						Toastutil.showToast(mContext, "当前微信版本不支持微信支付，请选择其他支付方式");
						return;
					}
				}
				loadOrderData();
			}
		});
		
		// Pays for an order that already exists, instead of creating a new one.
		btn_commit_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
				boolean result = api.getWXAppSupportAPI() >= 0x22000001?true:false;
				if(mPayMethod != null && mPayMethod.payId == 5){
					if(!result){
						Toastutil.showToast(mContext, "当前微信版本不支持微信支付，请选择其他支付方式");
						return;
					}
				}
				loadOrderContinuePay();
			}
		});
		
		findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadOrderCancel();
			}
		});
		
		pay_method_view.setOnPayClickListener(new PayMethodView.OnPayOnClick() {
			
			@Override
			public void onPayClick(PayMethod payMethod) {
				mPayMethod = payMethod;
			}
		});
		
		// Opens coupon selection with the current seat data; the picked coupon comes back through
		// onActivityResult under COUPON_CALL_BACK.
		tv_coupon_esc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("seat_checked", mCheckSeatData);
				invoke(CinemaOrderActivity.this, SelectCouponsActivity.class, bundle, COUPON_CALL_BACK);
			}
		});
	}
	
	/**
	 * Recomputes the payable amount with one decimal place. For example, total 30 and coupon
	 * "12.34" gives 17.66, then round(176.6)=177, then 17.7. When the coupon is worth at least the
	 * total, the amount shows "0". Float.parseFloat throws NumberFormatException on a non-numeric
	 * coupon price.
	 */
	private void refreshCouponData(CouponData.Coupon coupon){
		if(coupon != null){
			findViewById(R.id.lay_coupon_desc).setVisibility(View.VISIBLE);
			mCouponId = coupon.couponNo;
			tv_coupon_esc.setText(coupon.couponName);
			tv_goods_price.setText(mCheckSeatData.totalPrice + "元");
			tv_coupon_price.setText("-" + coupon.couponsPrice + "元");
			float price = 0;
			String priceStr = "0";
			if(mCheckSeatData.totalPrice > Float.parseFloat(coupon.couponsPrice)){
				float temp = mCheckSeatData.totalPrice - Float.parseFloat(coupon.couponsPrice);
				price = Math.round(temp * 10) / (float)10;
				priceStr = "" + price;
			}
			tv_order_price.setText(priceStr);
			tv_bottom_price.setText(priceStr);
			if(mCheckSeatData.buyNowDiscount != null){
				tv_coupon_counts.setText(mCheckSeatData.buyNowDiscount.size() + "张可用");
			}else{
				tv_coupon_counts.setText("0张可用");
			}
		}else{
			// A null coupon clears the selection, restores the full price and re-shows the
			// breakdown if coupons remain.
			mCouponId = "";
			tv_coupon_esc.setText("未使用");
			tv_coupon_price.setText("0元");
			tv_order_price.setText("" + mCheckSeatData.totalPrice);
			tv_bottom_price.setText("" + mCheckSeatData.totalPrice);
			if(mCheckSeatData.buyNowDiscount != null){
				tv_coupon_counts.setText(mCheckSeatData.buyNowDiscount.size() + "张可用");
				if(mCheckSeatData.buyNowDiscount.size() > 0){
					setCouponSelect();
				}
			}
		}
	}
	
	/**
	 * Requires buyNowDiscount to be non-null; both callers check this first.
	 */
	private void setCouponSelect(){
		findViewById(R.id.lay_coupon_desc).setVisibility(View.VISIBLE);
		tv_coupon_counts.setText(mCheckSeatData.buyNowDiscount.size() + "张可用");
		tv_goods_price.setText(mCheckSeatData.totalPrice + "元");
		tv_order_price.setText("" + mCheckSeatData.totalPrice);
	}
	
	/**
	 * The goods line shows payAmount, while the paid figure is amount minus couponsPrice rounded
	 * to one decimal place, for example 40 - 8 gives 32.0.
	 */
	private void setCouponDetail(MovieOrderDetail movieOrderDetail){
		findViewById(R.id.lay_coupon_detail).setVisibility(View.VISIBLE);
		tv_goods_price_detail.setText(movieOrderDetail.payAmount + "元");
		tv_coupon_price_detail.setText("-" + movieOrderDetail.couponsPrice + "元");
		float pay = movieOrderDetail.amount - movieOrderDetail.couponsPrice;
	    pay = Math.round(pay * 10) / (float)10;
		tv_order_price_detail.setText(pay + "");
	}
	
	private void loadDetailData(){
		startProgressDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		map.put("id",  mOrderId  + "");
		DMHttpConnection.getData(this, "https://movieapi.m.ticket.example/Movie/Order/OrderInfo.aspx", map, mMovieDetailParser, new MyCallBack(LOAD_ORDER_DETAIL));
	}

	private void handleOrderDetail(){
		// Reads the result parsed by the detail request; null means the response could not be
		// parsed.
		final MovieOrderDetail movieOrderDetail = mMovieDetailParser.t;
		if(movieOrderDetail != null){
			if(movieOrderDetail.errCode == 0){
				tv_film_name.setText(movieOrderDetail.projectName);
				tv_cinema_name.setText(movieOrderDetail.venueName);
				String filmInfo = movieOrderDetail.hallname + " " + movieOrderDetail.showTime;
				tv_screen_detail.setText(filmInfo);	
				tv_total_price.setText("￥" + movieOrderDetail.payAmount);
				tv_bottom_price.setText("" + movieOrderDetail.payAmount);
				tv_phone.setText(movieOrderDetail.phone);
				if(!StringUtil.isNullOrEmpty(movieOrderDetail.seatNum)){
					String[] seatNums = movieOrderDetail.seatNum.split(",");
					// Clears the previous chips so repeated onResume loads do not duplicate the
					// seats.
					if(lay_seat != null && lay_seat.getChildCount() > 0){
						lay_seat.removeAllViews();
					}
					for (String seatNum : seatNums) {
						addSelectSeat(seatNum);
					}
				}
				if(movieOrderDetail.couponsPrice != 0){
					//使用了优惠券
					setCouponDetail(movieOrderDetail);
				}
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						// A null pay list means the order cannot be paid, so the whole bottom
						// pay/cancel bar is hidden.
						if(movieOrderDetail.list != null){
							pay_method_view.initMethodView(movieOrderDetail.list);
							mPayMethod = movieOrderDetail.list.isEmpty() ? null : movieOrderDetail.list.get(0);
							// An empty list hides the pay button and puts a notice in the pay view
							// title.
							if(pay_method_view.getPayMethods() == 0){
								pay_method_view.setTitleText("暂无可支付方式");
								btn_commit_order.setVisibility(View.GONE);
							}
						}else{
							if(movieOrderDetail.orderStatus.equals("交易取消")){
								toast("此订单已取消,请重新下单");
							}
							bottom_view.setVisibility(View.GONE);
						}
					}
				});
				
				//倒计时
				if(movieOrderDetail.payTime > 0 && mCountDownTimer == null){
					mLimitTime = movieOrderDetail.payTime;
					tv_count_down.setVisibility(View.VISIBLE);
					mCountDownTimer = new Timer(true);
					mCountDownTimer.schedule(new MyTimerTask(), 0, 1000);
	            }
			}else{
				// Hides the content and the bottom bar on a server error, then shows the server
				// message or a generic toast.
				findViewById(R.id.scroll_view).setVisibility(View.GONE);
				bottom_view.setVisibility(View.GONE);
				if(!StringUtil.isNullOrEmpty(movieOrderDetail.errMsg)){
					toast(movieOrderDetail.errMsg);
				}else{
					toast();
				}
			}
		}else{
			toast();
		}
	}
	
	/**
	 * Checks run in order: an empty phone shows a prompt, fewer than 11 characters shows a second
	 * prompt, and any longer input is accepted. With no pay method selected, nothing happens.
	 */
	private void loadOrderData(){
		String phone = edit_cinema_phone.getText().toString().trim();
		if(StringUtil.isNullOrEmpty(phone)){
			toast("请输入手机号");
		}else if(phone.length() < 11){
			toast("请输入11位手机号");
		}else if(mPayMethod != null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
			map.put("showIndex", mCheckSeatData.showIndex);
			map.put("movieSource", mCheckSeatData.movieSource);
			// Quantity is the number of selected seats.
			map.put("quantity",  mCheckSeatData.seatDataList.size()  + "");
			map.put("userName",  "adad");
			map.put("mobile", phone);
			map.put("payId", mPayMethod.payId + "");
			map.put("couponNo", mCouponId);
			String accesstoken = ShareperfenceUtil.getAlipayAccesstoken(mContext);
			// The extern_token field is sent only when a token has been stored.
			if(!StringUtil.isNullOrEmpty(accesstoken)){
				map.put("extern_token", accesstoken);
			}
			map.put("pageurl",  "http://m.ticket.example/orderlist.aspx");
			String seatInfo = "";
			// Each seat id is followed by '^', so ids A1 and A2 become "A1^A2^", including the
			// trailing separator.
			for (CheckSeatData.SeatChecked seatChecked : mCheckSeatData.seatDataList) {
				seatInfo += seatChecked.seatId + "^";
			}
			map.put("seatInfo", seatInfo);
			startProgressDialog();
			DMHttpConnection.getData(this, "https://movieapi.m.ticket.example/Movie/Order/SubmitOrderSeat.aspx", map, mParser, new MyCallBack(LOAD_ORDER_SUBMIT));
		}
	}
	
	/**
	 * Reuses mParser and LOAD_ORDER_SUBMIT, so handleOrder processes the pay parameters just as it
	 * does for a new order.
	 */
	private void loadOrderContinuePay(){
		if(mPayMethod != null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
			map.put("orderId",  mOrderId  + "");
			map.put("payId", mPayMethod.payId + "");
			map.put("pageurl",  "http://m.ticket.example/orderlist.aspx");
			startProgressDialog();
			DMHttpConnection.getData(this, "https://movieapi.m.ticket.example/Movie/Pay/GetPayParm.aspx", map, mParser, new MyCallBack(LOAD_ORDER_SUBMIT));
		}
	}
	
	private void handleOrder(){
		mMovieOrder = mParser.t;
		if(mMovieOrder != null){
			if(mMovieOrder.errCode == 0){
				// The success toast appears only in new-order mode; in both modes the parsed order
				// is passed to the pay view to start payment.
				if(mCheckSeatData != null){
					toast("下单成功!");
				}
				pay_method_view.createOrderSuccess(mPayMethod, mMovieOrder, ORDER_CALL_BACK);
			}else{
				if(!StringUtil.isNullOrEmpty(mMovieOrder.errMsg)){
					toast(mMovieOrder.errMsg);
				}else{
					toast();
				}
			}
		}else{
			toast();
		}
	}
	
	/**
	 * 取消订单
	 */
	private void loadOrderCancel(){
		// Sends the existing order id; the reply is read by handleOrderCancel from mParser.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		map.put("id", mOrderId  + "");
		startProgressDialog();
		DMHttpConnection.getData(this, "https://movieapi.m.ticket.example/Movie/Order/CancelOrder.aspx", map, mParser, new MyCallBack(LOAD_ORDER_CANCEL));
	}
	
	private void handleOrderCancel(){
		MovieOrder mMovieOrder = mParser.t;
		if(mMovieOrder != null){
			if(mMovieOrder.errCode == 0){
				toast("取消订单成功!");
				// On success the screen closes; on error the server's message is shown.
				finish();
			}else{
				toast(mMovieOrder.errMsg);
			}
		}else{
			toast();
		}
	}
	
	/**
	 * Builds one seat chip; padding is in raw pixels, while the right margin is converted from
	 * 10dp.
	 */
	private void addSelectSeat(String str){
		findViewById(R.id.ray_seat_num).setVisibility(View.VISIBLE);
		TextView tv_seat = new TextView(this);
		tv_seat.setText(str);
		tv_seat.setTextColor(getResources().getColor(R.color.text_color_34));
		tv_seat.setTextSize(12);
		tv_seat.setGravity(Gravity.CENTER);
		tv_seat.setPadding(10, 4, 10, 4);
		tv_seat.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, CommonUtils.dipToPx(this, 10), 0);
		lay_seat.addView(tv_seat, layoutParams);
	}
	
	
	
	/**
	 * Dismissing the progress dialog needs no extra handling here.
	 */
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}
	
	/**
	 * Only OnNetFinish and OnNetFail add behaviour; the cache overrides just defer to the base
	 * class.
	 */
	class MyCallBack extends HttpCallBack {
		private int type;
		
		public MyCallBack(int type) {
			this.type = type;
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
		}

		@Override
		public void OnReadCacheFail(int code, String result) {
			super.OnReadCacheFail(code, result);
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// The dialog is stopped before dispatching, so a handler that finishes the activity
			// leaves no dialog showing.
			stopProgressDialog();
			if (type == LOAD_ORDER_DETAIL) {
				
				handleOrderDetail();
				
			} else if(type == LOAD_ORDER_SUBMIT) {
				handleOrder();
			}else if(type == LOAD_ORDER_CANCEL){
				handleOrderCancel();
			}
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// A failed request only shows the generic toast; no handler runs.
			toast();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks after destruction so the task cannot touch views or start screens from a
		// finished activity.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.purge();
			mCountDownTimer = null;
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for the payment request code, whatever its resultCode, opens the order list
		// and closes the tracked screens.
		if(requestCode == ORDER_CALL_BACK){
			goMovieOrderList(mOrderId);
		}else if(resultCode == RESULT_OK && requestCode == COUPON_CALL_BACK){
			CouponData.Coupon coupon = null;
			if(data != null){
				coupon = (CouponData.Coupon)data.getSerializableExtra("coupon");
				MovieConfirm movieConfirm = (MovieConfirm)data.getSerializableExtra("movieConfirm");
				if(movieConfirm != null){
					// Replaces the coupon list with the one from the selection screen so the
					// available count stays current.
					mCheckSeatData.buyNowDiscount = movieConfirm.buyNowDiscount;
				}
			}
			// If no data came back, the coupon is null and the selection is cleared.
			refreshCouponData(coupon);
		}
	}
	
	/**
	 * Each tick runs on the UI thread and decrements before formatting. With payTime 3, the first
	 * tick shows 2, the next shows 1, and the third opens the order result screen and finishes.
	 * Cancelling the task leaves the Timer object itself to onDestroy.
	 */
	class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mLimitTime > 1) {
                    	tv_count_down.setText("剩余支付时间: " + CommonUtils.getDayRestTime(-- mLimitTime));
                    } else {
                    	MyTimerTask.this.cancel();
                    	Bundle bundle = new Bundle();
                    	bundle.putString("movie_order_id", mOrderId);
                    	invoke(CinemaOrderActivity.this, MovieOrderResultActivity.class, bundle);
                    	finish();
                    }
                }
            });
        }
    }
	
	/**
	 * 跳转到订单列表
	 */
	public void goMovieOrderList(String orderid){
		// The order id is added only when non-empty, so new-order flows open the list without one.
		Bundle b = new Bundle();
		if (!TextUtils.isEmpty(orderid)) {
			b.putString("orderid", orderid);
		}
		invoke(this,  OrderActivity.class, b);
		ActivityManager.getSingleInstance().finishAll();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean ret = false;
		// On a press, hides the keyboard if the touch falls outside the focused EditText, then
		// dispatches normally. Other actions go to the window first and fall back to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null && v != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			boolean suc = getWindow().superDispatchTouchEvent(ev);
			if (suc) {
				ret = true;
			} else {
				ret = onTouchEvent(ev);
			}
		}
		return ret;
	}

	/**
	 * Bounds are strict, so a touch exactly on the edge counts as outside. A focus that is not an
	 * EditText, or no focus, returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void dealHeaderClick(int id) {
		// Header id 4 closes the screen; every other id is ignored.
		switch (id) {
		case 4:
			finish();
			break;
		}
	}
}
