/*
 * Shows the coupons that can be applied to an order being confirmed and hands the one the user
 * taps back to the calling screen through the activity result. The starting list comes from the
 * "container" intent extra, or else from the discounts inside the "seat_checked" extra. After a
 * coupon code is added, or on pull-to-refresh, the order is confirmed again over the network and
 * the list is rebuilt from the reply. There are three reload paths: by price (initDataNew with
 * handlerNew), by seat (initDataNew2 with handlerNew2), and a movie seat path (loadMovieConfirm).
 * Each path stores its discount list in mListData, and initView then redraws the screen from that
 * list.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.AddCouponDialog;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.movie.model.MovieConfirm;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.coupon.CouponListAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.util.TextFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The result Intent carries "coupon" when a row is tapped, and carries "movieConfirm" whenever a
 * movie confirmation has been loaded.
 */
public class ZWSelectCouponsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list handed to the adapter; initView replaces it with a fresh list on every call.
     */
    private List<CouponData.Coupon> mCouponList;

    // 优惠券adapter
    private CouponListAdapter mListAdapter;

    // 自定义listview
    private MyListViewHeight mListView;

    // 空布局
    private LinearLayout mNoneView;

    // 优惠券解析器
    private CommonParser<CouponData> mCouponParser;

    // 下拉刷新
    private PullToRefreshLayout mPullToRefreshLayout;

    // 是否有更多数据
    private boolean hasNext = true;

    // 当前请求数据的页
    private int mPageIndex;

    // 是否允许列表自动加载
    private boolean isScrollEnd;

    // 是否正在请求
    private boolean isRequesting;

    // 添加优惠券的 dialog
    private AddCouponDialog mCouponDialog;

    // 订单确认后所得到的数据
    private MovieConfirm movieConfirm;

    /**
     * Parser for the movie confirm reply; loadMovieConfirm creates a new one before each request.
     */
    private CommonParser<MovieConfirm> mConifrmParser;

    /**
     * When present, back and detail taps return through movieBack, and adding a coupon without a
     * BuyEntity reloads through loadMovieConfirm.
     */
    private CheckSeatData checkSeatData;

    /**
     * May be null when the caller passed no container, in which case mListData stays null.
     */
    CouponData.DiscountContainer container;

    /**
     * Source list for initView; every successful reload overwrites it before initView runs again.
     */
    public List<CouponData.Coupon> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_old_coupons);
        container = (CouponData.DiscountContainer) getIntent().getSerializableExtra("container");
        if (container != null) {
            mListData = container.list;
        }
        // sd is copied only when both the entity and its sd are non-null; otherwise it keeps the
        // empty string from its field initializer.
        buyEntity = (BuyEntity) getIntent().getSerializableExtra("BuyEntity");
        if (buyEntity != null && buyEntity.sd != null) {
            sd = buyEntity.sd;
        }

        // initExtras must run before initView, because initView falls back to checkSeatData when
        // mListData is empty.
        initExtras();
        initView();
        registerListener();

        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getConfirmCouponsMapBuilder());
    }

    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            checkSeatData = (CheckSeatData) intent.getExtras().getSerializable("seat_checked");
        }
    }

    /**
     * Called on create and again after each successful reload, so every call builds a new list, a
     * new adapter and a new pull-refresh binding. mListData wins when it has at least one entry;
     * otherwise checkSeatData.buyNowDiscount is used; otherwise the empty view is shown. For
     * example, an empty mListData with a null checkSeatData shows the empty view.
     */
    private void initView() {
        mCouponList = new ArrayList<CouponData.Coupon>();
        mCouponParser = new CommonParser<CouponData>(CouponData.class);

        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mNoneView = (LinearLayout) findViewById(R.id.none_view);

        mListView = (MyListViewHeight) findViewById(R.id.list_view);

        mListAdapter = new CouponListAdapter(this, -1);
        mListView.setAdapter(mListAdapter);

        // Pull-to-refresh always takes the seat-based path, whatever buyEntity.type holds. It
        // first copies the entity's fields into the activity fields that initDataNew2 reads.
        new ActionBarPullRefresh().init(ZWSelectCouponsActivity.this, mPullToRefreshLayout, mListView,
                new OnRefreshListener() {

                    @Override
                    public void onRefreshStarted(View view) {
                        cityid = buyEntity.cityid;
                        seatids = buyEntity.seatids;
                        loginkey = DamaiShareperfence.getLoginKey();
                        DelivMethodId = buyEntity.DelivMethodId;
                        DeliveryAddressId = buyEntity.DeliveryAddressId;
                        isbbc = buyEntity.isbbc;
                        isZWbbc = buyEntity.isZWbbc;
                        initDataNew2();
                        mPullToRefreshLayout.setRefreshing(true);
                        mPullToRefreshLayout.setRefreshComplete();
                    }
                });
        // A size check rather than a null check alone, so an empty container still falls through
        // to the seat data.
        if (mListData != null && mListData.size() > 0) {
            mCouponList.addAll(mListData);
            mListAdapter.setList(mCouponList);
            mListAdapter.notifyDataSetChanged();
            if (mNoneView.getVisibility() == View.VISIBLE) {
                mNoneView.setVisibility(View.GONE);
            }
        } else {
            if (checkSeatData != null && checkSeatData.buyNowDiscount != null) {
                mCouponList.addAll(checkSeatData.buyNowDiscount);
                mListAdapter.setList(mCouponList);
                mListAdapter.notifyDataSetChanged();
            } else {
                mNoneView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void registerListener() {
        findViewById(R.id.ll_header_left).setOnClickListener(this);
        findViewById(R.id.btn_header_right).setOnClickListener(this);
        findViewById(R.id.ray_detail).setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, which is the same list initView
                // passed to setList.
                CouponData.Coupon coupon = mListAdapter.getList().get(position);
                if (null != coupon) { // 点击使用优惠券后，返回更新数据
                    Intent intent = new Intent();
                    intent.putExtra("coupon", coupon);
                    // movieConfirm is set only after loadMovieConfirm has run, so the extra is
                    // absent on first open.
                    if (null != movieConfirm) {
                        intent.putExtra("movieConfirm", movieConfirm);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Back without seat data finishes without calling setResult, so the caller gets Android's
     * default RESULT_CANCELED. The detail row without seat data returns RESULT_OK with no Intent.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_header_left) {
            if (null != checkSeatData) {
                movieBack();
            } else {
                finish();
            }
        } else if (id == R.id.ray_detail) {
            if (null != checkSeatData) {
                movieBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (id == R.id.btn_header_right) { // 添加优惠券
            startCouponDialog();
        }
    }
    @Override
    public void dealHeaderClick(int id) {
    }

    /**
     * Returns RESULT_OK with an Intent that holds no coupon, only the latest movie confirmation if
     * one was loaded.
     */
    private void movieBack() {
        Intent intent = new Intent();
        if (null != movieConfirm) {
            intent.putExtra("movieConfirm", movieConfirm);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new dialog is created for each tap and kept in mCouponDialog, so the network callback can
     * dismiss it or show an error in it.
     */
    private void startCouponDialog() {
        mCouponDialog = new AddCouponDialog(this, R.style.custom_dialog_style);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new AddCouponDialog.OnDialogClickListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(String couponCode) {
                addCouponWork(couponCode);
            }
        });
    }

    /**
     * 添加优惠券
     */
    private void addCouponWork(String couponCode) {
        // Sends the code to the add-discount endpoint. On success the discount list is reloaded so
        // that the new coupon can appear. BuyEntity type 0 takes the price path and type 1 takes
        // the seat path, and any other type reloads nothing. With no BuyEntity, the movie path
        // runs only when checkSeatData exists.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // String concatenation turns a null code into the text "null" instead of putting a null
        // value in the map.
        params.put("couponCode", "" + couponCode);
        DamaiConnection.getData(ZWSelectCouponsActivity.this,
                "https://mapi.ixtanix.cn/Discount/addDiscount.aspx", params, new DamaiConnection.ICallback() {

                    @Override
                    public void onResponse(int resultCode, String result) {
                        // 100 is the only result code that takes the success path; other codes use
                        // the result text, if there is any.
                        if (resultCode == 100) {
                            mCouponDialog.dismiss();
                            if (buyEntity!=null) {
                                if (buyEntity.type == 0) {
                                    priceid = buyEntity.priceid;
                                    sum = buyEntity.sum;
                                    loginkey = DamaiShareperfence.getLoginKey();
                                    DelivMethodId = buyEntity.DelivMethodId;
                                    DeliveryAddressId = buyEntity.DeliveryAddressId;
                                    isbbc = buyEntity.isbbc;
                                    isZWbbc = buyEntity.isZWbbc;
                                    initDataNew();
                                } else if (buyEntity.type == 1) {
                                    cityid = buyEntity.cityid;
                                    seatids = buyEntity.seatids;
                                    loginkey = DamaiShareperfence.getLoginKey();
                                    DelivMethodId = buyEntity.DelivMethodId;
                                    DeliveryAddressId = buyEntity.DeliveryAddressId;
                                    isbbc = buyEntity.isbbc;
                                    isZWbbc = buyEntity.isZWbbc;
                                    initDataNew2();
                                }
                            } else if (null != checkSeatData) {
                                loadMovieConfirm();
                            }
                        } else if (result != null) {
                            // A failure message that mentions login (登录) opens the login screen
                            // with request code 3000; any other message is shown inside the
                            // dialog, which stays open.
                            if (result.contains("登录")) {
                                LoginActivity.invoke(mContext, 3000);
                            } else {
                                mCouponDialog.setErrorInfo(result);
                            }
                        }
                    }
                });
    }

    /**
     * Sends checkSeatData.paramsMap again, so checkSeatData must be non-null here. movieConfirm is
     * stored before errCode is checked, so later returns carry it even when errCode is nonzero.
     * Only errCode 0 replaces the list and redraws it.
     */
    private void loadMovieConfirm() {
        startProgressDialog();
        mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
        DamaiConnection.getData(ZWSelectCouponsActivity.this,
                "https://movieapi.ixtanix.cn/Movie/Order/ConfirmOrderSeat.aspx", checkSeatData.paramsMap,
                new DamaiConnection.ICallback() {
                    @Override
                    public void onResponse(int resultCode, String result) {
                        stopProgressDialog();
                        if (resultCode == 100) {
                            mConifrmParser.parser(result);
                            movieConfirm = mConifrmParser.t;
                            if (movieConfirm != null) {
                                if (movieConfirm.errCode == 0) {
                                    mListData = movieConfirm.buyNowDiscount;
                                    initView();
                                } else {
                                    toast(movieConfirm.errMsg);
                                }
                            } else {
                                toast();
                            }
                        } else {
                            toast();
                        }
                    }
                });
    }

    /**
     * Starts this screen for a result; the caller receives it in onActivityResult under
     * requestCode.
     */
    public static void invoke(Activity activity, int requestCode, CouponData.DiscountContainer container, BuyEntity buyEntity) {
        Intent selectCouponIntent = new Intent(activity, ZWSelectCouponsActivity.class);
        selectCouponIntent.putExtra("container", container);
        selectCouponIntent.putExtra("BuyEntity", buyEntity);
        activity.startActivityForResult(selectCouponIntent, requestCode);
    }

    /**
     * 网络请求Handler
     */
    Handler handlerNew = new Handler() {
        // Reads the parser that initDataNew created just before the request, so the reply must
        // belong to the latest call. When os is true, its buyNowDiscount becomes the list.
        // Otherwise us equal to 0 sends the user to login, and any other value shows the server
        // error text.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) { // 订单信息
                orderConfirmResult = orderConfirmBuyNowParser.ocr;
                if (orderConfirmResult.os) {
                    mListData = orderConfirmResult.buyNowDiscount;
                    initView();
                } else {
                    if (orderConfirmResult.us == 0) {
                        LoginActivity.invoke(mContext, 3000);
                    } else {
                        toast(orderConfirmResult.error);
                    }
                }
            } else {
                toast();
            }
        }
    };
    Handler handlerNew2 = new Handler() {
        // Same flow as handlerNew for the seat-based reply, with an extra null check on the parsed
        // result before os is read.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) { // 订单信息
                orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
                if (orderConfirmResult2 != null) {
                    if (orderConfirmResult2.os) {
                        mListData = orderConfirmResult2.buyNowDiscount;
                        initView();
                    } else {
                        if (orderConfirmResult2.us == 0) {
                            LoginActivity.invoke(mContext, 3000);
                        } else {
                            toast(orderConfirmResult2.error);
                        }
                    }
                } else {
                    toast();
                }
            } else {
                toast();
            }
        }
    };
    public int type = 0;

    /**
     * Stops and closes the screen when no login key is stored. It checks the stored key but sends
     * the loginkey field, which the callers refresh just before calling. It is the only path that
     * sends sd.
     */
    public void initDataNew() {
        if (DamaiShareperfence.getLoginKey().equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
            return;
        }
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("priceid", priceid);
        map.put("sum", sum);
        map.put("loginkey", loginkey);
        map.put("DelivMethodId", DelivMethodId);
        map.put("DeliveryAddressId", DeliveryAddressId);
        map.put("sd", sd);
        orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
        DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, map, orderConfirmBuyNowParser, handlerNew, false);
    }

    /**
     * Unlike initDataNew, it does no login check and sends no sd, and its reply goes to
     * handlerNew2.
     */
    public void initDataNew2() {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityid", cityid);
        map.put("seatids", seatids);
        map.put("loginkey", loginkey);
        map.put("DelivMethodId", DelivMethodId);
        map.put("DeliveryAddressId", DeliveryAddressId);
        parser = new OrderConfirmSeatParser();
        DamaiHttpUtil.getZWB2B2COrderConfirmBySeatNew(ZWSelectCouponsActivity.this, map, parser, handlerNew2, false);
    }

    /**
     * Serializable so it can travel as an Intent extra. Its fields are package-private, so only
     * code in this package can fill them. The type field picks the reload path after a coupon is
     * added.
     */
    public static class BuyEntity implements Serializable {
        String priceid;
        String sum;
        int type; // 0: 按价格确认; 1: 按座位确认
        String cityid;
        String seatids;
        String loginkey;
        String DelivMethodId;
        String DeliveryAddressId;
        String sd;
        boolean isbbc;
        boolean isZWbbc;
    }
    /**
     * Stays null when the caller passed no BuyEntity extra; addCouponWork then falls back to the
     * seat data.
     */
    BuyEntity buyEntity = null;
    /**
     * Defaults to an empty string so that initDataNew always has a value to put under the "sd"
     * key.
     */
    private String sd = "";
    OrderConfirmResult orderConfirmResult;
    OrderConfirmBuyNowParser orderConfirmBuyNowParser;
    String priceid;
    String sum;
    String cityid;
    String seatids;
    String loginkey;
    String DelivMethodId;
    String DeliveryAddressId;
    private OrderConfirmInChooseSeatResult orderConfirmResult2;
    /**
     * Replaced by initDataNew2 before each request; handlerNew2 reads its result.
     */
    OrderConfirmSeatParser parser;
    private boolean isbbc;
    private boolean isZWbbc;

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
