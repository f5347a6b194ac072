/*
 * Inflates the static pay-channel section of an invoice request page and hands it to the caller
 * through getContentView; there is no data to bind.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder.hn;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.trade.R;

/**
 * @desc: HN代开发票支付通道
 * clzName: HnOrderInvoicePayTypeHolder
 */
public class HnOrderInvoicePayTypeHolder {

    private View mContentView;

    public HnOrderInvoicePayTypeHolder(LayoutInflater inflater) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the LinearLayout params set next decide its
        // width and height.
        mContentView = inflater.inflate(R.layout.hn_order_create_invoice_pay_info, null);
        mContentView.setLayoutParams(lp);
    }

    public View getContentView() {
        return mContentView;
    }
}
