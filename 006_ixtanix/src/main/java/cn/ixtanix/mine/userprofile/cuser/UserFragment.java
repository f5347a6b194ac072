/*
 * Shows a user's profile page: a header built from a UserResponse and a paged feed list with two
 * tabs, a dynamic ("dongtai") feed and a circle ("quanzi") feed. The first profile comes from the
 * fragment arguments. Pull-to-refresh and returning from edit screens ask the presenter for a
 * fresh profile, and each profile update resets the shared FeedsRequest and loads the first feed
 * page. Feed pages come back through updateFeedsList, which keeps a next-row cursor and an
 * accumulated response for each tab, so load-more extends the list. Tab switches, load-more and
 * the publish page's result all change the same FeedsRequest before calling loadFeeds.
 */
package cn.ixtanix.mine.userprofile.cuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.ScrollListener;
import cn.ixtanix.mine.userprofile.UserMainAdapter;
import cn.ixtanix.mine.userprofile.bean.FeedMergeDataDO;
import cn.ixtanix.mine.userprofile.bean.FeedsData;
import cn.ixtanix.mine.userprofile.bean.FeedsRequest;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;
import cn.ixtanix.mine.userprofile.bean.UserData;
import cn.ixtanix.mine.userprofile.bean.UserResponse;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileHeaderView;
import cn.ixtanix.mine.userprofile.cuser.view.CProfileTitleBar;
import cn.ixtanix.mine.userprofile.cuser.view.CellTabbarView;
import cn.ixtanix.mine.userprofile.cuser.view.StrickyHeaderView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;

import java.util.HashMap;
import java.util.Map;

