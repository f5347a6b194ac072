/*
 * Shows a list of order promotion items passed in through the launching Intent and lets the user
 * pick one or clear the choice. Taps on list items go to a listener held by the
 * OrderSelectYhzcClickUtils singleton, and that singleton's context is set to this activity first.
 * Two request methods fetch order confirmation data, one by price and quantity and one by seat
 * ids. Each picks a B2B2C or a regular endpoint from isbbc and hands a parser to a Handler, which
 * reads the parsed result and rebuilds the views. The request parameters come from instance fields
 * that must be filled before either method runs.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.AddCouponDialog;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.movie.model.MovieConfirm;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.SelectPreferentialPolicyActivity;
import cn.ixtanix.trade.ZWOrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.util.TextFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZWSelectPreferentialPolicyActivity extends BaseActivity implements View.OnClickListener {
    private boolean hasNext = true;
    private int mPageIndex;
    private AddCouponDialog mCouponDialog;
    private CommonParser<CouponData> mCouponParser;
    private List<OrderSelectYhzcItem> mYhzcList;
    private LinearLayout mNoneView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private MyListViewHeight mListView;
    private ZWOrderSelectYhzcItemAdapter mListAdapter;
    String DelivMethodId;
    String DeliveryAddressId;
    private boolean isRequesting;
    private boolean isScrollEnd;
    private CheckSeatData checkSeatData;
    private MovieConfirm movieConfirm;
    private int position;

    /**
     * Reads the promotion list from the "datas" extra and the selected index from "position",
     * which falls back to -1 when the extra is absent. Both must be set before initView, because
     * the adapter is built from them. The singleton's context is set first, so the listener handed
     * to the adapter belongs to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_preferential_policy);
        OrderSelectYhzcClickUtils.getInstance().setContext(this);
        mYhzcList = (ArrayList<OrderSelectYhzcItem>) getIntent().getSerializableExtra("datas");
        position = getIntent().getIntExtra("position",-1);
        initView();
        registerListener();
    }

    /**
     * Builds the parser, adapter and pull-to-refresh wiring. It is also called again from both
     * response handlers, and each call creates a fresh adapter from mYhzcList and position.
     */
    private void initView() {
        mCouponParser = new CommonParser<>(CouponData.class);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mNoneView = (LinearLayout) findViewById(R.id.none_view);
        mListView = (MyListViewHeight) findViewById(R.id.list_view);
        mListAdapter = new ZWOrderSelectYhzcItemAdapter(this, mYhzcList, OrderSelectYhzcClickUtils.getInstance().getZWLitener());
        mListAdapter.setPosition(position);
        mListView.setAdapter(mListAdapter);
        new ActionBarPullRefresh().init(this, mPullToRefreshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                mPullToRefreshLayout.setRefreshing(true);
                mPullToRefreshLayout.setRefreshComplete();
            }
        });
    }

    private void registerListener() {
        findViewById(R.id.ll_header_left).setOnClickListener(this);
        findViewById(R.id.ray_detail).setOnClickListener(this);
    }

    /**
     * The header's left area just closes the screen. The other control first reports index -1 with
     * a null item to the shared ZW listener, so the listener receives that call before the screen
     * closes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_header_left) {
            finish();
        } else if (id == R.id.ray_detail) {
            OrderSelectYhzcClickUtils.getInstance().getZWLitener().onSetItem(-1, null);
            finish();
        }
    }


    /**
     * Starts SelectPreferentialPolicyActivity for a result under requestCode. The discount
     * container and the BuyEntity go in as serializable extras under the keys "container" and
     * "BuyEntity".
     */
    public static void invoke(Activity context, int requestCode, CouponData.DiscountContainer container, BuyEntity buyEntity) {
        Intent intent = new Intent(context, SelectPreferentialPolicyActivity.class);
        intent.putExtra("container", container);
        intent.putExtra("BuyEntity", buyEntity);
        context.startActivityForResult(intent, requestCode);
    }

    CouponData.DiscountContainer container;


    BuyEntity buyEntity = null;
    /**
     * Request parameters read by initDataNew and initDataNew2; they are put into the request map
     * exactly as they stand, null included.
     */
    String priceid, sum, loginkey, cityid, seatids;
    public int type = 0;
    public List<CouponData.Coupon> mListData;


    /**
     * 按票档里直接购买进入提交订单接口
     */
    public void initDataNew() {
        // An empty login key closes the screen with a toast and sends no request.
        if (DamaiShareperfence.getLoginKey().equals("")) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
            finish();
            return;
        }
        else {
            // Shows the progress dialog, which the handler dismisses on whatever message arrives.
            // isbbc selects the B2B2C price endpoint or the regular one, and both fill
            // orderConfirmBuyNowParser and post to handlerNew.
            startProgressDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("priceid", priceid);
            params.put("sum", sum);
            params.put("loginkey", loginkey);
            params.put("DelivMethodId", DelivMethodId);
            params.put("DeliveryAddressId", DeliveryAddressId);
            orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
            if (isbbc) {
                DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, params, orderConfirmBuyNowParser, handlerNew, false);
            }
            else {
                DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, params, orderConfirmBuyNowParser, handlerNew, false);
            }
        }
    }




    /**
     * Chooses between the B2B2C and regular endpoints in both request methods.
     */
    private boolean isbbc;
    /**
     * Serializable carrier of the same request fields the activity holds, sent as an Intent extra
     * by invoke.
     */
    public static class BuyEntity implements Serializable {
        int type;
        String priceid, sum, loginkey, cityid, seatids;
        String DelivMethodId;
        String DeliveryAddressId;
        boolean isbbc;
    }


    OrderConfirmBuyNowParser orderConfirmBuyNowParser;
    OrderConfirmSeatParser parser;
    OrderConfirmResult orderConfirmResult;
    private OrderConfirmInChooseSeatResult orderConfirmResult2;

    /**
     * Created as the activity is constructed, so it uses that thread's looper and may touch views.
     * A what of 100 is taken as success, and the parsed result is read from the parser. Its os
     * flag decides the next step: true copies buyNowDiscount into mListData and rebuilds the
     * views, false toasts the server error. Any other what gets a generic toast.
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
                } else {
                    toast(orderConfirmResult.error);
                }
            } else {
                toast();
            }
        }
    };
    /**
     * Same flow for seat requests, reading parser.orderConfirmInChooseSeatResult. A null result
     * goes to the else branch instead of being dereferenced.
     */
    Handler handlerNew2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopProgressDialog();
            if (msg.what == 100) {
                orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
                if (orderConfirmResult2 != null && orderConfirmResult2.os) {
                    mListData = orderConfirmResult2.buyNowDiscount;
                    initView();
                } else {
                    toast(orderConfirmResult.error);
                }
            } else {
                toast();
            }
        }
    };

    /**
     * 按选座信息进入提交订单接口
     */
    public void initDataNew2() {
        // Unlike initDataNew, this path has no login check. isbbc selects the B2B2C or the regular
        // seat endpoint. The parser is replaced before each call, so handlerNew2 reads the result
        // of the latest request.
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityid", cityid);
        params.put("seatids", seatids);
        params.put("loginkey", loginkey);
        params.put("DelivMethodId", DelivMethodId);
        params.put("DeliveryAddressId", DeliveryAddressId);
        parser = new OrderConfirmSeatParser();
        if (isbbc) {
            DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this, params, parser, handlerNew2, false);
        }
        else {
            DamaiHttpUtil.getOrderConfirmBySeatNew(this, params, parser, handlerNew2, false);
        }


    }

    /**
     * Does nothing; header clicks are handled in onClick.
     */
    public void dealHeaderClick(int view_ID) {

    }


    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
