/*
 * Holds the header row of the category list, which switches between a nearby-city tip and an
 * expand area.
 */
package cn.ixtanix.category.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.category.R;

public class CategoryNearbyViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout mExpandLayout;
    private TextView mTipLayout;

    public CategoryNearbyViewHolder(LayoutInflater inflater) {
        // Params are set explicitly because inflating with a null parent gives the view none.
        super(inflater.inflate(R.layout.categoty_list_nearby_head, null));

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                                                         RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mTipLayout = (TextView)itemView.findViewById(R.id.ll_tip);
        mExpandLayout = (LinearLayout)itemView.findViewById(R.id.ll_expand);
    }

    /**
     * Exactly one of the two views is visible after each call, so a recycled header never shows
     * both.
     */
    public void handlerView(boolean nearClose) {
        if (nearClose) {    // 是否 提醒附近开放城市
            mTipLayout.setVisibility(View.VISIBLE);
            mExpandLayout.setVisibility(View.GONE);
        } else {
            mTipLayout.setVisibility(View.GONE);
            mExpandLayout.setVisibility(View.VISIBLE);
        }
    }
}
