/*
 * Shows a paged list of users tied to a user code: that user's fans or the users they follow,
 * depending on the attend type passed in the intent. The first page is requested on create.
 * Pull-to-refresh clears the adapter and starts again from page 1. Scrolling to the end loads the
 * next page while more pages are expected. Page 1 is drawn from the cache read and from new
 * network data, while later pages are drawn only when their request finishes. The static invoke
 * method builds the starting intent, and attendUser sends a follow request for the same user code.
 */
package cn.ixtanix.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.star.adapter.StarFansGridAdapter;
import cn.ixtanix.model.StarGridItem;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserAttendActivity extends BaseActivity {

    /**
     * Values for the type request parameter; ATTEND_TO_ME also selects the fans title.
     */
    public static int ATTEND_TO_ME = 1;
    public static int ATTEND_TO_OTHER = 2;
    private long mMaitianId;
    private int mAttendType;
    private PullToRefreshLayout mPullRefrshLayout;

    private List<StarGridItem.FansItem> mList;
    /**
     * Page number sent as p in the next request; it starts at 1 and is reset to 1 by
     * pull-to-refresh.
     */
    private int mPageIndex = 1;
    private ListViewFooterView mFooterView;
    private ListView mListView;

    /**
     * Set from onScroll, read when scrolling stops to decide whether to load more.
     */
    private boolean isScrollEnd;
    private boolean isRequesting;
    /**
     * Cleared when a handled page comes back empty, which stops further scroll loading.
     */
    private boolean hasNext = true;

    private StarFansGridAdapter mStarFansListAdapter;
    private CommonParser<StarGridItem> mStarFansParser;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.include_abc_pull_list, 1);
        // initExtra has to run first, because initView picks the title from mAttendType.
        initExtra();
        initView();
        registerListener();
        mPullRefrshLayout.setRefreshing(true);
        loadListData();
    }

    private void initExtra() {
        Intent intent = getIntent();
        // Without extras the screen shows followed users for user code 0.
        mAttendType = intent.getIntExtra("attend_type", ATTEND_TO_OTHER);
        mMaitianId = intent.getLongExtra("maitianid", 0);
    }

    private void initView() {
        mList = new ArrayList<>();
        mStarFansParser = new CommonParser<>(StarGridItem.class);
        mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mPullRefrshLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_f2));
        mListView = (ListView) findViewById(R.id.list_view);
        mFooterView = new ListViewFooterView(this);
        // The footer stays hidden until handleFansListData finds the adapter empty.
        mFooterView.hideFooterView();
        mStarFansListAdapter = new StarFansGridAdapter(this);
        // Added before setAdapter, and it counts in totalItemCount, so the end-of-list check
        // includes the footer row.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mStarFansListAdapter);
        if (mAttendType == ATTEND_TO_ME) {
            setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_fans_title));
        } else {
            setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_userattend_has_concerned));
        }
        new ActionBarPullRefresh().init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A refresh clears the adapter and starts again from page 1.
                if (mStarFansListAdapter != null && !mStarFansListAdapter.isEmpty()) {
                    mStarFansListAdapter.clear();
                }
                mPageIndex = 1;
                mPullRefrshLayout.setRefreshing(true);
                loadListData();
            }
        });
    }


    private void registerListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The next page loads only when scrolling stops while the last row is visible, no
                // request is pending, more pages are expected and at least one item is already
                // loaded.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && isScrollEnd) {
                    if (hasNext && mList.size() > 0) {
                        mPullRefrshLayout.setRefreshing(true);
                        loadListData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row, the footer, is on screen and no request is in progress.
                isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount
                        && !isRequesting;
            }
        });
    }

    private void loadListData() {
        // isRequesting is cleared in handleFansListData, or when a later page fails.
        isRequesting = true;
        mFooterView.hideFooterView();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // The long user code is sent as a decimal string.
        params.put("userCode", "" + mMaitianId);
        params.put("type", "" + mAttendType);
        params.put("p", "" + mPageIndex);
        DMHttpConnection.getData(UserAttendActivity.this,
                "https://wxapi.tickets.example/t/getFollower.aspx", params, mStarFansParser,
                new HttpCallBack() {
                    // Each request gets its own callback, so a failure flag from one page never
                    // carries over to the next request.
                    private boolean mFailed;

                    @Override
                    public void OnReadCacheSuccess(int httpCode, String errorMessage) {
                        super.OnReadCacheSuccess(httpCode, errorMessage);
                        // Cached data is only shown for the first page.
                        if (mPageIndex == 1) {
                            handleFansListData();
                        }
                    }

                    @Override
                    public void OnNetNewDataSuccess(int httpCode, String errorMessage) {
                        super.OnNetNewDataSuccess(httpCode, errorMessage);
                        // Fresh network data for page 1 replaces whatever the adapter was showing,
                        // including cached rows.
                        if (mPageIndex == 1) {
                            if (!mStarFansListAdapter.isEmpty()) {
                                mStarFansListAdapter.clear();
                            }
                            handleFansListData();
                        }
                    }

                    @Override
                    public void OnNetNotModifySuccess(int httpCode, String errorMessage) {
                        super.OnNetNotModifySuccess(httpCode, errorMessage);
                        // When nothing changed, only the refresh spinner is stopped.
                        mPullRefrshLayout.setRefreshComplete();
                    }

                    @Override
                    public void OnNetFail(int httpCode, String errorMessage) {
                        super.OnNetFail(httpCode, errorMessage);
                        mFailed = true;
                        toast();
                    }

                    @Override
                    public void OnNetFinish(int httpCode, String errorMessage) {
                        super.OnNetFinish(httpCode, errorMessage);
                        // Pages after the first are drawn only here, once the request has
                        // finished; a failed one is asked for again on the next load.
                        if (mPageIndex > 1 && mFailed) {
                            isRequesting = false;
                        } else {
                            if (mPageIndex > 1) {
                                handleFansListData();
                            }
                            // The page index advances only when a result was parsed. After page 1
                            // parses, it becomes 2, so the next load requests p=2.
                            if (mStarFansParser.t != null) {
                                mPageIndex++;
                            }
                        }
                        mPullRefrshLayout.setRefreshComplete();
                    }
                });
    }

    /**
     * Reads the page parsed into mStarFansParser.t, so it expects a parsed result to be present.
     */
    private void handleFansListData() {
        isRequesting = false;
        mPullRefrshLayout.setRefreshComplete();
        List<StarGridItem.FansItem> items = mStarFansParser.t.list;
        // An empty or missing page means no more pages, so scroll loading stops until a later page
        // has items.
        if (items == null || items.size() <= 0) {
            hasNext = false;
        } else {
            // Items are appended to mList, and the adapter is given the whole accumulated list.
            mList.addAll(items);
            mStarFansListAdapter.setList(mList);
            mStarFansListAdapter.notifyDataSetChanged();
            hasNext = true;
        }
        // The empty message only appears when the adapter holds no rows after this page.
        if (mStarFansListAdapter.isEmpty()) {
            if (mAttendType == ATTEND_TO_ME) {
                mFooterView.showNoneView(TextFormatUtil.getTextFormat(UserAttendActivity.this,
                        R.string.damai_userattend_no_focus_success_toast));
            } else {
                mFooterView.showNoneView(TextFormatUtil.getTextFormat(UserAttendActivity.this,
                        R.string.damai_userattend_no_focus_success_toast));
            }
        }
    }

    @Override
    public void dealHeaderClick(int type) {
        switch (type) {
            case 4:
                finish();
                break;
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Sends a follow request for mMaitianId. Only response code 100 leads to the JSON body being
     * parsed; any other code, or a parse error, shows the generic toast.
     */
    private void attendUser() {
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("desUserCode", "" + mMaitianId);
        DamaiConnection.getData(UserAttendActivity.this,
                "https://wxapi.tickets.example/t/followerUser.aspx", params, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int code, String msg) {
                stopProgressDialog();
                if (code == 100) {
                    try {
                        JSONObject data = new JSONObject(msg);
                        boolean os = data.optBoolean("os");
                        String error = data.optString("error");
                        // The os flag decides success; otherwise the server's error text is shown.
                        if (os) {
                            toast(TextFormatUtil.getTextFormat(UserAttendActivity.this,
                                    R.string.damai_userattend_focus_success_toast));
                        } else {
                            toast(error);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                        toast();
                    }
                } else {
                    toast();
                }
            }
        });
    }

    /**
     * Uses the same extra keys that initExtra reads back.
     */
    public static void invoke(Context context, long userCode, int attendType) {
        Intent intent = new Intent(context, UserAttendActivity.class);
        intent.putExtra("attend_type", attendType);
        intent.putExtra("maitianid", userCode);
        context.startActivity(intent);
    }
}
