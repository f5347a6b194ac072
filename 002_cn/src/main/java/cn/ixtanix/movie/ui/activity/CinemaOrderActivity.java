/*
 * Drives a movie ticket order screen in two modes, chosen by the launching extras. A seat
 * selection under "seat_checked" shows a new order to confirm and submit. An order id under
 * "movie_order_id" makes onResume fetch that order's details and offer continue-pay or cancel.
 * Each server call goes through DMHttpConnection with a MyCallBack tagged by request type, and
 * OnNetFinish routes it to a handler that reads the parsed result from the matching CommonParser.
 * The chosen pay method, the coupon number and the remaining pay time live in fields shared by the
 * click listeners, the coupon result path and the countdown TimerTask, which leaves for the result
 * screen when time runs out.
 */
package cn.ixtanix.movie.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.movie.model.MovieConfirm;
import cn.ixtanix.movie.model.MovieOrder;
import cn.ixtanix.movie.model.MovieOrderDetail;
import cn.ixtanix.movie.view.PayMethodView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.SelectCouponsActivity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @name 影片订单
 */
public class CinemaOrderActivity extends BaseActivity {
    /**
     * Request type tags handed to MyCallBack; OnNetFinish compares against them to pick
     * handleOrderDetail, handleOrder or handleOrderCancel. Submit and continue-pay both use
     * LOAD_ORDER_SUBMIT, so one handler serves both.
     */
    public static final int LOAD_ORDER_DETAIL = 101;
    public static final int LOAD_ORDER_SUBMIT = 102;
    public static final int LOAD_ORDER_CANCEL = 103;
    /**
     * Request codes for started activities. onActivityResult sends any ORDER_CALL_BACK return to
     * the order list, whatever its result code, and applies COUPON_CALL_BACK only with RESULT_OK.
     */
    public static final int ORDER_CALL_BACK = 10001;
    public static final int COUPON_CALL_BACK = 10002;

    private TextView tv_film_name;
    private TextView tv_cinema_name;
    private TextView tv_screen_detail;
    private TextView tv_total_price;
    private TextView tv_bottom_price;
    private TextView tv_count_down;
    private TextView tv_phone;

    private Button btn_commit_order;
    private EditText edit_cinema_phone;
    private LinearLayout lay_seat;
    private RelativeLayout ray_edit;
    private RelativeLayout ray_bottom;
    private RelativeLayout bottom_view;
    private RelativeLayout ray_continue_pay;

    private PayMethodView pay_method_view;

    private TextView tv_coupon_counts;
    private TextView tv_goods_price;
    private TextView tv_coupon_esc;
    private TextView tv_coupon_price;
    private TextView tv_order_price;

    private TextView tv_goods_price_detail;
    private TextView tv_coupon_price_detail;
    private TextView tv_order_price_detail;

    /**
     * Pay method sent as payId. It is set to the first list entry when a pay list arrives and
     * replaced by each PayMethodView click; while it is null, both submit paths return without
     * sending a request.
     */
    private PayMethod mPayMethod;
    private MovieOrder mMovieOrder;

    /**
     * Non-null only in new-order mode. It supplies seats, prices, show data and the discount list,
     * and the coupon methods read it without a null check, so they assume this mode.
     */
    private CheckSeatData mCheckSeatData;
    private CommonParser<MovieOrderDetail> mMovieDetailParser;
    /**
     * Shared by submit, continue-pay and cancel; each handler reads its t field after OnNetFinish.
     */
    private CommonParser<MovieOrder> mParser;

    /**
     * Remaining pay time, taken from the order detail's payTime; MyTimerTask lowers it by one on
     * each tick.
     */
    private long mLimitTime;
    private String mOrderId;
    /**
     * Coupon number sent as couponNo. It stays null until a coupon result arrives and becomes ""
     * when the picker returns no coupon.
     */
    private String mCouponId;

