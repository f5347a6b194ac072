/*
 * Binds the "guess" home-page section, a two-column inner grid whose cells come from
 * GuessInnerAdapter. The constructor wires the grid once. handleView passes the holder's guess
 * bean to the adapter on each bind and uses the bean's position and isLast flag to toggle the top
 * header and bottom divider.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.GuessInnerAdapter;
import cn.ixtanix.homepage.ui.adapter.SpacesItemTwoDecoration;
import cn.ixtanix.homepage.util.UIUtils;

public class GuessViewHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;

    private View topLayout;
    private RecyclerView mInnerRecyclerView;//内嵌recycler容器

    private GuessInnerAdapter mAdapter;

    private View dividerView;

    public GuessViewHolder(Activity activity, LayoutInflater inflater) {
        // Inflating with a null parent drops the root's layout_ attributes, so full-width,
        // wrap-height params are set on itemView at the end.
        super(inflater.inflate(R.layout.homepage_guess, null));

        this.mActivity = activity;
        topLayout = itemView.findViewById(R.id.layout_top);
        dividerView = itemView.findViewById(R.id.view_divider);
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_light_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Cells are placed two per row, spaced by a 3dp gap converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        int topOffset = UIUtils.dip2px(mActivity, 3f);
        SpacesItemTwoDecoration itemDecoration = new SpacesItemTwoDecoration(topOffset);
        mInnerRecyclerView.addItemDecoration(itemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mInnerRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new GuessInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The holder's guess bean must be non-null, because its fields are read directly.
     */
    public void handleView(HomePageDataHolder dataHolder) {

        mAdapter.setData(dataHolder.getHomePageGuessBean(), dataHolder.getCategoryPosition());
        // Only the section whose position is 1 shows the header, so split sections share a single
        // heading.
        if (dataHolder.getHomePageGuessBean().position == 1) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // The divider closes the section and is shown only on the part flagged as last.
        if (dataHolder.getHomePageGuessBean().isLast) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
