/*
 * Shows another user's profile page with a header, a follow button and a list that switches
 * between three tabs (posts, attended shows, fans), each loaded page by page from its own
 * endpoint. The member id comes from the launching Intent and goes into every request. Each
 * request is given a MyCallBack tagged with a load type, and that callback sends the parsed result
 * to the matching handle method. The first page of a tab is drawn from the cache and then from
 * fresh network data. Later pages are appended when the network request finishes. The three tabs
 * share one list view and one footer, so switching tabs swaps the adapter and resets that tab's
 * paging state.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.adapter.StarNoteListAdapter;
import cn.ixtanix.adapter.UserStarListAdapter;
import cn.ixtanix.mine.adapter.UserTripListAdapter;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteList;
import cn.ixtanix.model.UserMaiTianData;
import cn.ixtanix.model.UserStarData;
import cn.ixtanix.mine.model.UserTripData;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.StarNoteListParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.CommonStarSortBar;
import cn.ixtanix.view.ListViewFooterView;
import cn.ixtanix.view.PullHeaderListView;
import cn.ixtanix.view.StarTopBar;
import cn.ixtanix.view.UserStarHeadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserMaiTianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Load-type tags given to MyCallBack so that one callback class can route each response to the
     * right handler.
     */
    private static final int LOAD_USER_INFO = 0;
    private static final int LOAD_NOTE_LIST = 1;
    private static final int LOAD_TRIP_LIST = 2;
    private static final int LOAD_MAITIAN_LIST = 3;

    private PullHeaderListView mListView;
    private ListViewFooterView mFooterView;
    private UserStarHeadView mHeadView;

    private CommonStarSortBar mSortBarTop;

    private RelativeLayout mRayTop, mTitleBar;

    private TextView mUserName;

    //当前选中的导航Item（贴子、观演、麦田）
    private int mCheckState = CommonStarSortBar.LEFT;
    private TextView mAttendBtn;

    private UserMaiTianData.UserInfo mUserData;

    private StarNote mStarNote;
    private long mMemberId;

    private CommonParser<UserMaiTianData> mUserInfoParser;
    private StarNoteListParser mStarNoteListParser;
    private CommonParser<UserTripData> mUserTripParser;
    private CommonParser<UserStarData> mUserStarParser;

    private StarNoteListAdapter mStarNoteListAdapter;
    private UserTripListAdapter mUserTripListAdapter;
    private UserStarListAdapter mUserStarListAdapter;

    private List<StarNote> mStarNoteList;
    private List<UserTripData.UserTrip> mUserTripDataList;
    private List<UserStarData.UserMaiTian> mUserStarDataList;

    /**
     * Paging cursor for the posts tab: 0 means "first page" and leaves minId out of the request;
     * after each page it holds the topicId of the last post loaded.
     */
    private long mMinId;
    /**
     * 1-based page numbers for the attended-shows and fans tabs; the value 1 marks a request for
     * the first page in the callbacks.
     */
    private int mTripIndex = 1, mFanPageIndex = 1;
    /**
     * isPullRefresh suppresses the progress dialog and makes the handler clear old rows;
     * isRequesting blocks isScrollEnd from going true while a load is in flight.
     */
    private boolean isPullRefresh = false, isRequesting = false, isScrollEnd;
    private boolean isAttending;
    /**
     * Per-tab "more pages exist" flags, checked before a scroll-triggered load.
     */
    private boolean hasNoteNext = true, hasTripNext = true, hasFansNext = true;

    /**
     * Order matters: the extras give mMemberId, which every request uses, and initView builds the
     * lists, parsers and adapters that the two loads and the listeners need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layer_user_star);

        initExtra();

        initView();

        initHeadData();
        loadNoteListData();

        registerListener();
    }

    /**
     * Takes the member id from a serialized StarNote if one was passed, otherwise from the
     * "memberId" long extra, which defaults to 0 when absent.
     */
    private void initExtra() {
        Intent i = getIntent();
        mStarNote = (StarNote) i.getSerializableExtra("star_note");
        if (mStarNote != null) {
            mMemberId = mStarNote.memberId;
        } else {
            mMemberId = i.getLongExtra("memberId", 0);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // These backing lists keep all pages loaded so far and are handed to the adapters with
        // setList after each append.
        mStarNoteList = new ArrayList<StarNote>();
        mUserTripDataList = new ArrayList<UserTripData.UserTrip>();
        mUserStarDataList = new ArrayList<UserStarData.UserMaiTian>();

        mStarNoteListParser = new StarNoteListParser();
        mUserInfoParser = new CommonParser<UserMaiTianData>(UserMaiTianData.class);
        mUserTripParser = new CommonParser<UserTripData>(UserTripData.class);
        mUserStarParser = new CommonParser<UserStarData>(UserStarData.class);

        mUserName = (TextView) findViewById(R.id.tv_user_name);
        mAttendBtn = (TextView) findViewById(R.id.iv_attend);
        mRayTop = (RelativeLayout) findViewById(R.id.ray_star_top);
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);

        mListView = (PullHeaderListView) findViewById(R.id.list_view);

        mHeadView = new UserStarHeadView(this);
        mHeadView.setStarHeadBgColor(0);

        mRayTop = (RelativeLayout) findViewById(R.id.ray_star_top);
        mSortBarTop = (CommonStarSortBar) findViewById(R.id.rp_sort_bar_top);

        mFooterView = new ListViewFooterView(this);

        // The header holds the user info and a sort bar; the footer is hidden until a handler
        // shows "no more" or an empty-state text in it.
        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFooterView);
        mFooterView.hideFooterView();

        mStarNoteListAdapter = new StarNoteListAdapter(this);
        mStarNoteListAdapter.setType(true);
        // Sets a static field on StarNoteListAdapter, so the value applies to the class and not
        // only to this instance.
        StarNoteListAdapter.type = 1;

        mUserTripListAdapter = new UserTripListAdapter(this);
        mUserStarListAdapter = new UserStarListAdapter(this);

        // The posts tab is the starting tab, matching the onCreate load of the first page of
        // posts.
        mListView.setAdapter(mStarNoteListAdapter);

        setTopStarHeadBgColor(0);


    }

    /**
     * 监听事件
     */
    private void registerListener() {
        mAttendBtn.setOnClickListener(this);
        findViewById(R.id.iv_left_icon).setOnClickListener(this);

        mListView.setOnScrollYListener(new PullHeaderListView.OnScrollYListener() {
            @Override
            public void onScrollY(int y) {
                if (mHeadView != null) {
                    int end = mHeadView.getHeight() - mHeadView.mSortBar.getHeight() - mTitleBar.getHeight();
                    if (Math.abs(mHeadView.getTop()) >= end) {
                    }
                }
            }
        });

        // Pull-down restarts the current tab from its first page: it resets the cursor or page
        // number, clears the rows and reloads, and isPullRefresh keeps the progress dialog from
        // showing.
        mListView.setOnRefreshListener(new PullHeaderListView.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                mHeadView.refresh();
                if (mCheckState == StarTopBar.LEFT) {
                    isPullRefresh = true;
                    mMinId = 0l;
                    clearToTop(mStarNoteListAdapter);
                    loadNoteListData();
                } else if (mCheckState == StarTopBar.MIDDLE) {
                    isPullRefresh = true;
                    mTripIndex = 1;
                    clearToTop(mUserTripListAdapter);
                    loadTripListData();
                } else if (mCheckState == StarTopBar.RIGHT) {
                    isPullRefresh = true;
                    mFanPageIndex = 1;
                    clearToTop(mUserStarListAdapter);
                    loadFansListData();
                }
            }
        });

        // The header sort bar and the top sort bar show the same tab; selecting on one checks the
        // other, and a repeated selection of the current tab does nothing.
        mHeadView.mSortBar.setOnSortListener(new CommonStarSortBar.OnSortSelectListener() {
            public void onSortSelect(int checkId) {
                if (mCheckState != checkId) {
                    mSortBarTop.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });



        mSortBarTop.setOnSortListener(new CommonStarSortBar.OnSortSelectListener() {
            public void onSortSelect(int checkId) {
                if (mCheckState != checkId) {
                    mHeadView.mSortBar.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only while flinging at the bottom of the list, only if the
                // tab reports more pages, and only once the tab already has rows, so an empty tab
                // is not paged.
                if (scrollState == SCROLL_STATE_FLING && isScrollEnd) {
                    if (mCheckState == StarTopBar.LEFT && hasNoteNext && mStarNoteList.size() > 0) {
                        loadNoteListData();
                    } else if (mCheckState == StarTopBar.MIDDLE && hasTripNext && mUserTripDataList.size() > 0) {
                        loadTripListData();
                    } else if (mCheckState == StarTopBar.RIGHT && hasFansNext && mUserStarDataList.size() > 0) {
                        loadFansListData();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom counts as reached when the last visible position equals the adapter
                // count (header and footer included). For example, first 10 + visible 8 == total
                // 18 gives true, unless a request is running.
                isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount) && !isRequesting;
            }
        });

    }

    /**
     * Resetting the cursor to 0 or the page to 1 before loading sends the response through the
     * first-page path in MyCallBack (cache, then fresh data) and not the append path in
     * OnNetFinish.
     */
    private void changeListType() {
        if (mCheckState == StarTopBar.LEFT) {
            mMinId = 0l;
            clearToTop(mStarNoteListAdapter);
            mListView.setAdapter(mStarNoteListAdapter);
            loadNoteListData();
        } else if (mCheckState == StarTopBar.MIDDLE) {
            mTripIndex = 1;
            clearToTop(mUserTripListAdapter);
            mListView.setAdapter(mUserTripListAdapter);
            loadTripListData();
        } else if (mCheckState == StarTopBar.RIGHT) {
            mFanPageIndex = 1;
            clearToTop(mUserStarListAdapter);
            mListView.setAdapter(mUserStarListAdapter);
            loadFansListData();
        }
    }

    // 选中“贴子”tab
    public void selectNoteTab() {
        mCheckState = StarTopBar.LEFT;
        mHeadView.mSortBar.checkBar(mCheckState);
        changeListType();
    }

    @Override
    public void dealHeaderClick(int type) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.iv_attend:
                attendUser();
                break;

            default:
                break;
        }
    }

    /**
     * isAttending drops repeated taps while a follow request is pending; it is cleared, and the
     * dialog stopped, as soon as any response arrives.
     */
    private void attendUser() {
        if (!isAttending) {
            isAttending = true;

            startProgressDialog();

            HashMap<String, String> params = new HashMap<>();
            params.put("loginkey", ShareperfenceUtil.getLoginKey(this));
            params.put("desUserCode", mMemberId + "");
            DamaiConnection.getData(this, "https://api.example/t/followerUser.aspx", params, new DamaiConnection.ICallback() {
                @Override
                public void onResponse(int code, String result) {
                    stopProgressDialog();
                    isAttending = false;

                    // A code of 100 means a body was received; whether the follow worked is then
                    // read from the boolean "os" field, and "error" holds the message to show
                    // otherwise.
                    if (code == 100) {
                        try {
                            JSONObject obj = new JSONObject(result);

                            boolean issuccess = obj.optBoolean("os");
                            String error = obj.optString("error");

                            if (issuccess) {
                                mAttendBtn.setText("已关注");
                                toast("已经成功关注该用户");
                            } else {
                                toast(error);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                            toast();
                        }
                    } else {
                        toast(result);
                    }
                }
            });
        }
    }

    /**
     * 个人信息数据
     */
    private void initHeadData() {
        // Requests the profile of mMemberId; the result is read from mUserInfoParser in
        // handleUserInfoData.
        HashMap<String, String> map = new HashMap<>();

        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        map.put("oUserCode", mMemberId + "");

        DMHttpConnection.getData(this, "https://api.example/t/userInfo.aspx", map, mUserInfoParser, new MyCallBack(LOAD_USER_INFO));
    }

    /**
     * Does nothing if the parser has no result or no userInfo, so a failed parse leaves the header
     * as it was.
     */
    private void handleUserInfoData() {
        UserMaiTianData data = mUserInfoParser.t;
        if (data != null && data.userInfo != null) {
            mUserData = data.userInfo;
            mHeadView.setHeadViewData(mUserData);

            mUserName.setText(mUserData.memberNickname);

            // The follow button is hidden when the profile is the signed-in user's own.
            if (mUserData.isMySelf) {
                mAttendBtn.setVisibility(View.GONE);
            } else {
                mAttendBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 贴子数据
     */
    private void loadNoteListData() {
        // Pull refresh has its own indicator, so the modal progress dialog is only used for tab
        // switches and paging.
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();

        isRequesting = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        map.put("userCode", mMemberId + "");

        // With no cursor the server returns the newest posts; otherwise minId asks for posts after
        // the last topicId shown.
        if (mMinId != 0) {
            map.put("minId", mMinId + "");
        }

        DMHttpConnection.getData(this, "https://api.example/t/topicByUser.aspx", map, mStarNoteListParser, new MyCallBack(LOAD_NOTE_LIST));
    }

    /**
     * Used both for the first page (from the cache and fresh-data callbacks) and for later pages
     * (from OnNetFinish); it always appends to mStarNoteList.
     */
    private void handleNoteListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;

        StarNoteList mStarResultList = mStarNoteListParser.starNoteList;
        // A null result is treated as "no posts": the refresh flag is reset and the empty text is
        // shown if the adapter has no rows.
        if (mStarResultList == null) {
            isPullRefresh = false;
            showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");
            return;
        }

        if (isPullRefresh) {
            clearToTop(mStarNoteListAdapter);
            isPullRefresh = false;
        }

        mStarNoteList.addAll(mStarResultList.list);

        mStarNoteListAdapter.setList(mStarNoteList);
        mStarNoteListAdapter.notifyDataSetChanged();

        // More pages exist while the loaded count is above zero and below the server's totalCount.
        // For example, 20 of 45 keeps paging on, and 45 of 45 turns it off and shows "no more"
        // when rows exist.
        if (mStarNoteList.size() > 0 && mStarNoteList.size() < mStarResultList.totalCount) {
            hasNoteNext = true;
        } else {
            hasNoteNext = false;
            if (!mStarNoteListAdapter.isEmpty()) {
                mFooterView.showNoMoreView();
            }
        }

        // This only shows the empty-state text when the adapter ended up with no rows, which is
        // the case when the first page came back empty.
        showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");
    }

    /**
     * 观演记录
     */
    private void loadTripListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();

        isRequesting = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("userCode", mMemberId + "");
        map.put("p", mTripIndex + "");
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));

        DMHttpConnection.getData(this, "https://api.example/t/userOrderList.aspx", map, mUserTripParser, new MyCallBack(LOAD_TRIP_LIST));
    }

    private void handleTripListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;

        // The trip response has no total count, so an empty page is taken as the end; a null
        // response changes neither the list nor the hasTripNext flag.
        UserTripData data = mUserTripParser.t;
        if (data != null) {
            List<UserTripData.UserTrip> lists = data.list;

            if (lists != null && lists.size() > 0) {

                // Old rows are cleared only once a non-empty refresh result arrives, so they are
                // not wiped before the replacement is ready.
                if (isPullRefresh) {
                    clearToTop(mUserTripListAdapter);
                    isPullRefresh = false;
                }

                hasTripNext = true;

                mUserTripDataList.addAll(lists);

                mUserTripListAdapter.setList(mUserTripDataList);
                mUserTripListAdapter.notifyDataSetChanged();

                mFooterView.hideFooterView();
            } else {
                hasTripNext = false;
            }
        }

        showNoneFooter(mUserTripListAdapter, "暂时没有查到观演记录~");
    }

    /**
     * 麦粉列表
     */
    private void loadFansListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();

        isRequesting = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("oUserCode", mMemberId + "");
        // Besides the page number, the fans request sends the current date formatted by
        // DateAndTimeUtil.
        map.put("dt", DateAndTimeUtil.getFormatString(new Date()));
        map.put("p", mFanPageIndex + "");
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));

        DMHttpConnection.getData(this, "https://api.example/T/fandom.aspx", map, mUserStarParser, new MyCallBack(LOAD_MAITIAN_LIST));
    }

    private void handleFansListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;

        // Follows the same rules as handleTripListData: non-empty pages are appended, and an empty
        // page ends paging.
        UserStarData usrStar = mUserStarParser.t;
        if (usrStar != null) {
            List<UserStarData.UserMaiTian> lists = usrStar.list;

            if (lists != null && lists.size() > 0) {
                if (isPullRefresh) {
                    clearToTop(mUserStarListAdapter);
                    isPullRefresh = false;
                }
                hasFansNext = true;

                mUserStarDataList.addAll(lists);

                mUserStarListAdapter.setList(mUserStarDataList);
                mUserStarListAdapter.notifyDataSetChanged();
            } else {
                hasFansNext = false;
            }
        }

        showNoneFooter(mUserStarListAdapter, "矮油，还没有关注的麦田喔~");
    }

    /**
     * 按性别设置顶部头像背景色
     *
     * @param sex
     */
    private void setTopStarHeadBgColor(int sex) {
        // Any value other than 0 selects the pink background; 0 selects blue-green.
        if (sex == 0) {
            findViewById(R.id.img_star_head_big_top).setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_blue_green));
        } else {
            findViewById(R.id.img_star_head_big_top).setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_pink));
        }
    }

    /**
     * Ends both the list's pull state and the header's refresh animation; it is called on every
     * outcome so neither is left spinning.
     */
    private void onPullRefreshComplete() {
        mListView.onRefreshFinish();
        mHeadView.stopRefreshAnim();
    }

    /**
     * 清空listView中数据，并滚动到顶部
     */
    private void clearToTop(AbstractListAdapter listAdapter) {
        // Clears only an adapter that has rows, then scrolls to position 0 even when nothing was
        // cleared.
        if (listAdapter != null && !listAdapter.isEmpty()) {
            listAdapter.clear();
        }

        mListView.setSelection(0);
    }

    /**
     * 空界面显示
     */
    private void showNoneFooter(AbstractListAdapter adapter, String noneText) {
        // The footer text appears only for an empty adapter, so a tab with rows never shows the
        // empty message.
        if (adapter.isEmpty()) {
            mFooterView.showNoneView(noneText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListView != null && mHeadView != null) {
            mHeadView.stopRefreshAnim();
        }
    }

    /**
     * Routes each callback stage by load type. The first page (cursor 0 or page 1) is handled on
     * the cache and fresh-data callbacks, and later pages on OnNetFinish, so each page is appended
     * once.
     */
    public class MyCallBack extends HttpCallBack {
        int type;

        public MyCallBack(int type) {
            this.type = type;
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);

            switch (type) {
                case LOAD_USER_INFO:
                    handleUserInfoData();
                    break;
                case LOAD_NOTE_LIST:
                    // Cached data is shown only for the first page of a tab; later pages wait for
                    // the network.
                    if (mMinId == 0l) {
                        handleNoteListData();
                    }
                    break;
                case LOAD_TRIP_LIST:
                    if (mTripIndex == 1) {
                        handleTripListData();
                    }
                    break;
                case LOAD_MAITIAN_LIST:
                    if (mFanPageIndex == 1) {
                        handleFansListData();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);

            switch (type) {
                case LOAD_USER_INFO:
                    handleUserInfoData();
                    break;
                case LOAD_NOTE_LIST:
                    // Fresh first-page data replaces anything the cache callback already appended.
                    // Without this clear, the cached rows and the fresh rows would both be listed.
                    if (mMinId == 0l) {
                        if (!mStarNoteListAdapter.isEmpty()) {
                            mStarNoteListAdapter.clear();
                        }
                        handleNoteListData();
                    }
                    break;
                case LOAD_TRIP_LIST:
                    if (mTripIndex == 1) {
                        if (!mUserTripListAdapter.isEmpty()) {
                            mUserTripListAdapter.clear();
                        }
                        handleTripListData();
                    }
                    break;
                case LOAD_MAITIAN_LIST:
                    if (mFanPageIndex == 1) {
                        if (!mUserStarListAdapter.isEmpty()) {
                            mUserStarListAdapter.clear();
                        }
                        handleFansListData();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);

            onPullRefreshComplete();

            switch (type) {
                case LOAD_NOTE_LIST:
                    // Later post pages are appended here. The cursor then moves to the last loaded
                    // post's topicId; for example, posts ending at topicId 812 make the next
                    // request send minId 812.
                    if (mMinId != 0l) {
                        handleNoteListData();
                    }
                    // The cursor only moves when the parser produced a list and rows exist, so a
                    // failed page is requested again with the same cursor.
                    if (mStarNoteListParser.starNoteList != null && mStarNoteList.size() > 0) {
                        StarNote note = mStarNoteList.get(mStarNoteList.size() - 1);
                        mMinId = note.topicId;
                    }
                    break;
                case LOAD_TRIP_LIST:
                    // Page 1 was already handled in the cache or fresh-data callback, so only
                    // later pages are handled here; after a non-null result the page number goes
                    // up (1 to 2, then 2 to 3).
                    if (mTripIndex > 1) {
                        handleTripListData();
                    }
                    if (mUserTripParser.t != null) {
                        mTripIndex++;
                    }
                    break;
                case LOAD_MAITIAN_LIST:
                    if (mFanPageIndex > 1) {
                        handleFansListData();
                    }
                    if (mUserStarParser.t != null) {
                        mFanPageIndex++;
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);

            // On failure every in-flight flag is reset, so later scrolls and pull-downs can start
            // a new request.
            onPullRefreshComplete();
            stopProgressDialog();
            isPullRefresh = false;
            isRequesting = false;

            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);

            // An unchanged response leaves the list as it is and only ends the refresh and request
            // state.
            onPullRefreshComplete();
            isPullRefresh = false;
            isRequesting = false;
        }

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Opens the page for the author of a post; initExtra takes the member id from the note.
     */
    public static void invoke(Context context, StarNote starNote) {
        Intent i = new Intent(context, UserMaiTianActivity.class);
        i.putExtra("star_note", starNote);
        context.startActivity(i);
    }

    /**
     * Opens the page for a member id alone; initExtra reads it when no note is passed.
     */
    public static void invoke(Context context, long memberId) {
        Intent i = new Intent(context, UserMaiTianActivity.class);
        i.putExtra("memberId", memberId);
        context.startActivity(i);
    }

}
