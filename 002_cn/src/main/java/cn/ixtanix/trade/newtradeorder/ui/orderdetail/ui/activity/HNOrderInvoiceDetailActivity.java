package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDetail;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.HNOrderInvoiceDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.model.HNOrderInvoiceDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.presenter.HNOrderInvoiceDetailPresenter;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter.HNInvoiceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice of an order (the "hn_order_invoice_detail" page, extra orderId): the invoice, its
 * delivery and the delivery's tracking.
 */
public class HNOrderInvoiceDetailActivity extends DamaiBaseActivity<HNOrderInvoiceDetailPresenter, HNOrderInvoiceDetailModel>
        implements HNOrderInvoiceDetailContract.View {
    private final List<HNInvoiceDataHolder> mDataList = new ArrayList<>();
    private HNInvoiceDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.order_hn_invoice_detail_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.invoice_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HNInvoiceDetailAdapter(this, mDataList);
        list.setAdapter(mAdapter);
        mPresenter.requestInvoiceDetail(getIntent().getStringExtra("orderId"));
    }

    @Override
    protected String setTitle() {
        return getString(R.string.order_hn_invoice_detail_title);
    }

    @Override
    public void dealHeaderClick(int id) {
    }

    @Override
    public void returnInvoiceInfo(HNInvoiceDetail invoiceDetail) {
        mDataList.clear();
        HNInvoiceDataHolder info = new HNInvoiceDataHolder(0);
        info.invoicesDetail = invoiceDetail;
        mDataList.add(info);
        if (!TextUtils.isEmpty(invoiceDetail.expressNo)) {
            HNInvoiceDataHolder delivery = new HNInvoiceDataHolder(1);
            delivery.expressNo = invoiceDetail.expressNo;
            delivery.expressName = invoiceDetail.expressName;
            delivery.status = invoiceDetail.status;
            mDataList.add(delivery);
        }
        if (invoiceDetail.transList != null) {
            for (int i = 0; i < invoiceDetail.transList.size(); i++) {
                HNInvoiceDataHolder trans = new HNInvoiceDataHolder(2);
                trans.mTransInfo = invoiceDetail.transList.get(i);
                trans.mTransFirst = i == 0;
                trans.mTransEnd = i == invoiceDetail.transList.size() - 1;
                mDataList.add(trans);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetSuccess() {
        onResponseSuccess(findViewById(R.id.invoice_detail_root));
    }

    @Override
    public void onNetError(String errorCode, String errorTip, String api) {
        onResponseError(errorTip, errorCode, api, findViewById(R.id.invoice_detail_root), true);
    }

    @Override
    public void handleError(int id) {
        mPresenter.requestInvoiceDetail(getIntent().getStringExtra("orderId"));
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTips(String msg) {
    }

    @Override
    public void showEmptyView() {
    }
}
