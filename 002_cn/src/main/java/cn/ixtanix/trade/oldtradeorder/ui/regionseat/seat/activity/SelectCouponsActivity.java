/*
 * Shows the discount coupons that apply to an order and returns the one the user picks to the
 * calling screen through setResult. The first list comes from the "container" extra or, if that is
 * empty, from the seat-check data's own discounts; if neither has any, an empty view is shown. The
 * header's right button opens a dialog for adding a coupon by code. Once the server accepts the
 * code, the screen asks for the order confirmation again, by price and sum, by seat ids, or
 * through the seat-check request, and rebuilds the list from the discounts in the reply. Item
 * clicks and the leave actions finish with RESULT_OK, carrying the chosen coupon and any reloaded
 * confirmation, except the back button when there is no seat data.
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

public class SelectCouponsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container passed in by invoke; only its list is read, and that list seeds mListData.
     */
    CouponData.DiscountContainer container;
    /**
     * The coupons initView shows. Each successful reload replaces it before initView is called
     * again.
     */
    public List<CouponData.Coupon> mListData;
    private CouponListAdapter mListAdapter;
    private MyListViewHeight mListView;
    private boolean hasNext = true;
    private LinearLayout mNoneView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * The list handed to the adapter. initView creates a new one on every call, so a reload
     * replaces the shown coupons instead of appending to them.
     */
    private List<CouponData.Coupon> mCouponList;
    private int mPageIndex;
    private boolean isRequesting;
    private boolean isScrollEnd;
    private AddCouponDialog mCouponDialog;
    private CommonParser<CouponData> mCouponParser;
    /**
     * Confirmation parsed by loadMovieConfirm. It stays null until that call succeeds, and it is
     * put into the result only when set.
     */
    private MovieConfirm movieConfirm;
    private CommonParser<MovieConfirm> mConifrmParser;
    /**
     * Seat-check data from the "seat_checked" extra. When it is present, the back and detail
     * actions return through movieBack. A code added without a BuyEntity also reloads through its
     * paramsMap.
     */
    private CheckSeatData checkSeatData;

    // 去结算参数
    BuyEntity buyEntity = null;
    /**
     * These request fields are copied from buyEntity in addCouponWork just before initDataNew or
     * initDataNew2 runs, and those methods read them into the request parameters.
     */
    String priceid;

    String sum;

    /**
     * Filled from the stored login key, not from BuyEntity.loginkey.
     */
    String loginkey;

    String cityid;

    String seatids;

    /**
     * 配送方式
     */
    String DelivMethodId;

    /**
     * 地址id
     */
    String DeliveryAddressId;

    /**
     * Picks the B2B2C request variant in both reload methods.
     */
    private boolean isbbc;
    /**
     * Starts as an empty string so the "sd" parameter always has a non-null value. It is replaced
     * in onCreate when the BuyEntity carries one.
     */
    private String sd = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_old_coupons);
        container = (CouponData.DiscountContainer) getIntent().getSerializableExtra("container");
        if (container != null) {
            mListData = container.list;
        }
        buyEntity = (BuyEntity) getIntent().getSerializableExtra("BuyEntity");
        if (buyEntity!=null&&buyEntity.sd!=null){
            sd = buyEntity.sd;
        }
        // initExtras has to run before initView, because initView falls back to
        // checkSeatData.buyNowDiscount when mListData is empty.
        initExtras();
        initView();
        registerListener();
    }

    private void initExtras() {
        Intent intent = getIntent();
        // Without extras, checkSeatData stays null and the screen behaves as the non-seat flow.
        if (intent != null && intent.getExtras() != null) {
            checkSeatData = (CheckSeatData) intent.getExtras().getSerializable("seat_checked");
        }
    }

    private void initView() {
        // initView runs again after every successful reload, so the list, parser and adapter are
        // rebuilt each time.
        mCouponList = new ArrayList<CouponData.Coupon>();
        mCouponParser = new CommonParser<CouponData>(CouponData.class);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mNoneView = (LinearLayout) findViewById(R.id.none_view);
        mListView = (MyListViewHeight) findViewById(R.id.list_view);
        mListAdapter = new CouponListAdapter(this, -1);
        mListView.setAdapter(mListAdapter);

        ActionBarPullRefresh refresh = new ActionBarPullRefresh();
        // The pull listener turns refreshing on and completes it at once; pulling loads no data.
        refresh.init(this, mPullToRefreshLayout, mListView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                mPullToRefreshLayout.setRefreshing(true);
                mPullToRefreshLayout.setRefreshComplete();
            }
        });

        // Source priority: a non-empty mListData wins, then the seat-check discounts, then the
        // empty view. For example, a container with 3 coupons shows those 3 even if the seat data
        // also has coupons.
        if (mListData != null && mListData.size() > 0) {
            mCouponList.addAll(mListData);
            mListAdapter.setList(mCouponList);
            mListAdapter.notifyDataSetChanged();
            // On a later run the empty view may still be visible from an earlier empty result, so
            // it is hidden here.
            if (mNoneView.getVisibility() == LinearLayout.VISIBLE) {
                mNoneView.setVisibility(LinearLayout.GONE);
            }
        } else if (checkSeatData!=null && checkSeatData.buyNowDiscount != null) {
            mCouponList.addAll(checkSeatData.buyNowDiscount);
            mListAdapter.setList(mCouponList);
            mListAdapter.notifyDataSetChanged();
        } else {
            mNoneView.setVisibility(LinearLayout.VISIBLE);
        }
    }

    private void registerListener() {
        findViewById(R.id.ll_header_left).setOnClickListener(this);
        findViewById(R.id.btn_header_right).setOnClickListener(this);
        findViewById(R.id.ray_detail).setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which is the mCouponList set by the
                // last initView.
                CouponData.Coupon coupon = mListAdapter.getList().get(position);
                if (coupon != null) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", coupon);
                    // The reloaded confirmation goes back with the coupon only when
                    // loadMovieConfirm has succeeded.
                    if (movieConfirm != null) {
                        intent.putExtra("movieConfirm", movieConfirm);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // When there is no seat data, finishing without setResult gives the caller
        // RESULT_CANCELED.
        if (id == R.id.ll_header_left) {
            if (checkSeatData != null) {
                movieBack();
            } else {
                finish();
            }
        } else if (id == R.id.ray_detail) {
            if (checkSeatData != null) {
                movieBack();
            } else {
                // RESULT_OK with no data intent, so the caller gets no "coupon" extra, unlike an
                // item pick.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (id == R.id.btn_header_right) {
            startCouponDialog();
        }
    }

    /**
     * Returns RESULT_OK with movieConfirm when it was loaded; otherwise the intent is empty.
     */
    private void movieBack(){
        Intent intent = new Intent();
        if( movieConfirm!=null) {
            intent.putExtra("movieConfirm", movieConfirm);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void dealHeaderClick(int id) {

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }


    /**
     * Starts this screen for a result. The picked coupon comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void invoke(Activity activity, int requestCode, CouponData.DiscountContainer container, BuyEntity entity) {
        Intent intent = new Intent(activity, SelectCouponsActivity.class);
        intent.putExtra("container", container);
        intent.putExtra("BuyEntity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A new dialog is made on each press and kept in mCouponDialog, so addCouponWork's callback
     * can dismiss it or show an error on it.
     */
    private void startCouponDialog() {
        mCouponDialog = new AddCouponDialog(SelectCouponsActivity.this, R.style.custom_dialog_style);
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new AddCouponDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure(String code) {
                addCouponWork(code);

            }
        });
    }

    /**
     * Sends the code with the stored login key; the callback then decides how the list is
     * reloaded.
     */
    private void addCouponWork(String code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("couponCode", "" + code);
        cn.ixtanix.net.DamaiConnection.getData(SelectCouponsActivity.this, "https://mapi.example/Discount/addDiscount.aspx", paramsMap, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int state, String response) {
                // State 100 counts as success; any other state goes to the error branch.
                if (state == 100) {
                    mCouponDialog.dismiss();
                    if (buyEntity!=null) {
                        // Type 0 reloads by price id and sum, type 1 by city and seat ids. Any
                        // other type refreshes nothing after the code is added.
                        if (buyEntity.type == 0) {
                            priceid = buyEntity.priceid;

                            sum = buyEntity.sum;

                            // The login key is read again from storage at this point, not taken
                            // from the entity.
                            loginkey = DamaiShareperfence.getLoginKey();

                            DelivMethodId = buyEntity.DelivMethodId;
                            DeliveryAddressId = buyEntity.DeliveryAddressId;
                            isbbc = buyEntity.isbbc;
                            initDataNew();
                        } else if (buyEntity.type == 1) {
                            cityid = buyEntity.cityid;

                            seatids = buyEntity.seatids;

                            loginkey = DamaiShareperfence.getLoginKey();

                            DelivMethodId = buyEntity.DelivMethodId;

                            DeliveryAddressId = buyEntity.DeliveryAddressId;
                            isbbc = buyEntity.isbbc;
                            initDataNew2();
                        }
                    }else{
                        // Without a BuyEntity, only the seat-check flow reloads; if both are
                        // absent the dialog closes and the list stays unchanged.
                        if (checkSeatData!=null){
                            loadMovieConfirm();
                        }

                    }

                } else {
                    // A null response leaves the dialog open with no message. A reply containing
                    // the login text opens login with request code 3000; any other text is shown
                    // as the dialog's error.
                    if (null != response) {
                        if (response.contains("登录")) {
                            LoginActivity.invoke(mContext, 3000);
                        } else {
                            mCouponDialog.setErrorInfo(response);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the seat-check parameters again and keeps the parsed confirmation so the item click or
     * movieBack can return it.
     */
    private void loadMovieConfirm() {
        startProgressDialog();
        mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
        cn.ixtanix.net.DamaiConnection.getData(SelectCouponsActivity.this, "https://movieapi.example/Movie/Order/ConfirmOrderSeat.aspx", checkSeatData.paramsMap, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int state, String responseString) {
                stopProgressDialog();
                if (state == 100) {
                    mConifrmParser.parser(responseString);
                    movieConfirm = mConifrmParser.t;
                    if (movieConfirm != null) {
                        // errCode 0 marks success; otherwise the server's errMsg is shown and the
                        // list is kept.
                        if (movieConfirm.errCode == 0) {
                            mListData = movieConfirm.buyNowDiscount;
                            // Clearing the old seat discounts stops initView from falling back to
                            // them when the new list is empty, so the empty view shows instead.
                            checkSeatData.buyNowDiscount = null;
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
     * Reloads the confirmation by price and sum; handlerNew receives the outcome.
     */
    public void initDataNew() {
        // With an empty stored key the screen shows a toast and finishes without setting a result.
        if (DamaiShareperfence.getLoginKey().equals("")) {
            toast(TextFormatUtil.getTextFormat(SelectCouponsActivity.this,
                    R.string.damai_selectcoupons_please_login_toast));
            finish();
            return;
        }
        startProgressDialog();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("priceid", priceid);
        paramsMap.put("sum", sum);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("DelivMethodId", DelivMethodId);
        paramsMap.put("DeliveryAddressId", DeliveryAddressId);
        paramsMap.put("sd", sd);
        // A new parser is made for each request, and handlerNew reads its ocr field once the
        // request completes.
        orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
        if (isbbc) {
            DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, paramsMap, orderConfirmBuyNowParser, handlerNew, false);
        } else {
            DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, paramsMap, orderConfirmBuyNowParser, handlerNew, false);
        }

    }

    /**
     * msg.what 100 means the request succeeded. Then os true replaces the list, us 0 opens login
     * with request code 3000, and any other result shows the server error.
     */
    Handler handlerNew = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                orderConfirmResult = orderConfirmBuyNowParser.ocr;
                if (orderConfirmResult.os) {
                    mListData = orderConfirmResult.buyNowDiscount;
                    initView();
                } else if (orderConfirmResult.us == 0) {
                    LoginActivity.invoke(mContext, 3000);
                } else {
                    toast(orderConfirmResult.error);
                }
            } else {
                toast();
            }
        }
    };

    /**
     * 非演出确认订单实体类
     */
    OrderConfirmResult orderConfirmResult;
    /**
     * 非演出确认订单解析器
     */
    OrderConfirmBuyNowParser orderConfirmBuyNowParser;
    // 演出确认订单 挑选座位解析器
    OrderConfirmSeatParser parser;
    /**
     * 演出确认订单实体类
     */
    private OrderConfirmInChooseSeatResult orderConfirmResult2;



    /**
     * Reloads the confirmation by seat ids; unlike initDataNew it does not check the login key
     * first.
     */
    public void initDataNew2() {
        startProgressDialog();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cityid", cityid);
        paramsMap.put("seatids", seatids);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("DelivMethodId", DelivMethodId);
        paramsMap.put("DeliveryAddressId", DeliveryAddressId);
        // The parser is kept in a field because handlerNew2 reads its result after the request
        // completes.
        parser = new OrderConfirmSeatParser();

        if (isbbc) {
            DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this, paramsMap, parser, handlerNew2, false);
        } else {
            DamaiHttpUtil.getOrderConfirmBySeatNew(this, paramsMap, parser, handlerNew2, false);
        }

    }

    /**
     * Same outcome rules as handlerNew, plus a toast when the parser produced no result.
     */
    Handler handlerNew2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
                if (orderConfirmResult2 == null) {
                    toast();
                } else if (orderConfirmResult2.os) {
                    mListData = orderConfirmResult2.buyNowDiscount;
                    initView();
                } else if (orderConfirmResult2.us == 0) {
                    LoginActivity.invoke(mContext, 3000);
                } else {
                    toast(orderConfirmResult2.error);
                }
            } else {
                toast();
            }
        }
    };


    public int type = 0;




    /**
     * Request data passed in by invoke. type chooses the reload path in addCouponWork (0 for price
     * and sum, 1 for seats), and sd is copied into the activity in onCreate.
     */
    public static class BuyEntity implements Serializable {
        public int type;
        public String priceid;
        public String sum;
        public String loginkey;
        public String cityid;
        public String seatids;
        public String DelivMethodId;
        public String DeliveryAddressId;
        public boolean isbbc;//是否是BBC
        public String sd;
    }

}
