/*
 * Renders one entry of an invoice's shipment-tracking timeline as a RecyclerView row. The
 * constructor inflates the row, sets full-width params, finds the text, marker and line views, and
 * converts 18 and 9 dp to pixels once. The caller then calls handleView for each entry, passing
 * whether it is the first and/or the last one. The first entry gets darker text and a large
 * express icon, and later entries get lighter text and a small circle. The same two flags pick
 * which connector lines and which bottom divider are shown.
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
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoiceExpressInfo;

/**
 * 发票详情--物流信息
 */
public class InvoiceDetailLogisticsViewHolder extends RecyclerView.ViewHolder {
    private TextView mExpressInfoTv;
    private TextView mExpressTimeTv;
    private ImageView mExpressStateIv;
    /**
     * Three connector segments around the marker; which ones show depends on the entry's position
     * in the timeline.
     */
    private View mExpressLine;
    private View mExpressLine2;
    private View mExpressLine3;
    private View mBottomLine;
    /**
     * Marker size in pixels for the first entry, computed once in the constructor.
     */
    private int size_18;
    private int size_9;
    /**
     * Kept for ContextCompat color lookups in handleView.
     */
    private Context mContext;
    public InvoiceDetailLogisticsViewHolder(Context context,LayoutInflater inflater) {
        super(inflater.inflate(R.layout.order_invoice_detail_express,null));
        mContext=context;
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        initView(itemView);
        // For example, 18 dp becomes 36 px on a density-2 screen and 9 dp becomes 18 px.
        size_18 = DensityUtil.dip2px(context, 18);
        size_9 = DensityUtil.dip2px(context, 9);

    }

    private void initView(View convertView){
        mExpressInfoTv = (TextView)convertView.findViewById(R.id.tv_express_info);
        mExpressTimeTv = (TextView)convertView.findViewById(R.id.tv_express_time);
        mExpressStateIv = (ImageView)convertView.findViewById(R.id.iv_express_state);
        mExpressLine = convertView.findViewById(R.id.express_line);
        mExpressLine2 = convertView.findViewById(R.id.express_line2);
        mExpressLine3 = convertView.findViewById(R.id.express_line3);
        mBottomLine = convertView.findViewById(R.id.line_bottom);
    }

    /**
     * isFirst and isLast can both be true when the timeline has a single entry. Each of the four
     * flag combinations sets the visibility of all four line views, so a reused row keeps nothing
     * from its last binding.
     */
    public void handleView(InvoiceExpressInfo invoiceExpressInfo, boolean isFirst, boolean isLast){
        if(invoiceExpressInfo!=null){
            mExpressInfoTv.setText(invoiceExpressInfo.desc);
            mExpressTimeTv.setText(invoiceExpressInfo.updateDate);
           if(isFirst){
               mExpressInfoTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
               mExpressTimeTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_151515));
               // The cast requires the marker's parent to be a FrameLayout; any other parent
               // throws ClassCastException.
               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mExpressStateIv.getLayoutParams();
               layoutParams.width = size_18;
               layoutParams.height = size_18;
               mExpressStateIv.setLayoutParams(layoutParams);
               mExpressStateIv.setImageResource(R.drawable.trade_invoice_express);
               // A single-entry timeline shows no connector lines and no divider.
               if (isLast){
                   mExpressLine.setVisibility(View.GONE);
                   mExpressLine2.setVisibility(View.GONE);
                   mBottomLine.setVisibility(View.GONE);
               }else{
                   // The first of several entries shows only the line2 segment below its marker,
                   // linking it to the next entry.
                   mExpressLine.setVisibility(View.GONE);
                   mExpressLine2.setVisibility(View.VISIBLE);
                   mBottomLine.setVisibility(View.VISIBLE);
               }
               // line3 is hidden for every first entry.
               mExpressLine3.setVisibility(View.GONE);

            }else{
               mExpressInfoTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
               mExpressTimeTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_cccccc));

               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mExpressStateIv.getLayoutParams();
               layoutParams.width = size_9;
               layoutParams.height = size_9;
               mExpressStateIv.setLayoutParams(layoutParams);
               mExpressStateIv.setImageResource(R.drawable.trade_express_circle);
               // The last of several entries shows only line3 and drops the bottom divider, so the
               // timeline ends at this row.
               if (isLast){
                   mExpressLine3.setVisibility(View.VISIBLE);
                   mExpressLine.setVisibility(View.GONE);
                   mBottomLine.setVisibility(View.GONE);
               }else{
                   // A middle entry shows only the main connector line.
                   mExpressLine.setVisibility(View.VISIBLE);
                   mExpressLine2.setVisibility(View.GONE);
                   mExpressLine3.setVisibility(View.GONE);
                   mBottomLine.setVisibility(View.VISIBLE);
               }
               // line2 belongs only to the first entry, so it is hidden on every later row,
               // including the last-entry case, which does not set it above.
               mExpressLine2.setVisibility(View.GONE);

           }


        }
    }

}
