/*
 * Draws one entry of a shipment tracking timeline in a RecyclerView row: the track text, its time,
 * a state icon and three connector line views. The constructor inflates the row, caches its views
 * and converts 18dp and 9dp to pixels once. handleView then picks icon size, icon image, text
 * colours and line visibility from two flags: whether this entry is the current one and whether it
 * is the last. Every bind with a non-null entry sets each of these views in both branches, so a
 * recycled row does not keep the previous entry's look.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.HNInvoiceTrans;

public class HNInvoiceDetailLogisticsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept only to resolve colour resources during handleView.
     */
    private Context mContext;

    private TextView mExpressInfoTv;
    private TextView mExpressTimeTv;
    private ImageView mExpressStateIv;
    private View mExpressLine;
    private View mExpressLine2;
    private View mExpressLine3;

    /**
     * Icon sizes in pixels: size_18 is used for the current entry and size_9 for every other
     * entry.
     */
    private int size_18;
    private int size_9;

    public HNInvoiceDetailLogisticsViewHolder(Context context, LayoutInflater inflater) {
        // Inflated without a parent, so the XML root's layout params are lost and are replaced on
        // the next line.
        super(inflater.inflate(R.layout.order_hn_invoice_detail_express, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        initView(itemView);
        mContext = context;
        size_18 = DensityUtil.dip2px(context, 18);
        size_9 = DensityUtil.dip2px(context, 9);
    }

    private void initView(View view) {
        mExpressInfoTv = view.findViewById(R.id.tv_express_info);
        mExpressTimeTv = view.findViewById(R.id.tv_express_time);
        mExpressStateIv = view.findViewById(R.id.iv_express_state);
        mExpressLine = view.findViewById(R.id.express_line);
        mExpressLine2 = view.findViewById(R.id.express_line2);
        mExpressLine3 = view.findViewById(R.id.express_line3);
    }

    /**
     * A null info returns early and leaves the row showing its previous content.
     */
    public void handleView(HNInvoiceTrans info, boolean isCurrentExpress, boolean isLastExpress) {
        if (info == null) {
            return;
        }

        mExpressInfoTv.setText(info.trackInfo);
        mExpressTimeTv.setText(info.trackTime);
        if (isCurrentExpress) {
            mExpressInfoTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));
            mExpressTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_111111));

            // This cast requires the icon's parent in the layout to be a FrameLayout. Any other
            // parent type throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mExpressStateIv.getLayoutParams();
            layoutParams.width = size_18;
            layoutParams.height = size_18;
            mExpressStateIv.setLayoutParams(layoutParams);
            mExpressStateIv.setImageResource(R.drawable.trade_invoice_express);

            // For the current entry, express_line and express_line3 are always hidden.
            // express_line2 is shown only when the entry is not the last, so it connects the
            // current entry to the entries after it.
            if (isLastExpress) {
                mExpressLine.setVisibility(View.GONE);
                mExpressLine2.setVisibility(View.GONE);
            } else {
                mExpressLine.setVisibility(View.GONE);
                mExpressLine2.setVisibility(View.VISIBLE);
            }

            mExpressLine3.setVisibility(View.GONE);

        } else {
            mExpressInfoTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
            mExpressTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_AAAAAA));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mExpressStateIv.getLayoutParams();
            layoutParams.width = size_9;
            layoutParams.height = size_9;
            mExpressStateIv.setLayoutParams(layoutParams);
            mExpressStateIv.setImageResource(R.drawable.trade_express_circle);

            // For a non-current entry, only one line shows: express_line3 if it is the last entry,
            // otherwise express_line.
            if (isLastExpress) {
                mExpressLine3.setVisibility(View.VISIBLE);
                mExpressLine.setVisibility(View.GONE);
            } else {
                mExpressLine.setVisibility(View.VISIBLE);
                mExpressLine3.setVisibility(View.GONE);
                mExpressLine2.setVisibility(View.GONE);
            }

            // Runs after either branch, so express_line2 is always hidden on non-current entries.
            mExpressLine2.setVisibility(View.GONE);
        }
    }
}
