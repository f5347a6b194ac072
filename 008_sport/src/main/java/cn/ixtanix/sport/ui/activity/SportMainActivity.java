/*
 * Drives a sports landing screen built from one pull-to-refresh list whose header holds a banner
 * carousel, a category grid with an expand cell, a scrolling recommendation line, three image
 * panes and a three-tab channel bar over a paged project list. Requests go out through the
 * presenter wired in initPresenter, and the results come back through the onReturn callbacks,
 * which refill each section's list and show or hide that section. Each channel keeps its own
 * cached items and page counter, so switching tabs reuses a filled cache, and load-more, refresh
 * and empty replies adjust only the counter of the channel they belong to. Two Handlers run the
 * carousel: delayHandler starts it once after the indicator dots are first built, then
 * timerHandler re-queues itself every five seconds, and touch events pause and resume it. Request
 * failures hide the list behind an error view whose reload button repeats the full first-page
 * load.
 */
package cn.ixtanix.sport.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.commonbusiness.view.MyViewPage;
import cn.ixtanix.errorpage.ErrorViewHolder;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportPaneListBean;
import cn.ixtanix.sport.bean.SportRecommendListBean;
import cn.ixtanix.sport.contract.SportMainContract;
import cn.ixtanix.sport.model.SportMainModel;
import cn.ixtanix.sport.presenter.SportMainPresenter;
import cn.ixtanix.sport.ui.adapter.SportBannerPagerAdapter;
import cn.ixtanix.sport.ui.adapter.SportCategoryAdapter;
import cn.ixtanix.sport.ui.adapter.SportProjectListAdapter;
import cn.ixtanix.sport.ui.adapter.SportRecommendAdapter;
import cn.ixtanix.sport.view.MainGridView;
import cn.ixtanix.sport.view.bulletin.BulletinView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.animation.SlideInLeftAnimation;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.common.util.DensityUtil;

import cn.ixtanix.common.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the view side of the sports main contract; mPresenter, mModel and mContext, used
 * throughout, are not declared here and come from the base activity.
 */
