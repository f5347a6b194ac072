package cn.ixtanix.movie.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.movie.model.MovieListOrder;
import cn.ixtanix.movie.model.MovieOrderDetail;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 电影订单结果页
 */
public class MovieOrderResultActivity extends BaseActivity {
    // 标题
    // 订单时间、
    // 订单号、
    // 订单状态以及提示语
    private TextView tv_order_result, tv_order_time, tv_order_id, tv_notice, tv_exchange_detail;
    // cdkey 提示
    private TextView tv_tips;

    // 影片、影城、场次
    // 手机号码、总支付
    // 消费码
    private TextView tv_film_name, tv_cinema_name, tv_screen_detail, tv_phone, tv_total_price, tv_order_code;
    /**
     * Layout groups whose visibility is switched per order type; lay_num_code and
     * lay_exchange_code are hidden again for orders that are not complete.
     */
    private LinearLayout lay_num_code, lay_exchange_code, lay_exchange_info, lay_normal_suc, lay_normal_success, lay_coupon_detail;

    // cdKey
    private TextView tv_movie_cdkey;
    /**
     * Container for the redeem-code row; shown only when the order carries a non-empty Code.
     */
    private LinearLayout ll_cd_key;


    // 兑换码,兑换张数，商品名字，商品价格
    private TextView tv_exchange, tv_exchange_num, tv_exchange_price, tv_coupon_order_code;

    /**
     * Grid that shows one cell per seat, filled by SeatAdapter from the split seatNum string.
     */
    private GridView mGridView;
    private LinearLayout lay_seat;

    /**
     * Order id from the "movie_order_id" extra; it is only used as the id parameter of the detail
     * request.
     */
    private String mOrderId;
    /**
     * Created in initView and filled by DMHttpConnection; handleOrderDetail reads the parsed
     * result from its t field.
     */
    private CommonParser<MovieOrderDetail> mMovieDetailParser;

    private static String order_status = "等待付款,系统处理中,交易取消,等待退款,已退款,订单完成";
    private static final String TAG = "MovieOrderResultActivity";

    /**
     * Current order: taken from the "item" extra or set from the first entry of the deep-link
     * reply; setOrderInfo reads its createTime and orderID.
     */
    private MovieListOrder.MovieOrderItem item;


    /**
     * Parser for the deep-link order list; OrderCallback reads the parsed result from parse.t
     * after the request ends.
     */
    private CommonParser<MovieListOrder> parse = new CommonParser<>(MovieListOrder.class);


