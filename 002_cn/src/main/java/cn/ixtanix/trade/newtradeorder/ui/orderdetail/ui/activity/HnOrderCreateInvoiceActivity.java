package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn.HnInvoiceApplyInfoResult;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.HnOrderCreateInvoiceContract;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.model.HnOrderCreateInvoiceModel;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.presenter.HnOrderCreateInvoicePresenter;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.InvoiceHeaderViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.InvoiceTypeViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.hn.HnOrderInvoiceOrderInfoHolder;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.hn.HnOrderInvoicePayTypeHolder;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The invoice application of an order (the "hn_order_create_invoice" page, extras orderId and
 * projectId): the order, the invoice title, how the invoice is handed over, and submit. A
 * submitted application answers RESULT_OK to the opener.
 */
public class HnOrderCreateInvoiceActivity extends DamaiBaseActivity<HnOrderCreateInvoicePresenter, HnOrderCreateInvoiceModel>
        implements HnOrderCreateInvoiceContract.View {
    private HnOrderInvoiceOrderInfoHolder mOrderInfoHolder;
    private InvoiceHeaderViewHolder mHeaderHolder;
    private InvoiceTypeViewHolder mTypeHolder;
    private HnInvoiceApplyInfoResult.HnInvoiceApplyInfo mApplyInfo;

    @Override
    public int getLayoutId() {
        return R.layout.hn_order_create_invoice;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mOrderInfoHolder = new HnOrderInvoiceOrderInfoHolder(this, inflater);
        ((LinearLayout) findViewById(R.id.ll_invoice_order_info)).addView(mOrderInfoHolder.getContentView());
        mHeaderHolder = new InvoiceHeaderViewHolder(this, (LinearLayout) findViewById(R.id.ll_invoice_header), inflater);
        mTypeHolder = new InvoiceTypeViewHolder(this, (LinearLayout) findViewById(R.id.ll_invoice_way), inflater, findViewById(R.id.hn_invoice_root));
        ((LinearLayout) findViewById(R.id.ll_invoice_pay_info)).addView(new HnOrderInvoicePayTypeHolder(inflater).getContentView());
        findViewById(R.id.tv_invoice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadData();
    }

    private void loadData() {
        mPresenter.requestInvoiceInfo(getIntent().getStringExtra("orderId"), getIntent().getStringExtra("projectId"));
        mPresenter.requestAddressList(new HnOrderCreateInvoicePresenter.AddressListListener() {
            @Override
            public void onAddressList(List<AddressBean> addressList) {
                mTypeHolder.setAddress(addressList);
                if (mApplyInfo != null) {
                    mTypeHolder.handlerView(mApplyInfo.transList, mApplyInfo.freight);
                }
            }
        });
    }

    private void submit() {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", getIntent().getStringExtra("orderId"));
        param.put("invoiceTitleType", String.valueOf(mHeaderHolder.getInvoiceType()));
        param.put("invoiceTitle", mHeaderHolder.getInvoiceTitleContent());
        param.put("taxNumber", mHeaderHolder.getInvoiceTaxContent());
        param.put("transId", String.valueOf(mTypeHolder.getInvoiceType()));
        if ("2".equals(mTypeHolder.getInvoiceType())) {
            param.put("userName", mTypeHolder.getInvoiceUserName());
            param.put("phone", mTypeHolder.getInvoicePhone());
        } else if (mTypeHolder.getSelectedAddress() != null) {
            param.put("addressId", mTypeHolder.getSelectedAddress().getAddressId());
        }
        mPresenter.submitInvoiceInfo(param);
    }

    @Override
    public void returnInvoiceInfo(HnInvoiceApplyInfoResult.HnInvoiceApplyInfo applyInfo) {
        mApplyInfo = applyInfo;
        mOrderInfoHolder.updateData(applyInfo);
        mHeaderHolder.handleView(applyInfo.invoiceTitleList);
        mTypeHolder.handlerView(applyInfo.transList, applyInfo.freight);
    }

    @Override
    public void returnSubmitSuccess() {
        ToastUtil.getInstance().showToast(this, getString(R.string.order_hn_invoice_submitted));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void returnSubmitFail(String errorMsg) {
        ToastUtil.getInstance().showToast(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            mTypeHolder.addOrderAddress((AddressBean) data.getParcelableExtra("added_address"));
        }
    }

    @Override
    protected String setTitle() {
        return getString(R.string.order_hn_create_invoice_title);
    }

    @Override
    public void dealHeaderClick(int id) {
    }

    @Override
    public void onNetSuccess() {
        onResponseSuccess(findViewById(R.id.hn_invoice_root));
    }

    @Override
    public void onNetError(String errorCode, String errorTip, String api) {
        onResponseError(errorTip, errorCode, api, findViewById(R.id.hn_invoice_root), true);
    }

    @Override
    public void handleError(int id) {
        loadData();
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
