/*
 * Shows an artist page with a header and three switchable lists on one PullHeaderListView: notes,
 * trips (projects) and fans, each loaded over HTTP. onCreate reads the id extras, builds the views
 * and adapters, and requests the header info; when that info arrives, from cache or network, the
 * first note page is requested using the maitian id the info supplied. Two StarTopBar instances,
 * one inside the header and one pinned in the layout, keep each other in step through mCheckState,
 * which picks the adapter, request and paging rule. Each request gets a MyCallBack tagged with a
 * type constant, whose hooks send results to the handle methods and advance the paging cursors
 * mMinId and mFansIndex. The shared flags isRequesting and isPullRefresh gate scroll-end paging
 * and the progress dialog.
 */
package cn.ixtanix.star;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.star.adapter.StarFansGridAdapter;
import cn.ixtanix.star.adapter.StarNoteListAdapter;
import cn.ixtanix.adapter.StarTripListAdapter;
import cn.ixtanix.model.ArtistDetailObjNew;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.model.StarNoteList;
import cn.ixtanix.star.parser.StarDetailParser;
import cn.ixtanix.star.parser.StarNoteListParser;
import cn.ixtanix.view.PullHeaderListView;
import cn.ixtanix.star.view.StarHeadView;
import cn.ixtanix.view.StarTopBar;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：麦田页面
 */
