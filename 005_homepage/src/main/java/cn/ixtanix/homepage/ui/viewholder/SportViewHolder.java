/*
 * Binds the sport card: a title, an optional "more" link and a two-column grid of items from
 * SportInnerAdapter. handleView sets the texts, passes the sport data to the adapter and tags the
 * "more" view with click parameters built from the same data. Tapping "more" reads those
 * parameters back, reports the click and navigates to the card's schema. The tag therefore has to
 * be set by handleView before the link can be tapped.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageSportBean;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.SpacesItemTwoDecoration;
import cn.ixtanix.homepage.ui.adapter.SportInnerAdapter;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;
import cn.ixtanix.homepage.util.UIUtils;

public class SportViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mInnerRecyclerView;
    private TextView sportTitle;
    private TextView sportMore;

    private SportInnerAdapter mAdapter;
    private Activity mActivity;

    public SportViewHolder(Activity activity, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_category_sport, null));
        mActivity = activity;
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_category_sport_recyclerview);
        sportTitle = (TextView) itemView.findViewById(R.id.homepage_category_title);
        sportMore = (TextView) itemView.findViewById(R.id.homepage_category_title_more);
        // Reads the UTPageCardClickParams stored by handleView and uses its schema as the
        // navigation target.
        sportMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
                UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(params));
                DMNav.from(mActivity).toUri(params.getItemSchema());
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // The grid places items in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // Spacing between grid cells is 3dp, converted to pixels with the activity's density.
        SpacesItemTwoDecoration decoration = new SpacesItemTwoDecoration(UIUtils.dip2px(mActivity, 3));
        mInnerRecyclerView.addItemDecoration(decoration);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mInnerRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SportInnerAdapter(activity);
        mInnerRecyclerView.setAdapter(mAdapter);
        // Inflating with a null root drops the layout's root params, so they are set here
        // explicitly.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    public void handleView(HomePageDataHolder holder) {
        HomePageSportBean data = holder.getHomePageSportBean();
        sportTitle.setText(data.main_title);
        // An empty schema hides the link, which also prevents a click with no target.
        sportMore.setVisibility(TextUtils.isEmpty(data.schema) ? View.GONE : View.VISIBLE);
        sportMore.setText(data.more_text);

        // The adapter gets the same sport bean read above, along with the card position.
        mAdapter.setData(holder.getHomePageSportBean(), holder.getCategoryPosition());

        UTPageCardClickParams params = new UTPageCardClickParams();
        params.setCardPosition(holder.getCategoryPosition());
        params.setItemPosition(999);
        params.setPageCardTitle(data.main_title);
        // The link's target and reported title come from the card's own schema and more text, not
        // from any grid item.
        params.setItemSchema(data.schema);
        params.setItemTitle(data.more_text);
        params.setCityName("");
        // Replaced on every bind, so the listener always acts on the currently bound card.
        sportMore.setTag(params);
    }
}
