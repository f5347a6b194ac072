/*
 * Puts the refund-policy block and a divider into a caller's LinearLayout, replacing its previous
 * children. It keeps the policy text view so handleView can set its text later.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class OrderRefundViewHolder {

    private TextView mTvRefundPolicy;
    public OrderRefundViewHolder(LayoutInflater inflater, LinearLayout refundLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first lets a repeated construction replace the block instead of appending
        // another.
        refundLayout.removeAllViews();
        //退款规则
        View refundView = inflater.inflate(R.layout.order_create_refund, null);
        refundView.setLayoutParams(layoutParams);
        refundLayout.addView(refundView);
        //间隔线条
        View lineVie = inflater.inflate(R.layout.order_create_list_line, null);
        lineVie.setLayoutParams(layoutParams);
        refundLayout.addView(lineVie);
        mTvRefundPolicy = refundView.findViewById(R.id.tv_refund);
    }


    /**
     * The text is shown as given, with no fallback for empty input.
     */
    public void handleView(String refundPolicy){
        mTvRefundPolicy.setText(refundPolicy);
    }



}