    /**
     * initExtra must run before loadOrderData, which checks item, and initView must run before it
     * because setOrderInfo writes into the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_movie_order_result, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.order_detail));
        initExtra();
        initView();
        loadOrderData();

    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
    /**
     * The deep link wins over the extras: if any URI is present, item is not shown from here, even
     * when its scheme or host does not match and no request is made.
     */
    private void loadOrderData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                if ("event".equals(scheme) && "movieOrderDetail".equals(host)) {
                    startProgressDialog();
                    // The tbOrderId query value is sent as the q parameter together with the saved
                    // login key.
                    String tbOrderId = uri.getQueryParameter("tbOrderId");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("q", tbOrderId);
                    params.put("loginkey", DamaiShareperfence.getLoginKey());
                    DMHttpConnection.getData(this, "https://movieapi.example/Movie/order/v1/orders.aspx", params, parse, new OrderCallback());
                }
            }
        } else if (item != null) {
            setOrderInfo(buildOrderDetail(item));
        }
    }

    /**
     * Handles the deep-link order request; the progress dialog started in loadOrderData is stopped
     * here once the request finishes.
     */
    class OrderCallback extends HttpCallBack {
        @Override
        public void OnNetFinish(int errCode, String errMsg) {
            super.OnNetFinish(errCode, errMsg);
            stopProgressDialog();
            MovieListOrder listOrder = parse.t;
            // A missing reply or an empty order list leaves the screen as initView set it, with no
            // message shown.
            if (listOrder != null && listOrder.l != null && !listOrder.l.isEmpty()) {
                List<MovieListOrder.MovieOrderItem> itemList = listOrder.l;
                item = itemList.get(0);
                setOrderInfo(buildOrderDetail(item));
            }
        }

        @Override
        public void OnNetFail(int errCode, String errMsg) {
            super.OnNetFail(errCode, errMsg);
            toast();
        }
    }

    /**
     * Copies the list-item fields that setOrderInfo needs into a new MovieOrderDetail.
     */
    private MovieOrderDetail buildOrderDetail(MovieListOrder.MovieOrderItem order) {
        MovieOrderDetail orderDetail = new MovieOrderDetail();
        orderDetail.projectName = order.projName;
        orderDetail.venueName = order.VenueName;
        orderDetail.Isbool = order.Isbool;
        orderDetail.phone = order.UserPhone;
        // payAmount keeps the undivided amount as text, and setOrderInfo divides it by 100 when
        // showing it: an amount of 4550 becomes "4550" and is shown as "￥45.5".
        orderDetail.payAmount = order.amount + "";
        // amount holds the order amount divided by 100; the exchange branch of setOrderInfo and
        // setCouponDetail use it as the shown price.
        orderDetail.amount = order.amount / 100;
        orderDetail.orderStatus = order.orderStatus;
        orderDetail.seatNum = order.SeatNum;
        orderDetail.PlayTime = order.PlayTime;
        orderDetail.Code = order.Code;
        orderDetail.Info = order.Info;
        return orderDetail;
    }

    /**
     * Both extras are optional; with no extras bundle, item and mOrderId stay null.
     */
    private void initExtra() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The "item" extra must hold a MovieOrderItem, or this cast throws.
            item = (MovieListOrder.MovieOrderItem) b.getSerializable("item");
            mOrderId = b.getString("movie_order_id");
        }

    }

    /**
     * Looks up every view the other methods write into and sets a default success header with
     * icon, which handleOrderDetail may later replace.
     */
    private void initView() {
        mMovieDetailParser = new CommonParser<>(MovieOrderDetail.class);
        tv_order_result = (TextView) findViewById(R.id.tv_order_result);
        tv_order_time = (TextView) findViewById(R.id.createtime_text);
        tv_order_id = (TextView) findViewById(R.id.orderno_text);
        tv_order_result.setText(TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_1));
        Drawable drawable = getResources().getDrawable(R.drawable.movie_success_icon);
        tv_order_result.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_notice.setVisibility(View.VISIBLE);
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

        // cdKey
        tv_movie_cdkey = (TextView) findViewById(R.id.tv_movie_cdkey);
        ll_cd_key = (LinearLayout) findViewById(R.id.ll_cd_key);

        tv_tips = (TextView) findViewById(R.id.tv_tips);

        mGridView = (GridView) findViewById(R.id.gv_seats);

    }

    /**
     * 请求当前订单详情
     */
    private void loadDetailData() {
        // Builds the detail request from the login key and mOrderId; a null mOrderId is sent as
        // the text "null" because of the string join.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("id", mOrderId + "");
        startProgressDialog();
        DMHttpConnection.getData(this, "https://movieapi.example/Movie/Order/OrderInfo.aspx", paramsMap, mMovieDetailParser, new MyCallBack());
    }

    /**
     * 订单结果处理
     */
    private void handleOrderDetail() {
        // Runs after the detail request finishes; a missing result shows the generic toast and
        // changes nothing on screen.
        MovieOrderDetail orderDetail = mMovieDetailParser.t;
        if (orderDetail == null) {
            toast();
            return;
        }
        if (orderDetail.errCode != 0) {
            // A server message made only of digits is treated as a code and replaced by the
            // generic toast, so "1002" shows the default text, while readable text is shown as is.
            if (!StringUtil.isAllNumber(orderDetail.errMsg)) {
                toast(orderDetail.errMsg);
            } else {
                toast();
            }
            return;
        }
        // The order details are filled in first, so the status checks below can override
        // visibility that setOrderInfo just set, such as lay_exchange_code.
        setOrderInfo(orderDetail);
        // With no status, the screen keeps the default success header from initView and stops
        // here.
        if (!StringUtil.isNullOrEmpty(orderDetail.orderStatus)) {
            lay_normal_success.setVisibility(View.VISIBLE);
            findViewById(R.id.lay_phone).setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // The status is matched against string resources, so these checks follow the text the
        // server sends in the app's language.
        if (orderDetail.orderStatus.equals(TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_complete_order))) {
            // 订单完成
            tv_order_result.setText(TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_1));
            Drawable drawable = getResources().getDrawable(R.drawable.movie_success_icon);
            tv_order_result.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_notice.setVisibility(View.VISIBLE);

        } else {
            // 其它状态，显示订单状态及失败图标
            lay_num_code.setVisibility(View.GONE);
            // Any status other than complete hides both code sections, sets the status as header
            // text and switches to the fail icon.
            lay_exchange_code.setVisibility(View.GONE);
            tv_order_result.setText(orderDetail.orderStatus);
            Drawable drawable = getResources().getDrawable(R.drawable.movie_fail_icon);
            tv_order_result.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Two of the statuses also get their own notice text; any other status keeps the
            // notice as it was.
            if (orderDetail.orderStatus.equals(TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_2))) {
                tv_notice.setText(getResources().getString(R.string.order_processing_notice));
                tv_notice.setVisibility(View.VISIBLE);
            } else if (orderDetail.orderStatus.equals(TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_3))) {
                tv_notice.setText(getResources().getString(R.string.order_wait_notice));
                tv_notice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the value 4 closes the screen; any other value is ignored.
     */
    public void dealHeaderClick(int resId) {
        switch (resId) {
            case 4:
                finish();
                break;
        }
    }

    /**
     * Precondition: item must be non-null, because the order time and order number are taken from
     * it and not from orderDetail.
     */
    private void setOrderInfo(MovieOrderDetail orderDetail) {
        String orderTime = getResources().getString(R.string.damai_orderdetailnew_single_time) + item.createTime;
        tv_order_time.setText(orderTime);
        tv_order_id.setText(TextFormatUtil.getTextFormat(this, R.string.damai_refund_order_number, item.orderID));
        tv_phone.setText(orderDetail.phone);

        // The redeem-code row appears only with a non-empty Code, and its tip line only when Info
        // is also non-empty.
        if (!TextUtils.isEmpty(orderDetail.Code)) {
            ll_cd_key.setVisibility(View.VISIBLE);
            tv_movie_cdkey.setVisibility(View.VISIBLE);
            tv_movie_cdkey.setText("兑换码\t" + orderDetail.Code);
            if (!TextUtils.isEmpty(orderDetail.Info)) {
                tv_tips.setText(orderDetail.Info);
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tips.setVisibility(View.GONE);
            }
        } else {
            ll_cd_key.setVisibility(View.GONE);
        }

        // Isbool equal to 1 selects the ticket layout with film, cinema, seats and total price;
        // any other value shows the exchange-code layout.
        if (orderDetail.Isbool == 1) {
            lay_num_code.setVisibility(View.GONE);
            lay_normal_suc.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(orderDetail.ticketID)) {
                // 显示取票号
                findViewById(R.id.lay_ticket).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_order_num)).setText(orderDetail.ticketID);
            }
            // pwd is shown as the consumption code; the list-item route does not set pwd or
            // ticketID, so they come only from the detail request.
            tv_order_code.setText(orderDetail.pwd);
            tv_film_name.setText(orderDetail.projectName);
            tv_cinema_name.setText(orderDetail.venueName);
            tv_screen_detail.setText(orderDetail.PlayTime);
            // payAmount must be numeric text, since parseDouble throws on anything else.
            tv_total_price.setText("￥" + Double.parseDouble(orderDetail.payAmount) / 100);
            if (!StringUtil.isNullOrEmpty(orderDetail.seatNum)) {
                String seats = orderDetail.seatNum;
                // Seats are separated by "|"; the bar is escaped because split takes a regular
                // expression, so "5排3座|5排4座" gives two grid cells.
                List<String> list = Arrays.asList(seats.split("\\|"));
                mGridView.setAdapter(new SeatAdapter(this, list));
            }

            // 优惠金额不为0．显示
            if (orderDetail.couponsPrice != 0) {
                // The discount block is built only when couponsPrice is non-zero.
                setCouponDetail(orderDetail);
            }

        } else {
            // The exchange layout shows the project name with the unit price, the code, the
            // quantity and amount, which is already divided by 100.
            lay_exchange_info.setVisibility(View.VISIBLE);
            lay_exchange_code.setVisibility(View.VISIBLE);
            tv_exchange.setText(orderDetail.projectName + " " + orderDetail.PriceOne + TextFormatUtil.getTextFormat(this, R.string.damai_movieorderresult_4));
            tv_coupon_order_code.setText(orderDetail.pwd);
            tv_exchange_detail.setText(getResources().getString(R.string.movie_coupon_notice));
            tv_exchange_num.setText("" + orderDetail.quantity);
            tv_exchange_price.setText("￥" + orderDetail.amount);

        }
    }


    /**
     * Adds one seat label with a 10 dp right and bottom margin to lay_seat.
     */
    private void addSelectSeat(String seat) {
        TextView tv = new TextView(this);
        tv.setSingleLine();
        tv.setText(seat);
        tv.setTextColor(getResources().getColor(R.color.text_color_34));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 4, 10, 4);
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seat_number));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonUtils.dipToPx(this, 10), CommonUtils.dipToPx(this, 10));
        lay_seat.addView(tv, params);
    }

    /**
     * Fills the discount block: the goods price from payAmount, the discount with a leading minus,
     * and the price left after the discount.
     */
    private void setCouponDetail(MovieOrderDetail orderDetail) {
        findViewById(R.id.lay_coupon_detail).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_goods_price_detail)).setText(orderDetail.payAmount + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        ((TextView) findViewById(R.id.tv_coupon_price_detail)).setText("-" + orderDetail.couponsPrice + TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_total_y));
        // amount is the already divided order amount, so the discount is subtracted in the same
        // unit.
        float amount = orderDetail.amount - orderDetail.couponsPrice;
        // Rounds to one decimal: 45.5 minus 3.25 gives 42.25, times 10 is 422.5, Math.round gives
        // 423, so 42.3 is shown.
        float orderDetailPrice = Math.round(amount * 10.0F) / 10.0F;
        ((TextView) findViewById(R.id.tv_order_price_detail)).setText(orderDetailPrice + "");
    }

    /**
     * Handles the detail request; only OnNetFinish and OnNetFail add behaviour beyond the base
     * class.
     */
    class MyCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int WebApiFlg, String callbackStr) {
            super.OnReadCacheSuccess(WebApiFlg, callbackStr);
        }

        @Override
        public void OnReadCacheFail(int WebApiFlg, String callbackStr) {
            super.OnReadCacheFail(WebApiFlg, callbackStr);
        }

        @Override
        public void OnNetNewDataSuccess(int WebApiFlg, String callbackStr) {
            super.OnNetNewDataSuccess(WebApiFlg, callbackStr);
        }

        /**
         * Stops the progress dialog started in loadDetailData before reading the parsed result.
         */
        @Override
        public void OnNetFinish(int WebApiFlg, String errorMessage) {
            super.OnNetFinish(WebApiFlg, errorMessage);
            stopProgressDialog();
            handleOrderDetail();
        }

        @Override
        public void OnNetFail(int WebApiFlg, String callbackStr) {
            super.OnNetFail(WebApiFlg, callbackStr);
            toast();
        }
    }

    /**
     * Grid adapter over the seat strings; position and item id are the same index.
     */
    class SeatAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Context context;
        private List<String> data;

        public SeatAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds each cell from item_seat_layout and puts the seat text at that position into
            // tv_seat.
            View view = mLayoutInflater.inflate(R.layout.item_seat_layout, null);
            ((TextView) view.findViewById(R.id.tv_seat)).setText(data.get(position));
            return view;
        }

        class ViewHolder {

        }
    }
}
