/*
 * Shows the brand's own project items, then one title row, then nearby project items, all in one
 * RecyclerView list. getItemCount, getItemViewType and onBindViewHolder share one position layout:
 * brand items at 0..n-1, the title at n, and nearby items after it. Clicks post a ClickEvent to
 * the activity's BrandViewModel and send a tracking event.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandViewModel;
import cn.ixtanix.mine.brand.BrandActivity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.viewholder.ProjectItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrandShowdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProjectItemBean> mDataList = new ArrayList<>();
    private List<ProjectItemBean> nearbyList = new ArrayList<>();
    private BrandActivity mContext;
    /**
     * Obtained through ViewModelProviders for the activity, so it is the same instance the
     * activity itself gets.
     */
    public BrandViewModel brandViewModel;

    public BrandShowdapter(BrandActivity context, List<ProjectItemBean> list) {
        this.mContext = context;
        // The caller's list is kept, not copied, so updateData appends to that same list object.
        mDataList = list;
        brandViewModel = ViewModelProviders.of(context).get(BrandViewModel.class);
    }


    public void updateData(List<ProjectItemBean> result) {
        if (result != null) {
            mDataList.addAll(result);
            notifyDataSetChanged();
        }
    }

    public void updateNearByData(List<ProjectItemBean> result) {
        if (result != null) {
            nearbyList.addAll(result);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (viewType == 0) {
            vh = new ProjectItemViewHolder(mContext, inflater);
        } else {
            // Inflating with a null parent drops the layout's root params, so full width and
            // wrapped height are set by hand.
            View view = inflater.inflate(R.layout.brand_nearby_showtitle, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // title row, which never binds data.
            vh = new RecyclerView.ViewHolder(view) {
            };
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || getItemCount() == 0 || getItemViewType(position) != 0) {
            return;
        }

        ProjectItemBean bean = null;
        if (position < mDataList.size()) {
            bean = mDataList.get(position);
        } else {
            // nearby items follow the title row placed after the brand's own items
            int index = position - mDataList.size();
            if (index > nearbyList.size()) {
                return;
            }
            // Example: with 3 brand items and 2 nearby, position 4 gives index 1 and
            // nearbyList.get(0), and position 5 gives index 2 and get(1); index is at least 1
            // because position n is the title.
            bean = nearbyList.get(index - 1);
        }

        if (bean != null) {
            ((ProjectItemViewHolder) holder).bind(bean);
            final ProjectItemBean item = bean;
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    brandViewModel.getClickEvent().setValue(
                            new BrandViewModel.ClickEvent(
                                    4, item.id));
                    // The tracking args are the header model's map plus this item's id, and the
                    // key suffix uses the position captured when the row was bound.
                    Map utArgs = mContext.headerModel.getUtArgs();
                    utArgs.put("item_id", item.id);
                    DamaiUTKey.Builder builder = new ManageUTHelper().getDamaiUTKeyBuilder(
                            "brand", "wonderful_perform", "item_" + position
                            , utArgs, true);
                    UserTrackManager.getInstance().track(builder);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position n equals the brand-list size; when nearbyList is empty getItemCount stops at n,
        // so the title row never appears.
        return position == mDataList.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The extra row counted below is the title, added only when nearby items exist; with no
        // brand items the title sits at position 0.
        if (mDataList == null || mDataList.size() + nearbyList.size() == 0) {
            return 0;
        }
        if (nearbyList != null && nearbyList.size() != 0) {
            if (mDataList != null && mDataList.size() != 0) {

                return mDataList.size() + nearbyList.size() + 1;
            }
            return nearbyList.size() + 1;
        }
        return mDataList.size();
    }

}
