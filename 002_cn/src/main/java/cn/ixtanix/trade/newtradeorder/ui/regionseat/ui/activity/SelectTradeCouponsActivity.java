/*
 * Shows the coupons that can be applied to an order being confirmed, and returns the one the user
 * taps to the launching activity as a RESULT_OK intent with a "coupon" extra, plus "movieConfirm"
 * once a seat-based confirmation has loaded. The first list comes from the "container" extra.
 * Pull-to-refresh and adding a coupon code reload it in one of three ways: through the presenter
 * (answered in returnSelectCouponInfo and returnAddCouponInfo), through DamaiHttpUtil calls
 * answered by the two Handlers, or through a DamaiConnection request when "seat_checked" data is
 * present. Every load path stores the new list in mListData and then calls initData, which
 * rebuilds the adapter.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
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
import cn.ixtanix.trade.TradeConstants;
import cn.ixtanix.trade.coupon.CouponListAdapter;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper.OrderConfirmHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.SelectCouponTradeContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.SelectCouponTradeModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.SelectCouponTradePresenter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import cn.ixtanix.common.app.baserx.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTradeCouponsActivity extends DamaiBaseActivity<SelectCouponTradePresenter, SelectCouponTradeModel>
        implements View.OnClickListener, SelectCouponTradeContract.View {

    // 列表
    private MyListViewHeight mListView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private CouponListAdapter mListAdapter;
    private int mPageIndex;
    private boolean isRequesting;
    private boolean isScrollEnd;
    private boolean hasNext = true;
    private LinearLayout mNoneView;

    /**
     * Backing list given to the adapter; initData empties it and refills it from mListData or from
     * checkSeatData.buyNowDiscount.
     */
    private List<CouponData.Coupon> mCouponList;
    private CommonParser<CouponData> mCouponParser;
    /**
     * Both parsers are created fresh by initDataNew and initDataNew2 before each request, and
     * handlerNew and handlerNew2 read their results when message 100 arrives.
     */
    OrderConfirmBuyNowParser orderConfirmBuyNowParser;
    OrderConfirmSeatParser parser;
    OrderConfirmResult orderConfirmResult;
    private OrderConfirmInChooseSeatResult orderConfirmResult2;
    private AddCouponDialog mCouponDialog;
    /**
     * movieConfirm is filled by loadMovieConfirm and copied into every result intent built while
     * it is non-null.
     */
    private CommonParser<MovieConfirm> mConifrmParser;
    private MovieConfirm movieConfirm;
    private CheckSeatData checkSeatData;

    /**
     * Request values copied from buyEntity by initOrderConfirmInfo before each reload.
     */
    String priceid;
    String sum;
    String loginkey;
    String DelivMethodId;
    String DeliveryAddressId;
    String cityid;
    String seatids;
    CouponData.DiscountContainer container;
    BuyEntity buyEntity = null;
    /**
     * Starts empty and is replaced by buyEntity.sd when that is present; it is sent as "sd" in the
     * type 0 buy-now request.
     */
    private String sd = "";
    public int type = 0;
    private boolean isbbc;
    /**
     * orderPreview supplies the presenter request parameters and the deliverType used when
     * converting its reply; orderRequestCoupon is sent along with a newly entered coupon code.
     */
    private OrderPreview orderPreview;
    private OrderRequestCoupon orderRequestCoupon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_coupons;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model into the presenter so the presenter can call the contract
        // methods implemented below.
        mPresenter.setVM(this, mModel);
    }

    private void initExtras() {
        Intent intent = getIntent();
        // Without extras the method returns early and checkSeatData stays null, which turns off
        // the movie reload and movieBack paths.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        checkSeatData = (CheckSeatData) intent.getExtras().getSerializable("seat_checked");
    }

    @Override
    public void initView() {
        setRightTitle(TextFormatUtil.getTextFormat(this, R.string.damai_coupondeail_add));
        // mListData is seeded from the caller's container before initData runs, so the first
        // screen shows those coupons with no request.
        container = (CouponData.DiscountContainer) getIntent().getSerializableExtra("container");
        if (container != null) {
            mListData = container.list;
        }
        buyEntity = (BuyEntity) getIntent().getSerializableExtra("BuyEntity");
        if (buyEntity != null && buyEntity.sd != null) {
            sd = buyEntity.sd;
        }
        if (buyEntity != null) {
            // Both values may stay null when no BuyEntity was passed; requestOrderConfirInfo and
            // addCouponWork read them without a check.
            orderPreview = buyEntity.orderPreview;
            orderRequestCoupon = buyEntity.orderRequestCoupon;
        }

        initExtras();

        // mCouponList and the views must exist before initData runs at the end of this method,
        // because initData uses both.
        mCouponList = new ArrayList<CouponData.Coupon>();
        mCouponParser = new CommonParser<CouponData>(CouponData.class);

        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mNoneView = (LinearLayout) findViewById(R.id.none_view);
        mListView = (MyListViewHeight) findViewById(R.id.list_view);
        // the layout's own header row (back, add) is the older coupons screen's: this one has the base header
        ((View) findViewById(R.id.ll_header_left).getParent()).setVisibility(View.GONE);
        ActionBarPullRefresh abpr = new ActionBarPullRefresh();
        abpr.init(this, mPullToRefreshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // The pull indicator is set and cleared at once, so the progress dialog, not the
                // pull header, shows the reload. A BuyEntity takes precedence over seat data when
                // both are present.
                mPullToRefreshLayout.setRefreshing(true);
                mPullToRefreshLayout.setRefreshComplete();
                if (buyEntity != null) {
                    startProgressDialog();
                    initOrderConfirmInfo();
                } else if (checkSeatData != null) {
                    loadMovieConfirm();
                }
            }
        });
        initData();
        registerListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the tracking key builder for this screen right after the base activity has been
        // created.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getConfirmCouponsMapBuilder());
    }

    private void initOrderConfirmInfo() {
        // Only type 0 (price id and quantity) and type 1 (city and seat ids) trigger a load; any
        // other type does nothing. Requires buyEntity to be non-null. Example: type 1 with isbbc
        // false calls initDataNew2, which falls through to requestOrderConfirInfo, so the cityid
        // and seatids map is never sent.
        if (buyEntity.type == 0) {
            priceid = buyEntity.priceid;
            sum = buyEntity.sum;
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
    }

    /**
     * Non-B2B2C reload through the presenter, keyed by orderPreview.tranNo; the reply arrives in
     * returnSelectCouponInfo. privilegeId is turned into a string by concatenation.
     */
    private void requestOrderConfirInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sd", orderPreview.sd);
        map.put("orderId", orderPreview.orderId);
        map.put("subBusinessType", orderPreview.subBusinessType);
        map.put("privilegeId", orderPreview.privilegeId + "");
        mPresenter.getSelectCouponInfo(orderPreview.tranNo, map);
    }

    @Override
    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.damai_cinemaorder_coupons);
    }

    /**
     * Source order: a non-empty mListData first, then checkSeatData.buyNowDiscount, else the empty
     * view. mCouponList is emptied and refilled on every call. Only the first branch hides the
     * empty view.
     */
    private void initData() {
        // A new adapter is attached on every call, so nothing from the previous list survives a
        // reload.
        mListAdapter = new CouponListAdapter(this, -1);
        mListView.setAdapter(mListAdapter);
        mCouponList.clear();
        // Example: mListData with three coupons shows three rows and hides the empty view. An
        // empty mListData with two seat discounts shows two rows but leaves the empty view's
        // visibility as it was.
        if (mListData != null && mListData.size() > 0) {
            mCouponList.addAll(mListData);
            mListAdapter.setList(mCouponList);
            mListAdapter.notifyDataSetChanged();
            if (mNoneView.getVisibility() == View.VISIBLE) {
                mNoneView.setVisibility(View.GONE);
            }
        } else if (checkSeatData == null || checkSeatData.buyNowDiscount == null) {
            mNoneView.setVisibility(View.VISIBLE);
        } else {
            mCouponList.addAll(checkSeatData.buyNowDiscount);
            mListAdapter.setList(mCouponList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String message) {
        // Presenter errors reach the user only as a toast; the list is left unchanged.
        ToastUtil.getInstance().showToast(SelectTradeCouponsActivity.this, message);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void returnSelectCouponInfo(OrderConfirmBodyModel model) {
        handlerCouponList(model);
    }

    @Override
    public void returnAddCouponInfo(OrderSellPolicy model) {
        handlerCoupon(model);
    }

    @Override
    public void handleError(int errorCode) {

    }

    private void registerListener() {
        findViewById(R.id.ray_detail).setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into the adapter's current list. A null
                // entry ignores the tap, so the screen stays open.
                CouponData.Coupon item = mListAdapter.getList().get(position);
                if (item != null) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmCouponClickBuild(item));
                    Intent intent = new Intent();
                    intent.putExtra("coupon", item);
                    if (movieConfirm != null) {
                        intent.putExtra("movieConfirm", movieConfirm);
                    }
                    // The caller receives the chosen coupon in onActivityResult under the request
                    // code passed to invoke.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // For ordinary orders this returns RESULT_OK with no data intent, so the caller gets no
        // "coupon" extra and can tell that no coupon was chosen.
        if (v.getId() == R.id.ray_detail) {
            if (checkSeatData != null) {
                movieBack();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void dealHeaderClick(int id) {
        // Id 10003 leaves the screen, returning the movie confirmation when seat data exists. Id
        // 10002 is the right-hand header action, titled in initView, which opens the add-coupon
        // dialog.
        if (id == 10003) {
            if (checkSeatData != null) {
                movieBack();
            } else {
                finish();
            }
        } else if (id == 10002) {
            startCouponDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void movieBack() {
        Intent intent = new Intent();
        if (movieConfirm != null) {
            intent.putExtra("movieConfirm", movieConfirm);
        }
        // Uses RESULT_OK even when movieConfirm is still null, so an empty intent comes back in
        // that case.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void startCouponDialog() {
        mCouponDialog = new AddCouponDialog(this, R.style.custom_dialog_style);
        mCouponDialog.show();
        // The listener is attached after show(), which works because it is only consulted when a
        // dialog button is pressed.
        mCouponDialog.setOnDialogClickListener(new AddCouponDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(String orderNum) {
                // The request is sent before the dialog is dismissed; its reply is handled in
                // returnAddCouponInfo.
                addCouponWork(orderNum);
                mCouponDialog.dismiss();
            }
        });
    }

    private void addCouponWork(String orderNum) {
        // Sends the typed code together with the order's coupon request data; success leads to
        // handlerCoupon, which reloads the list.
        mPresenter.getAddCouponInfo(orderNum, orderRequestCoupon);
    }

    private void loadMovieConfirm() {
        // The progress dialog is stopped for every response, but only task 100 is parsed. When
        // errCode is 0 the reply's buyNowDiscount replaces the list; any other code shows errMsg,
        // and a null parse result changes nothing.
        startProgressDialog();
        mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
        String url = "https://movieapi.ticketing.example/Movie/Order/ConfirmOrderSeat.aspx";
        // Posts the parameters carried in checkSeatData, so this must only run when seat data is
        // present, as the refresh listener ensures.
        DamaiConnection.getData(this, url,
                checkSeatData.paramsMap, new DamaiConnection.ICallback() {
                    @Override
                    public void onResponse(int taskID, String responseString) {
                        stopProgressDialog();
                        if (taskID == 100) {
                            mConifrmParser.parser(responseString);
                            movieConfirm = mConifrmParser.t;
                            if (movieConfirm != null) {
                                if (movieConfirm.errCode == 0) {
                                    mListData = movieConfirm.buyNowDiscount;
                                    initData();
                                } else {
                                    ToastUtil.getInstance().showToast(SelectTradeCouponsActivity.this, movieConfirm.errMsg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Puts only "container" and "BuyEntity" in the intent, so screens opened through this method
     * never receive "seat_checked" and checkSeatData stays null.
     */
    public static void invoke(Activity activity, int requestcode, CouponData.DiscountContainer container, BuyEntity buyEntity) {
        Intent intent = new Intent(activity, SelectTradeCouponsActivity.class);
        intent.putExtra("container", container);
        intent.putExtra("BuyEntity", buyEntity);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Serializable so it can travel as an intent extra. Type 0 uses priceid and sum, type 1 uses
     * cityid and seatids, and both use the delivery ids and isbbc. The login key actually sent is
     * read from DamaiShareperfence, not from this object's loginkey field.
     */
    public static class BuyEntity implements Serializable {
        public String priceid;
        public String sum;
        public String DelivMethodId;
        public String DeliveryAddressId;
        public String sd;
        public int type;
        public String cityid;
        public String seatids;
        public String loginkey;
        public boolean isbbc;
        public OrderPreview orderPreview;
        public OrderRequestCoupon orderRequestCoupon;
    }

    /**
     * Current source list for initData. It is replaced by the container extra, the movie
     * confirmation, either Handler, or the presenter reply before each rebuild.
     */
    public List<CouponData.Coupon> mListData;
    /**
     * Callback contract that hands a coupon list to a listener.
     */
    public interface IObserverCoupon {
        void getCoupons(List<CouponData.Coupon> data);
    }

    /**
     * Receives the B2B2C buy-now reply; message 100 means the parser has its result. When os is
     * false, a us value of 0 opens login with request code 3000; otherwise the server's error text
     * is shown.
     */
    Handler handlerNew = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                orderConfirmResult = orderConfirmBuyNowParser.ocr;
                if(orderConfirmResult.os){
                    mListData = orderConfirmResult.buyNowDiscount;
                    initData();
                }else{
                    if(orderConfirmResult.us == 0){
                        LoginActivity.invoke(SelectTradeCouponsActivity.this,3000);
                    }else{
                        ToastUtil.getInstance().showToast(SelectTradeCouponsActivity.this,orderConfirmResult.error);
                    }
                }
            }
        }
    };

    Handler handlerNew2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                // Unlike handlerNew, this checks the parsed result for null first; a null result
                // only stops the progress dialog.
                orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
                if(orderConfirmResult2 != null && orderConfirmResult2.os){
                    mListData = orderConfirmResult2.buyNowDiscount;
                    initData();
                }else if(orderConfirmResult2 != null){
                    if(orderConfirmResult2.us == 0){
                        LoginActivity.invoke(SelectTradeCouponsActivity.this,3000);
                    }else{
                        ToastUtil.getInstance().showToast(SelectTradeCouponsActivity.this,orderConfirmResult2.error);
                    }
                }
            }
        }
    };

    public void initDataNew(){
        // A stored login key equal to the literal "this" ends the screen with a please-login
        // toast, so no request is made.
        if(DamaiShareperfence.getLoginKey().equals("this")){
            ToastUtil.getInstance().showToast(SelectTradeCouponsActivity.this,getResources().getString(R.string.damai_selectcoupons_please_login_toast));
            finish();
        }else{
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("priceid", priceid);
            map.put("sum",sum);
            map.put("loginkey",loginkey);
            map.put("DelivMethodId",DelivMethodId);
            map.put("DeliveryAddressId",DeliveryAddressId);
            map.put("sd",sd);
            orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
            if(isbbc){
                // B2B2C orders use the legacy endpoint answered in handlerNew; other orders go
                // through the presenter, and the map built above is then left unsent.
                DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext,map,orderConfirmBuyNowParser,handlerNew,false);
            }else{
                requestOrderConfirInfo();
            }
        }

    }

    /**
     * A non-null result from adding a coupon empties both lists and reloads the order
     * confirmation, which needs buyEntity to be set. A null result only closes the progress
     * dialog.
     */
    private void handlerCoupon(OrderSellPolicy model) {
        stopProgressDialog();
        if (model != null) {
            if (mListData != null && mListData.size() != 0) {
                mListData.clear();
            }
            if (mCouponList != null && mCouponList.size() != 0) {
                mCouponList.clear();
            }
            initOrderConfirmInfo();
        }
    }

    private void handlerCouponList(OrderConfirmBodyModel model) {
        stopProgressDialog();
        if (model != null) {
            // Converts the presenter's body into the same OrderConfirmResult shape the legacy
            // parsers produce, then applies the sell policy for orderPreview.deliverType before
            // the discount list is read.
            orderConfirmResult = OrderConfirmHelper.getInstance().convertOrderConfirmModel(model);
            orderConfirmResult = OrderConfirmHelper.getInstance().getOrderPolicy(orderPreview.deliverType, orderConfirmResult, OrderConfirmHelper.getOrderSubItems(model));
            // clear() empties the previous list object itself before the field is pointed at the
            // new list.
            if (mListData != null && mListData.size() != 0) {
                mListData.clear();
            }
            if (mCouponList != null && mCouponList.size() != 0) {
                mCouponList.clear();
            }
            mListData = orderConfirmResult.buyNowDiscount;
            // Other subscribers to COUPONS_CHANGED receive the same list instance this screen is
            // about to display.
            RxBus.getInstance().post(TradeConstants.COUPONS_CHANGED, mListData);
            initData();
        }
    }

    public void initDataNew2(){
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("cityid",cityid);
        map.put("seatids",seatids);
        map.put("loginkey",loginkey);
        map.put("DelivMethodId",DelivMethodId);
        map.put("DeliveryAddressId",DeliveryAddressId);
        parser = new OrderConfirmSeatParser();
        // B2B2C seat orders use the legacy endpoint answered in handlerNew2; other orders reuse
        // the presenter request, the same one the type 0 path uses.
        if(isbbc){
            DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this,map,parser,handlerNew2,false);
        }else{
            requestOrderConfirInfo();
        }
    }

}
