/*
 * Shows one shipment's courier tracking number and courier name in a RecyclerView row. The row is
 * inflated from a fixed layout and stretched to the full parent width.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class HNInvoiceDetailDeliveryViewHolder extends RecyclerView.ViewHolder {
    private TextView mDeliveryNum;
    private TextView mDeliveryName;

    public HNInvoiceDetailDeliveryViewHolder(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied. The next lines therefore set match-parent width and wrap-content height by
        // hand.
        super(inflater.inflate(R.layout.order_hn_invoice_detail_delivery, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        initView(itemView);
    }

    private void initView(View view) {
        mDeliveryNum = view.findViewById(R.id.tv_delivery_num);
        mDeliveryName = view.findViewById(R.id.tv_delivery_name);
    }

    public void handleView(String expressNo, String expressName, String status) {
        // All three arguments must be non-null. If any one is null, binding is skipped and both
        // text views keep whatever they last showed.
        if (expressNo == null || expressName == null || status == null) {
            return;
        }

        mDeliveryNum.setText(expressNo);
        mDeliveryName.setText(expressName);
    }
}
