/*
 * Lists recommended stars and lets the user search stars by name, using one ListView whose adapter
 * switches between the two modes. isRecom records the mode: loadRecommendData sets it and fills
 * the list through mRecomParser and MyCallBack, while getSearchStar clears it and appends each
 * result page to mSearchList. Pull-to-refresh always returns to the recommendations. The search
 * button starts a new search from page 1, and reaching the bottom while scrolling is idle loads
 * the next page. isRequesting, isScrollEnd and hasSearchNext together keep paging to one request
 * at a time and stop it once a page comes back empty.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.adapter.SearchStarListAdapter;
import cn.ixtanix.adapter.StarRecomListAdapter;
import cn.ixtanix.model.SearchStar;
import cn.ixtanix.model.StarRecommendData;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.ListViewFooterView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendStarActivity extends BaseActivity {

    private ImageButton mSearchBtn;
    private RelativeLayout mInputRay;
    private EditText mSearchEdit;
    private PullToRefreshLayout mPullRefrshLayout;
    private ListView mListView;
    private StarRecomListAdapter mRecomListAdapter;
    private SearchStarListAdapter mSearchListAdapter;
    private ListViewFooterView mFooterView;

    private List<StarRecommendData.StarRecomm> mRecomList;
    private List<SearchStar> mSearchList;
    private CommonParser<StarRecommendData> mRecomParser;

    /**
     * Next search page to ask for, starting at 1 and raised after each page that returns items.
     */
    private int mSearchIndex = 1;
    private boolean isRecom;
    /**
     * Turned off by an empty page, so scrolling stops asking for more.
     */
    private boolean hasSearchNext = true;
    private boolean isScrollEnd;
    /**
     * True from sending a search until its response arrives, so the scroll listener does not
     * report the end while a page is loading.
     */
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attend_star, LAYOUT_TYPE_HEADER);
        setTitle("加入麦田");

        initView();
        // initView must run first, since it looks up the refresh layout this call uses.
        mPullRefrshLayout.setRefreshing(true);
        loadRecommendData();
        registerListener();
    }

    private void initView() {
        mRecomList = new ArrayList();
        mSearchList = new ArrayList();
        mRecomListAdapter = new StarRecomListAdapter(this);
        mSearchListAdapter = new SearchStarListAdapter(this);
        // Filled by the recommendation request and read back in handleRecomData.
        mRecomParser = new CommonParser(StarRecommendData.class);

        mSearchEdit = (EditText) findViewById(R.id.et_keyword);
        mSearchBtn = (ImageButton) findViewById(R.id.ib_search);
        // Stays disabled until the box holds text; afterTextChanged toggles it.
        mSearchBtn.setEnabled(false);

        mFooterView = new ListViewFooterView(this);
        mFooterView.hideFooterView();

        mInputRay = (RelativeLayout) findViewById(R.id.rl_input);
        mPullRefrshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        mListView = (ListView) findViewById(R.id.list_view);
        // The footer is added before setAdapter and kept hidden, so it counts in the item total
        // the scroll check uses.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mRecomListAdapter);

        new ActionBarPullRefresh().init(this, mPullRefrshLayout, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // A refresh always means recommendations, so a search result list on screen is
                // swapped out first.
                if (!isRecom) {
                    mListView.setAdapter(mRecomListAdapter);
                }

                if (null != mRecomListAdapter && !mRecomListAdapter.isEmpty()) {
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
                if (null != mSearchListAdapter && !mSearchListAdapter.isEmpty()) {
                    mSearchListAdapter.clear();
                }

                // A new search pages from 1 again.
                mSearchIndex = 1;
                if (null != mSearchListAdapter && !mSearchListAdapter.isEmpty()) {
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
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only in search mode, at the bottom, with more pages
                    // expected and at least one result already listed.
                    if (!isRecom && isScrollEnd && hasSearchNext && mSearchList.size() > 0) {
                        getSearchStar();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The total includes the footer, so with first item 5, 10 visible and 15 in total
                // the end is reached. While a request runs the flag stays false.
                isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount) && !isRequesting;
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
                // An empty box deselects the input row and disables the search button.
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
        String editContent = mSearchEdit.getText().toString().trim();
        // Input that is blank after trimming stops the spinner the caller started and asks for a
        // name, without sending any request.
        if (StringUtil.isNullOrEmpty(editContent)) {
            mPullRefrshLayout.setRefreshComplete();
            toast("请输入明星名字");
            return;
        }

        isRequesting = true;
        isRecom = false;
        mFooterView.hideFooterView();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("keyWord", editContent);
        // The page number is sent as a string, e.g. "1" on the first request.
        map.put("p", "" + mSearchIndex);
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        DamaiConnection.getData(this, "https://wxapi.shop.example/t/searchMaitian.aspx", map,
                new DamaiConnection.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {
                        // Cleared on any response, so the next scroll to the end can request
                        // again.
                        isRequesting = false;
                        mPullRefrshLayout.setRefreshComplete();

                        if (status == 100) {
                            List<SearchStar> list = SearchStar.parseSearchStar(result);
                            // A non-empty page is appended to what is already listed and moves the
                            // page counter on, e.g. from 2 to 3.
                            if (list != null && list.size() > 0) {
                                hasSearchNext = true;
                                mSearchList.addAll(list);
                                mSearchListAdapter.setList(mSearchList);
                                mSearchListAdapter.notifyDataSetChanged();
                                mSearchIndex++;
                            } else {
                                hasSearchNext = false;
                                // 没有更多数据且已有超过10条时footerView显示没有更多提示
                                if (!mSearchListAdapter.isEmpty() && mSearchList.size() > 10) {
                                    // The no-more tip is shown only when more than 10 items are
                                    // listed.
                                    mFooterView.showNoMoreView();
                                }
                            }

                            // 如果数据空的话footerView添加搜不到的文字提示
                            if (mSearchListAdapter.isEmpty()) {
                                // An adapter that is still empty after the response gets the
                                // not-found tip in the footer instead.
                                mFooterView.showNoneView("矮油，还没有TA的信息喔～");
                            }
                        } else {
                            toast();
                        }
                    }
                }
        );
    }

    private void loadRecommendData() {
        // Set before the request, so scrolling in recommendation mode never triggers search
        // paging.
        isRecom = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
        DMHttpConnection.getData(this, "https://wxapi.shop.example/t/getTopFansMaitian.aspx", map, mRecomParser, new MyCallBack());
    }

    /**
     * Cached and fresh data both go through handleRecomData; only the failure case shows a toast.
     */
    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int reqCode, String result) {
            super.OnReadCacheSuccess(reqCode, result);
            handleRecomData();
        }

        @Override
        public void OnNetNewDataSuccess(int reqCode, String result) {
            super.OnNetNewDataSuccess(reqCode, result);
            handleRecomData();
        }

        @Override
        public void OnNetNotModifySuccess(int reqCode, String result) {
            super.OnNetNotModifySuccess(reqCode, result);
            // Not modified shows the current list again and stops the spinner.
            mRecomListAdapter.setList(new ArrayList<>(mRecomList));
            mRecomListAdapter.notifyDataSetChanged();
            mPullRefrshLayout.setRefreshComplete();
        }

        @Override
        public void OnNetFail(int reqCode, String result) {
            super.OnNetFail(reqCode, result);
            mPullRefrshLayout.setRefreshComplete();
            toast();
        }
    }

    /**
     * Stops the spinner, then replaces the shown list only when the parsed result has at least one
     * item; a null result or an empty list leaves the current one in place.
     */
    private void handleRecomData() {
        mPullRefrshLayout.setRefreshComplete();
        StarRecommendData starRecommendData = mRecomParser.t;
        if (starRecommendData != null) {
            List<StarRecommendData.StarRecomm> list = starRecommendData.list;
            if (list != null && list.size() > 0) {
                mRecomList.clear();
                mRecomList.addAll(list);
                // The adapter gets a copy, so mRecomList stays separate from the adapter's list.
                mRecomListAdapter.setList(new ArrayList<>(mRecomList));
                mRecomListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void dealHeaderClick(int type) {
        switch (type) {
            case HEADER_LEFT:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, AttendStarActivity.class));
    }
}
