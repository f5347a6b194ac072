/*
 * Shows the category screen: a ViewPager with one CategoryListFragment per category, tab strip
 * above it, and three filter headers (city, sort, time) that open pop-up lists living in the host
 * activity's layout. onActivityCreated fills the category list, wires the pop-ups through
 * initHeadTag, then builds the pages in initPage; returnCategory can later rebuild the pages from
 * a presenter-supplied list. Filter choices are written into shared static fields of
 * CategoryHelperUtil and DamaiApplication plus shared preferences, and announced on RxBus so the
 * list pages can reload. The start page comes from the saved tab index in tab mode, or from the
 * categoryId argument otherwise.
 */
package cn.ixtanix.category.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.bean.CategoryChooseTime;
import cn.ixtanix.category.contract.CategoryMainContract;
import cn.ixtanix.category.helper.CategoryCityPopUtil;
import cn.ixtanix.category.helper.CategoryHelperUtil;
import cn.ixtanix.category.helper.CategoryTimePopUtil;
import cn.ixtanix.category.model.CategoryMainModel;
import cn.ixtanix.category.presenter.CategoryMainPresenter;
import cn.ixtanix.category.ui.CategoryMainActivity;
import cn.ixtanix.category.ui.adapter.CategoryMainAdapter;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.category.util.CategorysUtil;
import cn.ixtanix.commonbusiness.calendar.view.CalendarListView;
import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.util.DensityUtil;

import cn.ixtanix.common.app.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for the category screen; the loading, error and empty callbacks do nothing,
 * so only returnCategory reacts to the presenter.
 */
public class CategoryMainFragment extends DamaiBaseMvpFragment<CategoryMainPresenter, CategoryMainModel> implements CategoryMainContract.View {
    private ImageView imageView_left;
    private List<CategoryListFragment> mCategoryListFragments;
    private List<Category> mCategoryTypeList;
    private CategoryUTHelper mCategoryUTHelper;
    private LinearLayout mCityLayout;
    private CalendarListView mCityPopListView;
    private CategoryCityPopUtil mCityPopUtil;
    protected ImageView mCitySelectIv;
    protected TextView mCitySelectTv;
    /**
     * Category to preselect when the screen is not opened as a tab; 0 when no argument is given,
     * which matches no page and leaves the first page selected unless a category has id 0.
     */
    public int mFromHomeCategoryId;
    private View mHeaderView;
    private CategoryPageChangeListener mPageChangeListener;
    private LinearLayout mRecommendLayout;
    protected ImageView mRecommendSelectIv;
    protected TextView mRecommendSelectTv;
    private LinearLayout mTimeLayout;
    private ListView mTimePopListView;
    private CategoryTimePopUtil mTimePopUtil;
    protected ImageView mTimeSelectIv;
    protected TextView mTimeSelectTv;
    private View mTransView;
    protected ViewPager myViewpager;
    protected PagerSlidingTabStrip tabs;
    private TextView tv_main_tile;
    private String mCurrentCategoryName = "";
    /**
     * Slot 0 holds the active pop mode (0 sort, 1 time); slots 1 and 2 keep the last chosen row of
     * the sort and time lists, so mode m reads and writes slot m + 1. Example: picking row 3 in
     * the time pop leaves {1, x, 3}.
     */
    private int[] mPopSelectPos = new int[3];
    private final int SORT_LABEL = 0;
    private final int TIME_LABEL = 1;
    /**
     * Time ranges parallel to the rows of the time pop; the chosen row index reads its start and
     * end time here.
     */
    private List<CategoryChooseTime> mChooseTimeList = new ArrayList();
    /**
     * When false, the next onPageSelected skips its click reports and resets this to true, so the
     * page jump done by setCurrentItem in initPage is not counted as a user click; initPage has
     * already reported that page.
     */
    private boolean loadUT_PageSelected = true;
    private boolean mFromTab = true;
    /**
     * Status bar height given to the title spacer; stays 0 below API 23 or without the spacer, and
     * is added to the pop-up top margin in modifyMargin.
     */
    private int mTitleBarHeight = 0;
    /**
     * The first resume is skipped because initPage already reported the page view through
     * loadPageUT during onActivityCreated.
     */
    private boolean firstResume = true;

    protected int getLayoutResource() {
        return R.layout.category_main_fragment;
    }

