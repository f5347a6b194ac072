package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesDetail;

/**
 * The invoice row of an invoice's detail: status, title, content and amount.
 */
public class InvoiceDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView mStatus, mTitle, mContent, mAmount;

    public InvoiceDetailViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.order_hn_invoice_detail_info, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mStatus = itemView.findViewById(R.id.tv_invoice_status);
        mTitle = itemView.findViewById(R.id.tv_invoice_title);
        mContent = itemView.findViewById(R.id.tv_invoice_content);
        mAmount = itemView.findViewById(R.id.tv_invoice_amount);
    }

    public void handleView(InvoicesDetail detail) {
        if (detail == null) {
            return;
        }
        mStatus.setText(detail.invoiceStatusDesc);
        mTitle.setText(detail.invoiceTitle);
        mContent.setText(detail.invoiceContent);
        mAmount.setText(detail.invoiceAmount);
    }
}
