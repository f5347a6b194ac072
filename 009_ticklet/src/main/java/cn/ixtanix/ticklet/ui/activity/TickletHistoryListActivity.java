/*
 * Shows the user's past performances as a paged list with pull-to-refresh and load-more, plus an
 * error page that also serves as the empty state. initView builds the title bar, error page and
 * IRecyclerView before the first fetch, because the request callbacks use all three.
 * fetchHistoryListData sends the stored paging key, and refreshUI stores the returned key and
 * has-more flag. It appends a page when the previous page reported more data and replaces the list
 * otherwise. Refresh, the error page's retry button and a comment_publish_success event all call
 * resetPageState before fetching, so the next page replaces the list.
 */
package cn.ixtanix.ticklet.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.PerformTable;
import cn.ixtanix.ticklet.bean.QueryPerformListResultEntryData;
import cn.ixtanix.ticklet.manager.DataHelper;
import cn.ixtanix.ticklet.net.TickletHistoryListRequest;
import cn.ixtanix.ticklet.ui.adapter.TickletListAdapter;
import cn.ixtanix.ticklet.ut.TickletUTHelper;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;
import cn.ixtanix.ticklet.view.ErrorPageView;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshArrowLoadingView;

import java.util.List;

import rx.functions.Action1;

public class TickletHistoryListActivity extends DamaiBaseActivity implements ErrorPageView.onErrorBtnClickListener,
        OnLoadMoreListener, OnRefreshListener {

    private LinearLayout mLvTitleLayout;
    private View mViewStatusBarSpace;
    private DMIconFontTextView mTvTitleBack;
    private TextView mTvTitle;
    private TextView mTvRightBtn;
    private ErrorPageView mErrorPageView;
    private IRecyclerView irc;
    private TickletListAdapter mTickletListAdapter;
    /**
     * Paging key from the last response: null before the first fetch, empty after a reset, and
     * sent unchanged with the next request.
     */
    private String mPagingKey;
    /**
     * Set to 1 when the last non-empty page reported more data; it gates onLoadMore and makes
     * refreshUI append instead of replace.
     */
    private int hasMore;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(TickletUTHelper.getInstance().getPageNameBuilder("history"));
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }

    public int getLayoutId() {
        return R.layout.ticklet_history_list_layout;
    }

    public void initPresenter() {
    }

    public void initView() {
        hideBaseLayout();
        initTitleView();
        initErrorPageView();
        initIRecyclerView();
        // initData runs after the views are set up because its callbacks touch irc, mErrorPageView
        // and the adapter.
        initData();
        onListenerCommentPublishSuccess();
    }


    private void initTitleView() {
        mLvTitleLayout = findViewById(R.id.ticklet_history_list_title);
        mViewStatusBarSpace = mLvTitleLayout.findViewById(R.id.ticklet_transfer_title_bar_space_view);
        mTvTitleBack = mLvTitleLayout.findViewById(R.id.ticklet_iv_manager_left_icon);
        mTvTitle = mLvTitleLayout.findViewById(R.id.ticklet_title_text);
        mTvRightBtn = mLvTitleLayout.findViewById(R.id.ticklet_rule_text_url);

        // Only the back icon and title of the shared title layout are used here; the right button
        // is hidden.
        mTvRightBtn.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.ticklet_history_title_text));
        mTvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        setImmersionStyle();
    }


    private void initErrorPageView() {
        mErrorPageView = findViewById(R.id.errorPageView);
        mErrorPageView.setOnErrorBtnClickListener(this);
    }

    /**
     * 初始化 IRecyclerView
     */
    private void initIRecyclerView() {
        irc = (IRecyclerView) findViewById(R.id.ticklet_history_list_irecyclerview);
        mTickletListAdapter = new TickletListAdapter(this, "history");
        irc.setAdapter(mTickletListAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(mLinearLayoutManager);
        irc.setRefreshEnabled(true);
        irc.setIsAutoToDefault(false);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLoadMoreEnabled(true);
        irc.setLoadMoreFooterView(R.layout.tickletperform_loadmore_footer);
        irc.setRefreshHeaderView(PullToRefreshArrowLoadingView.getInstance(this));
    }

    private void setImmersionStyle() {
        /**
         * 判断手机版本号
         * Android 6.0 可以动态改变状态栏字体颜色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the status bar is made translucent over the content, so the
            // spacer is sized to the status bar height to keep the title below it.
            if (mViewStatusBarSpace != null) {
                mViewStatusBarSpace.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
                mViewStatusBarSpace.setVisibility(View.VISIBLE);
            }
            // 沉浸式状态栏
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            // Below API 23 the bar is not made translucent, so the content already starts under it
            // and the spacer is hidden.
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (mViewStatusBarSpace != null) {
                mViewStatusBarSpace.setVisibility(View.GONE);
            }
        }
    }

    private void onListenerCommentPublishSuccess() {
        // Any comment_publish_success event received through mRxManager reloads the list from the
        // first page.
        mRxManager.on("comment_publish_success", new Action1<Object>() {
            public void call(final Object message) {
                onRefresh();
            }
        });
    }

    private void initData() {
        fetchHistoryListData();
    }

    /**
     * 请求接口
     */
    private void fetchHistoryListData() {
        startProgressDialog();
        TickletHistoryListRequest request = new TickletHistoryListRequest();
        // mPagingKey is null on the first call, an empty string after resetPageState, and
        // otherwise the key from the previous response.
        request.loginKey = DamaiShareperfence.getLoginKey();
        request.pagingKey = mPagingKey;
        DMMtopRequestListener<QueryPerformListResultEntryData> listener = new DMMtopRequestListener<QueryPerformListResultEntryData>(QueryPerformListResultEntryData.class) {
            @Override
            public void onSuccess(final QueryPerformListResultEntryData entryData) {
                stopProgressDialog();
                mErrorPageView.setVisibility(View.GONE);
                irc.setVisibility(View.VISIBLE);
                refreshUI(entryData);

            }

            public void onFail(final String code, final String msg) {
                stopProgressDialog();
                // A failed request empties the list, including pages already loaded by load-more.
                // It then shows the error page with its retry button, which leads to
                // onErrorBtnClick.
                mTickletListAdapter.clear();
                irc.setVisibility(View.GONE);
                mErrorPageView.setVisibility(View.VISIBLE);
                mErrorPageView.showErrorPage(R.drawable.ticklet_error_bg, getString(R.string.ticklet_history_list_network_errotips), true);

                historyPerformListErrorXFlushMonitor(code, msg);
            }
        };
        request.request(listener);
    }

    private void historyPerformListErrorXFlushMonitor(String errorCode, String errorMsg) {
        TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("历史场次接口", "mtop.damai.wireless.ticklet.historyperforms.get", errorCode,
                errorMsg, ""), "-5000", "票夹场次列表接口失败");
    }

    private void refreshUI(final QueryPerformListResultEntryData entryData) {
        irc.setRefreshing(false);
        List<PerformTable> performTables;
        if (entryData != null) {
            // Each returned page's perform list is passed to DataHelper.deletHistoryPerformList
            // before it is shown.
            DataHelper.getInstance().deletHistoryPerformList(entryData.getPerformCardInfoList());

            mPagingKey = entryData.getPagingKey();
            performTables = entryData.getPerformCardInfoList();
            if (performTables != null && performTables.size() > 0) {
                mErrorPageView.setVisibility(View.GONE);
                // hasMore still holds the previous page's flag at this point. Example: after a
                // reset it is 0, so the first page replaces the list; that page returns "1", so
                // load-more fetches with the stored key and appends. If that page returns "0",
                // onLoadMore stops fetching.
                if (hasMore == 1) {
                    mTickletListAdapter.addData(performTables);
                } else {
                    mTickletListAdapter.setData(performTables);
                }
                // The flag is parsed with Integer.parseInt, so it must arrive as a decimal string
                // such as "0" or "1".
                hasMore = Integer.parseInt(entryData.getHasMore());
            } else {
                // An empty page after a reset clears the old rows; an empty page reached by
                // load-more keeps them, and hasMore keeps its prior value. In both cases the
                // empty-state page appears without a retry button.
                if (TextUtils.isEmpty(mPagingKey)) {
                    mTickletListAdapter.clear();
                }
                mErrorPageView.setVisibility(View.VISIBLE);
                mErrorPageView.showErrorPage(R.drawable.ticklet_error_bg, getString(R.string.ticklet_history_list_empty_tips), false);
            }
        } else {
            // A null payload shows the same empty state and leaves the rows, paging key and
            // hasMore untouched.
            mErrorPageView.setVisibility(View.VISIBLE);
            mErrorPageView.showErrorPage(R.drawable.ticklet_error_bg, getString(R.string.ticklet_history_list_empty_tips), false);
        }
    }
    public void dealHeaderClick(int clickId) {
        switch (clickId) {
            // Only click id 10003 is handled, by closing the screen; all other ids are ignored.
            case 10003:
                finish();
                break;
            default:
                break;
        }
    }
    protected String setTitle() {
        return getString(R.string.ticklet_history_title_text);
    }




    public void handleError(final int errorCode) {
    }

    public void onLoadMore(final View loadMore) {
        // Load-more fetches only while the last page reported more data; otherwise nothing
        // happens.
        if (hasMore == 1) {
            fetchHistoryListData();
        }
    }

    public void onRefresh() {
        // Clearing the paging state before fetching makes the result replace the current rows
        // instead of being appended.
        resetPageState();
        initData();
    }

    @Override
    public void onErrorBtnClick(final View v) {
        resetPageState();
        initData();
    }

    private void resetPageState() {
        // After a reset the next request sends an empty key, not null.
        mPagingKey = "";
        hasMore = 0;
    }

}
