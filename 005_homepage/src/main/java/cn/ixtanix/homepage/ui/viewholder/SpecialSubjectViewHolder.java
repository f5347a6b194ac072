/*
 * Binds a special-subject card: a horizontal inner list whose items come from
 * SpecialSubjectInnerAdapter. The constructor wires the list once. handleView passes the holder's
 * ad data and the card position to the adapter, which does all per-item work.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageAd;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.SpecialSubjectInnerAdapter;

public class SpecialSubjectViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mInnerRecyclerView;
    private SpecialSubjectInnerAdapter mAdapter;

    /**
     * The layout is inflated with a null root, so its layout params are replaced with full-width,
     * wrap-height ones.
     */
    public SpecialSubjectViewHolder(Activity activity, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_special_subject, null));
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_special_subject_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mInnerRecyclerView.setLayoutManager(manager);
        mAdapter = new SpecialSubjectInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * The card position goes with the data so the adapter can use it for its items.
     */
    public void handleView(HomePageDataHolder holder) {
        HomePageAd ad = holder.getHomePageAd();
        mAdapter.setData(ad, holder.getCategoryPosition());
    }
}
