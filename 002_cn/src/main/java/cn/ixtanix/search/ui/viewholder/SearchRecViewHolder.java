/*
 * Shows the recommendation section header: the inflated row is itself a TextView, filled with a
 * title fixed in code.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class SearchRecViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitleTv;

    public SearchRecViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_recommend_title, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        // This cast holds only while the layout's root view is a TextView.
        mTitleTv = (TextView) itemView;
    }

    public void handleRecommendTitleItem(String title) {
        mTitleTv.setText("为你推荐");
    }
}
