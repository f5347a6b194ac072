/*
 * Binds a list of ProjectItemBean items into HorizontalProjectViewHolder rows for a RecyclerView.
 * updateData swaps in a new list and redraws every row. Each bound row carries the project id and
 * its position as tags, plus the listener given at construction, so one shared click handler can
 * tell which row was tapped. When $ipChange is set, each method hands its name and arguments to
 * ipc$dispatch and uses that result instead of running its own body.
 */
package cn.ixtanix.user.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.viewholder.HorizontalProjectViewHolder;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class HorizontalProjectAdapter extends RecyclerView.Adapter<HorizontalProjectViewHolder> {
    public static transient IpChange $ipChange;
    private Context mContext;
    private View.OnClickListener mItemClickListener;
    private List<ProjectItemBean> mList;

    public HorizontalProjectAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mItemClickListener = onClickListener;
    }

    /**
     * A null or empty list is ignored and the previous list stays, so the adapter cannot be
     * cleared through this method; a non-empty list replaces mList by reference.
     */
    public void updateData(List<ProjectItemBean> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list != null && list.size() > 0) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public HorizontalProjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HorizontalProjectViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcn/ixtanix/commonbusiness/search/viewholder/a;", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
        }
        // The parent and view type are not used, so every row gets the same kind of holder, built
        // from the context's inflater.
        return new HorizontalProjectViewHolder(LayoutInflater.from(this.mContext));
    }

    @Override
    public void onBindViewHolder(HorizontalProjectViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Lcn/ixtanix/commonbusiness/search/viewholder/a;I)V", new Object[]{this, holder, Integer.valueOf(position)});
        } else if (holder != null) {
            // mList is read without a null check; this holds because getItemCount reports 0 until
            // the first non-empty updateData.
            holder.bindProject(this.mList.get(position));
            // The plain tag holds the project id and the keyed project_index_id tag holds the
            // position, so a listener can read either one from the clicked view.
            holder.itemView.setTag(this.mList.get(position).id);
            holder.itemView.setTag(R.id.project_index_id, Integer.valueOf(position));
            holder.itemView.setOnClickListener(this.mItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        List<ProjectItemBean> list = this.mList;
        // Until data arrives mList is null, and the list shows no rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
