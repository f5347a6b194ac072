/*
 * Turns a list of promotion data holders into RecyclerView rows, choosing the row from each
 * holder's type code. Code 3 builds a coupon view holder, which also receives the activity, the
 * fragment and the project id, and is filled with the holder's coupon bean and position. Code 4
 * builds a promotion view holder filled with the holder's promotion. getItemViewType reports the
 * holder's own type, so the type RecyclerView passes to onCreateViewHolder always matches the cast
 * made in onBindViewHolder. setDataHolders replaces the whole list and redraws every row.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler.ProjectPromtionDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailCouponViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailPromtionViewHolder;

import java.util.ArrayList;

public class ProjectPromtionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private ArrayList<ProjectPromtionDataHolder> dataHolders = null;
    private ProjectDetailPromotionFragment promotionFragment;
    /**
     * Only coupon rows receive this project id; promotion rows are built without it.
     */
    private long projectId;

    public ProjectPromtionAdapter(Activity mActivity, ProjectDetailPromotionFragment fragment, ArrayList<ProjectPromtionDataHolder> dataHolders, long projectIds) {
        this.mActivity = mActivity;
        this.dataHolders = dataHolders;
        promotionFragment = fragment;
        projectId = projectIds;
    }

    public void setDataHolders(ArrayList<ProjectPromtionDataHolder> dataHolders) {
        this.dataHolders = dataHolders;
        // Redraws every row, because the new list may differ in both length and types.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is built only for type codes 3 and 4, so the list is expected to carry only
        // those two codes.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 3://优惠券
                viewHolder = new ProjectDetailCouponViewHolder(mActivity, promotionFragment, parent, projectId);
                break;
            case 4://活动
                viewHolder = new ProjectDetailPromtionViewHolder(mActivity, parent);
                break;

        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return the same codes that the switches in onCreateViewHolder and onBindViewHolder
        // test, or the casts in onBindViewHolder fail.
        return dataHolders.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectPromtionDataHolder dataHolder = dataHolders.get(position);
        int type = dataHolder.getType();
        switch (type) {
            case 3://优惠券
                ((ProjectDetailCouponViewHolder) holder).handleView(dataHolder.getCouponBean(), position);
                break;
            case 4://活动
                ((ProjectDetailPromtionViewHolder) holder).handleView(dataHolder.getPromotion());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the StringUtil helper applied to the current list.
        return StringUtil.getListSize(dataHolders);
    }
}
