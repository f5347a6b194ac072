/*
 * Binds a weekend section: a vertical inner list driven by WeekendInnerAdapter. The adapter is
 * created once in the constructor, and each bind passes it the weekend data and the card position
 * without other per-bind state.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.WeekendInnerAdapter;

public class WeekendViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mInnerRecyclerView;
    private WeekendInnerAdapter mAdapter;

    /**
     * The layout is inflated without a root, so full-width, wrap-height params are set on itemView
     * afterwards.
     */
    public WeekendViewHolder(Activity activity, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_weekend, null));
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_weekend_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mInnerRecyclerView.setLayoutManager(manager);
        mAdapter = new WeekendInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * All item rendering is done by the inner adapter.
     */
    public void handleView(HomePageDataHolder holder) {
        mAdapter.setData(holder.getHomePageWeekend(), holder.getCategoryPosition());
    }
}
