package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.base.SimpleBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.api.OrderConstantsApi;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.OrderDetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.OrderDetailHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.net.OrderDetailRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter.OrderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order detail (route "my_hn_orderdetails", extra orderId): the order's state, its show and
 * amounts, its times, its invoice and the customer service, one row each through
 * OrderDetailAdapter. An invoice applied for from its row reloads the page.
 */
public class OrderDetailNewActivity extends SimpleBaseActivity {
    private final List<OrderDetailDataHolder> mDataList = new ArrayList<>();
    private OrderDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_new_activity;
    }

    @Override
    public void initView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.order_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailAdapter(this, mDataList, null);
        list.setAdapter(mAdapter);
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = getIntent().getStringExtra("orderId");
        request.request(new DMMtopRequestListener<OrderDetailResult>(OrderDetailResult.class) {
            @Override
            public void onSuccess(OrderDetailResult result) {
                onResponseSuccess(base_content_llyt);
                showOrderDetail(result);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onResponseError(errorMsg, errorCode, OrderConstantsApi.ORDER_DETAIL_GET_MTOP_API, base_content_llyt, true);
            }
        });
    }

    private void showOrderDetail(OrderDetailResult result) {
        mDataList.clear();
        OrderDetailDataHolder state = row(OrderDetailHelper.ORDER_DETAIL_ADAPTER_HEAD, result);
        state.mStatusBean = result.statusInfo;
        OrderDetailDataHolder project = row(OrderDetailHelper.ORDER_DETAIL_ADAPTER_PROJECT, result);
        project.mMecItemInfo = result.mecItemInfo;
        project.mPricesInfo = result.pricesInfo;
        project.mOrderCount = result.orderCount;
        OrderDetailDataHolder time = row(OrderDetailHelper.ORDER_DETAIL_ADAPTER_TIME, result);
        time.mCreateTimeStr = result.createTimeStr;
        OrderDetailDataHolder invoice = row(OrderDetailHelper.ORDER_DETAIL_ADAPTER_INVOICE, result);
        invoice.mInvoiceStatus = result.invoiceStatus;
        invoice.mInvoiceStatusStr = result.invoiceStatusStr;
        invoice.mInvoiceDesc = result.invoiceDesc;
        row(OrderDetailHelper.ORDER_DETAIL_ADAPTER_GUIDE_KEFU, result);
        mAdapter.notifyDataSetChanged();
    }

    private OrderDetailDataHolder row(int type, OrderDetailResult result) {
        OrderDetailDataHolder holder = new OrderDetailDataHolder(type);
        holder.mOrderId = result.orderId;
        holder.mProjectId = result.projectId;
        mDataList.add(holder);
        return holder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OrderDetailHelper.REQUEST_ADD_INVOICE && resultCode == RESULT_OK) {
            requestOrderDetail();
        }
    }

    @Override
    protected String setTitle() {
        return getString(R.string.order_detail);
    }

    @Override
    public void handleError(int id) {
        requestOrderDetail();
    }
}
