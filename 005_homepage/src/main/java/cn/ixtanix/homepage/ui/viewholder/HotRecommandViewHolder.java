/*
 * Binds the home page hot-recommend card: a title row, a container with a fixed aspect ratio and a
 * horizontal inner list. The constructor sizes the container from the screen width. handleView
 * fills the titles and puts either the ticket view or the strong-IP view into the container. It
 * then stores click parameters as the cover view's tag. A click on the cover reads that tag back,
 * reports the click and navigates to the stored item schema. The inner list is scrolled back to
 * the start whenever the saved city name differs from the one seen on the previous bind.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageHotRecommend;
import cn.ixtanix.homepage.bean.HomePageHotStrongIp;
import cn.ixtanix.homepage.bean.HomePageHotTicket;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.helper.HotRecommandHelper;
import cn.ixtanix.homepage.ui.adapter.HotRecommandInnerAdapter;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;

public class HotRecommandViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout mHotRecommandContainer;
    private TextView mHotRecommandTitle;
    private TextView mHotRecommandTitleType;
    private TextView mHotRecommandTitleyMore;
    private View mCoverView;

    private RecyclerView mInnerRecyclerView;

    private Activity mActivity;
    private HotRecommandInnerAdapter mAdapter;

    private View mTicketView;
    private View mStrongIpView;
    /**
     * Container width in pixels: the screen width minus 24dp.
     */
    private int mContainerpWidth;
    /**
     * Container height, kept at a 21:5 ratio to the width.
     */
    private int mContainerpHeight;
    /**
     * City name from the previous bind. It starts as null, so the first bind always counts as a
     * city change.
     */
    private String mLastCityName;
    /**
     * Reads the UTPageCardClickParams that handleView set on the clicked view. A click works only
     * after handleView has run at least once.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UTPageCardClickParams params = (UTPageCardClickParams) v.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageCardClickBuild(params));
            DMNav.from(mActivity).toUri(params.getItemSchema());
        }
    };

    public HotRecommandViewHolder(Activity activity, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_hot_recommand, null));
        mActivity = activity;
        mHotRecommandTitle = (TextView) itemView.findViewById(R.id.homepage_category_title);
        mHotRecommandTitleType = (TextView) itemView.findViewById(R.id.homepage_category_subtitle);
        mHotRecommandTitleyMore = (TextView) itemView.findViewById(R.id.homepage_category_title_more);
        mInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.homepage_hot_recommand_recyclerview);
        mHotRecommandTitle.getPaint().setFakeBoldText(true);
        // Example: a 1080px screen at density 3 gives 1080 - 72 = 1008 as the width. The height is
        // then 1008 * 5 / 21 = 240 with integer division.
        mContainerpWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels - DensityUtil.dip2px(mActivity, 24);
        mContainerpHeight = mContainerpWidth * 5 / 21;
        mHotRecommandContainer = (LinearLayout) itemView.findViewById(R.id.homepage_hot_recommand_container);
        mCoverView = itemView.findViewById(R.id.homepage_hot_recommand_container_cover_view);
        // Overrides the layout height so the ticket and strong-IP views get the computed box.
        ViewGroup.LayoutParams layoutParams = mHotRecommandContainer.getLayoutParams();
        layoutParams.height = mContainerpHeight;
        mHotRecommandContainer.setLayoutParams(layoutParams);
        mCoverView.setOnClickListener(mOnClickListener);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mInnerRecyclerView.setLayoutManager(manager);
        mAdapter = new HotRecommandInnerAdapter(mActivity);
        mInnerRecyclerView.setAdapter(mAdapter);
        // The item was inflated with a null root, so its layout params are set here to fill the
        // width and wrap the height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    public void handleView(HomePageDataHolder holder) {
        HomePageHotRecommend data = holder.getHomePageHotRecommend();
        // A changed city means new content, so the horizontal list returns to position 0 instead
        // of keeping its old scroll offset.
        if (!DamaiShareperfence.getCityName().equals(mLastCityName)) {
            mLastCityName = DamaiShareperfence.getCityName();
            mInnerRecyclerView.scrollToPosition(0);
        }
        mHotRecommandTitle.setText(data.getMain_title());
        // The "more" label shows only when the card has a non-empty schema.
        mHotRecommandTitleyMore.setVisibility(TextUtils.isEmpty(data.getSchema()) ? View.GONE : View.VISIBLE);
        mHotRecommandTitleyMore.setText(data.getMore_text());
        mHotRecommandTitleType.setText(data.getSubtitle());
        UTPageCardClickParams params = new UTPageCardClickParams();
        params.setPageCardTitle(data.getMain_title());
        params.setCardPosition(holder.getCategoryPosition());
        // The cover counts as the card's first item.
        params.setItemPosition(0);

        HomePageHotTicket ticket = data.getTicket();
        HomePageHotStrongIp strong_ip = data.getStrong_ip();
        // The strong-IP branch is taken whenever ticket is null.
        if (ticket != null) {
            // The view is built once per holder with the container size and reused on later binds.
            if (mTicketView == null) mTicketView = HotRecommandHelper.getInstance(mActivity).getTicketView(mContainerpWidth, mContainerpHeight);
            HotRecommandHelper.getInstance(mActivity).hanldeTicketView(ticket);
            // The cached view may still be a child of this container from the last bind. Android
            // rejects adding a view that already has a parent, so all children are removed first.
            mHotRecommandContainer.removeAllViews();
            mHotRecommandContainer.addView(mTicketView);
            params.setCityName(ticket.getCityName());
            params.setItemTitle(ticket.getProjectName());
            // Example: project id 123 gives the prefix followed by "123". The %2$d format needs an
            // integer id.
            params.setItemSchema(String.format("%1$s%2$d", "damai://V1/ProjectPage?id=", ticket.getProjectId()));
        } else {
            if (mStrongIpView == null) mStrongIpView = HotRecommandHelper.getInstance(mActivity).getStrongIpView();
            HotRecommandHelper.getInstance(mActivity).handleStrongIpView(strong_ip);
            mHotRecommandContainer.removeAllViews();
            mHotRecommandContainer.addView(mStrongIpView);
            params.setCityName(strong_ip.getCityName());
            params.setItemTitle(strong_ip.getProject_name());
            // Same schema format as the ticket branch, using the strong-IP project id.
            params.setItemSchema(String.format("%1$s%2$d", "damai://V1/ProjectPage?id=", strong_ip.getProject_id()));
        }

        // Replaces any params from the previous bind, so each click reports the data currently
        // shown.
        mCoverView.setTag(params);

        mAdapter.setData(data, holder.getCategoryPosition());
    }
}
