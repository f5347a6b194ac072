package cn.ixtanix.mine.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.bean.FeedMergeDataDO;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.cuser.UserFragment;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileHeaderView;
import cn.ixtanix.mine.userprofile.cuser.view.CellTabbarView;
import cn.ixtanix.mine.userprofile.cuser.view.FeedsWraperHolder;
import cn.ixtanix.mine.userprofile.cuser.view.ProjectListHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The profile page's list (UserFragment): the header, the dynamic/circle tab bar, a business
 * account's projects (dynamic tab only) and the feed entries of the current tab. The tab bar row
 * mirrors the sticky fakeTab that UserFragment shows once the list scrolls past it.
 */
public class UserMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_TAB = 1;
    static final int TYPE_PROJECTS = 2;
    static final int TYPE_FEED = 3;

    private final Activity activity;
    private final View rootView;
    private FeedsResponse feeds;
    private Map<String, Object> headData;
    private boolean cuser = true;
    private boolean circle;
    private boolean refreshHeader = true;
    private CProfileHeaderView headerHolder;
    public CellTabbarView fakeTab;

    public UserMainAdapter(Activity activity, FeedsResponse feeds, View rootView) {
        this.activity = activity;
        this.feeds = feeds;
        this.rootView = rootView;
    }

    public void updateHeaderData(Map<String, Object> data) {
        headData = data;
        refreshHeader = true;
        notifyDataSetChanged();
    }

    public void setCuser(boolean cuser) {
        this.cuser = cuser;
    }

    public void setRefreshHeader(boolean refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    /** Shows a feed page (the whole list so far) of the dynamic or the circle tab. */
    public void update(FeedsResponse feeds, boolean circle) {
        this.feeds = feeds;
        this.circle = circle;
        notifyDataSetChanged();
    }

    public void onTabChanged(boolean circle) {
        this.circle = circle;
        if (fakeTab != null) {
            fakeTab.initView(circle);
        }
        notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (headerHolder != null) {
            headerHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasProjects() {
        return !cuser && !circle && feeds != null && feeds.data != null && feeds.data.projects != null
                && !feeds.data.projects.isEmpty();
    }

    private List<FeedMergeDataDO> items() {
        if (feeds == null || feeds.data == null || feeds.data.feedMergeDataList == null) {
            return new ArrayList<FeedMergeDataDO>();
        }
        return feeds.data.feedMergeDataList;
    }

    private int fixedRows() {
        return headData == null ? 0 : (hasProjects() ? 3 : 2);
    }

    @Override
    public int getItemCount() {
        return headData == null ? 0 : fixedRows() + items().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == 1) {
            return TYPE_TAB;
        }
        if (position == 2 && hasProjects()) {
            return TYPE_PROJECTS;
        }
        return TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_HEADER:
                headerHolder = new CProfileHeaderView(inflater.inflate(R.layout.user_profile_header, parent, false), activity);
                return headerHolder;
            case TYPE_TAB:
                return new CellTabbarView(inflater.inflate(R.layout.user_profile_cell_tab, parent, false), activity);
            case TYPE_PROJECTS:
                return new ProjectListHolder(inflater.inflate(R.layout.user_feed_projlist, parent, false), activity);
            default:
                return new FeedsWraperHolder(inflater.inflate(R.layout.user_profile_feed_item, parent, false), activity);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                if (refreshHeader) {
                    ((CProfileHeaderView) holder).initView(headData, activity);
                    refreshHeader = false;
                }
                break;
            case TYPE_TAB:
                CellTabbarView tab = (CellTabbarView) holder;
                tab.setAdapter(this);
                tab.initView(circle);
                if (fakeTab != null) {
                    tab.setTabChangedListener(new CellTabbarView.TabChangedListener() {
                        @Override
                        public void onTabChanged(boolean circleTab) {
                            fakeTab.initView(circleTab);
                            fakeTab.onTabChanged(circleTab);
                        }
                    });
                }
                break;
            case TYPE_PROJECTS:
                ((ProjectListHolder) holder).updateData(feeds.data.projects, headData);
                break;
            default:
                bindFeed((TextView) holder.itemView.findViewById(R.id.feeds_item_title),
                        items().get(position - fixedRows()));
        }
    }

    /** A feed entry reads as what the user did and to what (the entry's bizId, or the followed account's name). */
    private void bindFeed(TextView title, FeedMergeDataDO item) {
        String kind = item.dynamicData != null ? "发布了动态 " : item.commentData != null ? "评论了演出 "
                : item.followData != null ? "关注了 " : item.articleData != null ? "发布了文章 " : "";
        String biz = item.followData != null && item.followData.get(0).name != null ? item.followData.get(0).name : UserFragment.getBizId(item);
        title.setText(kind + (biz == null ? "" : biz));
    }
}
