/*
 * Lets the user confirm and pay for a movie-coupon order, or view, pay for or cancel an existing
 * one. The intent extras choose the mode. A coupon plus an exchange confirmation gives a
 * confirmation screen with a quantity stepper and a submit button. An order id makes onResume load
 * the order detail on every resume, show continue-pay and cancel buttons and start a payment
 * countdown. Each request goes through DMHttpConnection with a MyCallBack tagged by a LOAD_
 * constant, and OnNetFinish routes the parsed result to the matching handler. mPayMethod is
 * shared: it is seeded from the first listed method, replaced by PayMethodView picks and read when
 * paying.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.model.Coupon;
import cn.ixtanix.model.ExchangeConfirm;
import cn.ixtanix.model.MovieOrder;
import cn.ixtanix.model.MovieOrderDetail;
import cn.ixtanix.model.PayMethod;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.PayMethodView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 兑换票总界面
 * @ClassName: MovieExchangeActivity
 */
public class MovieExchangeActivity extends BaseActivity {
    /**
     * Each LOAD_ value tags a request's MyCallBack so OnNetFinish picks the handler; LOAD_SUBMIT
     * is used both for submitting a new order and for continuing payment, since both parse into
     * MovieOrder.
     */
    public static final int LOAD_DETAIL = 0X01; // 获取详情
    public static final int LOAD_SUBMIT = 0X02; // 提交订单
    public static final int LOAD_CANCEL = 0X03; // 取消订单
    /**
     * Request code given to PayMethodView.createOrderSuccess; onActivityResult matches it to open
     * the order list.
     */
    public static final int ORDER_CALL_BACK = 10001;
    /**
     * Shared by the submit, continue-pay and cancel requests; their handlers read its t field
     * after the request finishes.
     */
    private CommonParser<MovieOrder> mParser; // 解析类
    private CommonParser<MovieOrderDetail> mMovieDetailParser; // 订单详情解析类
    private EditText edit_cinema_phone;//手机号
    private TextView tv_bottom_price;//底部总金额
    private TextView tv_exchange_detail;//兑换小提示
    private TextView tv_exchange;//电影票名字
    private TextView tv_exchange_num;//电影票数量
    private TextView tv_coupon_price;//电影票金额
    private TextView tv_phone;//电影票手机号
    private TextView tv_nums; //数量
    private TextView tv_count_down;
    private PayMethodView pay_method_view;
    private RelativeLayout ray_bottom;
    private RelativeLayout ray_continue_pay; //继续支付
    private RelativeLayout bottom_view; //底部view
    private ImageButton mReduceBtn;
    private ImageButton mAddBtn;
    private LinearLayout lay_add_reduce;
    private Coupon mCoupon;
    /**
     * Starts at 1 and the reduce button never takes it below 1; it is sent as the order quantity
     * and multiplies the unit price in setBottomPrice.
     */
    private int mQuantity = 1; //数量
    /**
     * Copied from the order's payTime and decremented once per 1000 ms timer tick, so it counts
     * down in seconds.
     */
    private long mLimitTime;  //限制的时间
    private ExchangeConfirm mExchangeConfirm;
    /**
     * Null until a pay-method list arrives; loadOrderContinuePay does nothing while it is null.
     */
    private PayMethod mPayMethod; //支付方式
    private String mOrderId;
    private String mCinemaId; //影院ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_movie_exchange, 1);
        // Registering here lets ActivityManager.finishAll in goMovieOrderList close this screen
        // together with the others.
        ActivityManager.getSingleInstance().push(this);
        // initView must run first because initExtra and registerListener both use the views it
        // looks up.
        initView();
        initExtra();
        registerListener();
    }


    /**
     * Confirmation mode is set up only when both the coupon and the exchange confirmation extras
     * are present; otherwise the views keep their layout defaults and onResume may switch to
     * detail mode from the order id.
     */
    private void initExtra() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mCoupon = (Coupon) bundle.getSerializable("go_movie_exchange");
            mCinemaId = bundle.getString("cinema_id");
            mExchangeConfirm = (ExchangeConfirm) bundle.getSerializable("exchange_confirm");
            mOrderId = bundle.getString("movie_order_id");
            if (mCoupon != null && mExchangeConfirm != null) {
                tv_exchange.setText(mCoupon.coupon_name + " " + mCoupon.damaiPrice + "/张");
                tv_exchange_detail.setText(getResources().getString(R.string.movie_coupon_notice));
                // Quantity is 1 here, so the raw unit price is the total; setBottomPrice replaces
                // it once the quantity changes.
                tv_bottom_price.setText(mCoupon.damaiPrice);
                edit_cinema_phone.setText(mExchangeConfirm.mobile);
                edit_cinema_phone.setVisibility(View.VISIBLE);
                pay_method_view.initMethodView(mExchangeConfirm.list);
                // Requires a non-empty method list; the first entry stays the default until the
                // user picks another in PayMethodView.
                mPayMethod = mExchangeConfirm.list.get(0);
                ray_bottom.setVisibility(View.VISIBLE);
                setTitle("订单确认");
                lay_add_reduce.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on every resume, so coming back from a payment screen reloads the order status and
     * restarts the countdown from the server's value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //有订单ID时加载订单详情
        if(!StringUtil.isNullOrEmpty(mOrderId)){
            setTitle("订单详情");
            tv_exchange_num.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            ray_continue_pay.setVisibility(View.VISIBLE);
            loadDetailData();
        }
    }

    private void initView() {
        mParser = new CommonParser<>(MovieOrder.class);
        mMovieDetailParser = new CommonParser<>(MovieOrderDetail.class);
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
        lay_add_reduce  = (LinearLayout) findViewById(R.id.lay_add_reduce);
        mAddBtn = (ImageButton) findViewById(R.id.btn_add);
        mReduceBtn = (ImageButton) findViewById(R.id.btn_reduce);
        // Disabled at start because the quantity begins at its minimum of 1.
        mReduceBtn.setEnabled(false);
    }


    private void registerListener() {

        mReduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mQuantity > 1){
                    mQuantity--;
                    tv_nums.setText(mQuantity + "");
                    setBottomPrice();
                    // Re-enabled only while another decrement would still leave at least 1; at 2 →
                    // 1 the button is disabled.
                    if (mQuantity > 1) {
                        mReduceBtn.setEnabled(true);
                    } else {
                        mReduceBtn.setEnabled(false);
                    }
                }else {
                    mReduceBtn.setEnabled(false);
                }
            }
        });
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied here; each tap adds one and recomputes the total.
                mQuantity++;
                tv_nums.setText(mQuantity + "");
                setBottomPrice();
                if (mQuantity > 1) {
                    mReduceBtn.setEnabled(true);
                }
            }
        });

        // Before a new order is submitted, the installed WeChat SDK's supported API level is
        // checked against the selected payment method.
        findViewById(R.id.btn_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                boolean isPaySupported = false;
                // Payment counts as supported only when the reported level is at or above this
                // constant.
                if (api.getWXAppSupportAPI() >= 0x22000001) {
                    isPaySupported = true;
                } else {
                    isPaySupported = false;
                }
                // Submission is blocked only when the chosen method has payId 5 and the level is
                // too low; any other method goes straight to loadOrderData.
                if (mPayMethod != null && mPayMethod.payId == 5 && !isPaySupported) {
                    Toastutil.showToast(mContext, "当前微信版本不支持微信支付，请选择其他支付方式");
                } else {
                    loadOrderData();
                }
            }
        });
        // Same support check as the submit button, but it requests payment parameters for the
        // existing mOrderId instead of creating an order.
        findViewById(R.id.btn_commit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                boolean isPaySupported = false;
                if (api.getWXAppSupportAPI() >= 0x22000001) {
                    isPaySupported = true;
                } else {
                    isPaySupported = false;
                }
                if (mPayMethod != null && mPayMethod.payId == 5 && !isPaySupported) {
                    Toastutil.showToast(mContext, "当前微信版本不支持微信支付，请选择其他支付方式");
                } else {
                    loadOrderContinuePay();
                }
            }
        });
        findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderCancel();
            }
        });
        // Each selection in the method view replaces mPayMethod, which the next submit or
        // continue-pay sends as payId.
        pay_method_view.setOnPayClickListener(new PayMethodView.OnPayOnClick() {
            @Override
            public void onPayClick(PayMethod payMethod) {
                mPayMethod = payMethod;
            }
        });
    }

    //设置底部总金额
    private void setBottomPrice() {
        try {
            String price = mCoupon.damaiPrice.replace("元", "").trim();
            BigDecimal priceTmp = new BigDecimal(price);
            tv_bottom_price.setText(priceTmp.multiply(new BigDecimal(mQuantity)).stripTrailingZeros().toPlainString() + "元");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取订单数据
    ///////////////////////////////////////////////////////////////////////////
    private void loadDetailData() {
        // The progress dialog started here is dismissed in MyCallBack.OnNetFinish, which then
        // calls handleOrderDetail.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        map.put("id", mOrderId + "");
        startProgressDialog();
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/OrderInfo.aspx", map, mMovieDetailParser, new MyCallBack(LOAD_DETAIL));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理订单详情
    ///////////////////////////////////////////////////////////////////////////
    private void handleOrderDetail() {
        // Server errors with errCode other than 0 show errMsg when present, else the generic
        // toast; a null parse result also gets the generic toast.
        final MovieOrderDetail movieOrderDetail = mMovieDetailParser.t;
        if (movieOrderDetail != null) {
            if (movieOrderDetail.errCode == 0) {
                tv_exchange.setText(movieOrderDetail.projectName + " " + movieOrderDetail.PriceOne + "元/张");
                tv_exchange_detail.setText(getResources().getString(R.string.movie_coupon_notice));
                tv_exchange_num.setText(movieOrderDetail.quantity + "");
                // The total comes from the order's amount, not from unit price × quantity as in
                // confirmation mode.
                tv_bottom_price.setText(movieOrderDetail.amount + "");
                tv_coupon_price.setText("￥"+movieOrderDetail.amount);
                tv_phone.setText(movieOrderDetail.phone);
                // Queued on a Handler for the current thread, so it runs after this method
                // returns. A null method list means the order cannot be paid: the bottom bar is
                // hidden, and a toast is shown when the status is the cancelled text.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (movieOrderDetail.list != null) {
                            pay_method_view.initMethodView(movieOrderDetail.list);
                            mPayMethod = movieOrderDetail.list.get(0);
                        } else {
                            if (movieOrderDetail.orderStatus.equals("交易取消")) {
                                toast("此订单已取消,请重新下单");
                            }
                            bottom_view.setVisibility(View.GONE);
                        }
                    }
                });
                // Only a positive payTime starts a countdown; zero or less hides the countdown
                // text.
                if (movieOrderDetail.payTime > 0) {
                    mLimitTime = movieOrderDetail.payTime;
                    tv_count_down.setVisibility(View.VISIBLE);
                    // 重新加载详情时停止之前的倒计时
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    mCountDownTimer = new Timer(true);
                    // Daemon timer with no initial delay, so the first tick updates the text at
                    // once and then repeats every second.
                    mCountDownTimer.schedule(new MyTimerTask(), 0, 1000);
                } else {
                    tv_count_down.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtil.isNullOrEmpty(movieOrderDetail.errMsg)) {
                    toast(movieOrderDetail.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 提交订单
    ///////////////////////////////////////////////////////////////////////////
    private void loadOrderData() {
        // An empty phone is refused, and so is any trimmed value under 11 characters; longer
        // values pass unchanged.
        String phone = edit_cinema_phone.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(phone)) {
            toast("请输入手机号");
        } else if (phone.length() < 11) {
            toast("请输入11位手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
            map.put("sid", mCoupon.coupon_id  + "");
            map.put("movieSource", mCoupon.source);
            map.put("quantity", mQuantity + "");
            map.put("userName", "adad");
            map.put("mobile", phone);
            map.put("payId", mPayMethod.payId + "");
            // extern_token is added only when a stored access token is non-empty.
            String accesstoken = ShareperfenceUtil.getAlipayAccesstoken(mContext);
            if (!StringUtil.isNullOrEmpty(accesstoken)) {
                map.put("extern_token", accesstoken);
            }
            map.put("pageurl", "http://mobile.example/orderlist.aspx");
            startProgressDialog();
            DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/SubmitOrderCoupon.aspx", map, mParser, new MyCallBack(LOAD_SUBMIT));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 去支付
    ///////////////////////////////////////////////////////////////////////////
    private void loadOrderContinuePay() {
        // The response goes through LOAD_SUBMIT, so handleOrder passes it to createOrderSuccess
        // exactly as for a new order.
        if (mPayMethod != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
            map.put("orderId", mOrderId + "");
            map.put("payId", mPayMethod.payId + "");
            map.put("pageurl", "http://mobile.example/orderlist.aspx");
            startProgressDialog();
            DMHttpConnection.getData(this, "https://movieapi.example/Movie/Pay/GetPayParm.aspx", map, mParser, new MyCallBack(LOAD_SUBMIT));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理订单
    ///////////////////////////////////////////////////////////////////////////
    private void handleOrder() {
        // On errCode 0 the result is handed to PayMethodView with the selected method and
        // ORDER_CALL_BACK; otherwise errMsg or a generic toast is shown.
        MovieOrder mMovieOrder = mParser.t;
        if (mMovieOrder != null) {
            if (mMovieOrder.errCode == 0) {
                pay_method_view.createOrderSuccess(mPayMethod, mMovieOrder, ORDER_CALL_BACK);
            } else {
                if (!StringUtil.isNullOrEmpty(mMovieOrder.errMsg)) {
                    toast(mMovieOrder.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 取消订單
    ///////////////////////////////////////////////////////////////////////////
    private void loadOrderCancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        map.put("id", mOrderId + "");
        startProgressDialog();
        // Parsed with the same mParser as submission; only the LOAD_CANCEL tag sends the result to
        // handleOrderCancel.
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/CancelOrder.aspx", map, mParser, new MyCallBack(LOAD_CANCEL));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理取消
    ///////////////////////////////////////////////////////////////////////////
    private void handleOrderCancel() {
        MovieOrder mMovieOrder = mParser.t;
        if (mMovieOrder != null) {
            // A successful cancel closes this screen; failures leave it open with the server
            // message or a generic toast.
            if (mMovieOrder.errCode == 0) {
                toast("取消订单成功!");
                finish();
            } else {
                if (!StringUtil.isNullOrEmpty(mMovieOrder.errMsg)) {
                    toast(mMovieOrder.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 网络访问的回调
    ///////////////////////////////////////////////////////////////////////////
    class MyCallBack extends HttpCallBack {
        int type;

        MyCallBack(int type) {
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
            // The dialog is stopped before dispatching; a type matching no LOAD_ constant only
            // stops it.
            stopProgressDialog();
            if (type == LOAD_SUBMIT) {
                handleOrder();
            } else if (type == LOAD_DETAIL) {
                handleOrderDetail();
            } else if (type == LOAD_CANCEL) {
                handleOrderCancel();
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            // Only the generic toast is shown; no handler runs on failure.
            toast();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    private Timer mCountDownTimer;

    /**
     * Each tick moves to the UI thread, pre-decrements mLimitTime and shows the formatted
     * remainder. Starting at 3, the ticks show 2, then 1, and the third tick finds 1, which is not
     * above 1, and ends the countdown.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLimitTime > 1) {
                        tv_count_down.setText("剩余支付时间: " + CommonUtils.getDayRestTime(--mLimitTime));
                    } else {
                        // cancel() stops this TimerTask. The result screen then opens with the
                        // order id, and this activity finishes.
                        cancel();
                        Bundle bundle = new Bundle();
                        bundle.putString("movie_order_id",mOrderId);
                        BaseActivity.invoke(MovieExchangeActivity.this, MovieOrderResultActivity.class, bundle);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so later ticks cannot touch the destroyed activity; purge drops the
        // cancelled tasks from the queue.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.purge();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so any return from the payment flow with this request
        // code leads to the order list.
        if (requestCode == ORDER_CALL_BACK) {
            goMovieOrderList(mOrderId);
        }
    }

    /**
     * 前往订单
     *
     */
    public void goMovieOrderList(String orderid) {
        // orderid is put into the bundle only when it is non-empty. After OrderActivity is
        // started, finishAll closes the activities registered with ActivityManager, this one
        // included.
        Bundle b = new Bundle();
        if (!TextUtils.isEmpty(orderid)) {
            b.putString("orderid", orderid);
        }
        BaseActivity.invoke(this, OrderActivity.class, b);
        ActivityManager.getSingleInstance().finishAll();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the soft keyboard is hidden when a focused EditText is touched outside
        // its bounds, and normal dispatch follows. Other actions skip super.dispatchTouchEvent and
        // go to the window first, then to onTouchEvent if the window did not consume them.
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            result = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                result = true;
            } else {
                result = onTouchEvent(ev);
            }
        }
        return result;
    }


    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for a null or non-EditText view. Otherwise it compares the touch point
        // with the view's window-relative bounds using strict inequalities, so a view at left 20
        // and 300 wide keeps the keyboard only for x from just above 20 to just below 320, and a
        // touch exactly on an edge counts as outside.
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void dealHeaderClick(int type) {
        // Only header type 4 is handled, by finishing the screen; every other type is ignored.
        switch (type) {
            case 4:
                finish();
                break;
        }
    }
}
