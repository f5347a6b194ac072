/*
 * Lists the audience members of an order as rows in one container. handlerView rebuilds the
 * container on each binding, inflating one audience row per list entry. Each row shows a name line
 * and a second line that joins the type with the identity number.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAudienceInfo;

import java.util.List;

/**
 * 订单详情的联系人
 */
public class OrderDetailContactViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout mContactLayout;
    private LayoutInflater mInflater;

    public OrderDetailContactViewHolder(LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.order_detail_contacts_item, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        this.mInflater = mInflater;
        mContactLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_contacts);
    }

    /**
     * When getListSize reports zero, the rebuild is skipped and the rows from an earlier binding
     * stay in place.
     */
    public void handlerView(List<OrderDetailAudienceInfo> audienceInfoList) {
        int listSize = StringUtil.getListSize(audienceInfoList);
        if (listSize != 0) {
            // Clearing first keeps rows from a previous binding from piling up when the holder is
            // reused.
            mContactLayout.removeAllViews();
            for (int i = 0; i < listSize; i++) {
                View contactView = mInflater.inflate(R.layout.order_detail_audience_item, null);
                TextView mAudienceName = (TextView) contactView.findViewById(R.id.tv_audience_name);
                mAudienceName.setText(audienceInfoList.get(i).name);
                TextView mAudienceType = (TextView) contactView.findViewById(R.id.tv_audience_type);
                // The type name and identity number share one line, separated by four spaces.
                mAudienceType.setText(audienceInfoList.get(i).typeName + "    " + audienceInfoList.get(i).hashIdentityNumber);
                mContactLayout.addView(contactView);
            }
        }
    }
}
