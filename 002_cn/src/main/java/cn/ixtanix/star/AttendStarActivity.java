/*
 * Shows a list of recommended stars loaded from the server, and lets the user search stars by
 * keyword with paged results, all in one ListView whose adapter is swapped between the two modes.
 * The isRecom flag records which mode was last requested: loadRecommendData sets it, getSearchStar
 * clears it, and the scroll and pull-to-refresh listeners read it to decide whether to page a
 * search or return to the recommendations. Search paging state (mSearchIndex, hasSearchNext,
 * isScrollEnd, isRequesting) is shared between the scroll listener and the search response
 * handler. Each request path ends the pull-to-refresh spinner when it finishes.
 */
package cn.ixtanix.star;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.view.ListViewFooterView;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.star.adapter.SearchStarListAdapter;
import cn.ixtanix.star.adapter.StarRecomListAdapter;
import cn.ixtanix.model.SearchStar;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入麦田首页
 */
public class AttendStarActivity extends BaseActivity {

    /**
     * Shared by both modes; only the adapter changes, while the footer view stays attached.
     */
    private ListView mListView;
    private ListViewFooterView mFooterView;
    /**
     * Holds the last non-empty recommendation list, so a not-modified response can show it again.
     */
    private List<StarRecommendData.StarRecomm> mRecomList;
    /**
     * Collects search results across pages; each successful page is appended and the whole list is
     * passed to the search adapter.
     */
    private List<SearchStar> mSearchList;
    private EditText mSearchEdit;
    private RelativeLayout mInputRay;
    private ImageButton mSearchBtn;
    private StarRecomListAdapter mRecomListAdapter;
    private SearchStarListAdapter mSearchListAdapter;
    /**
     * Passed to DMHttpConnection; handleRecomData reads its t field after a success callback.
     */
    private CommonParser<StarRecommendData> mRecomParser;

    /**
     * True from sending a search request until its response arrives, so onScroll cannot mark the
     * list end while a page is still loading.
     */
    private boolean isRequesting;

    /**
     * 滑动到底部
     */
    private boolean isScrollEnd = false;

    /**
     * 搜索下一页的页数
     */
    private int mSearchIndex = 1;

    /**
     * 是否可以搜索下一页
     */
    private boolean hasSearchNext = true;

    /**
     * 是否请求的是推荐数据
     */
    private boolean isRecom;

