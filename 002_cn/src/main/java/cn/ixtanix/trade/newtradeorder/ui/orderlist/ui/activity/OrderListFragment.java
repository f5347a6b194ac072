package cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderListResultBean;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.contract.OrderListContract;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.CountDownHandler;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderListHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.helper.OrderPayChooseImpl;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.model.OrderListModel;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.presenter.OrderListPresenter;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.adapter.OrderListAdapter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the order list (OrderListActivity): the orders of one query type (0 all, 1 waiting
 * for payment, 2 paid), a page at a time; a row opens the order detail, and a prepaid order opens
 * the seat choice of its session.
 */
public class OrderListFragment extends DamaiBaseMvpFragment<OrderListPresenter, OrderListModel>
        implements OrderListContract.View, OrderPayChooseImpl {
    private static final int PAGE_SIZE = 10;

    public int mQueryType;
    public OrderListAdapter mAdapter;
    private String mUserCode;
    private final List<OrderListBean> mOrders = new ArrayList<>();
    private int mPageNum = 1;
    private int mLoadingPage = 1;
    private int mTotal;
    private boolean mLoading;
    private TextView mNullTip;
    private RecyclerView mRecyclerView;
    private CountDownHandler mCountDownHandler;
    private OrderListBean mChooseSeatOrder;
    private OrderFirstPayInfoResult mFirstPayInfo;

    public static OrderListFragment newInstance(int queryType, String userCode) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("queryType", queryType);
        args.putString("userCode", userCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_list_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mQueryType = getArguments().getInt("queryType");
            mUserCode = getArguments().getString("userCode");
        }
        mNullTip = (TextView) rootView.findViewById(R.id.tv_null_tip);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OrderListAdapter(getActivity(), mOrders, mQueryType);
        mAdapter.setOrderDetailListener(mOpenDetail);
        mAdapter.setRefundListener(mOpenDetail);
        mAdapter.setOrderPayChooseListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row shows and more orders remain.
                if (!mLoading && mOrders.size() < mTotal
                        && layoutManager.findLastVisibleItemPosition() >= mOrders.size() - 1) {
                    loadPage(mPageNum + 1);
                }
            }
        });
        mCountDownHandler = new CountDownHandler(this);
        requestOrderList();
    }

    /** Reloads the first page. */
    public void requestOrderList() {
        if (mPresenter != null) {
            loadPage(1);
        }
    }

    private void loadPage(int pageNum) {
        mLoading = true;
        mLoadingPage = pageNum;
        mPresenter.getOrderListData(pageNum, PAGE_SIZE, mQueryType);
    }

    private final View.OnClickListener mOpenDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof OrderListBean) {
                openOrderDetail((OrderListBean) v.getTag());
            }
        }
    };

    private void openOrderDetail(OrderListBean order) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", String.valueOf(order.orderId));
        DMNav.from(getActivity()).withExtras(bundle).forResult(OrderListHelper.REQUEST_JUMP_ORDER_DETAIL)
                .toUri(NavUri.page("my_hn_orderdetails"));
    }

    @Override
    public void returnOrderListData(OrderListResultBean result) {
        mLoading = false;
        mPageNum = mLoadingPage;
        if (mPageNum == 1) {
            mOrders.clear();
        }
        if (result != null) {
            mTotal = result.total;
            if (result.orderList != null) {
                mOrders.addAll(result.orderList);
            }
            if (result.serviceTime > 0) {
                // Server time = this page's offset + elapsedRealtime, as the rows' countdowns read it.
                OrderListHelper.mServiceTime = result.serviceTime;
                OrderListHelper.mSelfTimeDiff[mQueryType] = result.serviceTime - SystemClock.elapsedRealtime();
            }
        }
        mAdapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    public void startTimerNotify() {
        if (!mCountDownHandler.isCountingDown()) {
            mCountDownHandler.startCountingDown();
        }
    }

    @Override
    public void orderListRefreshNotify() {
        requestOrderList();
    }

    @Override
    public void onLookSeatClick(View view) {
        mOpenDetail.onClick(view);
    }

    @Override
    public void onRemindClick(View view) {
        mOpenDetail.onClick(view);
    }

    @Override
    public void onChooseSeatClick(View view) {
        if (view.getTag() instanceof OrderListBean) {
            mChooseSeatOrder = (OrderListBean) view.getTag();
            startProgressDialog();
            mPresenter.getFirstPayInfoData(mChooseSeatOrder.orderId);
        }
    }

    @Override
    public void returnOrderFirstPayInfoData(OrderFirstPayInfoResult result) {
        mFirstPayInfo = result;
        mPresenter.getOrderListRegionData(result.itemId, result.performId);
    }

    @Override
    public void returnOrderFirstPayInfoFail(String errCode, String errMsg) {
        stopProgressDialog();
        ToastUtil.getInstance().showToast(getActivity(), errMsg);
    }

    @Override
    public void returnOrderDetailChooseSeatData(RegionData regionData) {
        stopProgressDialog();
        if (getActivity() == null || mFirstPayInfo == null || mChooseSeatOrder == null) {
            return;
        }
        // The region screen of the session, in its prepaid (choose seats after paying) mode.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.RegionTradeActivity");
        intent.putExtra("projectId", mFirstPayInfo.projectId);
        intent.putExtra("itemId", mFirstPayInfo.itemId);
        intent.putExtra("cityId", mFirstPayInfo.cityId);
        intent.putExtra("prepayInfo", mChooseSeatOrder.firstPayChooseSeat);
        getActivity().startActivityForResult(intent, OrderListHelper.REQUEST_JUMP_ORDER_DETAIL);
    }

    @Override
    public void returnOrderDetailSeatFail(String errCode, String errMsg) {
        stopProgressDialog();
        ToastUtil.getInstance().showToast(getActivity(), errMsg);
    }

    @Override
    public void onNetError(String errorCode, String errorTip, String api) {
        mLoading = false;
        onResponseError(errorTip, errorCode, api, rootView, true);
    }

    @Override
    public void onNetSuccess() {
        onResponseSuccess(rootView);
    }

    @Override
    public void handleError(int id) {
        requestOrderList();
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String msg) {
        ToastUtil.getInstance().showToast(getActivity(), msg);
    }

    @Override
    public void showEmptyView() {
        mNullTip.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownHandler != null) {
            mCountDownHandler.cancelTimer();
        }
    }
}
