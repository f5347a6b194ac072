/*
 * Drives a RecyclerView of mixed rows, where each CategoryDataHolder's type picks one of six
 * holders: 0 tag, 1 advert, 2 item, 3 explore, 4 nearby and 5 no data. The adapter keeps the
 * latest tag and advert holders so callers can reach them through getters. It gives the shared
 * click listener to item and explore rows, with their position as the view tag. mDataList is the
 * caller's own list, so changes made through getData or clear are seen by its owner.
 */
package cn.ixtanix.category.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.ui.viewholder.CategoryAdvertViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryExploreViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryItemViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryNearbyViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryNoDataViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryTagViewHolder;
import cn.ixtanix.util.StringUtil;

import java.util.List;

/**
 * @Description: 分类新页面列表适配器
 */
public class CategoryNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Activity mActivity;

    private CategoryTagViewHolder mTagViewHolder;
    private CategoryAdvertViewHolder mAdvertViewHolder;

    private List<CategoryDataHolder> mDataList;
    private CategoryItemClickListener mItemClickListener;

    private String mCategoryName;
    private boolean mFromTab;

    /**
     * Rows pass their position as the view tag, so an implementation can look up the tapped row in
     * getData().
     */
    public interface CategoryItemClickListener extends View.OnClickListener {
        @Override
        void onClick(View v);
    }

    public CategoryNewAdapter(Activity activity, List<CategoryDataHolder> dataList, CategoryItemClickListener itemClickListener) {
        mContext = activity;
        mActivity = activity;
        mDataList = dataList;
        mItemClickListener = itemClickListener;
    }

    public void setFromTab(boolean fromTab) {
        mFromTab = fromTab;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                // The name and from-tab flag are read only when the tag holder is created, so
                // setCategoryName and setFromTab take effect only if called before the first type
                // 0 row is created.
                mTagViewHolder = new CategoryTagViewHolder(mContext, inflater, mCategoryName, mFromTab);
                viewHolder = mTagViewHolder;
                break;
            case 1:
                mAdvertViewHolder = new CategoryAdvertViewHolder(mActivity, inflater);
                viewHolder = mAdvertViewHolder;
                break;
            case 2:
                viewHolder = new CategoryItemViewHolder(mContext, inflater);
                break;
            case 3:
                viewHolder = new CategoryExploreViewHolder(inflater);
                break;
            case 4:
                viewHolder = new CategoryNearbyViewHolder(inflater);
                break;
            case 5:
                viewHolder = new CategoryNoDataViewHolder(inflater);
                break;
            // An unknown type leaves viewHolder null, and that null is returned as is.
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is used directly as the view type, so it must match the cases in
        // onCreateViewHolder.
        return mDataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mDataList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nearby and no-data rows, types 4 and 5, fall to default and are created but never bound
        // here.
        if (null != holder) {
            CategoryDataHolder categoryDataHolder = mDataList.get(position);
            switch (categoryDataHolder.type) {
                case 0:
                    CategoryTagViewHolder tagViewHolder = (CategoryTagViewHolder) holder;
                    tagViewHolder.handleView(categoryDataHolder);
                    break;
                case 1:
                    CategoryAdvertViewHolder advertViewHolder = (CategoryAdvertViewHolder) holder;
                    advertViewHolder.handleView(categoryDataHolder);
                    break;
                case 2:
                    //最后一项显示底部视图
                    categoryDataHolder.showBottomView = position == getItemCount() - 1;
                    CategoryItemViewHolder itemViewHolder = (CategoryItemViewHolder) holder;
                    itemViewHolder.handleView(categoryDataHolder);
                    if (mItemClickListener != null) {
                        // The stored position is the one at bind time and is refreshed only when
                        // the row is bound again.
                        holder.itemView.setTag(position);
                        holder.itemView.setOnClickListener(mItemClickListener);
                    }
                    break;
                case 3:
                    //去看看view点击事件
                    CategoryExploreViewHolder categoryExploreViewHolder = (CategoryExploreViewHolder) holder;
                    categoryExploreViewHolder.handleView(categoryDataHolder);
                    if (mItemClickListener != null) {
                        holder.itemView.setTag(position);
                        holder.itemView.setOnClickListener(mItemClickListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public List<CategoryDataHolder> getData() {
        return mDataList;
    }

    /**
     * Returns the most recently created tag holder, or null if no type 0 row has been created yet.
     */
    public CategoryTagViewHolder getTagViewHolder() {
        return mTagViewHolder;
    }

    public CategoryAdvertViewHolder getAdvertViewHolder() {
        return mAdvertViewHolder;
    }

    public void clearSelectedTagData(){
        if(mTagViewHolder != null){
            mTagViewHolder.clearSelectedTagData();
        }
    }

    public void clear() {
        // Notifies only when there were rows, so clearing an empty list triggers no redraw.
        if (StringUtil.getListSize(mDataList) > 0) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }
}
