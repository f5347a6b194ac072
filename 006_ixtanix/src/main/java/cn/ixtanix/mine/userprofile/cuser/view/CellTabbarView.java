/*
 * Drives a two-tab bar that switches a profile list between a feeds tab and a second tab tracked
 * by showQuanzi. The selected tab gets color_111111 text at 22 sp, a visible underline and an
 * unclickable parent. The other tab gets color_888888 text at 16 sp, no underline and a clickable
 * parent, so tapping the active tab does nothing. initView looks up the views and must run before
 * the tab methods. The class also keeps per-tab paging flags and lists, and updateData appends a
 * page to the current tab's list and refreshes the adapter.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.UserMainAdapter;
import cn.ixtanix.mine.userprofile.cuser.bean.Feeds;

import java.util.List;

public class CellTabbarView extends FeedsWraperHolder implements View.OnClickListener{
    View feeds,quanzi;
    boolean showQuanzi=false;
    TextView btnFeeds,btnQuanzi;
    View feedsLine,quanLine;
    UserMainAdapter adapter;
    boolean hasMoreFeed=false;
    boolean hasMoreLike=false;

    List<Feeds> feedslist;
    List<Feeds> likelist;

    View rootView;
    Activity activity;
    private TabChangedListener tabChangedListener;

    public CellTabbarView(View root,Activity act){
        super(root,act);
        rootView=root;
        activity=act;
    }
    public void initView(boolean showFlag){
        feeds=rootView.findViewById(R.id.profile_feeds_parent);
        quanzi=rootView.findViewById(R.id.profile_like_parent);
        btnFeeds=(TextView)rootView.findViewById(R.id.profile_feeds);
        btnQuanzi=(TextView)rootView.findViewById(R.id.profile_like);
        feedsLine=rootView.findViewById(R.id.profile_feeds_active);
        quanLine=rootView.findViewById(R.id.profile_like_active);
        // These click states are overwritten right away by clickQuanzi or clickFeeds below.
        feeds.setClickable(!showFlag);
        quanzi.setClickable(showFlag);
        feeds.setOnClickListener(this);
        quanzi.setOnClickListener(this);
        // initView only changes the look. The showQuanzi field stays as it was, even when showFlag
        // is true, until showQuanzi() or showFeeds() runs.
        if(showFlag){
            clickQuanzi();
        }else{
            clickFeeds();
        }
    }
    private void clickView(TextView tv, View line,View click){
        tv.setTextColor(activity.getResources().getColor(R.color.color_111111));
        tv.setTextSize(22);
        line.setVisibility(View.VISIBLE);
        click.setClickable(false);
    }
    private void unclickView(TextView tv,View line,View click){
        tv.setTextColor(activity.getResources().getColor(R.color.color_888888));
        tv.setTextSize(16);
        line.setVisibility(View.GONE);
        click.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the feeds parent counts as the second tab. The listener then
        // receives the updated showQuanzi value.
        if(v.getId()==R.id.profile_feeds_parent){
            showFeeds();
        }else{
            showQuanzi();
        }

        if (tabChangedListener!=null){
            tabChangedListener.onTabChanged(showQuanzi);
        }
    }

    public void showFeeds(){
        clickFeeds();

        this.showQuanzi=false;
    }
    public void clickFeeds(){
        clickView(btnFeeds,feedsLine,feeds);
        unclickView(btnQuanzi,quanLine,quanzi);

    }

    public void showQuanzi(){
        clickQuanzi();
        this.showQuanzi=true;
    }
    public void clickQuanzi(){
        unclickView(btnFeeds,feedsLine,feeds);
        clickView(btnQuanzi,quanLine,quanzi);
    }

    public List getFeedslist(){
        return feedslist;
    }
    public List getLikelist(){
        return likelist;
    }

    public void setAdapter(UserMainAdapter ad){
        adapter=ad;
    }
    public void refresh(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the page to the list of the tab currently shown by showQuanzi. The adapter must be
     * set first, because it is called without a null check.
     */
    public void updateData(List<Feeds> list) {
        if(showQuanzi){
            likelist.addAll(list);
        }else{
            feedslist.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean hasMoreFeed() {
        return hasMoreFeed;
    }

    public void setHasMoreFeed(boolean hasMoreFeed) {
        this.hasMoreFeed = hasMoreFeed;
    }

    public boolean hasMoreLike() {
        return hasMoreLike;
    }

    public void setHasMoreLike(boolean hasMoreLike) {
        this.hasMoreLike = hasMoreLike;
    }

    public boolean isShowQuanzi(){
        return showQuanzi;
    }
    /**
     * Passes the given value to the listener without changing any tab state or views.
     */
    public void onTabChanged(boolean isQuanzi){
        if (tabChangedListener!=null){
            tabChangedListener.onTabChanged(isQuanzi);
        }
    }

    public void setTabChangedListener(TabChangedListener l){
        tabChangedListener=l;
    }
    public interface TabChangedListener{
        void onTabChanged(boolean isQuanzi);
    }

}
