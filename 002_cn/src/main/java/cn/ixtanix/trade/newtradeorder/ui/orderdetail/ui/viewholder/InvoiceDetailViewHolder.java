package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.view.LayoutInflater;

/**
 * The invoice row of the older invoice detail: the newer detail's row (status, title, content and
 * amount).
 */
public class InvoiceDetailViewHolder extends HNInvoiceDetailViewHolder {

    public InvoiceDetailViewHolder(LayoutInflater inflater) {
        super(inflater);
    }
}