    /**
     * Started by hand before the first load and by a button search; each response or failure path
     * calls setRefreshComplete on it.
     */
    private PullToRefreshLayout mPullRefrshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because setRefreshing, loadRecommendData and registerListener
        // use the views and adapters it creates.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attend_star, 1);
        setTitle("加入麦田");
        initView();
        mPullRefrshLayout.setRefreshing(true);
        loadRecommendData();
        registerListener();
    }

    private void initView() {
        mRecomList = new ArrayList<StarRecommendData.StarRecomm>();
        mSearchList = new ArrayList<SearchStar>();
        mRecomListAdapter = new StarRecomListAdapter(this);
        mSearchListAdapter = new SearchStarListAdapter(this);
        mRecomParser = new CommonParser<StarRecommendData>(StarRecommendData.class);
        mSearchEdit = (EditText)findViewById(R.id.et_keyword);
        mSearchBtn = (ImageButton)findViewById(R.id.ib_search);
        // Stays disabled until the keyword field has text; afterTextChanged toggles it.
        mSearchBtn.setEnabled(false);
        mFooterView = new ListViewFooterView(this);
        mFooterView.hideFooterView();
        mInputRay = (RelativeLayout)findViewById(R.id.rl_input);
        mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mListView = (ListView) findViewById(R.id.list_view);
        // The footer is added before setAdapter, as older ListView versions require.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mRecomListAdapter);
        ActionBarPullRefresh pull = new ActionBarPullRefresh();
        pull.init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // Pulling down always goes back to recommendations, restoring that adapter if a
                // search was showing.
                if (!isRecom) {
                    mListView.setAdapter(mRecomListAdapter);
                }
                if (mRecomListAdapter != null && !mRecomListAdapter.isEmpty()) {
                    mRecomListAdapter.clear();
                }
                loadRecommendData();
            }
        });
    }

    private void registerListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts at page 1 and shows the search adapter before requesting.
                if (mSearchListAdapter != null && !mSearchListAdapter.isEmpty()) {
                    mSearchListAdapter.clear();
                }
                mSearchIndex = 1;
                if (mSearchListAdapter != null && !mSearchListAdapter.isEmpty()) {
                    mSearchListAdapter.clear();
                }
                mListView.setAdapter(mSearchListAdapter);
                mPullRefrshLayout.setRefreshing(true);
                getSearchStar();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next search page only when scrolling stops at the bottom in search
                // mode, more pages are expected and at least one result is already loaded.
                if (scrollState == SCROLL_STATE_IDLE && !isRecom && isScrollEnd && hasSearchNext && mSearchList.size() > 0) {
                    getSearchStar();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the visible range covers the last row, e.g. first 10
                // plus 5 visible equals 15 total; totalItemCount includes the footer row.
                isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount && !isRequesting;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, including only spaces, enables the button and selects the input area;
                // getSearchStar checks the trimmed text later.
                if (s.length() > 0) {
                    mSearchBtn.setEnabled(true);
                    mInputRay.setSelected(true);
                } else {
                    mSearchBtn.setEnabled(false);
                    mInputRay.setSelected(false);
                }
            }
        });
    }

    private void getSearchStar() {
        String edit = mSearchEdit.getText().toString().trim();
        // A blank or whitespace-only keyword ends the spinner, shows a toast and sends no
        // request. This also applies to paging by scroll after the text is cleared.
        if (StringUtil.isNullOrEmpty(edit)) {
            mPullRefrshLayout.setRefreshComplete();
            toast("请输入明星名字");
        } else {
            // Leaving recommendation mode lets the scroll listener page this search and makes
            // pull-to-refresh switch back.
            isRequesting = true;
            isRecom = false;
            mFooterView.hideFooterView();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("keyWord", edit);
            // The page number goes as a string, e.g. "1" for the first request.
            params.put("p", mSearchIndex + "");
            params.put("loginkey", DamaiShareperfence.getLoginKey());
            DamaiConnection.getData(this, "https://wxapi.tickets.example/t/searchMaitian.aspx", params, new DamaiConnection.ICallback() {
                @Override
                public void onResponse(int type, String response) {
                    isRequesting = false;
                    mPullRefrshLayout.setRefreshComplete();
                    // 100: request succeeded
                    if (type == 100) {
                        List<SearchStar> starList = SearchStar.parseSearchStar(response);
                        if (starList != null && starList.size() > 0) {
                            // A non-empty page appends its items and advances the page, e.g. page
                            // 1 with results makes the next scroll request page 2.
                            hasSearchNext = true;
                            mSearchList.addAll(starList);
                            mSearchListAdapter.setList(mSearchList);
                            mSearchListAdapter.notifyDataSetChanged();
                            mSearchIndex++;
                        } else {
                            // An empty or unparsable page stops scroll paging; the "no more"
                            // footer appears only when more than 10 results are already listed.
                            hasSearchNext = false;
                            if (!mSearchListAdapter.isEmpty() && mSearchList.size() > 10) {
                                mFooterView.showNoMoreView();
                            }
                        }
                        // With nothing to show at all, the footer displays the no-results message
                        // instead.
                        if (mSearchListAdapter.isEmpty()) {
                            mFooterView.showNoneView("矮油，还没有TA的信息喔～");
                        }
                    } else {
                        // Non-success response types only show the default toast; the list is left
                        // as it was.
                        toast();
                    }
                }
            });
        }
    }

    private void loadRecommendData() {
        // Set before the request so the scroll listener stops paging searches right away.
        isRecom = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(this, "https://wxapi.tickets.example/t/getTopFansMaitian.aspx", params, mRecomParser, new MyCallBack());
    }

    private void handleRecomData() {
        mPullRefrshLayout.setRefreshComplete();
        // Filled by the parser during the HTTP call; may be null if nothing was parsed.
        StarRecommendData data = mRecomParser.t;
        if (data != null) {
            List<StarRecommendData.StarRecomm> recommList = data.list;
            // A missing or empty list keeps whatever is already shown.
            if (recommList != null && recommList.size() > 0) {
                mRecomList.clear();
                mRecomList.addAll(recommList);
                // The adapter gets its own copy, so later changes to mRecomList do not change the
                // adapter's list directly.
                mRecomListAdapter.setList(new ArrayList<StarRecommendData.StarRecomm>(mRecomList));
                mRecomListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Routes HttpCallBack outcomes into this screen, calling the base handler before each local
     * step.
     */
    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int code, String response) {
            super.OnReadCacheSuccess(code, response);
            // Both cached and fresh data go through handleRecomData, which replaces mRecomList.
            handleRecomData();
        }

        @Override
        public void OnNetNewDataSuccess(int code, String response) {
            super.OnNetNewDataSuccess(code, response);
            handleRecomData();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String response) {
            super.OnNetNotModifySuccess(code, response);
            // Not-modified shows the current list again and ends the spinner.
            mRecomListAdapter.setList(new ArrayList<StarRecommendData.StarRecomm>(mRecomList));
            mRecomListAdapter.notifyDataSetChanged();
            mPullRefrshLayout.setRefreshComplete();
        }

        @Override
        public void OnNetFail(int code, String response) {
            // A failure keeps the current list, ends the spinner and shows the default toast.
            super.OnNetFail(code, response);
            mPullRefrshLayout.setRefreshComplete();
            toast();
        }
    }

    /**
     * Other header ids are ignored.
     */
    public void dealHeaderClick(int id) {
        // 4: left header button
        if (id == 4) {
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, AttendStarActivity.class);
        context.startActivity(intent);
    }

}
