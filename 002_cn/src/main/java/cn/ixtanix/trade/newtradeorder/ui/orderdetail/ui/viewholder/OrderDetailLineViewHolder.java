/*
 * Inflates the divider layout with no parent and gives it match-parent width and wrap-content
 * height, because the inflated root's own layout parameters are dropped.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtanix.trade.R;

/**
 * 线条分割线
 * */
public class OrderDetailLineViewHolder extends RecyclerView.ViewHolder{
    public OrderDetailLineViewHolder (LayoutInflater mInflater){
        super(mInflater.inflate(R.layout.order_manager_list_line, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }
}
