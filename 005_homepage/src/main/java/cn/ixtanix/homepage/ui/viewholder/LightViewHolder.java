/*
 * Binds a home page section whose items are shown by LightInnerAdapter in a vertical inner list.
 * The adapter is created once in the constructor, and each bind passes it the light data and the
 * card position.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.LightInnerAdapter;

public class LightViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mInnerRecyclerView;
    private LightInnerAdapter mAdapter;

    /**
     * Inflates with a null root, so the layout's own root params are lost. Full-width, wrap-height
     * params are applied afterwards.
     */
    public LightViewHolder(Activity activity, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_light, null));
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_light_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mInnerRecyclerView.setLayoutManager(manager);
        mAdapter = new LightInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * Gives the inner adapter the whole light data along with the card position.
     */
    public void handleView(HomePageDataHolder holder) {
        mAdapter.setData(holder.getHomePageLight(), holder.getCategoryPosition());
    }
}
