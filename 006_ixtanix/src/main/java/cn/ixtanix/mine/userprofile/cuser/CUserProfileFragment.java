/*
 * Builds a consumer profile page on an IRecyclerView whose header is an inflated body layout
 * holding the profile header, common project and artist rows, a chat guide and the feed tabs.
 * Profile data arrives through updateProfile and updateJsonData, which turn the user into a
 * string-keyed map, build the title bar, header and feeds view, and decide which sections are
 * empty. Three flags (chatEmpty, commonlistEmpty, feedEmpty) feed showEmptyView, which hides
 * sections or shows a placeholder and turns off load-more. Load-more asks for the next page of
 * whichever tab is showing, and updateFeedsList stores the following page number for that tab.
 * onRefresh resets the flags and visibility before requesting the profile again.
 */
package cn.ixtanix.mine.userprofile.cuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.chat.view.ChatGuideView;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.FragmentContact;
import cn.ixtanix.mine.userprofile.bean.CombData;
import cn.ixtanix.mine.userprofile.bean.ProfileData;
import cn.ixtanix.mine.userprofile.cuser.adapter.CommonFavAdapter;
import cn.ixtanix.mine.userprofile.cuser.adapter.CommonFollowAdapter;
import cn.ixtanix.mine.userprofile.cuser.adapter.FeedsAdapter;
import cn.ixtanix.mine.userprofile.cuser.bean.CUser;
import cn.ixtanix.mine.userprofile.cuser.bean.CommonFavObject;
import cn.ixtanix.mine.userprofile.cuser.bean.DynamicsList;
import cn.ixtanix.mine.userprofile.cuser.bean.Feeds;
import cn.ixtanix.mine.userprofile.cuser.bean.FeedsListBean;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileFeedsView;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileHeaderView;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileTitleBar;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CUserProfileFragment extends DamaiBaseMvpFragment<CUserProfilePresenter, CUserProfileModel> implements FragmentContact, CUserProfileContact.View, OnLoadMoreListener, OnRefreshListener {
    /**
     * Static copy of the id, written in initView, so it holds the id of the most recently
     * initialized instance.
     */
    public static String userid;
    private String mUserId;
    LinearLayoutManager mLinearLayoutManager;
    OnScrollListener scrollListener;
    IRecyclerView mRecyclerView;
    CProfileHeaderView headerView;
    CProfileTitleBar titleBar;
    CProfileFeedsView feedsView;
    ChatGuideView chatGuideView;
    boolean chatEmpty = false;//判断公共话题为空
    boolean commonlistEmpty = false;//判断公共列表为空，目前互相关注和共同项目都是公共列表
    /**
     * Set from getFeedsData in updateJsonData. While it is true, load-more and incoming feed pages
     * are ignored.
     */
    boolean feedEmpty = false;
    /**
     * Request code for the login flow. An OK result with this code requests the profile again.
     */
    public static int FLAG_LOGIN = 1001;
    View bodyView;//主界面布局
    /**
     * Both counters start at 2 because getFeedsData takes the first page of each list from the
     * profile response.
     */
    int pageNoFeeds = 2;
    int pageNoLike = 2;

    @Override
    protected int getLayoutResource() {
        return R.layout.mine_userprofile;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDamaiUTKeyBuilder(new DamaiUTKey.Builder().PageName("consumer_homepage"));
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        // Needs arguments holding "userid", since getArguments() is dereferenced directly.
        mUserId = getArguments().getString("userid");
        userid = mUserId;
        mRecyclerView = (IRecyclerView) rootView.findViewById(R.id.dm_rcl_repertoire);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Pull-to-refresh is off, so onRefresh runs only when called from activity results.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.getLoadMoreFooterView().setVisibility(View.VISIBLE);
        // The listener gets the header strip now and the title bar later, once updateJsonData
        // builds it.
        scrollListener = new OnScrollListener(rootView.findViewById(R.id.ll_header), mActivity);
        mRecyclerView.addOnScrollListener(scrollListener);
        bodyView = View.inflate(getContext(), R.layout.mine_profile_body, null);
        // The status bar gap is sized before the body is added as the list header.
        fixStatusBar(bodyView.findViewById(R.id.status_bar_gap_height));
        // Adding the body as a header view lets every profile section scroll together with the
        // feed items.
        mRecyclerView.addHeaderView(bodyView);
        chatGuideView = (ChatGuideView) bodyView.findViewById(R.id.chat_list);
        chatGuideView.setOnTribeItemClickListener(new ChatGuideView.OnTribeItemClickListener() {
            @Override
            public void onItemClick(int position, String tid) {
                // Reports a tap on a chat topic with its position in the control name; for
                // example, position 3 gives "chat_3".
                Map<String, String> map = new HashMap<>();
                map.put("usercode", DamaiShareperfence.getUserCode());
                map.put("contentlabel", mUserId);
                map.put("titlelabel", tid);
                DamaiUTKey.Builder builder = new ManageUTHelper().getDamaiUTKeyBuilder("consumer_homepage", "taste", "chat_" + position, map, true);
                UTHelper.getInstance().reportClick(builder);
            }
        });
    }

    @Override
    public void updateProfile(CombData bcData) {
        if (bcData != null) {
            // Passes data on only when a user object is present, so empty responses leave the
            // current page unchanged.
            if (bcData.data != null && bcData.data.user != null) {
                updateJsonData(bcData.data);
            }
        }
    }

    @Override
    public void updateFeedsList(FeedsListBean bean) {
        if (bean != null) {
            if (bean.data != null) {
                DynamicsList list = bean.data;
                // Empty pages are ignored and leave the hasMore flags and page counters as they
                // were.
                if (list != null && list.getData() != null && list.getData().size() > 0) {
                    if (feedsView != null && !feedEmpty) {
                        // The visible tab decides which counter moves: a page with pageNo 2 on the
                        // feeds tab sets pageNoFeeds to 3.
                        if(feedsView.isShowFeeds()){
                            feedsView.updateData(list.getData());
                            feedsView.setHasMoreFeed(list.getHasNext());
                            pageNoFeeds = list.pageNo+1;
                        }else{
                            feedsView.updateData(list.getData());
                            feedsView.setHasMoreLike(list.getHasNext());
                            pageNoLike = list.pageNo+1;
                        }
                        feedsView.refresh();
                    }

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These checks do not exclude each other. An OK avatar or edit result also reaches the
        // last block, which calls onRefresh again once headerView exists.
        if (requestCode == CProfileHeaderView.MODIFY_AVATAR && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == CProfileTitleBar.EDIT_USER_PROFILE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == FLAG_LOGIN && resultCode == Activity.RESULT_OK) {
            showLoading("1");
            Map<String, String> mode = new HashMap<String, String>();
            mode.put("userId", mUserId);
            mPresenter.getUserProfile(mode);
        }
        // Every OK result is forwarded to the header, but only after updateJsonData has created
        // it.
        if (resultCode == Activity.RESULT_OK) {
            if (headerView != null) {
                headerView.onActivityResult(requestCode, resultCode, data);
                onRefresh();
            }
        }
    }

    /**
     * Copies the profile's dynamics list into map key "feeds" and its focus list into "like", and
     * sets the matching hasMore flags on the feeds view. Returns true when the two lists hold at
     * least one item between them; for example, 0 dynamics and 3 focus items give true. A null
     * profile or user leaves the map untouched and returns false.
     */
    private boolean getFeedsData(Map<String, Object> map, ProfileData profileData, CProfileFeedsView feedsView) {
        boolean hasData = false;
        if (profileData != null && profileData.user != null) {
            List<Feeds> dynamics = new ArrayList<>();
            if (profileData.user.getDynamicsList() != null && profileData.user.getDynamicsList().getData() != null) {
                List<Feeds> feeds = profileData.user.getDynamicsList().getData();
                for (int i = 0; i < feeds.size(); i++) {
                    Feeds fe = feeds.get(i);
                    dynamics.add(fe);
                }
                // The first page's hasNext decides whether load-more may ask for page 2 of the
                // feeds tab.
                feedsView.setHasMoreFeed(profileData.user.getDynamicsList().getHasNext());
            }
            map.put("feeds", dynamics);
            List<Feeds> focus = new ArrayList<>();
            if (profileData.user.getFocusList() != null && profileData.user.getFocusList().getData() != null) {
                List<Feeds> feeds = profileData.user.getFocusList().getData();
                for (int i = 0; i < feeds.size(); i++) {
                    Feeds fe = feeds.get(i);
                    focus.add(fe);
                }
                feedsView.setHasMoreLike(profileData.user.getFocusList().getHasNext());
            }
            map.put("like", focus);
            if (dynamics.size() + focus.size() > 0) {
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Hides the common project title and list when there are no common projects. Otherwise it
     * fills a horizontal list with a CommonFavAdapter. user must be non-null.
     */
    private void commonLikeList(View headView, CUser user) {
        if (user.getCommonProject() == null || user.getCommonProject().size() == 0) {
            headView.findViewById(R.id.ll_commonproject).setVisibility(View.GONE);
            headView.findViewById(R.id.rlv_imgs).setVisibility(View.GONE);
        } else {
            RecyclerView rlv_imgs = (RecyclerView) headView.findViewById(R.id.rlv_imgs);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlv_imgs.setLayoutManager(manager);
            List<CommonFavObject> list = new ArrayList<>();
            for (int i = 0; i < user.getCommonProject().size(); i++) {
                CommonFavObject bean = user.getCommonProject().get(i);
                list.add(bean);
            }
            CommonFavAdapter adapterImgs = new CommonFavAdapter(mActivity, list);
            rlv_imgs.setAdapter(adapterImgs);
        }

    }

    /**
     * Same pattern as commonLikeList, for common artists, using CommonFollowAdapter and the artist
     * views.
     */
    private void commonFollowList(View headView, CUser user) {
        if (user.getCommonArtist() == null || user.getCommonArtist().size() == 0) {
            headView.findViewById(R.id.ll_commonartsit).setVisibility(View.GONE);
            headView.findViewById(R.id.rlv_follows).setVisibility(View.GONE);
        } else {
            RecyclerView rlv_imgs = (RecyclerView) headView.findViewById(R.id.rlv_follows);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlv_imgs.setLayoutManager(manager);
            List<CommonFavObject> list = new ArrayList<>();
            for (int i = 0; i < user.getCommonArtist().size(); i++) {
                CommonFavObject bean = user.getCommonArtist().get(i);
                list.add(bean);
            }
            CommonFollowAdapter adapterImgs = new CommonFollowAdapter(mActivity, list);
            rlv_imgs.setAdapter(adapterImgs);
        }
    }

    /**
     * On Android M and later, both gap views are set to the status bar height, and the bar is made
     * translucent with dark icons. Below M, the bar is only made translucent and the outer gap is
     * hidden. Heights change only when both gap views exist.
     */
    private void fixStatusBar(View status_bar_gap_height) {
        View statusBarGap = rootView.findViewById(R.id.status_bar_gap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarGap != null) {
                if (status_bar_gap_height != null) {
                    statusBarGap.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(mActivity);
                    status_bar_gap_height.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(mActivity);
                    statusBarGap.setVisibility(View.VISIBLE);
                }
            }

            StatusBarCompat.translucentStatusBar(mActivity, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, mActivity);
        } else {
            // 低于 M 版本只设置状态栏透明，不设置深色状态栏字体
            StatusBarCompat.translucentStatusBar(mActivity, false, R.color.black);
            if (statusBarGap != null) {
                statusBarGap.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // listType 1 loads feeds and 2 loads likes. No request is sent when the tab has no further
        // pages or the feeds were empty.
        if (feedsView != null && !feedEmpty) {
            if(feedsView.isShowFeeds()) {
                if (feedsView.hasMoreFeed()) {
                    mPresenter.getUserFeeds(mUserId, 1, pageNoFeeds);
                }
            }else{
                if (feedsView.hasMoreLike()) {
                    mPresenter.getUserFeeds(mUserId, 2, pageNoLike);
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resets the flags and restores section visibility so showEmptyView judges the fresh
        // response from scratch. The progress dialog is closed by stopLoading in updateJsonData.
        startProgressDialog();
        feedEmpty = false;
        chatEmpty = false;
        commonlistEmpty = false;
        bodyView.findViewById(R.id.other_view).setVisibility(View.VISIBLE);
        bodyView.findViewById(R.id.feed_title).setVisibility(View.VISIBLE);
        bodyView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        mRecyclerView.setLoadMoreEnabled(true);
        Map<String, String> mode = new HashMap<String, String>();
        mode.put("userId", mUserId);
        mPresenter.getUserProfile(mode);
    }

    @Override
    public void updateJsonData(ProfileData jsondata) {
        // Closes the progress dialog before the null check, so it is dismissed even when no user
        // came back.
        stopLoading();
        if (jsondata != null && jsondata.user != null) {
            Map<String, Object> data = transfer(jsondata);
            // A new title bar and header are built on every response, and the scroll listener is
            // pointed at the new title bar.
            titleBar = new CProfileTitleBar(mActivity, rootView.findViewById(R.id.ll_header));
            scrollListener.setTitleBar(titleBar);
            titleBar.update(data);
            headerView = new CProfileHeaderView(bodyView, getActivity());
            headerView.initView(data, getActivity());
            // On the user's own profile the common and chat sections are marked empty, so only the
            // feeds decide whether the empty placeholder shows.
            if (jsondata.mySelf) {
                titleBar.edit.setVisibility(View.VISIBLE);
                bodyView.findViewById(R.id.other_view).setVisibility(View.GONE);
                commonlistEmpty = true;
                chatEmpty = true;
            } else {
                titleBar.edit.setVisibility(View.GONE);
                commonLikeList(bodyView, jsondata.user);
                commonFollowList(bodyView, jsondata.user);
                // When the chat guide reports itself visible, the feed title gets a 22.5dp top
                // margin, for example 45px at density 2. Otherwise the chat rows are hidden,
                // chatEmpty is set, and the empty state is checked again.
                chatGuideView.setBizTypeData("6", mUserId, new ChatGuideView.OnVisibleListener() {
                    @Override
                    public void onVisible(boolean isVisible) {
                        if (isVisible){
                            View feedtitle = bodyView.findViewById(R.id.feed_title);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedtitle.getLayoutParams();
                            params.setMargins(0,DensityUtil.dip2px(mActivity,22.5f),0,0);
                            feedtitle.setLayoutParams(params);
                        }else{
                            chatGuideView.setVisibility(View.GONE);
                            bodyView.findViewById(R.id.chat_list_title).setVisibility(View.GONE);
                            chatEmpty = true;
                            showEmptyView(false);
                        }
                    }
                });

                // The common list counts as empty only when both the artist list and the project
                // list are null or empty.
                if ((jsondata.user.getCommonArtist() == null || jsondata.user.getCommonArtist().size() == 0)
                        && (jsondata.user.getCommonProject() == null || jsondata.user.getCommonProject().size() == 0)) {
                    commonlistEmpty = true;
                }
                showEmptyView(false);
            }
            FeedsAdapter adapter = new FeedsAdapter(mActivity);
            feedsView = new CProfileFeedsView(bodyView, mActivity);
            // Runs after the feeds view exists, because getFeedsData writes the hasMore flags into
            // it.
            feedEmpty = !getFeedsData(data, jsondata, feedsView);
            showEmptyView(jsondata.mySelf);
            feedsView.initView();
            // The same adapter goes to the feeds view and the recycler, so data set through the
            // feeds view shows in the list.
            feedsView.setAdapter(adapter, data);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Turns the user into a map keyed by strings for the title bar and header. "showv" is added
     * only for accounts whose vaccount flag is set, and "self" holds "1" or "0". Follow and fan
     * images go under keys numbered from 1, and empty entries are skipped, so ["a","","c"] gives
     * lhead1=a and lhead3=c.
     */
    private Map<String, Object> transfer(ProfileData jsondata) {

        CUser user = jsondata.user;

        Map<String, Object> data = new HashMap<>();

        String name = user.userNick;
        data.put("id", mUserId);
        if (user.vaccount) {
            data.put("showv", "true");
        }
        //标题姓名
        data.put("name", name);
        //地区
        data.put("address", user.getAddress());
        //简介
        data.put("desc", user.summary);

        data.put("headpic", user.getHeadImg());

        data.put("sex", user.getSex());
        //背景图
        data.put("bg", user.headBgImg);
        //生日
        data.put("birthday", user.birthday);

        data.put("self", jsondata.mySelf ? "1" : "0");

        data.put("followstate", user.getFavoriteFlag());
        data.put("lcount", user.getFollowNum());
        if (user.getFollowImg() != null)
            for (int i = 1; i <= user.getFollowImg().size(); i++) {
                if (!StringUtil.isNullOrEmpty(user.getFollowImg().get(i - 1)))
                    data.put("lhead" + i, user.getFollowImg().get(i - 1));
            }
        data.put("fcount", user.getFansNum());
        if (user.getFansImg() != null)
            for (int i = 1; i <= user.getFansImg().size(); i++) {
                if (!StringUtil.isNullOrEmpty(user.getFansImg().get(i - 1)))
                    data.put("fhead" + i, user.getFansImg().get(i - 1));
            }
        return data;
    }

    @Override
    public void onNetError(String errorType, String message) {
        if (CUserProfilePresenter.LoadFeedError.equals(errorType)) {

        }

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void showLoading(String tips) {
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTips(String tips) {

    }

    @Override
    public void showEmptyView() {


    }

    @Override
    public void showEmptyView(boolean myself) {
        // Hiding other_view needs both the chat and common sections empty. Showing the full
        // placeholder also needs the feeds empty.
        if(chatEmpty&&commonlistEmpty){
            bodyView.findViewById(R.id.other_view).setVisibility(View.GONE);
        }
        if(feedEmpty&&chatEmpty&&commonlistEmpty){
            bodyView.findViewById(R.id.other_view).setVisibility(View.GONE);
            bodyView.findViewById(R.id.feed_title).setVisibility(View.GONE);
            bodyView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            // myself affects only the placeholder image: other users' profiles get the
            // cuser_empty_3dbg drawable.
            if(!myself) {
                if(bodyView.findViewById(R.id.empty_view_img)!=null) {
                    ((ImageView) bodyView.findViewById(R.id.empty_view_img )).setImageDrawable(getResources().getDrawable(R.drawable.cuser_empty_3dbg));
                }
            }
            // With nothing to show, load-more is turned off; onRefresh turns it back on.
            mRecyclerView.setLoadMoreEnabled(false);
        }

    }

    @Override
    public void handleError(int code) {

    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        return null;
    }


}
