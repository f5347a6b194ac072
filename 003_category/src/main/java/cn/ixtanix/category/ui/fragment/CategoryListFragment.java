/*
 * Shows one category's show list as a paged, pull-to-refresh RecyclerView and reacts to the city,
 * sort, label and date filters chosen around it. Each page request is built from this fragment's
 * fields plus the static time and sort values in CategoryHelperUtil, then sent through the
 * presenter. The returned CategoryList is flattened into mDataHolderList as typed rows: tags,
 * advert, projects with explore tags mixed in, and nearby projects. That list is handed to the
 * adapter, which is then notified. The mIsLoadFinish and mIsLoadAll flags gate load-more so one
 * page request runs at a time and paging stops at the reported total. A scroll listener shows or
 * hides an animated back-to-top button.
 */
package cn.ixtanix.category.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryChooseTime;
import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.bean.CategoryExploreTag;
import cn.ixtanix.category.bean.CategoryList;
import cn.ixtanix.category.bean.CategoryProject;
import cn.ixtanix.category.bean.CategoryProjectBean;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.bean.DateInfo;
import cn.ixtanix.category.contract.CategoryContract;
import cn.ixtanix.category.helper.CategoryHelperUtil;
import cn.ixtanix.category.model.CategoryModel;
import cn.ixtanix.category.presenter.CategoryPresenter;
import cn.ixtanix.category.ui.adapter.CategoryNewAdapter;
import cn.ixtanix.category.ui.viewholder.CategoryAdvertViewHolder;
import cn.ixtanix.category.util.CategorysUtil;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import cn.ixtanix.common.app.widget.LoadingTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListFragment extends DamaiBaseMvpFragment<CategoryPresenter, CategoryModel> implements CategoryContract.View, CategoryNewAdapter.CategoryItemClickListener, OnLoadMoreListener, OnRefreshListener, LoadingTip.onReloadListener {
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String ARG_ID = "categoryId";
    private static final String ARG_NAME = "categoryName";
    public int mCategoryId;
    public String mCityId;
    /**
     * One-based page number sent as "pageindex"; loadData resets it to 1 and onLoadMore raises it
     * before each further request.
     */
    public int mCurrentPageIndex = 1;
    public String mSubCategoryId = "0";
    /**
     * Page size kept as a string for the request map; returnProjectList parses it to decide when
     * paging has reached the total.
     */
    public String mPageCount = "20";
    /**
     * Label filter sent as "label"; labelChanged sets it and cityChanged clears it.
     */
    public String mLabel = "";
    public String mCategoryName = "";
    /**
     * Overwritten in initData from the parent CategoryMainFragment, then passed to the adapter.
     */
    public boolean mFromTab = true;
    private CategoryNewAdapter mAdapter;
    private TextView mFilterLabelTv;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Flat row list handed to the adapter in initIRecycleView; returnProjectList rebuilds or
     * extends it and then calls notifyDataSetChanged.
     */
    private List<CategoryDataHolder> mDataHolderList;
    /**
     * Explore tags from the last first page that had any; getExploreTag hands them out in order as
     * projects are added.
     */
    private List<CategoryExploreTag> mExploreDataList;
    private LoadingTip mLoadingTip;
    private IRecyclerView mRecyclerView;
    /**
     * Vertical travel of the filter-label animation: the end offset is 71dp, and the start is
     * measured lazily in startLabelFilterAnim.
     */
    private int mLabelAnimEndY;
    private int mLabelAnimStartY;
    /**
     * Index of the last explore tag handed out; -1 means none yet, so the next call returns
     * element 0.
     */
    private int mExploreTagIndex;
    /**
     * Total from the first page, used in onClick to rebase positions of nearby-project rows for
     * click stats.
     */
    private int mProjectTotal;

    private boolean mIsVisibleToUser;
    private boolean mInitViewFinish;
    /**
     * True once stopLoading has run for the current request; onLoadMore needs it, so a second page
     * is never requested while one is pending.
     */
    private boolean mIsLoadFinish;
    /**
     * Set once loaded pages cover the reported total, or by onDateEmpty; cleared only by loadData.
     */
    private boolean mIsLoadAll;

    private ImageView mTopIv;
    private int mTopAnimValueY;
    /**
     * Scroll threshold for the back-to-top button: the child count recorded when
     * mFirstVisibleItems was last captured.
     */
    private int mFirstVisibleItemCount = 0;
    /**
     * Recapture marker: while it is zero or below, each scroll-state change re-records the
     * threshold; changInit sets it to -1 to force this.
     */
    private int mFirstVisibleItems = 0;
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // At the top the first visible position is 0, so capture repeats until the list has
            // moved; the threshold ends up as about one screen of rows.
            if (mFirstVisibleItems <= 0) {
                mFirstVisibleItems = firstVisibleItem;
                mFirstVisibleItemCount = mLinearLayoutManager.getChildCount();
            }
            // For example, with 6 rows on screen at capture, the button appears once position 6 or
            // later is first visible and hides again below that. The visibility checks stop the
            // animation from restarting on every state change.
            if (firstVisibleItem >= mFirstVisibleItemCount) {
                if (mTopIv.getVisibility() != View.VISIBLE) {
                    startTopImageAnim();
                }
            } else {
                if (mTopIv.getVisibility() != View.GONE) {
                    stopTopImageAnim();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_top) {
                if (mRecyclerView != null) {
                    int scrollY = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Past 50 rows, the list jumps instantly and the button is hidden first;
                    // otherwise it smooth-scrolls, and the scroll listener hides the button once
                    // the list comes back under the threshold.
                    if (scrollY > 50) {
                        stopTopImageAnim();
                        mLinearLayoutManager.scrollToPosition(0);
                    } else {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }

            }
        }
    };

    public CategoryListFragment() {
        mDataHolderList = new ArrayList<>();
        mExploreDataList = new ArrayList<>();
        // -1 so the first getExploreTag call returns the first tag.
        mExploreTagIndex = -1;
    }

    /**
     * Stores id and name as arguments, so they are restored with the fragment and read in
     * initData.
     */
    public static CategoryListFragment newInstance(int id, String name) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        loadRefreshAnimation();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView() {
        mRecyclerView = (IRecyclerView) rootView.findViewById(R.id.irc);
        mLoadingTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);
        mTopIv = (ImageView) rootView.findViewById(R.id.iv_top);
        mFilterLabelTv = (TextView) rootView.findViewById(R.id.tv_label_filter);
        initData();
        initIRecycleView();
        mInitViewFinish = true;
        if (!loadRefreshAnimation()) {
            onRefresh();
        }
    }

    private boolean loadRefreshAnimation() {
        // All three must hold: the fragment is visible, the views exist, and no rows are loaded
        // yet.
        if (mIsVisibleToUser && mInitViewFinish && StringUtil.getListSize(mDataHolderList) <= 0) {
            startRefreshAnimation();
            return true;
        }
        return false;
    }

    private void initData() {
        // Reads the city from shared preferences and converts dp sizes to pixels. The cast
        // requires the parent fragment to be a CategoryMainFragment; any other parent throws
        // ClassCastException.
        Bundle args = getArguments();
        mCityId = DamaiShareperfence.getCityId();
        mTopAnimValueY = DensityUtil.dip2px(getContext(), 20f);
        mLabelAnimEndY = DensityUtil.dip2px(getActivity(), 71f);
        mFromTab = ((CategoryMainFragment) getParentFragment()).fromTab();
        if (args != null) {
            mCategoryId = args.getInt(ARG_ID);
            mCategoryName = args.getString(ARG_NAME);
        }
    }

    private void initIRecycleView() {
        PullToRefreshHeaderView headerView = new PullToRefreshHeaderView(getActivity());
        // The pull-to-refresh header is 70dp tall, spans the full width, and is set after the
        // listeners.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 70)));
        mLoadingTip.setOnReloadListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CategoryNewAdapter(getActivity(), mDataHolderList, this);
        mAdapter.setFromTab(mFromTab);
        mAdapter.setCategoryName(mCategoryName);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // The load-more footer starts hidden.
        mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        mRecyclerView.setOnScrollListener(mScrollListener);
        mRecyclerView.setRefreshHeaderView(headerView);
        mTopIv.setVisibility(View.GONE);
        mTopIv.setOnClickListener(clickListener);
    }

    private void startRefreshAnimation() {
        // Posted to the view's message queue, so setRefreshing runs after the current call returns
        // rather than during view setup.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Skipped while the fragment is not attached. Clearing mIsLoadFinish blocks load-more
        // until this refresh reaches stopLoading.
        if (isAdded()) {
            mIsLoadFinish = false;
            loadData();
        }
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The page index is raised before initParams runs, so the request carries the next page
        // number.
        if (!mIsLoadAll && mIsLoadFinish) {
            mIsLoadFinish = false;
            mCurrentPageIndex++;
            mPresenter.getProjectListRequest(initParams());
        }
    }

    @Override
    public void cityChanged(String cityId) {
        // Scrolls to top, stores the new city and shows its name in the parent's selector. It
        // drops the current label and the saved label for this category, clears the adapter's
        // selected tags, then reloads page 1.
        changInit();
        mCityId = cityId;
        String cityName = DamaiShareperfence.getCityName();
        ((CategoryMainFragment) getParentFragment()).mCitySelectTv.setText(cityName);
        mLabel = "";
        DamaiShareperfence.setCategoryLabel(mCategoryName, "", mFromTab);
        mAdapter.clearSelectedTagData();
        onRefresh();
    }

    @Override
    public void sortTypeChanged() {
        changInit();
        onRefresh();
    }

    @Override
    public void labelChanged(String label) {
        // changInit always runs, but the label is stored and the list reloaded only while this
        // fragment is visible; hidden fragments keep their old label.
        changInit();
        if (mIsVisibleToUser) {
            mLabel = label;
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(0);
            }
            onRefresh();
        }
    }

    /**
     * A calendar choice (CategoryCalendarUtil) becomes the list's time range: the picked day, or
     * the range of the preset, then the list reloads like for a time filter.
     */
    @Override
    public void onDateSelect(DateInfo dateInfo) {
        // Week, month and weekend map to entries 1, 2 and 5 of the CategorysUtil list. A custom
        // date sends the same day as start and end. Any other type leaves time null, which clears
        // both dates to empty strings.
        List<CategoryChooseTime> times = CategorysUtil.categoryChooseTimeList();
        CategoryChooseTime time = null;
        if (dateInfo.dateType == CategoryHelperUtil.TIME_WEEK) {
            time = times.get(1);
        } else if (dateInfo.dateType == CategoryHelperUtil.TIME_MONTH) {
            time = times.get(2);
        } else if (dateInfo.dateType == CategoryHelperUtil.TIME_WEEK_END) {
            time = times.get(5);
        }
        if (dateInfo.dateType == CategoryHelperUtil.TIME_CUSTOM) {
            CategoryHelperUtil.mStartTime = dateInfo.requestData;
            CategoryHelperUtil.mEndTime = dateInfo.requestData;
        } else {
            CategoryHelperUtil.mStartTime = time == null ? "" : time.starttime;
            CategoryHelperUtil.mEndTime = time == null ? "" : time.endTime;
        }
        // Reuses the sort path to scroll to top and refresh with the new dates.
        sortTypeChanged();
    }

    @Override
    public void returnProjectError(String errorNeedCode, String returnErrorMsg, String returnErrorJson) {
        // The error JSON is passed in the code argument of onNetError.
        onNetError(returnErrorJson, returnErrorMsg);
    }

    // The tabs come from CategoryMainFragment and the rows from returnProjectList(CategoryList);
    // this list asks for neither the category types nor the classify result.
    @Override
    public void returnCategoryType(List<CategoryTypeBean> list) {
    }

    @Override
    public void returnProjectList(CategoryProjectBean categoryProjectBean) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAdapter != null) {
            CategoryAdvertViewHolder viewHolder = mAdapter.getAdvertViewHolder();
            if (viewHolder != null) {
                viewHolder.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            CategoryAdvertViewHolder viewHolder = mAdapter.getAdvertViewHolder();
            if (viewHolder != null) {
                viewHolder.onStop();
            }
        }
    }

    private void changInit() {
        // Does nothing before the views exist or while the list is empty. Otherwise the button is
        // hidden at once without animation, and the scroll threshold is marked for recapture
        // before jumping to row 0.
        if (mLinearLayoutManager != null) {
            if (mAdapter.getItemCount() > 0) {
                if (mTopIv.getVisibility() == View.VISIBLE) {
                    mFirstVisibleItems = -1;
                    mTopIv.setVisibility(View.GONE);
                }
                mLinearLayoutManager.scrollToPosition(0);
            }
        }
    }

    public void loadData() {
        // Resets paging state before the request so a reply is treated as page 1, then records a
        // category stat.
        mIsLoadAll = false;
        mIsLoadFinish = false;
        mCurrentPageIndex = 1;
        mPresenter.getProjectListRequest(initParams());
        DplusManager.categoryDplus(getActivity(), mCategoryName);
    }

    private Map<String, String> initParams() {
        // Every value is a string. Dates and sort type come from static CategoryHelperUtil fields,
        // so all instances of this fragment read the same values.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("categoryId", String.valueOf(mCategoryId));
        params.put("subCategoryId", mSubCategoryId);
        params.put("pageindex", String.valueOf(mCurrentPageIndex));
        params.put("pagesize", mPageCount);
        params.put("v", "0");
        params.put("startdate", CategoryHelperUtil.mStartTime);
        params.put("enddate", CategoryHelperUtil.mEndTime);
        params.put("sortType", CategoryHelperUtil.mSortType);
        params.put("key", "");
        params.put("cityId", mCityId);
        params.put("label", mLabel);
        return params;
    }

    @Override
    public void returnProjectList(CategoryList categoryList) {
        // Replies that arrive after the activity is finishing or the fragment detached are
        // dropped.
        if (isPageFinish()) {
            return;
        }
        // A reply counts as empty only when the total is zero and the nearby, explore, advert and
        // tag lists are all empty.
        if (categoryList.total == 0
                && listEmpty(categoryList.nearby_proj_list)
                && listEmpty(categoryList.explore_tags)
                && listEmpty(categoryList.ads)
                && listEmpty(categoryList.tags)
                ) {
            onDateEmpty(categoryList.total);
            return;
        }
        // Only the first page clears rows and adds the tag and advert rows; the advert row takes
        // just the first ad. Later pages append projects to what is already there.
        if (mCurrentPageIndex == 1) {
            hideEmptyView();
            mDataHolderList.clear();
            mProjectTotal = categoryList.total;
            // 标签
            if (StringUtil.getListSize(categoryList.tags) > 0) {
                CategoryDataHolder holder = new CategoryDataHolder(0);
                holder.tags = categoryList.tags;
                mDataHolderList.add(holder);
            }
            // 广告
            if (StringUtil.getListSize(categoryList.ads) > 0) {
                CategoryDataHolder holder = new CategoryDataHolder(1);
                holder.advert = categoryList.ads.get(0);
                mDataHolderList.add(holder);
            }
            // 探索标签
            if (StringUtil.getListSize(categoryList.explore_tags) > 0) {
                // Explore tags are replaced only when the new first page brings some; the index
                // resets so they are handed out from the start.
                mExploreTagIndex = -1;
                mExploreDataList.clear();
                mExploreDataList.addAll(categoryList.explore_tags);
            }
        }
        // On later pages explore tags continue from mExploreTagIndex, so no tag is shown twice.
        loadProjectList(categoryList.proj_list);
        // 如果当前城市没有演出，添加无数据空布局
        if (mCurrentPageIndex == 1 && listEmpty(categoryList.proj_list) && !listEmpty(categoryList.nearby_proj_list)) {
            mDataHolderList.add(new CategoryDataHolder(5));
        }
        loadNearbyProjectList(categoryList.nearby_proj_list);
        mAdapter.notifyDataSetChanged();
        // Paging stops once the pages loaded hold at least as many shows as the reported total.
        if (mCurrentPageIndex * Integer.parseInt(mPageCount) >= categoryList.total) {
            // For example, page 3 with page size 20 gives 60, which is at least a total of 55, so
            // no further page is requested. A total of 0 with nearby projects stops after page 1.
            mIsLoadAll = true;
        }
    }

    public void loadProjectList(List<CategoryProject> projList) {
        // Marks each row as current city, which onClick uses to choose the stat key.
        int len = StringUtil.getListSize(projList);
        for (int i = 0; i < len; i++) {
            CategoryDataHolder holder = new CategoryDataHolder(2);
            holder.project = projList.get(i);
            holder.isCurrentCity = true;
            // 每4个演出插入一个探索标签
            if (i > 0 && i % 4 == 0) {
                CategoryExploreTag exploreTag = getExploreTag();
                if (exploreTag != null) {
                    CategoryDataHolder holderExploreTag = new CategoryDataHolder(3);
                    holderExploreTag.exploreTag = exploreTag;
                    holderExploreTag.exploreTag.index = mExploreTagIndex;
                    mDataHolderList.add(holderExploreTag);
                }
            }
            mDataHolderList.add(holder);
        }
    }

    public void loadNearbyProjectList(List<CategoryProject> projList) {
        // Before the first nearby project, the previous project row loses its bottom line and a
        // separator row is inserted. Nearby rows are not marked current city here.
        int len = StringUtil.getListSize(projList);
        for (int i = 0; i < len; i++) {
            CategoryDataHolder holder = new CategoryDataHolder(2);
            holder.project = projList.get(i);
            if (i == 0) {
                int lastItemType = -1;
                if (StringUtil.getListSize(mDataHolderList) > 0) {
                    CategoryDataHolder holderLast = mDataHolderList.get(mDataHolderList.size() - 1);
                    lastItemType = holderLast.type;
                }
                if (lastItemType == 2) {
                    mDataHolderList.get(mDataHolderList.size() - 1).hideBottomLine = true;
                }
                CategoryDataHolder holderEmpty = new CategoryDataHolder(4);
                mDataHolderList.add(holderEmpty);
            }
            mDataHolderList.add(holder);
        }
    }

    private CategoryExploreTag getExploreTag() {
        if (StringUtil.getListSize(mExploreDataList) > 0) {
            // The index is raised before the bound check, so once the tags run out it keeps
            // growing and every later call returns null until it is reset.
            mExploreTagIndex++;
            if (mExploreTagIndex < mExploreDataList.size()) {
                return mExploreDataList.get(mExploreTagIndex);
            }
        }
        return null;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showErrorTips(String msg) {

    }

    @Override
    public void stopLoading() {
        if (isPageFinish()) {
            return;
        }
        mIsLoadFinish = true;
        if (mCurrentPageIndex == 1) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onDateEmpty(int total) {
        // On page 1 the empty state replaces the list.
        if (mCurrentPageIndex == 1) {
            showEmptyView();
        } else {
            // On a later page, an empty result ends paging when the total is zero or matches the
            // adapter count exactly.
            if (total == 0 || total == mAdapter.getItemCount()) {
                mIsLoadAll = true;
            }
        }
    }

    public void showEmptyView() {
        if (isPageFinish()) {
            return;
        }
        // Clears existing adapter rows before showing the category-empty state.
        if (mAdapter.getItemCount() != 0) {
            mAdapter.clear();
        }
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.category_empty);
    }

    public void hideEmptyView() {
        // Switches the LoadingTip to its finished state.
        mLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void handleError(int errorCode) {
        onRefresh();
    }

    @Override
    public void onNetError(String code, String msg) {
        if (isPageFinish()) {
            return;
        }
        // Builds the request URL with this category id for the shared error handler, which gets
        // rootView to show its error view.
        String url = RequestUtil.getInstance().getRequestUrl(2, "categoryId=" + mCategoryId);
        onResponseError(code, msg, url, rootView, true);
    }

    @Override
    public void onNetSuccess() {
        if (isPageFinish()) {
            return;
        }
        onResponseSuccess(rootView);
    }

    private boolean isPageFinish() {
        // Guard used by every callback that touches views after a request: the activity is gone,
        // finishing, or this fragment is detached.
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    @Override
    public void onClick(View view) {
        // Rows carry their adapter position in the view tag. A tag that is not an Integer fails
        // the cast and is ignored, as is any position outside the adapter's rows.
        Object object = view.getTag();
        if (object == null) {
            return;
        }
        int position;
        try {
            position = (int) object;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        CategoryDataHolder holder = mAdapter.getData().get(position);
        if (holder == null) {
            return;
        }
        // Project rows open the trade activity with ProjectID and record click stats.
        if (holder.type == 2) {
            if (holder.project == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(getActivity(), AppBundle.TradeMainActivity());
            intent.putExtra("ProjectID", holder.project.project_id);
            getActivity().startActivity(intent);
            // 分类列表点击统计
            DplusManager.categoryClickDplus(getActivity(), mCategoryName, position, holder.project.project_id);
            if (holder.isCurrentCity) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryListClickBuild(mCategoryName, String.valueOf(holder.project.project_id), position));
            } else {
                // Nearby rows report a position rebased past the current-city block. With a total
                // of 0, 2 is subtracted, so position 5 reports 3. With a total of 3, a position of
                // 4 or more has 4 subtracted, so 7 reports 3.
                if (mProjectTotal == 0) {
                    position = position - 2;
                } else {
                    if (mProjectTotal + 1 <= position) {
                        position = position - (mProjectTotal + 1);
                    }
                }
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryOtherListClickBuild(mCategoryName, String.valueOf(holder.project.project_id), position));
            }

        } else if (holder.type == 3) {
            if (holder.exploreTag == null) {
                return;
            }
            // 如果有跳转标签，填充筛选下拉筛选列表
            if (!TextUtils.isEmpty(holder.exploreTag.label)) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryExploreClickBuild(holder.exploreTag.title, holder.exploreTag.label, holder.exploreTag.index));
                if (mAdapter != null && mAdapter.getTagViewHolder() != null) {
                    mAdapter.getTagViewHolder().addSelectTagLabel(holder.exploreTag.label);
                    // Shows the selected label in quotes inside the floating filter text.
                    mFilterLabelTv.setText("为你筛选了\"" + holder.exploreTag.label + "\"");
                    startLabelFilterAnim();
                }
                return;
            }
            // 如果满足跳转，则调转到其他页面
            if (!TextUtils.isEmpty(holder.exploreTag.schema)) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryAdvertClickBuild(holder.exploreTag.title + "&" + holder.exploreTag.schema, holder.exploreTag.index + 1));
                UIRouterManager.getInstance().openPage(getActivity(), holder.exploreTag.schema);
            }
        }
    }

    private <T> boolean listEmpty(List<T> list) {
        // True when StringUtil.getListSize reports zero.
        return StringUtil.getListSize(list) == 0;
    }

    private void startLabelFilterAnim() {
        // The start offset is measured once from the tag view's height, or falls back to 55dp when
        // there is no adapter.
        if (mLabelAnimStartY <= 0) {
            if (mAdapter != null) {
                View textView = mAdapter.getTagViewHolder().getTagView();
                mLabelAnimStartY = textView.getMeasuredHeight();
            } else {
                mLabelAnimStartY = DensityUtil.dip2px(getActivity(), 55f);
            }
        }
        // Moves down by mLabelAnimEndY over 800ms; the label becomes visible when this starts.
        ObjectAnimator animatorTopTo = ObjectAnimator.ofFloat(mFilterLabelTv, "translationY", mLabelAnimStartY, mLabelAnimStartY + mLabelAnimEndY);
        animatorTopTo.setDuration(800);
        animatorTopTo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mFilterLabelTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Moves back up over 800ms and hides the label when done.
        ObjectAnimator animatorBottomTo = ObjectAnimator.ofFloat(mFilterLabelTv, "translationY", mLabelAnimStartY + mLabelAnimEndY, mLabelAnimStartY);
        animatorBottomTo.setDuration(800);
        animatorBottomTo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                mFilterLabelTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // play().before() chains the two moves so they run one after the other.
        animatorSet.play(animatorTopTo).before(animatorBottomTo);
        animatorSet.start();
    }

    private void startTopImageAnim() {
        // Made visible at the start, then rises from 20dp below to 20dp above its place over one
        // second.
        ObjectAnimator animation = ObjectAnimator.ofFloat(mTopIv, "translationY", mTopAnimValueY, -mTopAnimValueY);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mTopIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.setDuration(1000L);
        animation.start();
    }

    private void stopTopImageAnim() {
        // Slides back down over one second; the visibility change comes only at the end, so the
        // button stays VISIBLE while it moves.
        ObjectAnimator animation = ObjectAnimator.ofFloat(mTopIv, "translationY", -mTopAnimValueY, mTopAnimValueY);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mTopIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.setDuration(1000L);
        animation.start();
    }
}
