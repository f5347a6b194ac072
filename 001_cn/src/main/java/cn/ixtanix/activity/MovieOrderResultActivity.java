/*
 * Shows the detail screen for one movie order. The list item passed in the launching intent fills
 * the header at once. An order-info request is then sent with the stored login key and order id,
 * and its parsed reply decides which sections become visible. onCreate must run initExtra,
 * initView and loadDetailData in that order, because initView reads the item and creates the
 * parser that the request fills. The reply flows from MyCallBack.OnNetFinish to handleOrderDetail
 * to setOrderInfo, which picks a ticket layout or an exchange-coupon layout and may add seat chips
 * and a coupon breakdown.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.MovieListOrder;
import cn.ixtanix.model.MovieOrderDetail;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.HashMap;

public class MovieOrderResultActivity extends BaseActivity {

    private TextView tv_order_result, tv_order_time, tv_order_id, tv_order_code, tv_notice;
    private LinearLayout lay_normal_suc, lay_num_code, lay_exchange_info, lay_exchange_code, lay_normal_success, lay_coupon_detail;
    private TextView tv_film_name, tv_cinema_name, tv_screen_detail, tv_total_price, tv_phone;
    private TextView tv_exchange, tv_exchange_detail, tv_exchange_num, tv_exchange_price, tv_coupon_order_code;
    private LinearLayout lay_seat;

    private MovieListOrder.MovieOrderItem item;
    private String mOrderId;
    private static String order_status = "等待付款,系统处理中,交易取消,等待退款,已退款,订单完成";

    /**
     * Shared between the request and handleOrderDetail; its t field holds the decoded detail once
     * the request ends.
     */
    private CommonParser<MovieOrderDetail> mMovieDetailParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_movie_order_result, 1);
        setTitle("订单详情");
        initExtra();
        initView();
        loadDetailData();
    }

    /**
     * Both extras are required: item is dereferenced in initView without a null check, and
     * mOrderId becomes the "id" request parameter.
     */
    private void initExtra() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        item = (MovieListOrder.MovieOrderItem) bundle.getSerializable("item");
        mOrderId = bundle.getString("movie_order_id");
    }

    private void initView() {
        mMovieDetailParser = new CommonParser<>(MovieOrderDetail.class);

        tv_order_result = (TextView) findViewById(R.id.tv_order_result);
        tv_order_time = (TextView) findViewById(R.id.createtime_text);
        tv_order_id = (TextView) findViewById(R.id.orderno_text);
        // Header time and order number come from the list item, so they show before the network
        // reply arrives.
        tv_order_time.setText("下单时间：" + item.createTime);
        tv_order_id.setText("订单号：" + item.orderID);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_notice = (TextView) findViewById(R.id.tv_notice);

        lay_normal_suc = (LinearLayout) findViewById(R.id.lay_normal_suc);
        lay_num_code = (LinearLayout) findViewById(R.id.lay_num_code);
        lay_exchange_info = (LinearLayout) findViewById(R.id.lay_exchange_info);
        lay_exchange_code = (LinearLayout) findViewById(R.id.lay_exchange_code);
        lay_normal_success = (LinearLayout) findViewById(R.id.lay_normal_success);
        lay_coupon_detail = (LinearLayout) findViewById(R.id.lay_coupon_detail);

        tv_film_name = (TextView) findViewById(R.id.tv_film_name);
        tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
        tv_screen_detail = (TextView) findViewById(R.id.tv_screen_detail);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
        tv_exchange_detail = (TextView) findViewById(R.id.tv_exchange_detail);
        tv_exchange_num = (TextView) findViewById(R.id.tv_exchange_num);
        tv_exchange_price = (TextView) findViewById(R.id.tv_exchange_price);
        tv_coupon_order_code = (TextView) findViewById(R.id.tv_coupon_order_code);

        lay_seat = (LinearLayout) findViewById(R.id.lay_seat);
    }

    private void loadDetailData() {
        // Request parameters are the saved login key plus the order id from the intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        map.put("id", mOrderId + "");

        // The dialog opened here is closed in OnNetFinish before the reply is handled.
        startProgressDialog();
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/OrderInfo.aspx", map,
                mMovieDetailParser, new MyCallBack());
    }

    /**
     * Callback for the detail request: the three cache and new-data hooks just delegate to
     * HttpCallBack, OnNetFinish fills the screen, and OnNetFail shows the generic toast.
     */
    class MyCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int url, String source) {
            super.OnReadCacheSuccess(url, source);
        }

        @Override
        public void OnReadCacheFail(int url, String source) {
            super.OnReadCacheFail(url, source);
        }

        @Override
        public void OnNetNewDataSuccess(int url, String source) {
            super.OnNetNewDataSuccess(url, source);
        }

        @Override
        public void OnNetFinish(int url, String source) {
            super.OnNetFinish(url, source);
            stopProgressDialog();
            // Reads the parser result after the dialog closes; if the parser holds nothing,
            // handleOrderDetail shows the generic toast.
            handleOrderDetail();
        }

        @Override
        public void OnNetFail(int url, String source) {
            super.OnNetFail(url, source);
            toast();
        }
    }

    /**
     * Three outcomes: a missing detail, or an error whose message is only digits, gives the
     * generic toast; a non-zero errCode with a text message shows that message; errCode 0 fills
     * the screen and then styles the result line from orderStatus.
     */
    private void handleOrderDetail() {
        MovieOrderDetail movieOrderDetail = mMovieDetailParser.t;
        if (movieOrderDetail != null) {
            if (movieOrderDetail.errCode == 0) {
                setOrderInfo(movieOrderDetail);
                // An empty status leaves the result section hidden but keeps the fields
                // setOrderInfo already filled.
                if (!StringUtil.isNullOrEmpty(movieOrderDetail.orderStatus)) {
                    LogUtil.e("a", "==============orderStatus=============" + movieOrderDetail.orderStatus);
                    lay_normal_success.setVisibility(View.VISIBLE);
                    findViewById(R.id.lay_phone).setVisibility(View.VISIBLE);
                    // Only the exact text 订单完成 (order complete) counts as success. Any other
                    // status hides both code sections and shows the status itself beside the
                    // failure icon. A notice is added only for 系统处理中 (processing) and 等待退款
                    // (awaiting refund).
                    if (movieOrderDetail.orderStatus.equals("订单完成")) {
                        tv_order_result.setText("恭喜您订购成功!");
                        tv_order_result.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                .getDrawable(R.drawable.movie_success_icon), null, null, null);
                        tv_notice.setVisibility(View.VISIBLE);
                    } else {
                        lay_num_code.setVisibility(View.GONE);
                        lay_exchange_code.setVisibility(View.GONE);
                        tv_order_result.setText(movieOrderDetail.orderStatus);
                        tv_order_result.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                .getDrawable(R.drawable.movie_fail_icon), null, null, null);
                        if (movieOrderDetail.orderStatus.equals("系统处理中")) {
                            tv_notice.setText(getResources().getString(R.string.order_processing_notice));
                            tv_notice.setVisibility(View.VISIBLE);
                        } else if (movieOrderDetail.orderStatus.equals("等待退款")) {
                            tv_notice.setText(getResources().getString(R.string.order_wait_notice));
                            tv_notice.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // A message made only of digits is treated as a bare code and replaced by the
                // generic toast; for example, "1002" gives toast(), while a worded message is
                // shown as it is.
                if (!StringUtil.isAllNumber(movieOrderDetail.errMsg)) {
                    toast(movieOrderDetail.errMsg);
                } else {
                    toast();
                }
            }
        } else {
            toast();
        }
    }

    /**
     * Isbool 1 selects the ticket view, with code, film, cinema, hall and time, paid amount, seats
     * and an optional coupon breakdown. Any other value selects the exchange-coupon view, with
     * unit price, quantity and amount.
     */
    private void setOrderInfo(MovieOrderDetail movieOrderDetail) {
        tv_phone.setText(movieOrderDetail.phone);
        if (movieOrderDetail.Isbool == 1) {
            lay_num_code.setVisibility(View.VISIBLE);
            lay_normal_suc.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(movieOrderDetail.ticketID)) {
                findViewById(R.id.lay_ticket).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_order_num)).setText(movieOrderDetail.ticketID);
            }
            tv_order_code.setText(movieOrderDetail.pwd);
            tv_film_name.setText(movieOrderDetail.projectName);
            tv_cinema_name.setText(movieOrderDetail.venueName);
            String filmInfo = movieOrderDetail.hallname + " " + movieOrderDetail.showTime;
            tv_screen_detail.setText(filmInfo);
            tv_total_price.setText("￥" + movieOrderDetail.payAmount);
            // Seats arrive as one comma-separated string, so "A1,A2" becomes two chips; a trailing
            // comma adds no empty chip, because String.split drops trailing empty parts.
            if (!StringUtil.isNullOrEmpty(movieOrderDetail.seatNum)) {
                String[] strings = movieOrderDetail.seatNum.split(",");
                for (String string : strings) {
                    addSelectSeat(string);
                }
            }
            // The breakdown appears for any non-zero coupon price.
            if (movieOrderDetail.couponsPrice != 0) {
                setCouponDetail(movieOrderDetail);
            }
        } else {
            lay_exchange_info.setVisibility(View.VISIBLE);
            lay_exchange_code.setVisibility(View.VISIBLE);
            tv_exchange.setText(movieOrderDetail.projectName + " " + movieOrderDetail.PriceOne + "元/张");
            tv_coupon_order_code.setText(movieOrderDetail.pwd);
            tv_exchange_detail.setText(getResources().getString(R.string.movie_coupon_notice));
            tv_exchange_num.setText(movieOrderDetail.quantity + "");
            tv_exchange_price.setText("￥" + movieOrderDetail.amount);
        }
    }

    /**
     * Builds one seat chip. Its padding is in raw pixels, while the 10 dp right margin is
     * converted with dipToPx so chips keep an even gap inside lay_seat.
     */
    private void addSelectSeat(String seat) {
        TextView textView = new TextView(this);
        textView.setText(seat);
        textView.setTextColor(getResources().getColor(R.color.text_color_34));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 4, 10, 4);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, CommonUtils.dipToPx(this, 10.0f), 0);
        lay_seat.addView(textView, layoutParams);
    }

    private void setCouponDetail(MovieOrderDetail movieOrderDetail) {
        findViewById(R.id.lay_coupon_detail).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_goods_price_detail)).setText(movieOrderDetail.payAmount + "元");
        ((TextView) findViewById(R.id.tv_coupon_price_detail)).setText("-" + movieOrderDetail.couponsPrice + "元");
        // The final price is amount minus coupon, rounded to one decimal: 33.33 - 5 = 28.33, times
        // 10 is 283.3, Math.round gives 283, and dividing by 10 gives 28.3.
        float temp = movieOrderDetail.amount - movieOrderDetail.couponsPrice;
        float temp1 = Math.round(temp * 10) / (float) 10;
        ((TextView) findViewById(R.id.tv_order_price_detail)).setText(temp1 + "");
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    public void dealHeaderClick(int btnId) {
        // Header button id 4 closes the screen; other ids are ignored.
        if (btnId == 4) {
            finish();
        }
    }
}