public class SportMainActivity extends DamaiBaseActivity<SportMainPresenter,
        SportMainModel> implements SportMainContract.View {
    private static final String TAG = SportMainActivity.class.getSimpleName();

    /**
     * Channel ids also serve as the "ot" sort value in every project-list request and as indexes
     * into arr, the bottom-line positions, so they must stay 0, 1 and 2 in tab order from left to
     * right.
     */
    public interface ChannelTYpe {
        int TYPE_CHANNEL_POPULARITY = 0;//人气最高
        int TYPE_CHANNEL_NEWEST = 1;//最新上线
        int TYPE_CHANNEL_PLAY_TIME = 2;//比赛时间
    }

    //加载类型
    private static final int TYPE_LOAD_NORMAL = 0;
    /**
     * Normal and refresh loads both request page 1 and reload the header sections; a load-more
     * asks only for the project list, at the channel's advanced page number.
     */
    private static final int TYPE_LOAD_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * The list object is handed to the banner pager adapter when the adapter is created.
     */
    private List<View> imageViews;
    private IRecyclerView irc_sports_main;
    private LinearLayout ll_sports_header_left;
    private LinearLayout ll_layout_search;
    private TextView tv_search_text;
    private FrameLayout fl_error;
    /**
     * Renders the error page inside fl_error and passes its reload clicks to
     * mOnBtnReloadClickListener.
     */
    private ErrorViewHolder mErrorViewHolder;
    /**
     * 头部布局相关
     */
    private View mHeaderSportsMain;
    private FrameLayout fl_sports_banner;
    private MyViewPage sports_banner_view_pager;
    private LinearLayout ll_sports_banner_indicator;
    private MainGridView mgv_sports_main_category;
    private LinearLayout ll_sports_main_recommend;
    private View divider;
    private RelativeLayout rl_sports_recommend_content;
    private BulletinView bv_recommend_content;
    private LinearLayout ll_sports_main_pane;

    private ImageView iv_left_pic;
    private ImageView iv_right_top_pic;
    private ImageView iv_right_bottom_pic;
    /**
     * Holds every category from the last reply, while mDisplaySportsCategoryList is what the grid
     * adapter shows; when the expand cell is used, the display list holds a blank bean at index 4.
     */
    private List<SportCategoryListBean.SportsCategoryBean> mSportsCategoryList;
    private List<SportCategoryListBean.SportsCategoryBean> mDisplaySportsCategoryList;

    private static final int SIZE_PER_PAGE = 20;//把分页大小设置为20条
    private static final int INTERVAL_BANNER_SCROLL = 5000;//banner自动切换时间 5秒间隔
    /**
     * Display index of the expand/collapse cell; in the expanded grid, categories after it sit one
     * index later than in mSportsCategoryList.
     */
    public static final int POSITION_CATEGORY_EXPAND_BTN = 4;//展开按钮位置
    /**
     * Example: with 6 categories the grid shows four of them plus the toggle cell, while with
     * exactly 5 it shows all five and no toggle.
     */
    private static final int MIN_NUM_DISPLAY_CATEGORY_EXPANDED = 5;//子分类大于5个显示“展开”按钮
    private static final int CATEGORY_SPORTS = 6;//项目类型：体育

    /**
     * Backs the bulletin adapter; a bulletin click uses its position directly as an index into
     * this list.
     */
    private List<SportRecommendListBean.RecommendBean> mRecommendBeanList;
    /**
     * Holds the panes of the first pane group only; indexes 0, 1 and 2 map to the left, right-top
     * and right-bottom images.
     */
    private List<SportPaneListBean.PaneBean> mPaneBeanList;
    private LinearLayout choose_channel_list;
    private TextView tv_channel_popularity;//人气最高
    private TextView tv_channel_newest;//最新上线
    private TextView tv_channel_time;//比赛时间
    private ImageView iv_channel_bottom_line;
    /**
     * Its size is the divisor that maps a pager position to an indicator dot, and a size of
     * exactly one stops auto scrolling.
     */
    private List<SportBannerListBean.Banner> mSportsBannerList;//banner数据
    private SportBannerPagerAdapter mSportBannerPagerAdapter;//bannr适配器
    private SportCategoryAdapter mSportCategoryAdapter;//分类适配器
    private SportRecommendAdapter mSportRecommendAdapter;//轮播适配器
    /**
     * 添加已获取的项目列表数据 分类型存储
     */
    private List<CategoryListItem> mChannelPopulationProjects;
    /**
     * Each channel cache grows by appended pages and is cleared only when a normal load or refresh
     * for that channel returns items.
     */
    private List<CategoryListItem> mChannelNewestProjects;
    private List<CategoryListItem> mChannelPlayTimeProjects;
    private SportProjectListAdapter mSportProjectListAdapter;//项目列表适配器
    /**
     * 是否显示展开按钮
     */
    private boolean isDisplayExpandableBtn;
    /**
     * 是否已为展开状态
     */
    private boolean isExpanded;
    /**
     * 是否正在触摸pager
     */
    private boolean isOnTouch = false;
    /**
     * Also used as the index into arr where the bottom-line animation starts, so it may change
     * only after startMoveChannelBottomLine has read it.
     */
    private int mCurChannel;//0：人气最高 1：最新上线 2：比赛时间
    /**
     * Each counter is raised before a load-more request, reset to 1 when page 1 of that channel
     * returns items, and lowered when a load-more returns nothing.
     */
    private int mCurPopularityChannelPage = 1;//人气最高-页码
    private int mCurNewestChannelPage = 1;//最新上线-页码
    private int mCurPlayTimeChannelPage = 1;//比赛时间-页码
    /**
     * Holds the most recent bottom-line animator; a new one replaces it on each tab change.
     */
    private ValueAnimator animator;
    private int bottomLineWidth;
    /**
     * Last pager position; the timer advances from it, and onPageSelected overwrites it after a
     * swipe so the next tick continues from where the user stopped.
     */
    private int mCurrentItem;
    /**
     * Starting x of the bottom line under each tab, indexed by channel id; filled by
     * chooseChannelBottomLineAnimation.
     */
    private int[] arr;
    private int offset;
    /**
     * Screen width in pixels, read once in initView before the tab positions are computed.
     */
    private int mScreenWidth;
    /**
     * 延时器，使滑动停留banner长点的一页
     */
    private Handler delayHandler = new Handler() {
        // Receives one message when the indicator dots are first built; unless the banner list
        // holds exactly one entry, it queues the first carousel tick five seconds later.
        @Override
        public void handleMessage(Message msg) {
            if (mSportsBannerList == null || mSportsBannerList.size() != 1) {
                // handler自带方法实现定时器
                timerHandler.sendEmptyMessageDelayed(0, INTERVAL_BANNER_SCROLL);
            }
        }
    };

    /**
     * 定时器
     */
    private Handler timerHandler = new Handler() {
        // Each tick moves the pager one page forward and queues the next tick. While a finger is
        // on the pager, or with exactly one banner, nothing is queued and the cycle stays stopped
        // until startGallery queues it again.
        public void handleMessage(android.os.Message msg) {
            try {
                if (mSportsBannerList == null || mSportsBannerList.size() != 1) {
                    if (!isOnTouch) {
                        // The position only grows; onPageSelected maps it back into the banner
                        // list with a modulo. Example with 3 banners: page 7 lights dot 7 % 3 = 1.
                        mCurrentItem = mCurrentItem + 1;
                        // 切换到下一页
                        sports_banner_view_pager.setCurrentItem(mCurrentItem);
                        // handler自带方法实现定时器
                        if (!timerHandler.hasMessages(0)) {
                            // The hasMessages check stops a tick that is already queued, for
                            // example by startGallery, from being doubled, so the pager never
                            // advances twice within one interval.
                            timerHandler.removeMessages(0);
                            timerHandler.sendEmptyMessageDelayed(0, INTERVAL_BANNER_SCROLL);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in a tick is printed and swallowed, and because the next tick was
                // not queued, auto scrolling stays stopped until the next touch release.
                e.printStackTrace();
            }
        }
    };

    //使轮播停止 并停留在点击时停留的页面上
    private void stopGallery() {
        // Pauses auto scrolling during a touch: the flag makes any tick that still runs do
        // nothing, and the queued tick is dropped.
        isOnTouch = true;
        timerHandler.removeMessages(0);
    }

    //恢复轮播 继续执行自动轮播
    public void startGallery() {
        // Clears the touch flag, drops any queued tick and restarts the countdown from a full five
        // seconds, so exactly one tick is pending afterwards.
        isOnTouch = false;
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, INTERVAL_BANNER_SCROLL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_native_main;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseLayout();
        // Gives the base activity the sports page key builder from the shared builder instance.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getSportsPageBuilder());
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; every request made from initView
        // depends on this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters: views are found before listeners are attached, listener objects are
        // created in initListeners before setupListeners and initErrorView hand them out, and the
        // screen width is read before the tab positions are computed from it.
        initData();
        initViews();
        initListeners();
        setupListeners();
        initErrorView();//初始化异常页面组件
        getDeviceWidthAndHeight();//获取设备宽度、高度
        // Splits the screen width into three equal tabs for the bottom-line positions.
        chooseChannelBottomLineAnimation(mScreenWidth, 3);
        // Starts the first load after setup, with the refresh spinner shown.
        startRefreshAnimation();
    }

    @Override
    public void dealHeaderClick(int pos) {

    }

    private void initData() {
        // Must be set before the first request, because the sort parameter and the cache choice
        // both read it.
        mCurChannel = ChannelTYpe.TYPE_CHANNEL_POPULARITY;//当前栏目设置为默认的：人气最高
    }

    private void initViews() {
        ll_sports_header_left = (LinearLayout) findViewById(R.id.ll_sports_header_left);
        ll_layout_search = (LinearLayout) findViewById(R.id.ll_layout_search);
        tv_search_text = (TextView) findViewById(R.id.tv_search_text);
        initRecycleHeaderView();//初始化recycleview的头部
        initRecycleView();//初始化recycleview
    }

    private void initRecycleHeaderView() {
        // Inflated without a parent and added to the list's header container later, so each header
        // view is looked up through mHeaderSportsMain rather than through the activity.
        mHeaderSportsMain = LayoutInflater.from(mContext).inflate(R.layout.header_sports_main_layout, null);
        //初始化banner区域
        fl_sports_banner = (FrameLayout) mHeaderSportsMain.findViewById(R.id.fl_sports_banner);
        sports_banner_view_pager = (MyViewPage) mHeaderSportsMain.findViewById(R.id.sports_banner_view_pager);
        imageViews = new ArrayList<>();
        mSportsBannerList = new ArrayList<>();
        mSportBannerPagerAdapter = new SportBannerPagerAdapter(this, imageViews);
        sports_banner_view_pager.setAdapter(mSportBannerPagerAdapter);

        //初始化8宫格区域
        mgv_sports_main_category = (MainGridView) mHeaderSportsMain.findViewById(R.id.mgv_sports_main_category);
        mSportsCategoryList = new ArrayList<>();
        mDisplaySportsCategoryList = new ArrayList<>();
        // The adapter receives the expand flag while it is still false, since no categories have
        // arrived yet; onReturnSportsCategories updates the flag later through
        // setIsDisplayExpandableBtn.
        mSportCategoryAdapter = new SportCategoryAdapter(this, mDisplaySportsCategoryList, isDisplayExpandableBtn, POSITION_CATEGORY_EXPAND_BTN);
        mgv_sports_main_category.setAdapter(mSportCategoryAdapter);

        //推荐引导区域
        ll_sports_main_recommend = (LinearLayout) mHeaderSportsMain.findViewById(R.id.ll_sports_main_recommend);
        divider = mHeaderSportsMain.findViewById(R.id.divider);
        rl_sports_recommend_content = (RelativeLayout) mHeaderSportsMain.findViewById(R.id.rl_sports_recommend_content);
        // Kept INVISIBLE, which still takes layout space, until onReturnSportsRecommends has
        // entries to show.
        rl_sports_recommend_content.setVisibility(View.INVISIBLE);
        bv_recommend_content = (BulletinView) mHeaderSportsMain.findViewById(R.id.bv_recommend_content);
        mRecommendBeanList = new ArrayList<>();

        //3图添加区域
        ll_sports_main_pane = (LinearLayout) mHeaderSportsMain.findViewById(R.id.ll_sports_main_pane);
        iv_left_pic = (ImageView) mHeaderSportsMain.findViewById(R.id.iv_left_pic);
        iv_right_top_pic = (ImageView) mHeaderSportsMain.findViewById(R.id.iv_right_top_pic);
        iv_right_bottom_pic = (ImageView) mHeaderSportsMain.findViewById(R.id.iv_right_bottom_pic);
        mPaneBeanList = new ArrayList<>();

        //频道选择栏
        choose_channel_list = (LinearLayout) mHeaderSportsMain.findViewById(R.id.choose_channel_list);
        tv_channel_popularity = (TextView) mHeaderSportsMain.findViewById(R.id.channal_popularity);
        tv_channel_newest = (TextView) mHeaderSportsMain.findViewById(R.id.channal_newest);
        tv_channel_time = (TextView) mHeaderSportsMain.findViewById(R.id.channal_time);
        tv_channel_time.setText(getResources().getString(R.string.str_race_time));
        iv_channel_bottom_line = (ImageView) mHeaderSportsMain.findViewById(R.id.iv_bottom_line);
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        irc_sports_main = (IRecyclerView) findViewById(R.id.irc_sports_main);
        mChannelPopulationProjects = new ArrayList<>();
        mChannelNewestProjects = new ArrayList<>();
        mChannelPlayTimeProjects = new ArrayList<>();
        // Starts on the popularity cache because that is the default channel; addReturnedProjects
        // and changeChannel later point the adapter at whichever channel cache is current.
        mSportProjectListAdapter = new SportProjectListAdapter(this, mChannelPopulationProjects);
        irc_sports_main.setLayoutManager(new LinearLayoutManager(mContext));
        // Clears any existing headers so the sports header is the only one above the project rows.
        irc_sports_main.getHeaderContainer().removeAllViews();
        irc_sports_main.getHeaderContainer().addView(mHeaderSportsMain);
        irc_sports_main.setAdapter(mSportProjectListAdapter);
        mSportProjectListAdapter.openLoadAnimation(new SlideInLeftAnimation());//滑动效果
        irc_sports_main.setRefreshEnabled(true);
        irc_sports_main.setIsAutoToDefault(false);
        irc_sports_main.setLoadMoreEnabled(true);
        // Only the footer view is hidden; load-more stays enabled, so scrolling to the end still
        // calls mOnLoadMoreListener.
        irc_sports_main.getLoadMoreFooterView().setVisibility(View.GONE);
        irc_sports_main.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(this));//下拉刷新
    }

    /**
     * 初始化异常页面组件
     */
    private void initErrorView() {
        fl_error = (FrameLayout) findViewById(R.id.fl_error);
        mErrorViewHolder = new ErrorViewHolder(this, fl_error);
        // The holder gets the field's current value, so initListeners must already have assigned
        // the reload listener.
        mErrorViewHolder.setCickListener(mOnBtnReloadClickListener);
        // Starts hidden; onError and onSportsMainProjectsError show it, and displayDataView hides
        // it again.
        fl_error.setVisibility(View.GONE);
    }

    /**
     * 设置触发是否刷新
     */
    private void startRefreshAnimation() {
        // Posting delays the first request until the list has been attached and laid out, and the
        // isFinishing check skips it if the activity is already closing.
        irc_sports_main.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // Shows the pull-to-refresh spinner, which stopLoading clears when the
                    // presenter reports the end of loading.
                    irc_sports_main.setRefreshing(true);
                    executeSportMainDataRequest(TYPE_LOAD_NORMAL, mCurChannel);
                }
            }
        });
    }

    /**
     * The listener fields below are assigned in initListeners and attached in setupListeners and
     * initErrorView.
     */
    private View.OnClickListener mOnHeaderBackClickListener;
    private View.OnClickListener mOnSearchClickListener;
    private AdapterView.OnItemClickListener mOnSportsCategoryItemClickListener;
    private BulletinView.OnBulletinItemClickListener mOnBulletinItemClickListener;
    private View.OnClickListener mOnLeftPaneItemClickListener;
    private View.OnClickListener mOnRightTopPaneItemClickListener;
    private View.OnClickListener mOnRightBottomPaneItemClickListener;
    private View.OnClickListener mOnPopularityChannelClickListener;
    private View.OnClickListener mOnNewestChannelClickListener;
    private View.OnClickListener mOnPlayTimeChannelClickListener;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private SportProjectListAdapter.OnItemClickListener mOnItemClickListener;
    private View.OnClickListener mOnBtnReloadClickListener;

    private void initListeners() {
        mOnHeaderBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();//返回上一页
            }
        };

        mOnSearchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //UT上报
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsSearchClickBuild());
                Intent intent = new Intent();
                // Passes the search box's current text to the search screen under the "keywords"
                // key.
                intent.putExtra("keywords", tv_search_text.getText().toString());
                intent.setClassName(SportMainActivity.this, AppBundle.SearchMainActivity());
                startActivity(intent);
            }
        };

        mOnSportsCategoryItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the toggle cell is shown, index 4 expands or collapses the grid and every
                // other index is a category; without the toggle, every cell is a category.
                if (isDisplayExpandableBtn) {
                    if (position == POSITION_CATEGORY_EXPAND_BTN) {
                        //展开按钮
                        if (!isExpanded) {//点击“更多”按钮
                            //UT上报
                            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsCategoryItemClickBuild("更多", "更多", 999));
                            // The display list is rebuilt before the flag flips, and the adapter
                            // is then told the new state and redrawn.
                            displayExpandedCategories();//展开全部数据
                            isExpanded = true;
                        } else {//点击“收起”按钮
                            //UT上报
                            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsCategoryItemClickBuild("收起", "收起", 999));
                            displayUnexpandedCategories();//折叠除了第五位以外的数据
                            isExpanded = false;
                        }
                        mSportCategoryAdapter.setIsExpanded(isExpanded);
                        mSportCategoryAdapter.notifyDataSetChanged();

                    } else {//获取分类
                        // Reads the item from the grid's own adapter and ignores null items;
                        // sportsCategoryClicked corrects the index for the toggle before reporting
                        // it.
                        Object object = parent.getAdapter().getItem(position);
                        if (object != null) {
                            SportCategoryListBean.SportsCategoryBean sportsCategoryBean = (SportCategoryListBean.SportsCategoryBean) object;
                            sportsCategoryClicked(sportsCategoryBean, position);
                        }
                    }
                } else {//没有第五位item——收起按钮
                    Object object = parent.getAdapter().getItem(position);
                    if (object != null) {
                        SportCategoryListBean.SportsCategoryBean sportsCategoryBean = (SportCategoryListBean.SportsCategoryBean) object;
                        sportsCategoryClicked(sportsCategoryBean, position);
                    }
                }
            }
        };
        mOnBulletinItemClickListener = new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {
                // The bulletin position indexes mRecommendBeanList directly, and a null entry is
                // skipped.
                SportRecommendListBean.RecommendBean seatChoosePriceItemInfo = mRecommendBeanList.get(position);
                if (seatChoosePriceItemInfo != null) {
                    //UT上报
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsHeaderLineClickBuild(seatChoosePriceItemInfo.getText(), seatChoosePriceItemInfo.getValue(), position));
                    // Copies the entry's value and type into a LocalBanner, and
                    // PageManager.jumpClick decides where to navigate.
                    LocalBanner localBanner = new LocalBanner();
                    localBanner.value = seatChoosePriceItemInfo.getValue();
                    localBanner.type = seatChoosePriceItemInfo.getType();
                    //页面跳转
                    PageManager.jumpClick(SportMainActivity.this, localBanner);
                }
            }
        };
        mOnLeftPaneItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check makes a tap before the panes arrive do nothing; the other two
                // listeners do the same for indexes 1 and 2 and report those indexes.
                if (mPaneBeanList.size() > 0) {
                    SportPaneListBean.PaneBean paneBean = mPaneBeanList.get(0);
                    if (paneBean != null) {
                        //UT上报
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsPaneItemClickBuild("无标题页卡", paneBean.getName() + "&" + paneBean.getValue(), 0));
                        //点击事件
                        paneItemClicked(paneBean);
                    }
                }
            }
        };
        mOnRightTopPaneItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaneBeanList.size() > 1) {
                    SportPaneListBean.PaneBean paneBean = mPaneBeanList.get(1);
                    if (paneBean != null) {
                        //UT上报
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsPaneItemClickBuild("无标题页卡", paneBean.getName() + "&" + paneBean.getValue(), 1));
                        //点击事件
                        paneItemClicked(paneBean);
                    }
                }
            }
        };
        mOnRightBottomPaneItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaneBeanList.size() > 2) {
                    SportPaneListBean.PaneBean paneBean = mPaneBeanList.get(2);
                    if (paneBean != null) {
                        //UT上报
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsPaneItemClickBuild("无标题页卡", paneBean.getName() + "&" + paneBean.getValue(), 2));
                        //点击事件
                        paneItemClicked(paneBean);
                    }
                }
            }
        };

        mOnPopularityChannelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //UT上报--人气最高
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsProjectCategoryClickBuild("无标题页卡", "人气最高", 997));
                // Tapping the tab that is already selected only reports the click, with no tab
                // change and no reload.
                if (mCurChannel != ChannelTYpe.TYPE_CHANNEL_POPULARITY) {
                    changeChannel(ChannelTYpe.TYPE_CHANNEL_POPULARITY);
                }
            }
        };

        mOnNewestChannelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //UT上报--最新上线
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsProjectCategoryClickBuild("无标题页卡", "最新上线", 998));
                if (mCurChannel != ChannelTYpe.TYPE_CHANNEL_NEWEST) {
                    changeChannel(ChannelTYpe.TYPE_CHANNEL_NEWEST);
                }

            }
        };

        mOnPlayTimeChannelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //UT上报--比赛时间
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsProjectCategoryClickBuild("无标题页卡", "比赛时间", 999));
                if (mCurChannel != ChannelTYpe.TYPE_CHANNEL_PLAY_TIME) {
                    changeChannel(ChannelTYpe.TYPE_CHANNEL_PLAY_TIME);
                }
            }
        };

        mOnRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the header sections and page 1 of the current channel, unless the
                // presenter says all of its requests are already loading.
                executeSportMainDataRequest(TYPE_LOAD_REFRESH, mCurChannel);
            }
        };

        mOnLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Raises the current channel's counter first so initProjectListParams sends the
                // new page; for example, popularity at 1 asks for p=2. If the reply comes back
                // empty or null, onReturnSportsMainProjects lowers the counter again.
                switch (mCurChannel) {
                    case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                        mCurPopularityChannelPage++;
                        break;
                    case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                        mCurNewestChannelPage++;
                        break;
                    case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                        mCurPlayTimeChannelPage++;
                        break;
                    default:
                        break;
                }
                // Goes straight to the presenter, which skips both the isAllLoading check and the
                // header reloads in executeSportMainDataRequest.
                mPresenter.getSportsMainProjectList(TYPE_LOAD_MORE, mCurChannel, initProjectListParams(TYPE_LOAD_MORE));
            }
        };

        mOnItemClickListener = new SportProjectListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold the row position as an Integer; a missing tag is ignored, and
                // a tag of another type is printed and ignored.
                if (v.getTag() != null) {
                    int position;
                    try {
                        position = (int) v.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Checks the position against the adapter's current list, which is the current
                    // channel's cache.
                    if (position >= 0 && position < mSportProjectListAdapter.getAll().size()) {
                        CategoryListItem categoryListItem = mSportProjectListAdapter.getAll().get(position);
                        //UT上报
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsProjectItemClickBuild("无标题页卡", String.valueOf(categoryListItem.i), position, mCurChannel * 100));
                        Intent intent = new Intent();
                        intent.setClassName(SportMainActivity.this, AppBundle.TradeMainActivity());
                        // Opens the trade screen with the item's i field as the "ProjectID" extra.
                        intent.putExtra("ProjectID", categoryListItem.i);
                        startActivity(intent);
                    }
                }
            }
        };

        mOnBtnReloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload repeats the full first-page load of the current channel, including the
                // header sections.
                executeSportMainDataRequest(TYPE_LOAD_NORMAL, mCurChannel);
            }
        };

    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        ll_sports_header_left.setOnClickListener(mOnHeaderBackClickListener);
        ll_layout_search.setOnClickListener(mOnSearchClickListener);
        irc_sports_main.setOnRefreshListener(mOnRefreshListener);
        irc_sports_main.setOnLoadMoreListener(mOnLoadMoreListener);
        mgv_sports_main_category.setOnItemClickListener(mOnSportsCategoryItemClickListener);
        // Returning false lets the pager still handle the touch for swiping: down and move pause
        // auto scrolling, and up restarts it with a fresh five-second wait.
        sports_banner_view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_MOVE) {
                    // 停止轮播图的切换
                    stopGallery();
                } else if (action == MotionEvent.ACTION_UP) {
                    // 开启轮播图的切换
                    startGallery();

                }
                return false;
            }
        });
        sports_banner_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentItem in step with swipes as well as with timer moves.
                mCurrentItem = position;
                // Maps the ever-growing pager position onto the banner list to pick the dot to
                // light.
                int index = position % mSportsBannerList.size();
                showCurrentFlag(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        iv_left_pic.setOnClickListener(mOnLeftPaneItemClickListener);
        iv_right_top_pic.setOnClickListener(mOnRightTopPaneItemClickListener);
        iv_right_bottom_pic.setOnClickListener(mOnRightBottomPaneItemClickListener);
        tv_channel_popularity.setOnClickListener(mOnPopularityChannelClickListener);
        tv_channel_newest.setOnClickListener(mOnNewestChannelClickListener);
        tv_channel_time.setOnClickListener(mOnPlayTimeChannelClickListener);
        mSportProjectListAdapter.setOnItemClickListener(mOnItemClickListener);
        bv_recommend_content.setOnBulletinItemClickListener(mOnBulletinItemClickListener);
    }

    private void sportsCategoryClicked(SportCategoryListBean.SportsCategoryBean sportsCategoryBean, int position) {
        if (sportsCategoryBean != null) {
            String title = sportsCategoryBean.getName();
            // Turns a display index back into an index in the full list: in the expanded grid,
            // display index 6 is category 5 because the toggle sits at 4, while indexes below 4
            // stay unchanged.
            if (isDisplayExpandableBtn && position > POSITION_CATEGORY_EXPAND_BTN) {
                position -= 1;
            }
            //UT上报
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsCategoryItemClickBuild(title, String.valueOf(sportsCategoryBean.getId()), position));
            // A category without a name is still reported but opens nothing.
            if (!TextUtils.isEmpty(title)) {
                SportProjectListActivity.startSportsProjectListActivity(this, title);
            }
        }
    }

    private void paneItemClicked(SportPaneListBean.PaneBean paneBean) {
        // Copies the pane's typeid and value into a LocalBanner, and PageManager.sportJumpClick
        // decides where to navigate.
        int typeid = paneBean.getTypeid();
        String value = paneBean.getValue();
        LocalBanner localBanner = new LocalBanner();
        localBanner.type = typeid;
        localBanner.value = value;
        //页面跳转
        PageManager.sportJumpClick(SportMainActivity.this, localBanner);
    }

    /**
     * 获取设备宽度、高度
     */
    private void getDeviceWidthAndHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display metrics; only the width in pixels is kept.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
    }

    /**
     * 选择标签动画初始化
     */
    public void chooseChannelBottomLineAnimation(int screenW, int itemNum) {
        // Uses the width declared in the bottom line's layout params as the line width.
        bottomLineWidth = iv_channel_bottom_line.getLayoutParams().width;
        // Centres the line under each tab with offset = (tab width - line width) / 2. Example: a
        // 1080 px screen, 3 tabs and a 60 px line give a tab width of 360, an offset of 150 and
        // arr = {150, 510, 870}.
        offset = (screenW / itemNum - bottomLineWidth) / 2;
        int current = screenW / itemNum;//arr是一个数组，保存每个cursor的位置，即每个item的位置
        // Always builds three entries, one per tab, spaced screenW / itemNum apart.
        arr = new int[]{offset, offset + current, offset + current * 2};

        // Runs from offset to offset, which places the line under the first tab without visible
        // motion.
        animator = ValueAnimator.ofFloat(offset, offset);
        animator.setTarget(iv_channel_bottom_line);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_channel_bottom_line.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    private void startMoveChannelBottomLine(int nextItem) {
        // Reads arr[mCurChannel] as the starting point, so it must run before mCurChannel changes.
        // With the numbers above, moving from newest to play time slides the line from 510 to 870
        // over 300 ms.
        animator = ValueAnimator.ofFloat(arr[mCurChannel], arr[nextItem]);
        animator.setTarget(iv_channel_bottom_line);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_channel_bottom_line.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops all pending messages of both carousel handlers so no tick reaches the pager after
        // the activity is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onDisplayErrorPage() {
        // onError / onSportsMainProjectsError, which the presenter calls next, show the page with
        // its code; shown here first, their guard would leave it without code and reload button.
    }

    @Override
    public void onDisplayDataPage() {
        // Shows the project list again and hides the error page.
        displayDataView();
    }

    @Override
    public void handleError(int errorCode) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {
        Log.d(TAG, "stopLoading()");
        // Ends the refresh spinner, whether startRefreshAnimation or a pull started it.
        irc_sports_main.setRefreshing(false);
    }

    @Override
    public void showErrorTips(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * 切换tab
     *
     * @param type
     */
    private void changeChannel(int type) {
        // Animates before mCurChannel changes, because the animation reads the old channel as its
        // start.
        startMoveChannelBottomLine(type);
        mCurChannel = type;
        // The selected tab gets color 333333 and the others 999999. A channel with cached items is
        // shown at once with no request, and an empty channel asks for page 1 as a normal load,
        // which on success resets its counter and fills its cache.
        switch (mCurChannel) {
            case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                tv_channel_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv_channel_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_channel_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (mChannelPopulationProjects.size() > 0) {
                    mSportProjectListAdapter.setData(mChannelPopulationProjects);
                    mSportProjectListAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.getSportsMainProjectList(TYPE_LOAD_NORMAL, mCurChannel, initProjectListParams(TYPE_LOAD_NORMAL));
                }
                break;
            case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                tv_channel_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_channel_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv_channel_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                if (mChannelNewestProjects.size() > 0) {
                    mSportProjectListAdapter.setData(mChannelNewestProjects);
                    mSportProjectListAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.getSportsMainProjectList(TYPE_LOAD_NORMAL, mCurChannel, initProjectListParams(TYPE_LOAD_NORMAL));
                }
                break;
            case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                tv_channel_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_channel_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_channel_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                if (mChannelPlayTimeProjects.size() > 0) {
                    mSportProjectListAdapter.setData(mChannelPlayTimeProjects);
                    mSportProjectListAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.getSportsMainProjectList(TYPE_LOAD_NORMAL, mCurChannel, initProjectListParams(TYPE_LOAD_NORMAL));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加载全部数据
     *
     * @param requestType
     * @param changedChannel
     */
    private void executeSportMainDataRequest(int requestType, int changedChannel) {
        // Returns early when the presenter reports that every request for this channel is already
        // in flight, so repeated pulls or reload taps send nothing more.
        if (mPresenter.isAllLoading(changedChannel)) {
            //请求都在加载中则不再执行请求
            return;
        }
        //加载数据
        onLoadStart();
        // The four header sections are fetched only for normal and refresh loads, and the project
        // list follows in every case.
        if (requestType == TYPE_LOAD_NORMAL || requestType == TYPE_LOAD_REFRESH) {
            mPresenter.getSportsBannerList();//加载banner列表
            mPresenter.getSportsCategoryList();//加载运动分类
            mPresenter.getSportsRecommendList();//加载文字引导区
            mPresenter.getSportsPaneList();//加载图文卡片
        }
        // The parameters are built from mCurChannel rather than from changedChannel, and each
        // caller in this class passes mCurChannel, so the two agree.
        mPresenter.getSportsMainProjectList(requestType, changedChannel, initProjectListParams(requestType));//项目列表
    }

    /**
     * 初始化项目列表请求参数
     *
     * @param requestType
     * @return
     */
    private Map<String, String> initProjectListParams(int requestType) {
        // Example: a load-more on the newest channel with its counter at 3 gives mc=6, ot=1, ps=20
        // and p=3.
        Map<String, String> params = new HashMap<>();
        params.put("mc", String.valueOf(CATEGORY_SPORTS));//项目类型
        params.put("ot", String.valueOf(mCurChannel));//排序
        params.put("ps", String.valueOf(SIZE_PER_PAGE));//每页显示的项目数量
        if (requestType == TYPE_LOAD_NORMAL || requestType == TYPE_LOAD_REFRESH) {
            params.put("p", "1");
        } else if (requestType == TYPE_LOAD_MORE) {
            // For an unknown channel the "p" key is left out of the map.
            switch (mCurChannel) {
                case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                    params.put("p", String.valueOf(mCurPopularityChannelPage));
                    break;
                case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                    params.put("p", String.valueOf(mCurNewestChannelPage));
                    break;
                case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                    params.put("p", String.valueOf(mCurPlayTimeChannelPage));
                    break;
                default:
                    break;
            }
        }
        return params;
    }

    @Override
    public void onReturnSportsBanners(SportBannerListBean sportBannerListBean) {
        // A null reply or an empty list hides the whole banner frame.
        if (sportBannerListBean != null) {
            fl_sports_banner.setVisibility(View.VISIBLE);
            List<SportBannerListBean.Banner> bannerList = sportBannerListBean.getData();
            if (bannerList != null && bannerList.size() > 0) {
                Log.d(TAG, "banner size = " + bannerList.size());
                // Refills the shared list in place, hands it to the adapter and resets the
                // indicator to dot 0.
                mSportsBannerList.clear();
                mSportsBannerList.addAll(bannerList);
                mSportBannerPagerAdapter.setData(mSportsBannerList);
                mSportBannerPagerAdapter.notifyDataSetChanged();
                showCurrentFlag(0);
            } else {
                fl_sports_banner.setVisibility(View.GONE);
            }

        } else {
            fl_sports_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 标记当前的flag
     *
     * @param pos
     */
    private void showCurrentFlag(int pos) {
        // The indicator container is looked up only once. Later calls rebuild the dots only if their
        // count no longer matches the banner list, and otherwise just recolour them for pos.
        if (ll_sports_banner_indicator == null) {
            ll_sports_banner_indicator = (LinearLayout) findViewById(R.id.ll_sports_banner_indicator);
            ll_sports_banner_indicator.removeAllViews();
            for (int i = 0; i < mSportsBannerList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                if (i == pos) {
                    imageView.setImageResource(R.drawable.ic_white_circle);
                } else {
                    imageView.setImageResource(R.drawable.ic_white_circle_alpha_20);
                }
                // 将图片添加到线性布局
                ll_sports_banner_indicator.addView(imageView);
                // Spaces the dots 10 dp apart with a left margin on each dot except the first; the
                // cast holds because addView gave the view LinearLayout params.
                int dp = DensityUtil.dip2px(mContext, 10f);
                if (i != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.leftMargin = dp;
                    imageView.setLayoutParams(params);
                }
            }
            // The first time the dots are built, the auto-scroll cycle is started. Later calls
            // do not queue a new start.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessage(0);
        } else {
            // Rebuilds the dots only when the banner count has changed, for example from 3 to 4
            // after a refresh.
            if (ll_sports_banner_indicator.getChildCount() != mSportsBannerList.size()) {
                ll_sports_banner_indicator.removeAllViews();
                for (int i = 0; i < mSportsBannerList.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == pos) {
                        imageView.setImageResource(R.drawable.ic_white_circle);
                    } else {
                        imageView.setImageResource(R.drawable.ic_white_circle_alpha_20);
                    }
                    // 将图片添加到线性布局
                    ll_sports_banner_indicator.addView(imageView);
                    int dp = DensityUtil.dip2px(mContext, 10f);
                    if (i != 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.leftMargin = dp;
                        imageView.setLayoutParams(params);
                    }
                }
            }
            // Lights the dot at pos and dims every other dot.
            for (int i = 0; i < mSportsBannerList.size(); i++) {
                if (i == pos) {
                    ((ImageView) ll_sports_banner_indicator.getChildAt(i)).setImageResource(R.drawable.ic_white_circle);
                } else {
                    ((ImageView) ll_sports_banner_indicator.getChildAt(i)).setImageResource(R.drawable.ic_white_circle_alpha_20);
                }
            }
        }

    }

    @Override
    public void onReturnSportsCategories(SportCategoryListBean sportCategoryListBean) {
        // A null reply or an empty list hides both the grid and the divider.
        if (sportCategoryListBean != null) {
            List<SportCategoryListBean.SportsCategoryBean> sportsCategoryList = sportCategoryListBean.getData();
            if (sportsCategoryList != null && sportsCategoryList.size() > 0) {
                mgv_sports_main_category.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                mSportsCategoryList.clear();
                mSportsCategoryList.addAll(sportsCategoryList);

                //设置是否显示“展开”按钮
                if (mSportsCategoryList.size() > MIN_NUM_DISPLAY_CATEGORY_EXPANDED) {
                    isDisplayExpandableBtn = true;
                    // Keeps the user's expanded or collapsed choice across refreshes.
                    if (isExpanded) {
                        displayExpandedCategories();
                    } else {
                        displayUnexpandedCategories();
                    }
                    mSportCategoryAdapter.setIsExpanded(isExpanded);
                } else {
                    isDisplayExpandableBtn = false;
                    // With five or fewer categories, every category is shown with no toggle cell.
                    mDisplaySportsCategoryList.clear();
                    mDisplaySportsCategoryList.addAll(mSportsCategoryList);
                }
                mSportCategoryAdapter.setIsDisplayExpandableBtn(isDisplayExpandableBtn);
                mSportCategoryAdapter.notifyDataSetChanged();

            } else {
                mgv_sports_main_category.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            mgv_sports_main_category.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 展示没有展开时的项目分类列表
     * 这个时候需要展示第五个分类来当做展开按钮
     */
    private void displayUnexpandedCategories() {
        mDisplaySportsCategoryList.clear();
        // Takes the first four categories and inserts a blank bean at index 4 as the toggle cell;
        // the more-than-five rule guarantees at least four exist.
        mDisplaySportsCategoryList.addAll(mSportsCategoryList.subList(0, 4));
        mDisplaySportsCategoryList.add(POSITION_CATEGORY_EXPAND_BTN, new SportCategoryListBean.SportsCategoryBean());
    }

    /**
     * 展示展开后的类型总览
     */
    private void displayExpandedCategories() {
        mDisplaySportsCategoryList.clear();
        mDisplaySportsCategoryList.addAll(mSportsCategoryList.subList(0, 4));
        mDisplaySportsCategoryList.add(POSITION_CATEGORY_EXPAND_BTN, new SportCategoryListBean.SportsCategoryBean());
        // Appends the categories from source index 4 onward after the toggle, so the toggle sits
        // in the middle of the expanded grid.
        mDisplaySportsCategoryList.addAll(mSportsCategoryList.subList(POSITION_CATEGORY_EXPAND_BTN, mSportsCategoryList.size()));
    }

    @Override
    public void onReturnSportsRecommends(SportRecommendListBean sportRecommendListBean) {
        // The divider is also set by onReturnSportsCategories, so whichever of the two replies
        // arrives last decides whether it shows.
        if (sportRecommendListBean != null) {
            List<SportRecommendListBean.RecommendBean> recommendBeans = sportRecommendListBean.getData();
            if (recommendBeans != null && recommendBeans.size() > 0) {
                ll_sports_main_recommend.setVisibility(View.VISIBLE);
                rl_sports_recommend_content.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                mRecommendBeanList.clear();
                mRecommendBeanList.addAll(recommendBeans);
                // Builds a new adapter over the shared list on every reply and hands it to the
                // bulletin view.
                mSportRecommendAdapter = new SportRecommendAdapter(mContext, mRecommendBeanList);
                bv_recommend_content.setAdapter(mSportRecommendAdapter);
            } else {
                ll_sports_main_recommend.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            ll_sports_main_recommend.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReturnSportsPanes(SportPaneListBean sportPaneListBean) {
        if (sportPaneListBean != null) {
            List<SportPaneListBean.SportsPaneBean> sportsPaneList = sportPaneListBean.getData();
            if (sportsPaneList != null && sportsPaneList.size() > 0) {
                // Uses only the first pane group in the reply.
                List<SportPaneListBean.PaneBean> paneBeans = sportsPaneList.get(0).getData();
                if (paneBeans != null && paneBeans.size() > 0) {
                    mPaneBeanList.clear();
                    mPaneBeanList.addAll(paneBeans);
                    ll_sports_main_pane.setVisibility(View.VISIBLE);
                    int countPaneBean = mPaneBeanList.size();
                    // setPaneItem fills images only for indexes 0 to 2, so extra panes stay in the
                    // list without an image.
                    for (int i = 0; i < countPaneBean; i++) {
                        setPaneItem(i, mPaneBeanList.get(i));
                    }
                } else {
                    ll_sports_main_pane.setVisibility(View.GONE);
                }
            } else {
                ll_sports_main_pane.setVisibility(View.GONE);
            }
        } else {
            ll_sports_main_pane.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图文卡片
     */
    private void setPaneItem(int which, SportPaneListBean.PaneBean paneBean) {
        if (paneBean != null) {
            String url = paneBean.getImg();
            if (which == 0) {
                ImageLoaderUtils.display(mContext, iv_left_pic, url);
            } else if (which == 1) {
                ImageLoaderUtils.display(mContext, iv_right_top_pic, url);
            } else if (which == 2) {
                ImageLoaderUtils.display(mContext, iv_right_bottom_pic, url);
            }
        }

    }

    @Override
    public void onError(String errorType, String desc, String requestName, int requestType) {
        //防止重复弹出异常信息:如果异常弹窗本身不可见则弹出，否则不弹出
        if (fl_error.getVisibility() != View.VISIBLE) {
            // Hides the list and shows the error page before the holder fills it in with the error
            // type, description and request name.
            displayErrorInfoView();
            mErrorViewHolder.handleErrorView(errorType, desc, requestName);
        }
    }

    @Override
    public void onReturnSportsMainProjects(int requestType, int channelType, SportMainProjectListBean sportMainProjectListBean) {
        // Shows the channel bar once any project reply arrives, even an empty one.
        choose_channel_list.setVisibility(View.VISIBLE);
        if (sportMainProjectListBean != null) {
            List<CategoryListItem> categoryListItems = sportMainProjectListBean.getL();
            if (categoryListItems != null && categoryListItems.size() > 0) {
                if (requestType == TYPE_LOAD_NORMAL || requestType == TYPE_LOAD_REFRESH) {
                    // A normal load or refresh restarts paging at 1 for that channel and empties its
                    // cache, then appends the items to it.
                    pageNumInit(channelType);
                    addReturnedProjects(channelType, categoryListItems);
                } else if (requestType == TYPE_LOAD_MORE) {
                    // A load-more appends to that channel's cache; its counter was already raised
                    // when the request was made.
                    addReturnedProjects(channelType, categoryListItems);
                }
            } else {
                // An empty load-more page steps the page number back by one, so the next load-more
                // asks for the same page again. Example: page 3 comes back empty, the counter
                // returns to 2, and the next scroll requests 3 once more.
                if (requestType == TYPE_LOAD_MORE) {
                    pageNumGoBack(channelType);
                }
            }
        } else {
            //防止pageNum初始化错误，导致加载分页的时候出现问题
            if (requestType == TYPE_LOAD_MORE) {
                // A null reply also lowers the load-more counter, just as an empty list does.
                pageNumGoBack(channelType);
            }
        }
    }

    @Override
    public void onSportsMainProjectsError(String errorType, String desc, int requestType, int channelType, String requestName) {
        //防止重复弹出异常信息:如果异常弹窗本身不可见则弹出，否则不弹出
        if (fl_error.getVisibility() != View.VISIBLE) {
            // As in onError, only the first failure fills the error page while it is showing.
            displayErrorInfoView();
            mErrorViewHolder.handleErrorView(errorType, desc, requestName);
        }
    }

    /**
     * 添加返回的项目列表数据
     *
     * @param changedChannel
     * @param categoryListItems
     */
    private void addReturnedProjects(int changedChannel, List<CategoryListItem> categoryListItems) {
        switch (changedChannel) {
            case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                // Items go into the cache of the channel the reply was for, but the adapter shows
                // the current channel, so a late reply for a tab the user has left fills that
                // cache without changing what is on screen.
                mChannelPopulationProjects.addAll(categoryListItems);
                break;
            case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                mChannelNewestProjects.addAll(categoryListItems);
                break;
            case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                mChannelPlayTimeProjects.addAll(categoryListItems);
                break;
            default:
                break;
        }
        switch (mCurChannel) {
            case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                mSportProjectListAdapter.setData(mChannelPopulationProjects);
                break;
            case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                mSportProjectListAdapter.setData(mChannelNewestProjects);
                break;
            case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                mSportProjectListAdapter.setData(mChannelPlayTimeProjects);
                break;
            default:
                break;
        }
        // Redraws the list even when the reply was for a channel other than the one shown.
        mSportProjectListAdapter.notifyDataSetChanged();
    }

    /**
     * 页面号初始化
     *
     * @param channelType
     */
    private void pageNumInit(int channelType) {
        // Clearing the cache here, before addReturnedProjects appends, keeps a refresh from
        // stacking page 1 on top of older pages.
        switch (channelType) {
            case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                mCurPopularityChannelPage = 1;
                mChannelPopulationProjects.clear();
                break;
            case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                mCurNewestChannelPage = 1;
                mChannelNewestProjects.clear();
                break;
            case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                mCurPlayTimeChannelPage = 1;
                mChannelPlayTimeProjects.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 页面号回退
     *
     * @param channelType
     */
    private void pageNumGoBack(int channelType) {
        switch (channelType) {
            case ChannelTYpe.TYPE_CHANNEL_POPULARITY:
                // Example: a load-more raised the counter to 3, the page came back empty, and the
                // counter returns to 2.
                mCurPopularityChannelPage--;
                break;
            case ChannelTYpe.TYPE_CHANNEL_NEWEST:
                mCurNewestChannelPage--;
                break;
            case ChannelTYpe.TYPE_CHANNEL_PLAY_TIME:
                mCurPlayTimeChannelPage--;
                break;
            default:
                break;
        }
    }

    /**
     * Hides the list and shows the error page; displayDataView reverses this.
     */
    private void displayErrorInfoView() {
        irc_sports_main.setVisibility(View.GONE);
        fl_error.setVisibility(View.VISIBLE);
    }

    /**
     * Called through onDisplayDataPage, so a later successful load hides the error page again.
     */
    private void displayDataView() {
        irc_sports_main.setVisibility(View.VISIBLE);
        fl_error.setVisibility(View.GONE);
    }


}
