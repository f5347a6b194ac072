/*
 * Holds the static placeholder row used for type 2 in CategoryListAdapter; it has nothing to bind.
 */
package cn.ixtanix.category.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.ixtanix.category.R;

public class CategoryNoDataViewHolder extends RecyclerView.ViewHolder {

    public CategoryNoDataViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.category_list_no_data, null));
        // Set explicitly because inflating with a null parent leaves the view without layout
        // params.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                                                         RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }
}
