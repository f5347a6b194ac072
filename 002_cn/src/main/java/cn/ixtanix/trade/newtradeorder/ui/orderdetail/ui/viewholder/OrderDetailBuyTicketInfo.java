/*
 * Shows a purchase-notice row with a title and tip, and opens the purchase notice page when the
 * row is tapped. The constructor inflates the row and installs one click listener. handlerView
 * stores the bound PurchaseNotice as the item view's tag, and the listener reads that tag to get
 * the current row's data instead of keeping it in a field.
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
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.PurchaseNotice;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

public class OrderDetailBuyTicketInfo extends RecyclerView.ViewHolder {
    TextView mPurchaseTitle;
    TextView mPurchaseTip;

    public OrderDetailBuyTicketInfo(final Context context, LayoutInflater mInflater) {
        // Inflated with a null parent, so the layout root's own layout parameters are dropped; the
        // match-parent width and wrap-content height set below replace them.
        super(mInflater.inflate(R.layout.order_detail_ticket_info_item, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mPurchaseTitle = (TextView) itemView.findViewById(R.id.tv_ticket_title);
        mPurchaseTip = (TextView) itemView.findViewById(R.id.tv_ticket_tip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only handlerView sets the tag, so a row that was never bound with a non-null
                // notice does nothing when tapped.
                PurchaseNotice purchase = (PurchaseNotice) v.getTag();
                if (purchase != null) {
                    // The tap is reported with the notice's order and item ids before navigating;
                    // only the item id is passed to the page.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailShowAnswer(purchase.orderId,purchase.itemId));
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", purchase.itemId);
                    bundle.putBoolean("conform", false);
                    bundle.putInt("index", 0);
                    DMNav.from(context).withExtras(bundle).toUri(NavUri.page("purchase_notice"));
                }
            }
        });
    }

    public void handlerView(PurchaseNotice purchase) {
        if (purchase != null) {
            itemView.setTag(purchase);
            mPurchaseTitle.setText(purchase.title);
            mPurchaseTip.setText(purchase.tip);
        }
    }
}