public class UserFragment extends DamaiBaseMvpFragment<UserProfilePresenter, UserProfileModel> implements UserProfileContact.View, CellTabbarView.TabChangedListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Text handed back by the publish page and passed to it again on the next open; cleared when
     * the activity is created.
     */
    private String PreDescribe = "";
    /**
     * Next-row cursors for the dynamic and circle tabs, taken from each page's nextRow; null or
     * empty means there is no further page.
     */
    String startRowDongtai;
    String startRowQuanzi;

    /**
     * Static, so all instances and the static ut helpers share it; onActivityCreated rewrites it
     * from the usertype argument.
     */
    public static String PAGENAME = "consumer_homepage";

    boolean showCircle = false;

    private String userid = "";

    private String usertype = "";

    IRecyclerView recyclerview;
    UserMainAdapter adapter;

    ScrollListener scrollListener;

    View publish;

    StrickyHeaderView strickyHeaderView;

    /**
     * Profile map built by transfer, reused as the source of the biz fields in tracking calls.
     */
    Map<String, Object> data;

    View footView;
    View footEmptyView;

    /**
     * Accumulated responses per tab; each holds every item loaded since that tab's last clean
     * reload.
     */
    private FeedsResponse feedsData;
    private FeedsResponse quanziData;

    /**
     * One request object reused for every feed call: its feedType marks the active tab and its
     * startRow the page.
     */
    private FeedsRequest feedsRequest;

    CellTabbarView fakeTab;
    /**
     * cuser is true for consumer profiles (type "1"); myself is true when the profile is the
     * viewer's own.
     */
    boolean cuser = true;
    boolean myself = false;
    /**
     * Request code for the publish page, matched in onActivityResult to reload the feed.
     */
    public static final int REQ_CDOE_PUGLISH = 10001;

    protected int getLayoutResource() {
        return R.layout.user_main;
    }

    protected void initView() {

    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // PAGENAME is static, so it is reset first; without that, a business page opened earlier
        // would leave its name set for a later consumer page. Any usertype argument other than "1"
        // selects the business name: "2" gives business_homepage, and a missing argument gives
        // consumer_homepage.
        PAGENAME = "consumer_homepage";
        if (bundle != null && bundle.getString("usertype") != null && !"1".equals(bundle.getString("usertype"))) {

            PAGENAME = "business_homepage";
        }
        Log.d("setDamaiUTKeyBuilder", "PAGENAME:" + PAGENAME);
        setDamaiUTKeyBuilder(new DamaiUTKey.Builder().PageName(PAGENAME));
        PreDescribe = "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mActivity = getActivity();
        recyclerview = (IRecyclerView) rootView.findViewById(R.id.user_recylerview);

        View navbar = rootView.findViewById(R.id.user_recylerview_navbar);
        // Inflates the navigation bar layout straight into its placeholder.
        LayoutInflater.from(getActivity()).inflate(R.layout.user_header_navibar, (ViewGroup) navbar, true);

        View userinfo = rootView.findViewById(R.id.user_recylerview_info);
        // The info block starts hidden; ScrollListener receives it below, along with the nav bar
        // and the fake tab.
        userinfo.setVisibility(View.GONE);

        View fakeCellTab = rootView.findViewById(R.id.feed_title_tab_layout);
        // The tab bar outside the list; the adapter gets the same instance, and its tab changes
        // come back through onTabChanged.
        fakeTab = new CellTabbarView(fakeCellTab, getActivity());
        fakeTab.initView(false);

        View fakeParent = rootView.findViewById(R.id.sticky_parent);

        strickyHeaderView = new StrickyHeaderView(getView(), getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new UserMainAdapter(mActivity, new FeedsResponse(), rootView);
        recyclerview.setAdapter(adapter);

        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);

        recyclerview.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(mActivity));
        // Pull-to-refresh only fetches the profile again; updateProfile then reloads the feed from
        // its first page.
        recyclerview.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                recyclerview.setRefreshing(true);
                getUserData();
            }
        });
        recyclerview.setOnLoadMoreListener(this);

        publish = rootView.findViewById(R.id.publish_feed);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Circle id and name exist only once a circle feed page has loaded; otherwise the
                // publish page opens without them.
                if (quanziData != null && quanziData.data != null) {
                    bundle.putString("circleId", quanziData.data.circleId);
                    bundle.putString("circleName", quanziData.data.circleName);
                }
                bundle.putBoolean("isPersonal", myself);
                bundle.putString("preDescribe", PreDescribe);
                // Started for result so that onActivityResult can reload the feed and pick up
                // preDescribe.
                DMNav.from(UserFragment.this.getActivity()).withExtras(bundle).forResult(REQ_CDOE_PUGLISH).toUri(NavUri.page("issue"));

                Map<String, String> map = new HashMap<String, String>();
                if (quanziData != null && quanziData.data != null) {
                    map.put("circle_id", quanziData.data.circleId);
                }
                ut("center", "release_pages", true, data, map);
            }
        });

        // Built after the nav bar, fake tab and info view exist, because it receives all of them.
        scrollListener = new ScrollListener(mActivity, recyclerview, navbar, fakeParent, fakeCellTab, userinfo);

        recyclerview.addOnScrollListener(scrollListener.invoke());
        adapter.fakeTab = fakeTab;
        fakeTab.setTabChangedListener(this);

        footEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.user_profile_empty_footer, (ViewGroup) rootView, false);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.user_profile_nomore_footer, (ViewGroup) rootView, false);

        // Both footers are added once and then only toggled by visibility: the empty footer by
        // setEmptyView, the end footer by onLoadMore.
        recyclerview.addFooterView(footEmptyView);
        footEmptyView.setVisibility(View.GONE);

        recyclerview.addFooterView(footView);
        footView.setVisibility(View.GONE);

        // The first profile comes from the arguments, so no profile request is made at creation;
        // if it is missing, updateProfile returns early and the page stays empty. This must run
        // last, since updateProfile uses the adapter, scroll listener, sticky header and footers.
        UserResponse userResponse = (UserResponse) getArguments().getSerializable("data");

        updateProfile(userResponse);
    }

    @Override
    public void onNetError(String msg, String apiName) {

    }

    @Override
    public void onNetSuccess() {
    }

    public void showLoading(String type) {

    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    public void handleError(int errorCode) {
    }

    /**
     * Same request as onRefresh but without the presenter null check; called from the refresh
     * listener. A null usertype falls back to "1", the consumer type.
     */
    private void getUserData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("targetId", userid);
        if (usertype == null) usertype = "1";
        param.put("targetType", usertype);
        startProgressDialog();
        mPresenter.getUserInfo(param);
    }

    /**
     * Stores the target for every later profile request and starts a fresh FeedsRequest;
     * showCircle picks the tab that the first feed load fills.
     */
    public void setParams(String userid, String usertype, boolean showCircle) {
        this.userid = userid;
        this.usertype = usertype;
        this.showCircle = showCircle;

        feedsRequest = new FeedsRequest();
    }

    @Override
    public void updateProfile(UserResponse o) {
        // Stops the refresh spinner and progress dialog first, so they end even when the response
        // is empty and the method returns early.
        recyclerview.setRefreshing(false);
        stopLoading();
        if (o == null || o.data == null) {
            return;
        }

        UserData data = o.data;
        // The type is turned into a string before comparing, so any type whose string form is "1"
        // counts as a consumer; everything else is a business profile.
        data.buser = !("1".equals("" + data.type));
        cuser = !data.buser;
        myself = data.mySelf;

        Map<String, Object> d = transfer(data);
        scrollListener.setCuser(!data.buser, myself);
        adapter.updateHeaderData(d);
        adapter.setCuser(data.buser ? false : true);
        strickyHeaderView.updateData(d);

        if (feedsRequest == null) {
            feedsRequest = new FeedsRequest();
        }
        // Each profile update restarts paging: the cursor is cleared and the target fields are
        // copied from the new profile.
        feedsRequest.startRow = null;
        feedsRequest.targetType = data.type;
        feedsRequest.sourceId = "" + data.userId;

        feedsRequest.bid = "" + data.bid;
        feedsRequest.targetId = data.bid;

        // showCircle decides which tab the first load fills; onTabChanged updates it later.
        if (!showCircle) {
            feedsRequest.feedType = 1;
        } else {
            feedsRequest.feedType = 3;
        }

        // refreshHeader true lets the adapter redraw the header with this load; tab switches,
        // load-more and post-publish reloads set it false.
        feedsRequest.refreshHeader = true;
        loadFeeds(true);

        // Both tab caches are dropped so that neither tab merges new pages with items from an
        // earlier profile.
        feedsData = null;
        quanziData = null;
        // && binds tighter than ||, so the button shows for the viewer's own consumer profile, or
        // for any business profile whose circle tab is active.
        if (data.mySelf && (!data.buser) || data.buser && feedsRequest.feedType == FeedsRequest.FEED_TYPE_QUANZI) {
            showPublish();
        }
    }

    /**
     * With clean true, the active tab starts from its first page and its cache is dropped; with
     * false, loading resumes from that tab's stored cursor. The other tab's cursor and cache are
     * left as they are.
     */
    private void loadFeeds(boolean clean) {
        if (clean) {
            if (feedsRequest.feedType == FeedsRequest.FEED_TYPE_DONGTAI) {
                startRowDongtai = null;
                feedsData = null;
            } else {
                startRowQuanzi = null;
                quanziData = null;
            }

            feedsRequest.startRow = null;
        } else {
            if (feedsRequest.feedType == FeedsRequest.FEED_TYPE_DONGTAI) {
                feedsRequest.startRow = startRowDongtai;
            } else {
                feedsRequest.startRow = startRowQuanzi;
            }
        }

        Log.d("feedlist", "feedsRequest : " + feedsRequest.startRow);

        mPresenter.getFeeds(feedsRequest.toParam());
    }

    @Override
    public void updateFeedsList(FeedsResponse feedsResponse) {
        stopProgressDialog();
        if (feedsResponse == null || feedsResponse.data == null) {
            setEmptyView();
            return;
        }
        if(feedsResponse.data.feedMergeDataList != null) {
            Log.d("feedlist", "feedlist size : " + feedsResponse.data.feedMergeDataList.size() + " ,  bean.data.nextRow: " + feedsResponse.data.nextRow);
        }
        // The response is filed under the tab that feedsRequest marks now. If a cache exists,
        // setFeedsResponse puts the cached items in front of the new page's items and the new
        // response becomes the cache: 10 cached items plus a 10-item page give a 20-item list with
        // the old items first.
        if (feedsRequest.feedType == FeedsRequest.FEED_TYPE_DONGTAI) {
            startRowDongtai = feedsResponse.data.nextRow;
            if (feedsData == null) {
                feedsData = feedsResponse;
            } else {
                setFeedsResponse(feedsData, feedsResponse);
                feedsData = feedsResponse;
            }
        } else {
            startRowQuanzi = feedsResponse.data.nextRow;
            if (quanziData == null) {
                quanziData = feedsResponse;
            } else {
                setFeedsResponse(quanziData, feedsResponse);
                quanziData = feedsResponse;
            }

        }

        // Empty only when both projects and feed items are missing or empty; because earlier items
        // were merged in, a later empty page triggers it only if nothing had loaded before.
        if ((feedsResponse.data.projects == null || feedsResponse.data.projects.size() == 0) && (feedsResponse.data.feedMergeDataList == null || feedsResponse.data.feedMergeDataList.size() == 0)) {
            setEmptyView();
        } else {
            footEmptyView.setVisibility(View.GONE);
        }
        if(feedsResponse.data.feedMergeDataList != null) {
            Log.d("feedlist", "feedlist size : " + feedsResponse.data.feedMergeDataList.size() + " ,  bean.data.nextRow: " + feedsResponse.data.nextRow);
        }
        adapter.setRefreshHeader(feedsRequest.refreshHeader);
        // The adapter gets the merged response, meaning the whole list so far, plus whether it
        // belongs to the circle tab.
        adapter.update(feedsResponse, feedsRequest.feedType == FeedsRequest.FEED_TYPE_QUANZI);
    }

    /**
     * The message depends on the tab, on consumer or business, and on own or other profile; the
     * second text line shows only on a business profile's dynamic tab.
     */
    private void setEmptyView() {
        footEmptyView.setVisibility(View.VISIBLE);
        if (feedsRequest.feedType == FeedsRequest.FEED_TYPE_DONGTAI) {
            String emptyStr;
            if (cuser) {
                if (myself) {
                    emptyStr = "动态为空，期待你的第一次分享";
                } else {
                    emptyStr = "动态为空，Ta暂时还没有留下足迹哦";
                }
                footEmptyView.findViewById(R.id.empty_text_line2).setVisibility(View.GONE);
            } else {
                if (myself) {
                    emptyStr = "暂时没有演出和动态，去发布你的第一条动态吧";
                } else {
                    emptyStr = "动态为空，Ta暂时还没有留下足迹哦";
                }
                footEmptyView.findViewById(R.id.empty_text_line2).setVisibility(View.VISIBLE);
            }
            ((TextView) footEmptyView.findViewById(R.id.empty_text_line1)).setText(emptyStr);
        } else {
            ((TextView) footEmptyView.findViewById(R.id.empty_text_line1)).setText("目前没有内容，期待你来第一次分享");
            footEmptyView.findViewById(R.id.empty_text_line2).setVisibility(View.GONE);
        }
    }

    // Prepends the items already loaded to the list of the newly loaded page
    private FeedsData setFeedsResponse(FeedsResponse feedsResponse, FeedsResponse dataDO) {
        // Callers only pass a new page whose data was already checked non-null. A new page without
        // a list takes over the cached list; otherwise the cached items are inserted at index 0 in
        // their order. Returns the merged data.
        if (dataDO == null) {
            dataDO = feedsResponse;
        } else if (feedsResponse.data != null && dataDO.data.feedMergeDataList == null) {
            dataDO.data.feedMergeDataList = feedsResponse.data.feedMergeDataList;
        } else if (feedsResponse.data != null && dataDO.data.feedMergeDataList != null && feedsResponse.data.feedMergeDataList != null) {
            dataDO.data.feedMergeDataList.addAll(0, feedsResponse.data.feedMergeDataList);
        }

        return dataDO.data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Avatar and profile edits both fetch the whole profile again, which also reloads the
        // feed.
        if (requestCode == CProfileHeaderView.MODIFY_AVATAR && resultCode == Activity.RESULT_OK) {
            onRefresh();
            return;
        }
        if (requestCode == CProfileTitleBar.EDIT_USER_PROFILE && resultCode == Activity.RESULT_OK) {
            onRefresh();
            return;
        }
        // After login the profile is fetched with a userId key instead of targetId and targetType.
        // No return follows, so a successful login also reaches the checks below.
        if (requestCode == CUserProfileFragment.FLAG_LOGIN && resultCode == Activity.RESULT_OK) {
            showLoading("1");
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userid);
            mPresenter.getUserInfo(map);

        }
        // Handled for any result code, including a cancelled publish; paging restarts on the
        // active tab without redrawing the header.
        if (requestCode == REQ_CDOE_PUGLISH && feedsRequest != null) {

            feedsRequest.startRow = null;
            if (data != null) {

                // Kept so it can be passed to the next publish open.
                PreDescribe = data.getStringExtra("preDescribe");

                String issueResult = data.getStringExtra("issueResult");
                if (!StringUtil.isNullOrEmpty(issueResult) && getActivity() != null) {
                    Toast.makeText(getActivity(), issueResult, Toast.LENGTH_SHORT).show();
                }
            }
            feedsRequest.refreshHeader = false;
            loadFeeds(true);
            return;
        }

        // Any other successful result goes to the adapter, and then the whole profile is fetched
        // again.
        if (resultCode == Activity.RESULT_OK) {
            if (adapter != null) {
                adapter.onActivityResult(requestCode, resultCode, data);
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showErrorTips(String errorText) {

    }

    public void showEmptyView() {
    }

    public void showEmptyView(boolean refresh) {
    }

    /**
     * Called by the list when it reaches its end. On the dynamic tab with no cursor, the end
     * footer appears only for a business profile with more than 3 adapter items and no empty
     * footer; on the circle tab, a missing cursor just stops.
     */
    public void onLoadMore(View loadMoreView) {
        if (feedsRequest.feedType == FeedsRequest.FEED_TYPE_DONGTAI) {
            if (StringUtil.isNullOrEmpty(startRowDongtai)) {
                if (adapter.getItemCount() > 3 && footEmptyView.getVisibility() == View.GONE && !cuser)
                    footView.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (StringUtil.isNullOrEmpty(startRowQuanzi)) return;
        }

        // Hides the end footer while a page loads; the response is merged into that tab's cache.
        footView.setVisibility(View.GONE);
        startProgressDialog();
        feedsRequest.refreshHeader = false;
        loadFeeds(false);
    }

    /**
     * Also used when edit screens return; updateProfile then resets and reloads the feed.
     */
    public void onRefresh() {
        startProgressDialog();

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("targetId", userid);
        if (usertype == null) usertype = "1";
        param.put("targetType", usertype);

        if (mPresenter != null) {
            mPresenter.getUserInfo(param);
        }
    }

    private Map<String, Object> transfer(UserData user) {

        // Replaces the field map, so later tracking calls use the newest profile. The "showv" key
        // is present only when vaccount is set.
        data = new HashMap<String, Object>();
        String name = (user.nickname);
        data.put("id", user.userId);
        if (user.vaccount) {
            data.put("showv", "true");
        }
        data.put("name", name);
        data.put("address", user.city);
        data.put("desc", user.summary);
        data.put("headpic", user.headImg);
        if (!StringUtil.isNullOrEmpty(String.valueOf(user.sex))) {
            data.put("sex", user.sex);
        } else {
            data.put("sex", "0");
        }
        data.put("bg", user.headBgImg);
        data.put("birthday", user.birthday);
        data.put("self", user.mySelf ? "1" : "0");
        data.put("followstate", user.favoriteFlag);
        data.put("lcount", user.focusNum);
        data.put("fcount", user.fansNum);
        data.put("followdesc", user.commonInfo);
        data.put("type", user.type);
        data.put("buser", user.buser);
        data.put("bname", user.bname);
        data.put("bid", user.bid);
        data.put("talkId", user.talkId);
        data.put("talkInfo", user.talkInfo);
        data.put("talkUserImg", user.talkUserImg);
        return data;
    }

    @Override
    public void onTabChanged(boolean circleTab) {
        showCircle = circleTab;
        if (circleTab) {
            feedsRequest.feedType = FeedsRequest.FEED_TYPE_QUANZI;
            // On the circle tab the publish button shows only for business profiles; the dynamic
            // tab hides it, even on the viewer's own page, until the next profile update.
            if (!cuser) {
                showPublish();
            }
            ut("center", "circle_clk", false, data);
        } else {
            feedsRequest.feedType = FeedsRequest.FEED_TYPE_DONGTAI;
            publish.setVisibility(View.GONE);
            ut("center", "dynamic_clk", false, data);
        }

        footView.setVisibility(View.GONE);
        scrollListener.reset();
        adapter.onTabChanged(circleTab);
        startProgressDialog();
        feedsRequest.refreshHeader = false;
        loadFeeds(true);
    }

    /**
     * Shows the publish button and tags it for exposure tracking with the profile's id, type and
     * self flag when the profile map exists.
     */
    public void showPublish() {
        publish.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<String, String>();

        if (data != null) {
            map.put("biz_id", "" + data.get("id"));
            map.put("biz_type", "" + data.get("type"));
            map.put("view_type", "" + data.get("self"));
        }
        UTHelper.getInstance().setExposureTag(publish, "release_pages", "center", PAGENAME, map);
    }

    /**
     * Static tracking helpers that read the static PAGENAME; data is the profile map built by
     * transfer.
     */
    public static void ut(String pageTiele, String eventTitle, boolean page, Map data) {
        ut(pageTiele, eventTitle, page, data, null);
    }

    public static void ut(String pageTiele, String eventTitle, boolean page, Map data,
                          Map uParams) {
        // Base fields go in first, then uParams through putAll, so a uParams key such as biz_id
        // replaces the profile value. The "" + value concatenation turns a missing key into
        // "null".
        Map<String, String> map = new HashMap<String, String>();

        map.put("usercode", DamaiShareperfence.getUserCode());

        if (data != null) {
            map.put("biz_id", "" + data.get("id"));
            map.put("biz_type", "" + data.get("type"));
            if (data.containsKey("talkId")) {
                map.put("chat_group_id", "" + data.get("talkId"));
            }
            map.put("view_type", "" + data.get("self"));
        }
        if (uParams != null) {
            map.putAll(uParams);
        }

        DamaiUTKey.Builder builder = new ManageUTHelper().getDamaiUTKeyBuilder(PAGENAME, pageTiele, eventTitle, map, page);
        UTHelper.getInstance().reportClick(builder);
    }

    /**
     * Takes the bizId of the first element of the first non-null list, checked in the order
     * dynamic, comment, follow, article; the result is null when none applies or data is null.
     */
    public static String getBizId(FeedMergeDataDO data) {
        String biz = null;
        if (data != null) {
            if (data.dynamicData != null && data.dynamicData.get(0) != null) {
                biz = data.dynamicData.get(0).bizId;
            } else if (data.commentData != null && data.commentData.get(0) != null) {
                biz = data.commentData.get(0).bizId;
            } else if (data.followData != null && data.followData.get(0) != null) {
                biz = data.followData.get(0).bizId;
            } else if (data.articleData != null && data.articleData.get(0) != null) {
                biz = data.articleData.get(0).bizId;
            }
        }
        return biz;
    }


}
