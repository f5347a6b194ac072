/*
 * Shows one member's profile screen: a header with the member's info and a follow button, above a
 * single pull-to-refresh list that switches among three tabs (the member's posts, trips and 麦田
 * list), each with its own adapter, parser and paging cursor. onCreate reads the member id from
 * the launching intent, builds the views, then requests the header data and the first page of
 * posts. Each header and list request carries a MyCallBack tagged with its request type. The
 * callback reads the filled parser, merges the rows into that tab's backing list and advances the
 * tab's cursor. Switching tabs or pulling down resets the current tab's cursor and clears its
 * adapter before reloading, and a fling at the list's end loads the next page while no request is
 * in flight.
 */
package cn.ixtanix.star;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.star.adapter.StarNoteListAdapter;
import cn.ixtanix.mine.adapter.UserStarListAdapter;
import cn.ixtanix.mine.adapter.UserTripListAdapter;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteList;
import cn.ixtanix.model.UserMaiTianData;
import cn.ixtanix.mine.model.UserStarData;
import cn.ixtanix.mine.model.UserTripData;
import cn.ixtanix.star.parser.StarNoteListParser;
import cn.ixtanix.view.CommonStarSortBar;
import cn.ixtanix.view.PullHeaderListView;
import cn.ixtanix.view.StarTopBar;
import cn.ixtanix.star.view.UserStarHeadView;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserMaiTianActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request types carried by MyCallBack to choose which parser is read and which handler runs.
     */
    private static final int LOAD_USER_INFO = 0;
    private static final int LOAD_NOTE_LIST = 1;
    private static final int LOAD_TRIP_LIST = 2;
    private static final int LOAD_MAITIAN_LIST = 3;
    private TextView mAttendBtn;
    private TextView mUserName;
    private StarNote mStarNote;
    private RelativeLayout mRayTop;
    private RelativeLayout mTitleBar;
    private UserStarHeadView mHeadView;
    private PullHeaderListView mListView;
    private CommonStarSortBar mSortBarTop;
    /**
     * Selected tab: left for posts, middle for trips, right for the 麦田 list; every reload and
     * paging branch keys on it.
     */
    private int mCheckState = CommonStarSortBar.LEFT;
    /**
     * Page numbers for the trips and 麦田 tabs, starting at 1; they are reset to 1 on a tab switch
     * or pull-down and incremented in OnNetFinish after a parsed response.
     */
    private int mTripIndex = 1;
    private int mFanPageIndex = 1;
    private List<StarNote> mStarNoteList;
    private List<UserTripData.UserTrip> mUserTripDataList;
    private List<UserStarData.UserMaiTian> mUserStarDataList;
    private StarNoteListAdapter mStarNoteListAdapter;
    private UserTripListAdapter mUserTripListAdapter;
    private UserStarListAdapter mUserStarListAdapter;
    private ListViewFooterView mFooterView;
    private StarNoteListParser mStarNoteListParser;
    private CommonParser<UserMaiTianData> mUserInfoParser;
    private CommonParser<UserTripData> mUserTripParser;
    private CommonParser<UserStarData> mUserStarParser;
    /**
     * Set while a pull-down reload is pending, so its handler clears the old rows first and no
     * blocking progress dialog is shown.
     */
    private boolean isPullRefresh = false;
    /**
     * Paging cursor for posts: 0 means first page, so no minId is sent; otherwise it holds the
     * topicId of the last loaded post.
     */
    private long mMinId;
    /**
     * True from the moment a list request is sent until its handler, OnNetFail or
     * OnNetNotModifySuccess runs; while it is set, isScrollEnd stays false, so scroll paging
     * cannot start.
     */
    private boolean isRequesting = false;
    /**
     * Whether each tab may still load another page; checked before scroll-triggered paging.
     */
    private boolean hasNoteNext = true;
    private boolean hasTripNext = true;
    private boolean hasFansNext = true;
    /**
     * Recomputed on every scroll event: true only when the last row is visible and nothing is in
     * flight.
     */
    private boolean isScrollEnd;
    private long mMemberId;
    /**
     * Guards attendUser so a second tap while the follow request is pending does nothing.
     */
    private boolean isAttending;
    private UserMaiTianData.UserInfo mUserData;

    /**
     * 跳转与参数传递
     *
     * @param context
     * @param starNote
     */
    public static void invoke(Context context, StarNote starNote) {
        // Passes the whole note; initExtra then takes the member id from it.
        Intent intent = new Intent(context, UserMaiTianActivity.class);
        intent.putExtra("star_note", starNote);
        context.startActivity(intent);
    }

    /**
     * Passes only the member id, for callers that have no note object.
     */
    public static void invoke(Context context, long memberId) {
        Intent intent = new Intent(context, UserMaiTianActivity.class);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_user_star);
        // Order matters: initExtra sets mMemberId before any request uses it, and initView creates
        // the parsers, list and footer that initHeadData and loadNoteListData need; listeners are
        // added last, once the views exist.
        initExtra();
        initView();
        initHeadData();
        loadNoteListData();
        registerListener();
    }

    /**
     * A note extra wins; without one, the long extra is used, and it defaults to 0 when absent.
     */
    private void initExtra() {
        Intent intent = getIntent();
        mStarNote = (StarNote) intent.getSerializableExtra("star_note");
        if (mStarNote != null) {
            mMemberId = mStarNote.memberId;
        } else {
            mMemberId = intent.getLongExtra("memberId", 0);
        }
    }

    /**
     * Builds the three backing lists, parsers and adapters; only the posts adapter is attached at
     * first, matching the default tab, and changeListType swaps adapters later.
     */
    private void initView() {
        mStarNoteList = new ArrayList<StarNote>();
        mUserTripDataList = new ArrayList<UserTripData.UserTrip>();
        mUserStarDataList = new ArrayList<UserStarData.UserMaiTian>();
        // 解析对象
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
        // 顶部HeadView
        mListView.addHeaderView(mHeadView);
        // 底部FooterView
        mListView.addFooterView(mFooterView);
        // The footer starts hidden; the load and handle methods later show it as a no-more or
        // empty message.
        mFooterView.hideFooterView();
        // 设置用户贴子数据
        mStarNoteListAdapter = new StarNoteListAdapter(this);
        mStarNoteListAdapter.setLayoutId(R.layout.layer_user_star);
        mStarNoteListAdapter.setType(true);
        StarNoteListAdapter.type = 1;
        // 观演Trip
        mUserTripListAdapter = new UserTripListAdapter(this);
        // 麦田
        mUserStarListAdapter = new UserStarListAdapter(this);
        // Called after the header and footer are added, because ListView on older Android requires
        // headers and footers before setAdapter.
        mListView.setAdapter(mStarNoteListAdapter);
        setTopStarHeadBgColor(0);
    }

    private void registerListener() {
        mAttendBtn.setOnClickListener(this);
        findViewById(R.id.iv_left_icon).setOnClickListener(this);
        mListView.setOnScrollYListener(new PullHeaderListView.OnScrollYListener() {

            @Override
            public void onScrollY(int scrollY) {
                if (mHeadView == null) {
                    return;
                }
                // Scroll distance at which the header's sort bar reaches the title bar: header
                // height minus the sort bar and title bar heights.
                int stickScrollY = mHeadView.getHeight() - mHeadView
                        .mSortBar.getHeight() - mTitleBar.getHeight();
                if (Math.abs(mHeadView.getTop()) >= stickScrollY) {
                }
            }
        });

        // Pull-down reloads only the visible tab: it flags the pull, resets that tab's cursor,
        // empties its adapter and fetches the first page, while the header refreshes too.
        mListView.setOnRefreshListener(new PullHeaderListView.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                mHeadView.refresh();
                if (mCheckState == StarTopBar.LEFT) {
                    // 贴子
                    isPullRefresh = true;
                    mMinId = 0;
                    clearToTop(mStarNoteListAdapter);
                    loadNoteListData();
                } else if (mCheckState == StarTopBar.MIDDLE) {
                    // 观演
                    isPullRefresh = true;
                    mTripIndex = 1;
                    clearToTop(mUserTripListAdapter);
                    loadTripListData();
                } else if (mCheckState == StarTopBar.RIGHT) {
                    // 麦田列表
                    isPullRefresh = true;
                    mFanPageIndex = 1;
                    clearToTop(mUserStarListAdapter);
                    loadFansListData();
                }
            }
        });

        mHeadView.mSortBar.setOnSortListener(new CommonStarSortBar.OnSortSelectListener() {

            @Override
            public void onSortSelect(int checkId) {
                // Both sort bars stay in step: a pick in one checks the same tab in the other, and
                // the inequality check keeps a repeated pick from reloading the tab.
                if (mCheckState != checkId) {
                    mSortBarTop.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });

        mSortBarTop.setOnSortListener(new CommonStarSortBar.OnSortSelectListener() {

            @Override
            public void onSortSelect(int checkId) {
                if (mCheckState != checkId) {
                    mHeadView.mSortBar.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging starts when a fling begins with the last row on screen; a tab with no
                // rows yet is skipped, since its first page comes from changeListType or a
                // refresh.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        && isScrollEnd) {
                    if (mCheckState == StarTopBar.LEFT
                            && hasNoteNext && mStarNoteList.size() > 0) {
                        // 贴子
                        loadNoteListData();
                    } else if (mCheckState == StarTopBar.MIDDLE
                            && hasTripNext && mUserTripDataList.size() > 0) {
                        //观演
                        loadTripListData();
                    } else if (mCheckState == StarTopBar.RIGHT
                            && hasFansNext && mUserStarDataList.size() > 0) {
                        // 麦田
                        loadFansListData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer; for example, first 10 plus 6
                // visible equals a total of 16, which means the footer is showing.
                isScrollEnd = ((firstVisibleItem + visibleItemCount == totalItemCount) && isRequesting == false);
            }
        });
    }

    /**
     * Shared by tab switches: resets the chosen tab's cursor to its first-page value, empties its
     * rows, attaches its adapter and loads page one.
     */
    private void changeListType() {
        if (mCheckState == StarTopBar.LEFT) {
            // 贴子
            mMinId = 0;
            clearToTop(mStarNoteListAdapter);
            mListView.setAdapter(mStarNoteListAdapter);
            loadNoteListData();
        } else if (mCheckState == StarTopBar.MIDDLE) {
            // 观演
            mTripIndex = 1;
            clearToTop(mUserTripListAdapter);
            mListView.setAdapter(mUserTripListAdapter);
            loadTripListData();
        } else if (mCheckState == StarTopBar.RIGHT) {
            // 麦田列表
            mFanPageIndex = 1;
            clearToTop(mUserStarListAdapter);
            mListView.setAdapter(mUserStarListAdapter);
            loadFansListData();
        }
    }

    /**
     * Public way to jump back to posts: checks the posts tab in the header's sort bar and reloads
     * posts from the first page.
     */
    public void selectNoteTab() {
        mCheckState = StarTopBar.LEFT;
        mHeadView.mSortBar.checkBar(mCheckState);
        changeListType();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back icon closes the screen; the follow button sends the follow request.
        if (i == R.id.iv_left_icon) {
            finish();
        } else if (i == R.id.iv_attend) {
            attendUser();
        }
    }

    /**
     * Follows the shown member. The dialog and isAttending are both cleared at the top of
     * onResponse, so once it runs, any outcome frees the button for another try.
     */
    private void attendUser() {
        if (isAttending) {
            return;
        }
        isAttending = true;
        startProgressDialog();
        //执行网络
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("desUserCode", mMemberId + "");
        DamaiConnection.getData(this, "https://api.ticketing.example/t/followerUser.aspx", params,
                new DamaiConnection.ICallback() {
            public void onResponse(int code, String result) {
                stopProgressDialog();
                isAttending = false;
                // The body is parsed only for code 100; a refusal shows its error, any other code
                // or a parse failure the default toast.
                if (code == 100) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean os = jsonObject.optBoolean("os");
                        String error = jsonObject.optString("error");
                        if (os) {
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

    /**
     * 加载HeadView用户信息数据
     */
    private void initHeadData() {
        //执行网络
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("oUserCode", mMemberId + "");
        // The answer is parsed into mUserInfoParser and read by handleUserInfoData through the
        // LOAD_USER_INFO callback, from cache and again from the network.
        DMHttpConnection.getData(this,
                "https://api.ticketing.example/t/userInfo.aspx", params,
                mUserInfoParser, new MyCallBack(LOAD_USER_INFO));
    }

    /**
     * Returns quietly when parsing gave nothing, leaving the header unchanged; the follow button
     * is hidden when the profile is the current user's own.
     */
    private void handleUserInfoData() {
        UserMaiTianData maitianData = mUserInfoParser.t;
        if (maitianData == null || maitianData.userInfo == null) {
            return;
        }
        mUserData = maitianData.userInfo;
        mHeadView.setHeadViewData(mUserData);
        mUserName.setText(mUserData.memberNickname);

        if (mUserData.isMySelf) {
            mAttendBtn.setVisibility(View.GONE);
        } else {
            mAttendBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取帖子的列表数据
     */
    private void loadNoteListData() {
        // A pull-down shows its own header animation, so the blocking dialog is used only for
        // first loads and paging.
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        //执行网络
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("userCode", mMemberId + "");
        // minId is left out for the first page; later pages send the last post's topicId, which
        // OnNetFinish stores.
        if (mMinId != 0) {
            params.put("minId", mMinId + "");
        }
        DMHttpConnection.getData(this,
                "https://api.ticketing.example/t/topicByUser.aspx", params,
                mStarNoteListParser, new MyCallBack(LOAD_NOTE_LIST));
    }

    /**
     * Runs for cached data, a fresh first page or a later page; a null result ends the pull state
     * and shows the empty text only if no rows are loaded.
     */
    private void handleNoteListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;
        StarNoteList mStarResultList = mStarNoteListParser.starNoteList;
        if (mStarResultList == null) {
            isPullRefresh = false;
            showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");
            return;
        }
        // When the request came from a pull-down, the rows are cleared before the new page is
        // added and the flag drops.
        if (isPullRefresh) {
            clearToTop(mStarNoteListAdapter);
            isPullRefresh = false;
        }

        mStarNoteList.addAll(mStarResultList.list);
        mStarNoteListAdapter.setList(mStarNoteList);
        mStarNoteListAdapter.notifyDataSetChanged();
        // 是否还有数据
        if (mStarNoteList.size() > 0
                && mStarNoteList.size() < mStarResultList.totalCount) {
            hasNoteNext = true;
        } else {
            hasNoteNext = false;
            if (!mStarNoteListAdapter.isEmpty()) {
                mFooterView.showNoMoreView();
            }
        }
        showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");
    }

    /**
     * 观演列表
     */
    private void loadTripListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userCode", mMemberId + "");
        // p is the page number, starting at 1.
        map.put("p", mTripIndex + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(this, "https://api.ticketing.example/t/userOrderList.aspx", map,
                mUserTripParser, new MyCallBack(LOAD_TRIP_LIST));
    }

    /**
     * Unlike posts, trips have no total: a non-empty page keeps paging open and an empty or
     * missing list closes it. A null parse leaves hasTripNext unchanged.
     */
    private void handleTripListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;
        UserTripData userTripData = mUserTripParser.t;
        if (userTripData != null) {
            final List<UserTripData.UserTrip> list = userTripData.list;
            if (list != null && list.size() > 0) {
                if (isPullRefresh) {
                    clearToTop(mUserTripListAdapter);
                    isPullRefresh = false;
                }
                hasTripNext = true;
                mUserTripDataList.addAll(list);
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
     * 麦田列表
     */
    private void loadFansListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("oUserCode", mMemberId + "");
        // dt carries the current time as formatted by DateAndTimeUtil.
        map.put("dt", DateAndTimeUtil.getFormatString(new Date()));
        map.put("p", mFanPageIndex + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(this, "https://api.ticketing.example/T/fandom.aspx", map,
                mUserStarParser, new MyCallBack(LOAD_MAITIAN_LIST));
    }

    /**
     * Follows the same rules as trips: a non-empty page is appended and keeps paging open, an
     * empty or missing list stops it, and a null parse leaves hasFansNext unchanged.
     */
    private void handleFansListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;
        UserStarData usrStar = mUserStarParser.t;
        if (usrStar != null) {
            final List<UserStarData.UserMaiTian> list = usrStar.list;
            if (list != null && list.size() > 0) {
                if (isPullRefresh) {
                    clearToTop(mUserStarListAdapter);
                    isPullRefresh = false;
                }
                hasFansNext = true;
                mUserStarDataList.addAll(list);
                mUserStarListAdapter.setList(mUserStarDataList);
                mUserStarListAdapter.notifyDataSetChanged();
            } else {
                hasFansNext = false;
            }
        }
        showNoneFooter(mUserStarListAdapter, "矮油，还没有关注的麦田喔~");
    }

    /**
     * 0 gives blue-green and any other value gives pink; initView calls it with 0.
     */
    private void setTopStarHeadBgColor(int sex) {
        if (sex == 0) {
            findViewById(R.id.img_star_head_big_top).
                    setBackgroundColor(mContext.getResources().getColor(
                            R.color.bg_color_blue_green));
        } else {
            findViewById(R.id.img_star_head_big_top).
                    setBackgroundColor(mContext.getResources().getColor(
                            R.color.bg_color_pink));
        }
    }

    /**
     * Routes each callback by request type. First-page results (cursor 0 or 1) are shown from
     * cache and again from the network, and the network copy clears the cached rows first. Later
     * pages are handled only in OnNetFinish, which then advances the cursor.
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
                    // Cache fills only the first page; a cached later page is ignored.
                    if (mMinId == 0) {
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
                    if (mMinId == 0) {
                        // Drops any rows shown from cache so the fresh first page replaces them
                        // instead of doubling them.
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
                    // A first page has already been handled by a success callback, so only later
                    // pages are handled here.
                    if (mMinId != 0) {
                        handleNoteListData();
                    }
                    // The next cursor is the topicId of the last row; for example, rows ending at
                    // topicId 812 make the next request send minId=812.
                    if (mStarNoteListParser.starNoteList != null && mStarNoteList.size() > 0) {
                        StarNote lastNote = mStarNoteList.get(mStarNoteList.size() - 1);
                        mMinId = lastNote.topicId;
                    }
                    break;
                case LOAD_TRIP_LIST:
                    // Page 1 is handled on success and this bumps the index to 2; the next scroll
                    // sends p=2, lands here, is handled, and the index becomes 3.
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
                    // The page index advances only when a response was parsed.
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
            // Clears every in-flight flag so a refresh or scroll paging can try again, then shows
            // the default error toast.
            super.OnNetFail(code, result);
            onPullRefreshComplete();
            stopProgressDialog();
            isPullRefresh = false;
            isRequesting = false;
            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            // Nothing new to show, so this only ends the refresh and in-flight state.
            super.OnNetNotModifySuccess(code, result);
            onPullRefreshComplete();
            isPullRefresh = false;
            isRequesting = false;
        }
    }

    /**
     * Ends the list's pull state and the header's animation; it is called from handlers and
     * several callbacks, so it can run more than once per request.
     */
    private void onPullRefreshComplete() {
        mListView.onRefreshFinish();
        mHeadView.stopRefreshAnim();
    }

    /**
     * Empties the adapter only when it exists and has rows, then scrolls to the top.
     */
    private void clearToTop(AbstractListAdapter listAdapter) {
        if (listAdapter != null && !listAdapter.isEmpty()) {
            listAdapter.clear();
        }
        mListView.setSelection(0);
    }

    /**
     * Shows the empty text only when the adapter holds no rows; otherwise the footer is left as it
     * was.
     */
    private void showNoneFooter(AbstractListAdapter adapter, String noneText) {
        if (adapter.isEmpty()) {
            mFooterView.showNoneView(noneText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the header's refresh animation when the screen is destroyed.
        if (mListView != null && mHeadView != null) {
            mHeadView.stopRefreshAnim();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public void dealHeaderClick(int type) {

    }
}