    /**
     * Created at most once per activity, on the first detail load with a positive payTime; the
     * null check there keeps later onResume reloads from starting a second timer.
     */
    private Timer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_cinema_order, 1);
        // Registered so that goMovieOrderList's finishAll also closes this screen.
        ActivityManager.getSingleInstance().push(this);
        initView();
        // initView must run first, because initExtra writes into the views that it looks up.
        initExtra();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from a payment screen re-fetches
        // the order's current state. Seat chips are cleared before refill, and the timer is not
        // restarted on these reloads.
        if (!StringUtil.isNullOrEmpty(mOrderId)) {
            loadDetailData();
            setTitle(getResources().getString(R.string.damai_cinemaorder_title));
            tv_phone.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.VISIBLE);
        }
    }

    private void initExtra() {
        Bundle bundle = getIntent().getExtras();
        // Either extra may be missing. With no seat data the new-order setup below is skipped, and
        // with no order id onResume loads nothing.
        mCheckSeatData = (CheckSeatData) bundle.getSerializable("seat_checked");
        mOrderId = bundle.getString("movie_order_id");
        if (mCheckSeatData != null) {
            tv_film_name.setText(mCheckSeatData.filmName);
            tv_cinema_name.setText(mCheckSeatData.cinemaName);
            tv_screen_detail.setText(mCheckSeatData.filmInfo);
            // The top total carries the currency sign while the bottom bar shows the bare number;
            // refreshCouponData later overwrites only the bottom one with the discounted price.
            tv_total_price.setText("￥" + mCheckSeatData.totalPrice);
            tv_bottom_price.setText("" + mCheckSeatData.totalPrice);
            for (CheckSeatData.SeatChecked seatChecked : mCheckSeatData.seatDataList) {
                addSelectSeat(seatChecked.seatName);
            }
            // Posted, so it runs after onCreate returns. Until then mPayMethod stays null. The
            // first entry of payMethodList is the default choice; an empty list leaves it null.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pay_method_view.initMethodView(mCheckSeatData.payMethodList);
                    mPayMethod = mCheckSeatData.payMethodList.isEmpty() ? null : mCheckSeatData.payMethodList.get(0);
                }
            });

            // The coupon row is shown only in new-order mode. With discounts available,
            // setCouponSelect fills the price lines; otherwise the row reports zero coupons.
            findViewById(R.id.lay_select_coupon).setVisibility(View.VISIBLE);
            if (mCheckSeatData.buyNowDiscount != null && mCheckSeatData.buyNowDiscount.size() > 0) {
                setCouponSelect();
            } else {
                tv_coupon_counts.setText(getCouponCounts("0"));
            }

            setTitle(getResources().getString(R.string.damai_cinemaorder_orders_payment));
            edit_cinema_phone.setVisibility(View.VISIBLE);
            ray_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        mParser = new CommonParser<MovieOrder>(MovieOrder.class);
        mMovieDetailParser = new CommonParser<>(MovieOrderDetail.class);

        findViewById(R.id.btn_submit).setVisibility(View.GONE);

        tv_film_name = (TextView) findViewById(R.id.tv_film_name);
        tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);

        tv_screen_detail = (TextView) findViewById(R.id.tv_screen_detail);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_bottom_price = (TextView) findViewById(R.id.tv_bottom_price);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        btn_commit_order = (Button) findViewById(R.id.btn_commit_order);

        lay_seat = (LinearLayout) findViewById(R.id.lay_seat);
        edit_cinema_phone = (EditText) findViewById(R.id.edit_cinema_phone);
        ray_edit = (RelativeLayout) findViewById(R.id.ray_edit);
        ray_bottom = (RelativeLayout) findViewById(R.id.ray_bottom);
        bottom_view = (RelativeLayout) findViewById(R.id.bottom_view);

        ray_continue_pay = (RelativeLayout) findViewById(R.id.ray_continue_pay);
        pay_method_view = (PayMethodView) findViewById(R.id.pay_method_view);

        tv_coupon_counts = (TextView) findViewById(R.id.tv_coupon_counts);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_coupon_esc = (TextView) findViewById(R.id.tv_coupon_esc);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);

        tv_goods_price_detail = (TextView) findViewById(R.id.tv_goods_price_detail);
        tv_coupon_price_detail = (TextView) findViewById(R.id.tv_coupon_price_detail);
        tv_order_price_detail = (TextView) findViewById(R.id.tv_order_price_detail);
    }

    private void registerListener() {

        // Swaps the input frame's background between pressed and normal drawables as the phone box
        // gains or loses focus.
        edit_cinema_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                       @Override
                                                       public void onFocusChange(View v, boolean hasFocus) {
                                                           if (hasFocus) {
                                                               ray_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));
                                                           } else {
                                                               ray_edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_normal));
                                                           }
                                                       }
                                                   }
        );

        findViewById(R.id.btn_submit_order).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh API client is made on each click, and the installed app's supported API
                // level is compared with a fixed threshold. Only a pay method with payId 5 is
                // blocked when the level falls short. Any other method, or a null one, passes
                // through to loadOrderData, which drops a null method after its phone checks.
                IWXAPI api = WXAPIFactory.createWXAPI(CinemaOrderActivity.this.mContext, "WECHAT_APP_ID_PLACEHOLDER");
                /*判断支付支持支付类型*/
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (mPayMethod != null && mPayMethod.payId == 5 && !isPaySupported) {
                    ToastUtil.getInstance().showToast(mContext, getResources().getString(R.string.damai_cinemaorder_orders_explains_toast));
                } else {
                    loadOrderData();
                }
            }
        });

        btn_commit_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Continue-pay for an existing order applies the same support check, then asks for
                // pay parameters for mOrderId instead of creating a new order.
                IWXAPI api = WXAPIFactory.createWXAPI(CinemaOrderActivity.this.mContext, "WECHAT_APP_ID_PLACEHOLDER");
				/*判断支付支持支付类型*/
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (mPayMethod != null && mPayMethod.payId == 5 && !isPaySupported) {
                    ToastUtil.getInstance().showToast(mContext, getResources().getString(R.string.damai_cinemaorder_orders_explains_toast));
                } else {
                    loadOrderContinuePay();
                }
            }
        });

        findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancels the order in mOrderId; on success handleOrderCancel closes the screen.
                loadOrderCancel();
            }
        });

        pay_method_view.setOnPayClickListener(new PayMethodView.OnPayOnClick() {
            @Override
            public void onPayClick(PayMethod payMethod) {
                // Each pick in the pay view replaces the default that was chosen when the list
                // loaded.
                mPayMethod = payMethod;
            }
        });

        tv_coupon_esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current seat data to the coupon picker. Its answer comes back through
                // onActivityResult under COUPON_CALL_BACK and is applied by refreshCouponData.
                Bundle bundle = new Bundle();
                bundle.putSerializable("seat_checked", mCheckSeatData);
                invoke(CinemaOrderActivity.this, SelectCouponsActivity.class, bundle, COUPON_CALL_BACK);
            }
        });
    }

    public String getPrice(String price) {
        // Fills the first format argument of a price string resource with the given text;
        // getCouponCounts does the same with a count resource.
        return String.format(getResources().getString(R.string.damai_cinemaorder_price), price);
    }

    public String getCouponCounts(String count) {
        return String.format(getResources().getString(R.string.damai_cinemaorder_coupon_counts), count);
    }

    private void refreshCouponData(CouponData.Coupon coupon) {
        // Applies a picked coupon, or resets to no coupon when given null. With a coupon, the
        // payable price is the total minus the coupon value, rounded to one decimal: total 75.5
        // and couponsPrice "20" give round(555.0)/10 = 55.5, and a result of 10.04 would show as
        // 10.0. couponsPrice is parsed with Float.parseFloat, so a non-numeric value throws
        // NumberFormatException.
        if (coupon != null) {
            findViewById(R.id.lay_coupon_desc).setVisibility(View.VISIBLE);
            mCouponId = coupon.couponNo;
            tv_coupon_esc.setText(coupon.couponName);
            tv_goods_price.setText(getPrice("" + mCheckSeatData.totalPrice));
            tv_coupon_price.setText("-" + getPrice(coupon.couponsPrice));
            String orderPrice;
            // The comparison is strict, so a coupon worth exactly the total, or more, gives "0".
            if (mCheckSeatData.totalPrice > Float.parseFloat(coupon.couponsPrice)) {
                orderPrice = "" + Math.round((mCheckSeatData.totalPrice - Float.parseFloat(coupon.couponsPrice)) * 10) / 10f;
            } else {
                orderPrice = "0";
            }
            tv_order_price.setText(orderPrice);
            tv_bottom_price.setText(orderPrice);
            // The count shown is the size of the current discount list, which onActivityResult may
            // have just replaced from the picker's result.
            if (mCheckSeatData.buyNowDiscount != null) {
                tv_coupon_counts.setText(getCouponCounts(String.valueOf(mCheckSeatData.buyNowDiscount.size())));
            } else {
                tv_coupon_counts.setText(getCouponCounts("0"));
            }

        } else {
            // After this reset, the next submit sends an empty couponNo. The coupon description
            // row stays visible and shows a zero discount.
            mCouponId = "";
            tv_coupon_esc.setText(getResources().getString(R.string.damai_cinemaorder_coupon_esc));
            tv_coupon_price.setText(getPrice("0"));
            tv_order_price.setText("" + mCheckSeatData.totalPrice);
            tv_bottom_price.setText("" + mCheckSeatData.totalPrice);
            if (mCheckSeatData.buyNowDiscount != null) {
                tv_coupon_counts.setText(getCouponCounts(String.valueOf(mCheckSeatData.buyNowDiscount.size())));
                // With discounts still available, setCouponSelect rewrites the count, goods price
                // and order price lines.
                if (mCheckSeatData.buyNowDiscount.size() > 0) {
                    setCouponSelect();
                }
            }

        }
    }

    private void setCouponSelect() {
        // Needs a non-null buyNowDiscount, and both callers check that first. It shows the
        // undiscounted total as the order price.
        findViewById(R.id.lay_coupon_desc).setVisibility(View.VISIBLE);
        tv_coupon_counts.setText(getCouponCounts(String.valueOf(mCheckSeatData.buyNowDiscount.size())));
        tv_goods_price.setText(getPrice(String.valueOf(mCheckSeatData.totalPrice)));
        tv_order_price.setText("" + mCheckSeatData.totalPrice);
    }

    private void setCouponDetail(MovieOrderDetail orderDetail) {
        // Shows the price breakdown for an existing order. The goods line uses payAmount, while
        // the final line is amount minus couponsPrice rounded to one decimal: amount 80 and
        // couponsPrice 15.25 give 64.75, round(647.5) = 648, shown as 64.8.
        findViewById(R.id.lay_coupon_detail).setVisibility(View.VISIBLE);
        tv_goods_price_detail.setText(getPrice(orderDetail.payAmount));
        tv_coupon_price_detail.setText("-" + getPrice(String.valueOf(orderDetail.couponsPrice)));
        float orderPrice = orderDetail.amount - orderDetail.couponsPrice;
        tv_order_price_detail.setText("" + Math.round(orderPrice * 10) / 10f);
    }

    private void loadDetailData() {
        // The progress dialog started here is stopped in MyCallBack.OnNetFinish before
        // handleOrderDetail runs.
        startProgressDialog();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("id", "" + mOrderId);
        DMHttpConnection.getData(this, "https://movieapi.ticketshop.example/Movie/Order/OrderInfo.aspx", paramsMap, mMovieDetailParser, new MyCallBack(LOAD_ORDER_DETAIL));
    }

    private void handleOrderDetail() {
        // On success, fills the screen from the fetched order and replaces any text set from seat
        // data. On an errCode other than 0, hides the content and the bottom bar and toasts the
        // server message, or uses the no-argument toast when the message is empty.
        final MovieOrderDetail orderDetail = mMovieDetailParser.t;
        if (orderDetail != null) {
            if (orderDetail.errCode == 0) {
                tv_film_name.setText(orderDetail.projectName);
                tv_cinema_name.setText(orderDetail.venueName);
                String screen = orderDetail.hallname + " " + orderDetail.showTime;
                tv_screen_detail.setText(screen);
                tv_total_price.setText("￥" + orderDetail.payAmount);
                tv_bottom_price.setText("" + orderDetail.payAmount);
                tv_phone.setText(orderDetail.phone);

                // seatNum is comma-separated, so "A1,A2" gives two chips. Old chips are removed
                // first so that a reload does not double them.
                if (!StringUtil.isNullOrEmpty(orderDetail.seatNum)) {
                    String[] seats = orderDetail.seatNum.split(",");
                    if (lay_seat != null && lay_seat.getChildCount() > 0) {
                        lay_seat.removeAllViews();
                    }
                    for (String seatNum : seats) {
                        addSelectSeat(seatNum);
                    }
                }

                // The breakdown appears only when a discount was applied.
                if (orderDetail.couponsPrice != 0) {
                    setCouponDetail(orderDetail);
                }

                // Posted like the new-order setup. A null pay list means nothing can be paid, so
                // the bottom bar is hidden, with a toast when orderStatus matches the deal-off
                // string. When the pay view reports 0 from getPayMethods, only the continue-pay
                // button is hidden.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (orderDetail.list != null) {
                            pay_method_view.initMethodView(orderDetail.list);
                            if (orderDetail.list.size() > 0) {
                                mPayMethod = orderDetail.list.get(0);
                            }

                            if (pay_method_view.getPayMethods() == 0) {
                                pay_method_view.setTitleText(getResources().getString(R.string.damai_cinemaorder_no_pay));
                                btn_commit_order.setVisibility(View.GONE);
                            }

                        } else {
                            if (orderDetail.orderStatus.equals(getResources().getString(R.string.damai_cinemaorder_deal_off))) {
                                toast(getResources().getString(R.string.damai_cinemaorder_deal_off_toast));
                            }
                            bottom_view.setVisibility(View.GONE);
                        }
                    }
                });

                // The timer starts from the first positive payTime and ticks every 1000 ms,
                // starting at once. Because it is a daemon timer, it does not keep the process
                // alive.
                if (orderDetail.payTime > 0 && mCountDownTimer == null) {
                    mLimitTime = orderDetail.payTime;
                    tv_count_down.setVisibility(View.VISIBLE);
                    mCountDownTimer = new Timer(true);
                    mCountDownTimer.schedule(new MyTimerTask(), 0, 1000);
                }
            } else {
                findViewById(R.id.scroll_view).setVisibility(View.GONE);
                bottom_view.setVisibility(View.GONE);
                if (!StringUtil.isNullOrEmpty(orderDetail.errMsg)) {
                    toast(orderDetail.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    private void loadOrderData() {
        // Validates before sending. An empty phone and a phone shorter than 11 characters each get
        // their own toast. Only length is checked, so a 10-character number is rejected and
        // anything of 11 or more characters passes. A null pay method returns with no message.
        String phone = edit_cinema_phone.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(phone)) {
            toast(getResources().getString(R.string.damai_cinemaorder_phone_number_toast));
            return;
        }
        if (phone.length() < 11) {
            toast(getResources().getString(R.string.damai_cinemaorder_phone_number_toast11));
            return;
        }
        if (mPayMethod == null) {
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("showIndex", mCheckSeatData.showIndex);
        paramsMap.put("movieSource", mCheckSeatData.movieSource);
        // quantity is the number of selected seats, matching the seatInfo entries built below.
        paramsMap.put("quantity", "" + mCheckSeatData.seatDataList.size());
        paramsMap.put("userName", "adad");
        paramsMap.put("mobile", phone);
        paramsMap.put("payId", "" + mPayMethod.payId);
        paramsMap.put("couponNo", mCouponId);

        String access_token = DamaiShareperfence.getAlipayAccesstoken();
        // The external token key is added only when a non-empty token is stored; otherwise it is
        // omitted.
        if (!StringUtil.isNullOrEmpty(access_token)) {
            paramsMap.put("extern_token", access_token);//支付宝登录时 需要传
        }

        paramsMap.put("pageurl", "http://m.ticketshop.example/orderlist.aspx");
        // Each seat id is followed by '^', so ids 12 and 13 give "12^13^", with a trailing
        // separator.
        String seatStr = "";
        for (CheckSeatData.SeatChecked seatChecked : mCheckSeatData.seatDataList) {
            seatStr = seatStr + seatChecked.seatId + "^";
        }
        paramsMap.put("seatInfo", seatStr);
        startProgressDialog();
        DMHttpConnection.getData(this, "https://movieapi.ticketshop.example/Movie/Order/SubmitOrderSeat.aspx", paramsMap, mParser, new MyCallBack(LOAD_ORDER_SUBMIT));
    }

    private void loadOrderContinuePay() {
        // Reuses mParser and the LOAD_ORDER_SUBMIT tag, so the reply goes through handleOrder
        // exactly as a new submission does. Nothing is sent without a pay method.
        if (mPayMethod != null) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
            paramsMap.put("orderId", "" + mOrderId);
            paramsMap.put("payId", "" + mPayMethod.payId);
            paramsMap.put("pageurl", "http://m.ticketshop.example/orderlist.aspx");
            startProgressDialog();
            DMHttpConnection.getData(this, "https://movieapi.ticketshop.example/Movie/Pay/GetPayParm.aspx", paramsMap, mParser, new MyCallBack(LOAD_ORDER_SUBMIT));
        }
    }

    private void handleOrder() {
        // On errCode 0, hands the chosen pay method and the server reply to the pay view together
        // with ORDER_CALL_BACK, so the pay flow's return lands in onActivityResult. The success
        // toast appears only for newly created orders, where seat data exists.
        mMovieOrder = mParser.t;
        if (mMovieOrder != null) {
            if (mMovieOrder.errCode == 0) {
                if (mCheckSeatData != null) {
                    toast(getResources().getString(R.string.damai_cinemaorder_orders_success_toast));
                }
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

    private void loadOrderCancel() {
        // Needs no pay method or phone; only the login key and the order id are sent.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("id", "" + mOrderId);
        startProgressDialog();
        DMHttpConnection.getData(this, "https://movieapi.ticketshop.example/Movie/Order/CancelOrder.aspx", paramsMap, mParser, new MyCallBack(LOAD_ORDER_CANCEL));
    }

    private void handleOrderCancel() {
        // On success, toasts and closes this screen. A non-zero errCode toasts the server's errMsg
        // as it is.
        MovieOrder order = mParser.t;
        if (order != null) {
            if (order.errCode == 0) {
                toast(getResources().getString(R.string.damai_cinemaorder_orders_cancel_toast));
                finish();
            } else {
                toast(order.errMsg);
            }
        } else {
            toast();
        }
    }

    //添加座位
    private void addSelectSeat(String content) {
        // Appends one seat chip to lay_seat and makes the seat row visible. Padding is in raw
        // pixels and the text size in sp, while the 10 dp right margin is converted to pixels for
        // the device. Callers clear lay_seat themselves when chips must be replaced.
        findViewById(R.id.ray_seat_num).setVisibility(View.VISIBLE);
        TextView textView = new TextView(this);
        textView.setText(content);
        textView.setTextColor(getResources().getColor(R.color.text_color_34));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 4, 10, 4);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
        LinearLayout.LayoutParams txLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txLayoutParams.setMargins(0, 0, CommonUtils.dipToPx(this, 10), 0);
        lay_seat.addView(textView, txLayoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks once the activity is gone. purge drops
        // cancelled tasks, and clearing the field marks that no timer is running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.purge();
            mCountDownTimer = null;
        }
    }

    /**
     * Runs on the timer's thread once a second and moves its work to the UI thread. The value is
     * decremented before display: payTime 3 shows 2, then 1, and on the third tick, with 1 left,
     * the task cancels itself, opens the result screen for this order and finishes the activity.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            CinemaOrderActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLimitTime > 1) {
                        String timerFormat = getResources().getString(R.string.damai_cinemaorder_orders_time);
                        tv_count_down.setText(String.format(timerFormat, CommonUtils.getDayRestTime(CinemaOrderActivity.this, --mLimitTime)));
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

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Carries the request type, so one callback class serves all three requests.
     */
    class MyCallBack extends HttpCallBack {

        private int type;

        public MyCallBack(int type) {
            this.type = type;
        }

        @Override
        public void OnReadCacheSuccess(int parseCode, String parseMsg) {
            super.OnReadCacheSuccess(parseCode, parseMsg);
        }

        @Override
        public void OnReadCacheFail(int parseCode, String parseMsg) {
            super.OnReadCacheFail(parseCode, parseMsg);
        }

        @Override
        public void OnNetNewDataSuccess(int parseCode, String parseMsg) {
            super.OnNetNewDataSuccess(parseCode, parseMsg);
        }

        @Override
        public void OnNetFinish(int parseCode, String parseMsg) {
            // Stops the progress dialog before dispatching, so every handler runs with the dialog
            // gone; an unknown type only stops the dialog.
            super.OnNetFinish(parseCode, parseMsg);
            stopProgressDialog();
            if (type == LOAD_ORDER_DETAIL) {
                handleOrderDetail();
            } else if (type == LOAD_ORDER_SUBMIT) {
                handleOrder();
            } else if (type == LOAD_ORDER_CANCEL) {
                handleOrderCancel();
            }
        }

        @Override
        public void OnNetFail(int errorCode, String errorMsg) {
            // Shows the no-argument toast and does not stop the progress dialog itself.
            super.OnNetFail(errorCode, errorMsg);
            toast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the pay flow, including a cancelled one, goes to the order list. A
        // coupon result with no data resets to no coupon. The picker's discount list replaces the
        // stored one before refreshCouponData counts it.
        if (requestCode == ORDER_CALL_BACK) {
            goMovieOrderList(mOrderId);
        } else if (resultCode == RESULT_OK && requestCode == COUPON_CALL_BACK) {
            CouponData.Coupon couponData = null;
            if (data != null) {
                couponData = (CouponData.Coupon) data.getSerializableExtra("coupon");
                MovieConfirm movieConfirm = (MovieConfirm) data.getSerializableExtra("movieConfirm");
                if (movieConfirm != null) {
                    mCheckSeatData.buyNowDiscount = movieConfirm.buyNowDiscount;
                }
            }
            refreshCouponData(couponData);
        }
    }

    public void goMovieOrderList(String orderid) {
        Bundle bundle = new Bundle();
        // The order id is added only when non-empty. The order list is started before
        // ActivityManager finishes all tracked activities, including this one, which onCreate
        // pushed.
        if (!TextUtils.isEmpty(orderid)) {
            bundle.putString("orderid", orderid);
        }
        invoke(CinemaOrderActivity.this, OrderActivity.class, bundle);
        ActivityManager.getSingleInstance().finishAll();
    }

    //解决键盘显示隐藏问题
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the soft keyboard when an input box has focus and the touch falls
        // outside it, then dispatches normally so the touch still reaches its target. Other
        // actions go to the window first and fall back to onTouchEvent.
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
        return onTouchEvent(ev);
    }

    // 焦点在输入框且触摸点落在输入框之外时返回true
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are the view's window location plus its size, compared strictly. A box at left 40
        // with width 200 spans 40 to 240, so x = 240 counts as outside and hides the keyboard.
        // Returns false when the focused view is null or is not an EditText.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void dealHeaderClick(int pos) {
        // Only header position 4 finishes the screen; other positions are ignored.
        if (pos == 4) {
            finish();
        }
    }

}
