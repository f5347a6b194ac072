/*
 * Binds a section title row in a RecyclerView order-info list, falling back to a fixed default
 * title.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;

public class OrderInfoTitleViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitleTv;

    public OrderInfoTitleViewHolder(LayoutInflater inflater) {
        // Params are set after inflating because a null parent leaves the root without any.
        super(inflater.inflate(R.layout.order_info_title, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        mTitleTv = itemView.findViewById(R.id.tv_title);
    }

    public void handleView(String title) {
        // Both null and empty titles get the default text.
        if (StringUtil.isNullOrEmpty(title)) {
            title = "票品信息";
        }
        mTitleTv.setText(title);
    }

}
