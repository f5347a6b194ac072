/*
 * Lists category results in a RecyclerView with three row kinds chosen by CategoryDataHolder.type:
 * project items (0), a nearby-cities header (1) and a placeholder row (2). A single click listener
 * from the caller is shared by all clickable rows. Each clickable row carries its adapter position
 * as the view tag, so the listener can find the matching entry in getData().
 */
package cn.ixtanix.category.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.ui.viewholder.CategoryNearbyViewHolder;
import cn.ixtanix.category.ui.viewholder.CategoryNoDataViewHolder;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.search.viewholder.ProjectItemViewHolder;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryDataHolder> mDataList;

    private Context mContext;
    private View.OnClickListener mItemClickListener;

    public CategoryListAdapter(Context context, List<CategoryDataHolder> dataList, View.OnClickListener listener) {
        mContext = context;
        mDataList = dataList;
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // ProjectItemViewHolder is set up once at creation with category-specific image-load
        // reporting values. Unknown types give null, which binding skips.
        switch (viewType) {
            case 0:
                final ProjectItemViewHolder viewHolder = new ProjectItemViewHolder(mContext, inflater);
                viewHolder.loadXFlushData("category", "-1101", "分类图片加载失败");
                holder = viewHolder;
                break;
            case 1:
                holder = new CategoryNearbyViewHolder(inflater);
                break;
            case 2:
                holder = new CategoryNoDataViewHolder(inflater);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        CategoryDataHolder dataHolder = mDataList.get(position);
        // Type 2 rows have nothing to bind and fall through the switch.
        switch (dataHolder.type) {
            case 0:
                // Project items show their location only when the row's sort type is 4.
                boolean showLocation = false;
                if (dataHolder.mSortType == 4) {
                    showLocation = true;
                }
                ((ProjectItemViewHolder)holder).handleView(dataHolder.mProjectBean, ProjectItemViewHolder.PageType.CATEGORY_PAGE, showLocation);
                if (mItemClickListener != null) {
                    // The tag is rewritten on every bind because recycled views move between
                    // positions, and the listener reads it to know which row was tapped.
                    holder.itemView.setTag(position);
                    holder.itemView.setOnClickListener(mItemClickListener);
                }
                break;
            case 1:
                ((CategoryNearbyViewHolder)holder).handlerView(dataHolder.mNearCityTip);
                // In tip mode the header is not tappable. The listener is removed and clickability
                // is turned off explicitly, so a recycled header that earlier served as an expand
                // row does not keep its old handler.
                if (!dataHolder.mNearCityTip && mItemClickListener != null) {
                    holder.itemView.setTag(position);
                    holder.itemView.setOnClickListener(mItemClickListener);
                } else {
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setClickable(false);
                }

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mDataList);
    }

    public List<CategoryDataHolder> getData() {
        return mDataList;
    }
}