public class StarMaiTianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request type tags given to MyCallBack so that one callback class can route each response to
     * the matching handler.
     */
    private static final int LOAD_STAR_INFO = 0;
    private static final int LOAD_NOTE_LIST = 1;
    private static final int LOAD_TRIP_LIST = 2;
    private static final int LOAD_FANS_LIST = 3;

    /**
     * Starts as the "starId" extra, which is an artist id or a maitian id depending on isArtisId;
     * handleStarInfoData overwrites it with the artist id from the response. mMaiTianId stays 0
     * until then, so a note or fans request made before the header info arrives sends "0".
     */
    public long mArtistId;
    public long mMaiTianId;
    /**
     * Sent as the "or" parameter of note requests; nothing in this class changes it.
     */
    private String mSortId = "1";
    /**
     * One-based fans page number; reset to 1 on pull refresh or tab switch, and incremented in
     * OnNetFinish whenever the fans parse yielded an object.
     */
    private int mFansIndex = 1;

    /**
     * Notes paging cursor: 0 means first page, so no minId is sent; otherwise it holds the topicId
     * of the last loaded note, set in OnNetFinish.
     */
    private long mMinId;
    public String artistName = "";

    /**
     * Set in onScroll when the last row is visible and no request is pending; read when scrolling
     * stops to decide whether to page.
     */
    private boolean isScrollEnd;
    /**
     * Set by every load method and cleared by the handlers, OnNetFail and OnNetNotModifySuccess.
     */
    private boolean isRequesting = false;
    private boolean hasNoteNext = true;
    private boolean hasTripNext = true;
    private boolean hasFansNext = true;
    /**
     * True while a pull gesture is refreshing: the loaders skip the progress dialog, and the first
     * handled result clears the old rows before resetting the flag.
     */
    private boolean isPullRefresh = false;

    /**
     * Current tab: LEFT shows notes, MIDDLE trips, RIGHT fans. It starts on LEFT, which matches
     * the notes adapter set in initView.
     */
    private int mCheckState = StarTopBar.LEFT;

    private TextView mPublishBtn;
    /**
     * Backing lists that the handlers append to before handing them to their adapters with
     * setList.
     */
    private List<StarNote> mStarNoteList;
    private List<CollectionProject> mStarTripList;
    private List<StarGridItem.FansItem> mStarFansList;

    /**
     * Non-null once the header info has been parsed; onResume uses this to tell whether the page
     * has loaded.
     */
    private StarInfo mStarInfo;
    private StarTripListAdapter mStarTripListAdapter;
    private StarFansGridAdapter mStarFansListAdapter;
    private StarNoteListAdapter mStarNoteListAdapter;

    private PullHeaderListView mListView;
    private ListViewFooterView mFooterView;
    /**
     * The CommonParser instances expose their parsed object as field t, which the handlers read
     * after each callback.
     */
    private CommonParser<ArtistDetailObjNew> mStarTripParser;

    private RelativeLayout mTitleBar;
    public StarTopBar mTopBar;
    /**
     * List header; it carries its own mTopBar, mirrored by the pinned mTopBar.
     */
    private StarHeadView mHeadView;
    private RelativeLayout mRayStarTop;

    private StarDetailParser mStarDetailParser;
    private StarNoteListParser mStarNoteListParser;
    private CommonParser<StarGridItem> mStarFansParser;
    /**
     * True when the "starId" extra is an artist id; it only picks the parameter name of the header
     * request.
     */
    private boolean isArtisId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initExtras must run before initHeadData, which reads mArtistId and
        // isArtisId, and initView must run before registerListener, which attaches to the views it
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_detail_activity);
        initExtras();
        initView();
        initHeadData();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume mStarInfo is still null, so only the request from onCreate runs.
        // Later resumes on the notes tab reload the first note page from scratch, with the cursor
        // reset and the adapter emptied.
        if (mStarInfo != null) {
            if (mCheckState == StarTopBar.LEFT) {
                mMinId = 0;
                if (!mStarNoteListAdapter.isEmpty()) {
                    mStarNoteListAdapter.clear();
                }
                loadNoteListData();
            }
        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "starId" yields -1 and a missing "isArtisId" yields false, so an id from
            // the short invoke overload is sent as maitianId.
            mArtistId = intent.getLongExtra("starId", -1);
            isArtisId = intent.getBooleanExtra("isArtisId", false);
        }
    }

    @SuppressLint("WrongViewCast")
	private void initView() {
        mStarNoteList = new ArrayList<>();
        mStarTripList = new ArrayList<>();
        mStarFansList = new ArrayList<>();

        mStarTripListAdapter = new StarTripListAdapter(this);
        mStarNoteListAdapter = new StarNoteListAdapter(this);
        mStarFansListAdapter = new StarFansGridAdapter(this);

        mStarNoteListAdapter.setLayoutId(R.layout.star_detail_activity);

        mStarNoteListParser = new StarNoteListParser();
        mStarTripParser = new CommonParser<>(ArtistDetailObjNew.class);
        mStarFansParser = new CommonParser<>(StarGridItem.class);

        mPublishBtn = (TextView) findViewById(R.id.iv_publish_note);

        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mListView = (PullHeaderListView) findViewById(R.id.list_view);
        findViewById(R.id.img_fuceng).getBackground().setAlpha(25);

        mHeadView = new StarHeadView(this);

        mFooterView = new ListViewFooterView(this);
        mRayStarTop = (RelativeLayout) findViewById(R.id.ray_star_top);
        mTopBar = (StarTopBar) findViewById(R.id.rp_bar_top);

        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mStarNoteListAdapter);

        // Sets a static field, shared by every StarNoteListAdapter instance.
        StarNoteListAdapter.type = 0;

    }

    private void registerListener() {
        mPublishBtn.setOnClickListener(this);
        findViewById(R.id.iv_left_icon).setOnClickListener(this);

        mListView.setOnScrollYListener(new PullHeaderListView.OnScrollYListener() {

            @Override
            public void onScrollY(int y) {
                if (mHeadView != null) {
                    // maxY is how far the list can scroll before the header's own tab bar slides
                    // under the title bar: header height minus that tab bar and the title bar,
                    // e.g. 600 - 100 - 120 = 380.
                    int maxY = mHeadView.getHeight() - mHeadView.mTopBar.getHeight()
                            - mTitleBar.getHeight();
                    if (Math.abs(mHeadView.getTop()) > maxY) {
                    }
                }
            }
        });

        mListView.setOnRefreshListener(new PullHeaderListView.OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                // Per tab, the refresh marks isPullRefresh so the loader skips the dialog, clears
                // the rows and scrolls to the top, and resets that tab's cursor (mMinId for notes,
                // mFansIndex for fans; trips have none) before reloading.
                if (mCheckState == StarTopBar.LEFT) {
                    isPullRefresh = true;
                    clearToTop(mStarNoteListAdapter);
                    mHeadView.refresh();
                    mMinId = 0;
                    loadNoteListData();
                } else if (mCheckState == StarTopBar.MIDDLE) {
                    isPullRefresh = true;
                    clearToTop(mStarTripListAdapter);
                    mHeadView.refresh();
                    loadTripListData();
                } else if (mCheckState == StarTopBar.RIGHT) {
                    isPullRefresh = true;
                    clearToTop(mStarFansListAdapter);
                    mHeadView.refresh();
                    mFansIndex = 1;
                    loadFansListData();
                }
            }
        });

        mHeadView.mTopBar.setOnCheckListener(new StarTopBar.OnCheckListener() {

            @Override
            public void onChecked(int checkId) {
                // The guard keeps a tap on the current tab from reloading it. Each bar calls
                // checkBar on the other, so both always show the same tab.
                if (mCheckState != checkId) {
                    mTopBar.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });

        mTopBar.setOnCheckListener(new StarTopBar.OnCheckListener() {

            @Override
            public void onChecked(int checkId) {
                // Mirror of the header bar's listener, with the two bars' roles swapped.
                if (mCheckState != checkId) {
                    mHeadView.mTopBar.checkBar(checkId);
                    mCheckState = checkId;
                    changeListType();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE. The next page loads only when scrolling has
                // stopped at the bottom, the tab reports more data and already holds at least one
                // item, so an empty tab never pages.
                if (scrollState == 0) {
                    if (isScrollEnd) {
                        if (mCheckState == StarTopBar.LEFT && hasNoteNext
                                && mStarNoteList.size() > 0) {
                            loadNoteListData();
                        } else if (mCheckState == StarTopBar.MIDDLE && hasTripNext
                                && mStarTripList.size() > 0) {
                            loadTripListData();
                        } else if (mCheckState == StarTopBar.RIGHT && hasFansNext
                                && mStarFansList.size() > 0) {
                            loadFansListData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: with first visible 10, 5 visible and 15 total, 10 + 5 == 15 means the
                // bottom is reached. totalItemCount includes the header and footer rows. The value
                // is false while a request is pending, so that request is not sent twice.
                isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount)
                        && !isRequesting;
            }
        });
    }

    /**
     * Shows the given bitmap as the large top image and makes the overlay view visible over it.
     */
    public void setTopImageBg(Bitmap bg) {
        ((ImageView) findViewById(R.id.img_star_head_big_top)).setImageBitmap(bg);
        findViewById(R.id.img_fuceng).setVisibility(View.VISIBLE);
    }

    private void clearToTop(AbstractListAdapter listAdapter) {
        // Empties the adapter only when it holds rows, then moves the list to position 0, which is
        // the header row.
        if (listAdapter != null && !listAdapter.isEmpty()) {
            listAdapter.clear();
        }
        mListView.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_left_icon) {// 返回
            finish();
        } else if (id == R.id.iv_publish_note) {// 发布帖子
            // mMaiTianId is still 0 here if the header info has not loaded yet.
            PublishTopicActivity.invoke(this, mMaiTianId);
        }
    }

    private void changeListType() {
        // Switching tabs swaps the adapter on the shared list view and loads that tab's first
        // page; notes and fans reset their cursors first.
        if (mCheckState == StarTopBar.LEFT) {
            mMinId = 0;
            clearToTop(mStarNoteListAdapter);
            mListView.setAdapter(mStarNoteListAdapter);
            loadNoteListData();
        } else if (mCheckState == StarTopBar.MIDDLE) {
            clearToTop(mStarTripListAdapter);
            mListView.setAdapter(mStarTripListAdapter);
            loadTripListData();
        } else if (mCheckState == StarTopBar.RIGHT) {
            mFansIndex = 1;
            clearToTop(mStarFansListAdapter);
            mListView.setAdapter(mStarFansListAdapter);
            loadFansListData();
        }
    }

    /** 头部数据 */
    private void initHeadData() {
        // The isArtisId flag decides whether the same id is sent as artistId or as maitianId. The
        // LOAD_STAR_INFO callback starts the first note load once the info arrives.
        startProgressDialog();
        mStarDetailParser = new StarDetailParser();
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
      if (isArtisId) {
            params.put("artistId", mArtistId + "");
        } else {
            params.put("maitianId", mArtistId + "");
        }

        DMHttpConnection.getData(this, "https://wxapi.ticketing.example/T/info.aspx", params, mStarDetailParser, new
                MyCallBack(LOAD_STAR_INFO));
    }

    private void loadNoteListData() {
        // The dialog is opened only when it is not already showing, since the header request may
        // have opened it. minId is sent only after the first page and carries the last loaded
        // topicId.
        if (!isPullRefresh) {
            if (!isDialogShowing()) {
                startProgressDialog();
            }
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("maitianId", mMaiTianId + "");
        if (mMinId != 0) {
            params.put("minId", mMinId + "");
        }
        params.put("or", mSortId);

        DMHttpConnection.getData(this, "https://wxapi.ticketing.example/T/topic.aspx", params, mStarNoteListParser,
                new MyCallBack(LOAD_NOTE_LIST));
    }

    /**
     * Trip requests carry no page parameter, only the artist id and the login key.
     */
    private void loadTripListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mArtistId + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(this, "https://mapi.ticketing.example/Artist/info.aspx", map, mStarTripParser, new
                MyCallBack(LOAD_TRIP_LIST));
    }

    /**
     * Fans are paged by the one-based page number "p".
     */
    private void loadFansListData() {
        if (!isPullRefresh) {
            startProgressDialog();
        }
        mFooterView.hideFooterView();
        isRequesting = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("maitianId", mMaiTianId + "");
        map.put("p", mFansIndex + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());

        DMHttpConnection.getData(this, "https://wxapi.ticketing.example/t/getMaitianUser.aspx", map, mStarFansParser, new
                MyCallBack(LOAD_FANS_LIST));
    }

    private void showNoneFooter(AbstractListAdapter adapter, String emptyNoticeStr) {
        // The empty-notice footer appears only when the adapter's list is null or empty; otherwise
        // the footer is left as the handler set it.
        if (adapter.getList() == null || adapter.getList().size() == 0) {
            mFooterView.showNoneView(emptyNoticeStr);
        }
    }

    private void handleStarInfoData() {
        // mStarInfo is stored even without an artist. With one, the title, header and bar counts
        // are filled, and both ids are replaced by those from the response so that later requests
        // use them.
        mStarInfo = mStarDetailParser.starInfo;

        if (mStarInfo != null && mStarInfo.artist != null) {
            artistName = mStarInfo.artist.name;
            ((TextView) findViewById(R.id.tv_star_name)).setText(mStarInfo.artist.name + "麦田");
            mHeadView.setHeadViewData(mStarInfo);
            mTopBar.setNumData(mStarInfo);

            mMaiTianId = mStarInfo.artist.maitianId;
            mArtistId = mStarInfo.artist.artistId;
        }
    }

    private void handleNoteListData() {
        // Progress and refresh state are always ended first, even when the parse produced no list.
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;

        StarNoteList mStarResultList = mStarNoteListParser == null ? null : mStarNoteListParser
                .starNoteList;
        if (mStarResultList != null) {
            if (isPullRefresh) {
                clearToTop(mStarNoteListAdapter);
                isPullRefresh = false;
            }
            mStarNoteList.addAll(mStarResultList.list);
            mStarNoteListAdapter.setList(mStarNoteList);
            mStarNoteListAdapter.notifyDataSetChanged();
            mStarNoteListAdapter.setArtistName(artistName);

            // More pages remain while 0 < loaded < totalCount: e.g. 20 of 45 loaded gives
            // hasNoteNext true, while 45 of 45 sets it false and shows the no-more footer.
            if (mStarNoteList.size() > 0 && mStarNoteList.size() < mStarResultList.totalCount) {
                hasNoteNext = true;
            } else {
                hasNoteNext = false;
                if (!mStarNoteListAdapter.isEmpty()) {
                    mFooterView.showNoMoreView();
                }
            }
            showNoneFooter(mStarNoteListAdapter, "暂时还没有贴子喔~");
        }
    }

    private void handleTripListData() {
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;

        ArtistDetailObjNew artistDetail = mStarTripParser.t;
        if (isPullRefresh) {
            clearToTop(mStarTripListAdapter);
            isPullRefresh = false;
        }
        // Trips come in a single request, so hasTripNext is set false here and scroll-end paging
        // never asks for more trips.
        hasTripNext = false;
        if (artistDetail != null && artistDetail.projList != null && artistDetail.projList.size() > 0) {
            mStarTripList.addAll(artistDetail.projList);
            mStarTripListAdapter.setList(mStarTripList);
            mStarTripListAdapter.notifyDataSetChanged();
            mFooterView.hideFooterView();
        }
        showNoneFooter(mStarTripListAdapter, "暂时还没有行程喔~");
    }

    private void handleFansData() {
        // A non-empty page is appended and keeps paging enabled; an empty list turns paging off.
        // If the parse gave no object, the flags stay unchanged. isPullRefresh is cleared only
        // when new fans arrive.
        stopProgressDialog();
        onPullRefreshComplete();
        isRequesting = false;
        StarGridItem fans = mStarFansParser.t;
        if (fans != null) {
            List<StarGridItem.FansItem> fansList = fans.list;
            if (fansList != null && fansList.size() > 0) {
                if (isPullRefresh) {
                    clearToTop(mStarFansListAdapter);
                    isPullRefresh = false;
                }
                hasFansNext = true;
                mStarFansList.addAll(fansList);
                mStarFansListAdapter.setList(mStarFansList);
                mStarFansListAdapter.notifyDataSetChanged();
                mFooterView.hideFooterView();
            } else {
                hasFansNext = false;
            }
        }

        showNoneFooter(mStarFansListAdapter, "矮油，还没有关注的粉丝喔~");
    }

    private void onPullRefreshComplete() {
        // Ends both the list's pull indicator and the header's refresh animation.
        mListView.onRefreshFinish();
        mHeadView.stopRefreshAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the header animation and frees its bitmap when the activity is destroyed.
        if (mListView != null && mHeadView != null) {
            mHeadView.stopRefreshAnim();
            mHeadView.releaseBitmap();
        }
    }

    /**
     * First pages are handled in the cache and new-data hooks; later note and fans pages are
     * handled only in OnNetFinish, which also advances the cursors. isReadCache belongs to each
     * callback instance.
     */
    public class MyCallBack extends HttpCallBack {
        boolean isReadCache;
        int type;

        public MyCallBack(int type) {
            this.type = type;
        }

        @Override
        public void OnReadCacheSuccess(int retcode, String result) {
            super.OnReadCacheSuccess(retcode, result);
            switch (type) {
                // A cached header starts the note load and sets isReadCache, so the network update
                // for this same callback does not start a second note load.
                case LOAD_STAR_INFO:
                    isReadCache = true;
                    handleStarInfoData();
                    loadNoteListData();
                    break;
                case LOAD_NOTE_LIST:
                    // Cached data is shown only for first pages (mMinId 0, mFansIndex 1).
                    if (mMinId == 0) {
                        handleNoteListData();
                    }
                    break;
                case LOAD_TRIP_LIST:
                    handleTripListData();
                    break;
                case LOAD_FANS_LIST:
                    if (mFansIndex == 1) {
                        handleFansData();
                    }
                    break;
            }
        }

        @Override
        public void OnNetNewDataSuccess(int retcode, String result) {
            super.OnNetNewDataSuccess(retcode, result);
            switch (type) {
                case LOAD_STAR_INFO:
                    handleStarInfoData();
                    if (!isReadCache) {
                        loadNoteListData();
                    }
                    break;
                case LOAD_NOTE_LIST:
                    // For first pages, rows already placed from the cache are cleared before the
                    // fresh data is handled, so cached and fresh rows are not shown together.
                    if (mMinId == 0) {
                        if (!mStarNoteListAdapter.isEmpty()) {
                            mStarNoteListAdapter.clear();
                        }
                        handleNoteListData();
                    }
                    break;
                case LOAD_TRIP_LIST:
                    if (!mStarTripListAdapter.isEmpty()) {
                        mStarTripListAdapter.clear();
                    }
                    handleTripListData();
                    break;
                case LOAD_FANS_LIST:
                    if (mFansIndex == 1) {
                        if (!mStarFansListAdapter.isEmpty()) {
                            mStarFansListAdapter.clear();
                        }
                        handleFansData();
                    }
                    break;
            }

        }

        @Override
        public void OnNetFinish(int retcode, String result) {
            super.OnNetFinish(retcode, result);
            switch (type) {
                case LOAD_NOTE_LIST:
                    // Later note pages are handled here. Example: if the loaded notes end with
                    // topicId 812, mMinId becomes 812 and the next request sends minId=812.
                    if (mMinId != 0) {
                        handleNoteListData();
                    }

                    if (mStarNoteListParser.starNoteList != null && mStarNoteList
                            .size() > 0) {
                        StarNote lastNote = mStarNoteList.get(mStarNoteList.size() - 1);
                        mMinId = lastNote.topicId;
                    }
                    break;
                case LOAD_FANS_LIST:
                    // Later fans pages are handled here. The page number moves on only when a fans
                    // object was parsed.
                    if (mFansIndex > 1) {
                        handleFansData();
                    }

                    if (mStarFansParser.t != null) {
                        mFansIndex++;
                    }
                    break;
            }
            onPullRefreshComplete();
        }

        @Override
        public void OnNetFail(int retcode, String result) {
            // Clearing the flags lets scroll paging and pull refresh start again; the dialog is
            // closed and a toast is shown.
            super.OnNetFail(retcode, result);
            isPullRefresh = false;
            isRequesting = false;
            stopProgressDialog();
            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int retcode, String result) {
            // Clears the request flags but leaves the dialog and the lists unchanged.
            super.OnNetNotModifySuccess(retcode, result);
            isPullRefresh = false;
            isRequesting = false;
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    public void dealHeaderClick(int topbarFirstLogo) {

    }

    /**
     * Starts the page; isArtisId true means artistId is an artist id rather than a maitian id.
     */
    public static void invoke(Context context, long artistId, boolean isArtisId) {
        Intent it = new Intent(context, StarMaiTianActivity.class);
        it.putExtra("starId", artistId);
        it.putExtra("isArtisId", isArtisId);
        context.startActivity(it);
    }

    /**
     * Leaves out the flag, so the id is treated as a maitian id.
     */
    public static void invoke(Context context, long artistId) {
        Intent it = new Intent(context, StarMaiTianActivity.class);
        it.putExtra("starId", artistId);
        context.startActivity(it);
    }
}
