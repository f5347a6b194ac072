package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceDetail;

/**
 * The invoice row of the invoice detail: status, title, content and amount.
 */
public class HNInvoiceDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView mStatus, mTitle, mContent, mAmount;

    public HNInvoiceDetailViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.order_hn_invoice_detail_info, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mStatus = itemView.findViewById(R.id.tv_invoice_status);
        mTitle = itemView.findViewById(R.id.tv_invoice_title);
        mContent = itemView.findViewById(R.id.tv_invoice_content);
        mAmount = itemView.findViewById(R.id.tv_invoice_amount);
    }

    public void handleView(HNInvoiceDetail detail) {
        if (detail == null) {
            return;
        }
        mStatus.setText(detail.invoiceStatusDesc);
        mTitle.setText(detail.invoiceTitle);
        mContent.setText(detail.invoiceContent);
        mAmount.setText(detail.invoiceAmount);
    }
}
