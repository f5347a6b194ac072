/*
 * Supplies the footer row that ends the search list: a fixed layout with no data, full list width
 * and a fixed height.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;

public class SearchEndViewHolder extends RecyclerView.ViewHolder {
    public SearchEndViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_end, null));
        // 21 dp becomes pixels through the screen density, e.g. 63 px at a density of 3.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 21));
        itemView.setLayoutParams(params);
    }
}
