package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.trade.R;

/**
 * The order's number and times (created, paid, shipped, done); a time not reached yet is hidden.
 */
public class OrderDetailTimeViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;

    public OrderDetailTimeViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.order_detail_time_item, null));
        mContext = context;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void handlerView(String orderId, String createTime, String payTime, String shipmentsTime, String bargainOnTime) {
        show(R.id.tv_order_number, R.string.order_detail_time_number, orderId);
        show(R.id.tv_order_create_time, R.string.order_detail_time_create, createTime);
        show(R.id.tv_order_pay_time, R.string.order_detail_time_pay, payTime);
        show(R.id.tv_order_shipments_time, R.string.order_detail_time_shipments, shipmentsTime);
        show(R.id.tv_order_bargain_time, R.string.order_detail_time_bargain, bargainOnTime);
    }

    private void show(int id, int label, String value) {
        TextView view = (TextView) itemView.findViewById(id);
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        view.setText(mContext.getString(label, value));
    }
}