    /**
     * The arguments are read back in initData; an instance created without arguments is treated as
     * tab mode with no preselected category.
     */
    public static CategoryMainFragment newInstance(boolean fromTab, int categoryId) {
        CategoryMainFragment fragment = new CategoryMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTab", fromTab);
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initPresenter() {
        this.mPresenter.setVM(this, this.mModel);
    }

    protected void initView() {
        RequestUtil.getInstance().clearRequestUrl(2, "pageindex");
        initData();
        initTitleView();
        this.myViewpager = (ViewPager) this.rootView.findViewById(R.id.vPager);
        this.tabs = (PagerSlidingTabStrip) this.rootView.findViewById(R.id.indicator);
        this.mCityLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_city_select);
        this.mCitySelectTv = (TextView) this.rootView.findViewById(R.id.tv_city_select);
        this.mCitySelectIv = (ImageView) this.rootView.findViewById(R.id.iv_city_select);
        this.mRecommendLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_recommend_select);
        this.mRecommendSelectTv = (TextView) this.rootView.findViewById(R.id.tv_recommend_select);
        this.mRecommendSelectIv = (ImageView) this.rootView.findViewById(R.id.iv_recommend_select);
        this.mTimeLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_time_select);
        this.mTimeSelectTv = (TextView) this.rootView.findViewById(R.id.tv_time_select);
        this.mTimeSelectIv = (ImageView) this.rootView.findViewById(R.id.iv_time_select);
        // All three headers and the back arrow route to this fragment's onClick, which dispatches
        // by view id.
        this.mCityLayout.setOnClickListener(this);
        this.mRecommendLayout.setOnClickListener(this);
        this.mTimeLayout.setOnClickListener(this);
    }

    /**
     * A present bundle missing "fromTab" yields false, whereas no bundle at all yields true, so
     * callers should go through newInstance.
     */
    private void initData() {
        if (getArguments() != null) {
            this.mFromTab = getArguments().getBoolean("fromTab", false);
            this.mFromHomeCategoryId = getArguments().getInt("categoryId", 0);
            return;
        }
        this.mFromTab = true;
        this.mFromHomeCategoryId = 0;
    }

    private void initTitleView() {
        this.mHeaderView = this.rootView.findViewById(R.id.categotypage_title_view);
        this.rootView.findViewById(R.id.v_header_buttom_line).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.ll_zhong).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.lay_right).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.lay_city).setVisibility(View.GONE);
        this.imageView_left = (ImageView) this.rootView.findViewById(R.id.imageView_left);
        this.imageView_left.setOnClickListener(this);
        setStatusBar();
        this.mHeaderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // In tab mode the back arrow is INVISIBLE rather than GONE, so it keeps its space and the
        // title stays in place.
        if (fromTab()) {
            this.imageView_left.setVisibility(View.INVISIBLE);
        } else {
            this.imageView_left.setVisibility(View.VISIBLE);
            this.imageView_left.setImageResource(R.drawable.back);
        }
        this.tv_main_tile = (TextView) this.rootView.findViewById(R.id.tv_main_tile);
        this.tv_main_tile.setVisibility(View.VISIBLE);
        this.tv_main_tile.setText(getResources().getString(R.string.text_category));
        this.tv_main_tile.setTextColor(Color.parseColor("#222222"));
    }

    /**
     * On API 23 and above the status bar is translucent with dark icons, and the spacer is sized
     * to its height so the header sits below it; older versions hide the spacer. modifyMargin
     * reads mTitleBarHeight, so this has to run before it.
     */
    private void setStatusBar() {
        View space = this.mHeaderView.findViewById(R.id.title_bar_space);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (space != null) {
                space.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(getActivity());
                this.mTitleBarHeight = space.getLayoutParams().height;
                space.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(getActivity(), true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, getActivity());
            return;
        }
        StatusBarCompat.translucentStatusBar(getActivity(), false, R.color.black);
        if (space != null) {
            space.setVisibility(View.GONE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mCategoryUTHelper = new CategoryUTHelper();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mCategoryTypeList = new ArrayList();
        // The list is filled before initHeadTag and initPage run, because initPage sizes the pager
        // and picks the start page from it.
        CategorysUtil.categoryListInit(getActivity(), fromTab(), this.mCategoryTypeList);
        initHeadTag();
        initPage();
    }

    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
        } else {
            UTHelper.getInstance().onFragmentResume(this, DamaiUTKeyBuilder.getInstance().getCategoryBuilder());
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops the pager from calling into this fragment after its view is
        // gone.
        if (!(this.myViewpager == null || this.mPageChangeListener == null)) {
            this.myViewpager.removeOnPageChangeListener(this.mPageChangeListener);
        }
    }

    /**
     * Only the pages are rebuilt; the filter pop-ups and their selections set up in initHeadTag
     * stay as they are.
     */
    public void returnCategory(List<Category> list) {
        this.mCategoryTypeList = list;
        initPage();
    }

    /**
     * Picks the start index u. Example: not in tab mode, categoryId 5 and ids [1, 5, 9] give u =
     * 1; if ids repeat, the last match wins. In tab mode a saved index of 7 with 3 categories
     * falls back to 0.
     */
    private void initPage() {
        this.mCategoryListFragments = new ArrayList<>();
        int u = 0;
        int size = this.mCategoryTypeList.size();
        for (int i = 0; i < size; i++) {
            Category category = this.mCategoryTypeList.get(i);
            this.mCategoryListFragments.add(CategoryListFragment.newInstance(category.CategoryID, category.CategoryName));
            if (!fromTab() && this.mFromHomeCategoryId == category.CategoryID) {
                u = i;
            }
        }
        if (fromTab()) {
            int pos = DamaiShareperfence.getCategoryIndex();
            if (pos > this.mCategoryTypeList.size() - 1) {
                pos = 0;
            }
            u = pos;
        }
        // With an empty list no name is set and no page view is reported; the pager still gets an
        // empty adapter.
        if (size > 0) {
            this.mCurrentCategoryName = this.mCategoryTypeList.get(u).CategoryName;
            loadPageUT();
            if (u > 0) {
                this.loadUT_PageSelected = false;
            }
        }
        // Removing the previous listener before attaching a new one keeps repeated rebuilds from
        // stacking listeners and double-reporting page changes.
        if (this.mPageChangeListener != null) {
            this.myViewpager.removeOnPageChangeListener(this.mPageChangeListener);
        }
        this.myViewpager.setAdapter(new CategoryMainAdapter(getChildFragmentManager(), this.mCategoryListFragments, this.mCategoryTypeList));
        this.mPageChangeListener = new CategoryPageChangeListener();
        this.myViewpager.addOnPageChangeListener(this.mPageChangeListener);
        // Keeps one page on each side of the current one alive.
        this.myViewpager.setOffscreenPageLimit(1);
        this.myViewpager.setCurrentItem(u);
        this.tabs.setViewPager(this.myViewpager);
        this.tabs.setFadingEdgeLength(0);
        this.tabs.notifyDataSetChanged();
    }

    public boolean fromTab() {
        return this.mFromTab;
    }

    public void showLoading(String tip) {
    }

    public void stopLoading() {
    }

    public void showErrorTips(String tip) {
    }

    public void showEmptyView() {
    }

    /**
     * The back arrow leaves only when no pop-up was open; otherwise the tap just closes the open
     * pop-up through getPopState.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_city_select) {
            onCityClick();
        } else if (v.getId() == R.id.ll_recommend_select) {
            onRecommendClick();
        } else if (v.getId() == R.id.ll_time_select) {
            onTimeClick();
        } else if (v.getId() == R.id.imageView_left && !getPopState()) {
            getActivity().onBackPressed();
        }
    }

    public void handleError(int msg) {
    }

    private void loadPageUT() {
        UTHelper.getInstance().onFragmentResume(this, DamaiUTKeyBuilder.getInstance().getCategoryBuilder(this.mCurrentCategoryName));
    }

    /**
     * Tracks the visible category so that reports and pop-up labels use its name.
     */
    class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
        CategoryPageChangeListener() {
        }

        public void onPageScrolled(int i, float v, int i1) {
        }

        /**
         * The bound check guards against positions past a list that returnCategory has replaced.
         */
        public void onPageSelected(int position) {
            if (CategoryMainFragment.this.mCategoryTypeList != null && position < CategoryMainFragment.this.mCategoryTypeList.size()) {
                CategoryMainFragment.this.mCurrentCategoryName = CategoryMainFragment.this.mCategoryTypeList.get(position).CategoryName;
                if (CategoryMainFragment.this.fromTab()) {
                    // Only tab mode saves the index, so reopening the tab restores the last
                    // category.
                    DamaiShareperfence.setCategoryIndex(position);
                }
                // Switching pages closes any open pop-up; the return value is not needed here.
                CategoryMainFragment.this.getPopState();
                // User-driven changes send two click reports and a page view; a skipped
                // programmatic change only re-arms the flag.
                if (CategoryMainFragment.this.loadUT_PageSelected) {
                    UTHelper.getInstance().reportClick(CategoryMainFragment.this.mCategoryUTHelper.getCategoryNameClickBuild(CategoryMainFragment.this.mCategoryTypeList, position));
                    UTHelper.getInstance().reportClick(CategoryMainFragment.this.mCategoryUTHelper.getCategoryNameToClickBuild(CategoryMainFragment.this.mCategoryTypeList, position));
                    CategoryMainFragment.this.loadPageUT();
                    return;
                }
                CategoryMainFragment.this.loadUT_PageSelected = true;
            }
        }

        public void onPageScrollStateChanged(int i) {
        }
    }

    private void initHeadTag() {
        this.mCitySelectTv.setText(DamaiShareperfence.getCityName());
        // The cast requires the host to be CategoryMainActivity, which owns the overlay and both
        // pop list views.
        CategoryMainActivity act = (CategoryMainActivity) getActivity();
        this.mTransView = act.findViewById(R.id.bg_trans);
        this.mTimePopListView = (ListView) act.findViewById(R.id.lv_time_pop);
        this.mCityPopListView = (CalendarListView) act.findViewById(R.id.lv_city_pop);
        modifyMargin();
        initChooseTimePop();
        initChooseCityPop();
    }

    private void modifyMargin() {
        // Pop-ups and the dim overlay start below the header: 134 dp in pixels plus 2 plus the
        // status bar height. Example: at density 3 with a 72 px status bar, 402 + 2 + 72 = 476 px.
        int margin = DensityUtil.dip2px(getActivity(), 134.0f) + 2 + this.mTitleBarHeight;
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) this.mTransView.getLayoutParams();
        linearParams.topMargin = margin;
        this.mTransView.setLayoutParams(linearParams);
        FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams) this.mTimePopListView.getLayoutParams();
        linearParams2.topMargin = margin;
        this.mTimePopListView.setLayoutParams(linearParams2);
        FrameLayout.LayoutParams linearParams3 = (FrameLayout.LayoutParams) this.mCityPopListView.getLayoutParams();
        linearParams3.topMargin = margin;
        this.mCityPopListView.setLayoutParams(linearParams3);
    }

    /**
     * One CategoryTimePopUtil serves both the sort and the time lists; mPopSelectPos[0], set by
     * the click handler that opened it, decides which branch a row click takes.
     */
    private void initChooseTimePop() {
        this.mChooseTimeList.clear();
        this.mChooseTimeList.addAll(CategorysUtil.categoryChooseTimeList());
        this.mTimePopUtil = new CategoryTimePopUtil(getActivity(), this.mTimePopListView, this.mTransView) {

            public void onItemClickUpdate(int position, String name) {
                super.onItemClickUpdate(position, name);
                switch (CategoryMainFragment.this.mPopSelectPos[0]) {
                    case 0:
                        // Remembers the row in slot 1 so the sort list reopens on it.
                        CategoryMainFragment.this.mPopSelectPos[CategoryMainFragment.this.mPopSelectPos[0] + 1] = position;
                        CategoryMainFragment.this.updateTagTitle(CategoryMainFragment.this.mRecommendSelectTv, name);
                        // The sort type is the row index as a string; the RxBus event tells
                        // listeners to reload with it.
                        CategoryHelperUtil.mSortType = String.valueOf(position);
                        RxBus.getInstance().post("FIND_SORT_TYPE_CHANGED", "");
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryRecommendClickBuild(CategoryMainFragment.this.mCurrentCategoryName, name));
                        return;
                    case 1:
                        CategoryMainFragment.this.mPopSelectPos[CategoryMainFragment.this.mPopSelectPos[0] + 1] = position;
                        CategoryMainFragment.this.updateTagTitle(CategoryMainFragment.this.mTimeSelectTv, name);
                        // The row index is used directly on mChooseTimeList, so the time list rows
                        // must line up with categoryChooseTimeList entries.
                        CategoryHelperUtil.mStartTime = CategoryMainFragment.this.mChooseTimeList.get(position).starttime;
                        CategoryHelperUtil.mEndTime = CategoryMainFragment.this.mChooseTimeList.get(position).endTime;
                        RxBus.getInstance().post("FIND_SORT_TYPE_CHANGED", "");
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryTimeClickBuild(CategoryMainFragment.this.mCurrentCategoryName, "timerange_" + name));
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void initChooseCityPop() {
        // City rows carry a CityItem as their view tag; rows without one, or without a name, are
        // ignored.
        this.mCityPopUtil = new CategoryCityPopUtil(getActivity(), this.mCityPopListView) {

            public void onClickUpdate(View view) {
                super.onClickUpdate(view);
                CityItem item = (CityItem) view.getTag();
                if (item != null && item.n != null) {
                    // The report label appends the suffix to the city name, while the header shows
                    // the bare name.
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryCityClickBuild(CategoryMainFragment.this.mCurrentCategoryName, item.n + "市"));
                    CategoryMainFragment.this.updateTagTitle(CategoryMainFragment.this.mCitySelectTv, item.n);
                    // A missing city id falls back to "852" both in memory and in preferences; an
                    // id that is not numeric makes the Integer constructor throw
                    // NumberFormatException.
                    DamaiApplication.cityID = new Integer(item.i == null ? "852" : item.i);
                    DamaiApplication.cityName = item.n;
                    DamaiShareperfence.setCityId(item.i == null ? "852" : item.i);
                    DamaiShareperfence.setCityName(item.n);
                    DamaiShareperfence.setCitySet();
                    // CITY_CHANGED lets listeners reload for the new city, then the push token is
                    // refreshed for it.
                    RxBus.getInstance().post("CITY_CHANGED", "");
                    DamaiHttpUtil.setPushToken(CategoryMainFragment.this.getContext());
                }
            }
        };
    }

    /**
     * Closes the city pop-up first so only one list shows, switches the shared pop to sort mode,
     * loads the sort rows and highlights the row saved in slot 1.
     */
    public void onRecommendClick() {
        if (this.mCityPopUtil.isShowing()) {
            this.mCityPopUtil.onPopDismiss();
        }
        this.mPopSelectPos[0] = 0;
        this.mTimePopUtil.setTextColor(this.mRecommendSelectTv);
        this.mTimePopUtil.setImageDrawable(this.mRecommendSelectIv);
        this.mTimePopUtil.updatePopWindow(CategorysUtil.categoryRecommendList());
        this.mTimePopUtil.showRecommendPopWindow(this.mPopSelectPos[this.mPopSelectPos[0] + 1], this.mCurrentCategoryName);
    }

    /**
     * Same as onRecommendClick but in time mode, with the time rows and the row saved in slot 2.
     */
    public void onTimeClick() {
        if (this.mCityPopUtil.isShowing()) {
            this.mCityPopUtil.onPopDismiss();
        }
        this.mPopSelectPos[0] = 1;
        this.mTimePopUtil.setTextColor(this.mTimeSelectTv);
        this.mTimePopUtil.setImageDrawable(this.mTimeSelectIv);
        this.mTimePopUtil.updatePopWindow(CategorysUtil.categoryTimeList());
        this.mTimePopUtil.showTimePopWindow(this.mPopSelectPos[this.mPopSelectPos[0] + 1], this.mCurrentCategoryName);
    }

    /**
     * Closes the sort or time pop-up first; the city pop keeps no row index in mPopSelectPos.
     */
    public void onCityClick() {
        if (this.mTimePopUtil.isShowing()) {
            this.mTimePopUtil.onPopDismiss();
        }
        this.mCityPopUtil.setTextColor(this.mCitySelectTv);
        this.mCityPopUtil.setImageDrawable(this.mCitySelectIv);
        this.mCityPopUtil.showPopWindow(this.mCurrentCategoryName);
    }

    /**
     * Closes whichever pop-up is showing, checking the sort/time pop first, and returns true only
     * if one was closed.
     */
    public boolean getPopState() {
        if (this.mTimePopUtil.isShowing()) {
            this.mTimePopUtil.onPopDismiss();
            return true;
        } else if (!this.mCityPopUtil.isShowing()) {
            return false;
        } else {
            this.mCityPopUtil.onPopDismiss();
            return true;
        }
    }

    private void updateTagTitle(TextView tv, String title) {
        if (tv != null && title != null) {
            tv.setText(title);
        }
    }

    /**
     * Closes the city pop-up and stops its location work, then drops the page list; the null
     * checks cover a destroy that happens before setup finished.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mCityPopUtil != null) {
            this.mCityPopUtil.onPopDismiss();
            this.mCityPopUtil.destroyLocation();
        }
        this.mCityPopUtil = null;
        if (this.mCategoryListFragments != null) {
            this.mCategoryListFragments.clear();
            this.mCategoryListFragments = null;
        }
    }
}
