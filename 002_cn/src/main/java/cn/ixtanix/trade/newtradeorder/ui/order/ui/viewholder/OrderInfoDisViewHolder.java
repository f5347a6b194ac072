/*
 * RecyclerView holder for a single discount row that shows a price and a name from an
 * OrderDisCountInfo.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderDisCountInfo;

public class OrderInfoDisViewHolder extends RecyclerView.ViewHolder{
    private TextView disCountPrize,disCountName;
    public OrderInfoDisViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.order_info_dis,null));
        // The row is inflated without a parent, so it is given width-filling parameters here to
        // span the list.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        disCountPrize = (TextView) itemView.findViewById(R.id.tv_discount_price);
        disCountName = (TextView) itemView.findViewById(R.id.tv_discount_name);
    }

    /**
     * A null info skips the update, so a recycled holder keeps the texts it showed before.
     */
    public void handleView(OrderDisCountInfo disCountInfo) {
        if (disCountInfo != null){
            disCountPrize.setText(disCountInfo.price);
            disCountName.setText(disCountInfo.name);
        }
    }
}
