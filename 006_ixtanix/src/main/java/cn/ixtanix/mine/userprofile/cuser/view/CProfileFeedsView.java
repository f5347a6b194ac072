/*
 * Runs the feeds and likes tabs of a profile page, which share one FeedsAdapter. setAdapter takes
 * both lists from a map under "feeds" and "quanzi" and selects the first non-empty one. Switching
 * tabs hands the adapter the other list and restyles the two headers. updateData appends another
 * page to whichever list is showing. initView must run before setAdapter, because tab switching
 * styles views that initView looks up, and setAdapter must run before updateData.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.cuser.adapter.FeedsAdapter;
import cn.ixtanix.mine.userprofile.cuser.bean.Feeds;

import java.util.List;
import java.util.Map;

public class CProfileFeedsView implements View.OnClickListener {

    View rootView;
    View feeds;
    View like;

    TextView btnFeeds;
    TextView btnLike;
    View feedsLine;
    View likeLine;

    Activity activity;
    FeedsAdapter adapter;

    List<Feeds> feedslist;
    List<Feeds> likelist;

    boolean showFeeds = true;

    public CProfileFeedsView(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void initView() {
        feeds = rootView.findViewById(R.id.profile_feeds_parent);
        like = rootView.findViewById(R.id.profile_like_parent);

        btnFeeds = (TextView) rootView.findViewById(R.id.profile_feeds);
        btnLike = (TextView) rootView.findViewById(R.id.profile_like);

        feedsLine = rootView.findViewById(R.id.profile_feeds_active);
        likeLine = rootView.findViewById(R.id.profile_like_active);


        // Feeds starts out selected, so only the likes tab is clickable; clickView and unclickView
        // keep just the inactive tab clickable.
        feeds.setClickable(false);
        like.setClickable(true);

        feeds.setOnClickListener(this);
        like.setOnClickListener(this);

    }

    /**
     * Selected style: dark 22sp text, underline shown, and the tab made unclickable so tapping it
     * again does nothing.
     */
    private void clickView(TextView text, View view, View parent) {
        text.setTextColor(activity.getResources().getColor(R.color.color_111111));
        text.setTextSize(22);
        view.setVisibility(View.VISIBLE);
        parent.setClickable(false);

    }

    /**
     * Unselected style: grey 16sp text, underline hidden, and the tab made clickable.
     */
    private void unclickView(TextView text, View view, View parent) {
        text.setTextColor(activity.getResources().getColor(R.color.color_888888));
        text.setTextSize(16);
        view.setVisibility(View.GONE);
        parent.setClickable(true);
    }


    @Override
    public void onClick(View view) {
        // Any view other than the feeds parent is taken as the likes tab; only the two tab parents
        // get this listener.
        if (view.getId() == R.id.profile_feeds_parent) {
            showFeeds();
        } else {
            showLike();
        }
    }

    public void showFeeds() {
        showFeeds = true;

        adapter.update(feedslist, showFeeds);

        clickView(btnFeeds, feedsLine, feeds);
        unclickView(btnLike, likeLine, like);
    }

    public void showLike() {
        showFeeds = false;

        adapter.update(likelist, showFeeds);

        unclickView(btnFeeds, feedsLine, feeds);
        clickView(btnLike, likeLine, like);
    }

    public List getFeedslist() {
        return feedslist;
    }

    public List getLikelist() {
        return likelist;
    }

    /**
     * Both lists are unchecked casts from the map and are the same objects the adapter is handed.
     * If both are null or empty, no tab is applied and the adapter gets no list.
     */
    public void setAdapter(FeedsAdapter adp, Map<String, Object> datas) {
        this.adapter = adp;

        feedslist = (List<Feeds>) datas.get("feeds");
        likelist = (List<Feeds>) datas.get("quanzi");

        if (feedslist != null && feedslist.size() > 0) {
            showFeeds();
        } else if (likelist != null && likelist.size() > 0) {
            showLike();
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateData(List<Feeds> list) {
        if (list != null && list.size() > 0) {
            Feeds feeds = list.get(0);
            // If the first new row has the same year string as the last year shown, that year is
            // cleared so its header isn't repeated across pages.
            if (!StringUtil.isNullOrEmpty(feeds.year) && !StringUtil.isNullOrEmpty(adapter.lastyear) && feeds.year.equals(adapter.lastyear)) {
                list.get(0).year = null;
            }

        }

        // Appends to the tab showing now. The adapter holds that same list, so
        // notifyDataSetChanged is enough to show the new rows.
        if (showFeeds) {
            feedslist.addAll(list);
        } else {
            likelist.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Paging flags for each tab, set and read by callers; nothing here changes them.
     */
    boolean hasMoreFeed = false;
    boolean hasMoreLike = false;

    public boolean hasMoreFeed() {
        return hasMoreFeed;
    }

    public void setHasMoreFeed(boolean v) {
        hasMoreFeed = v;
    }

    public boolean hasMoreLike() {
        return hasMoreLike;
    }

    public void setHasMoreLike(boolean v) {
        hasMoreLike = v;
    }

    public boolean isShowFeeds() {
        return showFeeds;
    }
}
