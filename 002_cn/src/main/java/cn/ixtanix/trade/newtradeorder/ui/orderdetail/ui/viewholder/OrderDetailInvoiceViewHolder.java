/*
 * Shows the invoice state of an order and decides where a tap on the row leads. handlerView maps
 * an integer status to one of four layouts, toggling the status text, the arrow icon and the tip.
 * It also installs or clears the click listener to match the status. Statuses outside 1 to 5
 * change nothing, and the create-invoice page is opened for a result while the detail page is not.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class OrderDetailInvoiceViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvInvoiceState, mTvInvoiceTip;
    private DMIconFontTextView mDMInvoiceState;
    /**
     * Held for the navigation calls made from the click listeners.
     */
    private Context mContext;

    public OrderDetailInvoiceViewHolder(Context context, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.order_detail_invoice_item, null));
        mContext = context;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView
                .LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mTvInvoiceState = (TextView) itemView.findViewById(R.id.tv_invoice_state);
        mDMInvoiceState = (DMIconFontTextView) itemView.findViewById(R.id.tv_invoice_state_more);
        mTvInvoiceTip = (TextView) itemView.findViewById(R.id.tv_invoice_tip);
    }

    public void handlerView(final String orderId, final String projectId, int invoiceStatus, String invoiceStatusDesc,
                            String invoiceMessage) {
        // Each handled case sets the visibility of all three views and the click handling itself,
        // because a reused holder may still carry another status's setup.
        switch (invoiceStatus) {
            //不支持开票
            case 1:
                mTvInvoiceState.setVisibility(View.GONE);
                mDMInvoiceState.setVisibility(View.GONE);
                mTvInvoiceTip.setVisibility(View.VISIBLE);
                mTvInvoiceTip.setText(invoiceMessage);
                itemView.setClickable(false);
                // The listener is removed so that a tap on this status opens nothing.
                itemView.setOnClickListener(null);
                break;
            //可立即开票
            case 2:
                mDMInvoiceState.setVisibility(View.VISIBLE);
                mTvInvoiceState.setVisibility(View.VISIBLE);
                mTvInvoiceState.setText(invoiceStatusDesc);
                mTvInvoiceTip.setVisibility(View.GONE);
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the jump with the project and order ids, then opens the
                        // create-invoice page for a result under request code 1005.
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().jumpHNAddInvoice(projectId,
                                orderId));
                        Bundle bundle = new Bundle();
                        // Both ids go to the create page, while the detail page below receives
                        // only the order id.
                        bundle.putString("orderId", orderId);
                        bundle.putString("projectId", projectId);
                        DMNav.from(mContext).withExtras(bundle).forResult(1005).toUri(NavUri.page("hn_order_create_invoice"));
                    }
                });
                break;
            //审核中 已开票
            case 3:
            // Statuses 3 and 4 share one layout and both lead to the invoice detail page.
            case 4:
                mDMInvoiceState.setVisibility(View.VISIBLE);
                mTvInvoiceState.setVisibility(View.VISIBLE);
                mTvInvoiceTip.setVisibility(View.VISIBLE);
                mTvInvoiceState.setText(invoiceStatusDesc);
                mTvInvoiceTip.setText(invoiceMessage);
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().jumpHNInvoiceDetail
                                (projectId, orderId));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("hn_order_invoice_detail"));
                    }
                });
                break;
            //未通过审核
            case 5:
                // Status 5 shows the status text and tip but no arrow, and the row does not
                // navigate.
                mDMInvoiceState.setVisibility(View.GONE);
                mTvInvoiceState.setVisibility(View.VISIBLE);
                mTvInvoiceTip.setVisibility(View.VISIBLE);
                mTvInvoiceState.setText(invoiceStatusDesc);
                mTvInvoiceTip.setText(invoiceMessage);
                itemView.setClickable(false);
                itemView.setOnClickListener(null);
                break;
            // Any other value, such as 0, leaves every view and listener as the last binding set
            // them.
            default:
                break;
        }
    }
}
