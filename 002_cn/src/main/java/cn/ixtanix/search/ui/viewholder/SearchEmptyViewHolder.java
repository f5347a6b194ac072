/*
 * Supplies the row shown when there are no hot searches: a fixed layout that fills the list width,
 * wraps its height and binds no data.
 */
package cn.ixtanix.search.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtanix.trade.R;

public class SearchEmptyViewHolder extends RecyclerView.ViewHolder {

    public SearchEmptyViewHolder(  LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_nohot, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }
}
