/*
 * Drives the home tab: it shows a cached or built-in top section at once, then requests the city's
 * top sections, module cards, floating adverts and a paged "guess" recommendation flow, and merges
 * them into one list for the adapter. Each source fills its own list (mTopData, mTopCards,
 * mModuleData, mGuessData), and updateHomePage() rebuilds mAllData from them in that order only
 * once both the top request and any guess request have finished. Message-bus subscriptions handle
 * load-more, city change, announcement removal and header-image loading. Scrolling fades the title
 * bar, switches text and status-bar colors over the header image, hides the bottom bar once the
 * guess section is reached, and starts or stops the on-screen video.
 */
package cn.ixtanix.homepage.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.AppConstants;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.askpermission.OnGrantListener;
import cn.ixtanix.common.askpermission.PermissionRequester;
import cn.ixtanix.common.askpermission.PermissionType;
import cn.ixtanix.common.badge.DMBadgeListener;
import cn.ixtanix.common.badge.DMBadgeManager;
import cn.ixtanix.common.badge.bean.BadgeNodeItem;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.JsonUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.city.CityItem;
import cn.ixtanix.commonbusiness.city.util.CityInitUtil;
import cn.ixtanix.commonbusiness.city.util.CityLocationUtil;
import cn.ixtanix.commonbusiness.coupondialog.CouponDialogManager;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageData;
import cn.ixtanix.homepage.bean.HomePageGuessData;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.contract.HomePageContract;
import cn.ixtanix.homepage.floatingad.FloatingADHelper;
import cn.ixtanix.homepage.floatingad.FloatingADResult;
import cn.ixtanix.homepage.helper.HomePageDataHelper;
import cn.ixtanix.homepage.model.HomePageModel;
import cn.ixtanix.homepage.presenter.HomePagePresenter;
import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.base.Component;
import cn.ixtanix.homepage.nestedscroll.recyclerview.ChildRecyclerView;
import cn.ixtanix.homepage.nestedscroll.recyclerview.HomePageRecyclerView;
import cn.ixtanix.homepage.net.HomePageGuessRequest;
import cn.ixtanix.homepage.net.HomePageRequest;
import cn.ixtanix.homepage.ui.adapter.HomePageAdapter;
import cn.ixtanix.homepage.ui.dynamicx.tagview.TagViewFactory;
import cn.ixtanix.homepage.ui.view.LoadMoreView;
import cn.ixtanix.homepage.util.HomePageCacheUtil;
import cn.ixtanix.homepage.util.HomePageSpUtil;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.message.observer.Action;
import cn.ixtanix.player.DMVideoPlayer;
import cn.ixtanix.player.base.VideoPlaybackManager;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.uikit.view.DMThemeDialog;

import com.alibaba.fastjson.JSON;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.t;
import com.ut.device.UTDevice;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.DialogManager;
import tb.HomeCacheManager;
import tb.HomeComponentFactory;
import tb.HomeLinearLayoutManager;
import tb.HomePageState;
import tb.HomeTrackBuilder;
import tb.HotWordViewHelper;
import tb.NavUriPaths;
import tb.SearchBoxStyler;
import tb.StatusBarHelper;
import tb.VideoViewHolder;
import tb.WaterFlowComponent;
import tb.ApiErrorReporter;
import tb.LoginChecker;

/**
 * Acts as the View of the home presenter, as the location callback and as the pull-to-refresh
 * listener. initView() wires everything once; after that, refreshes reset paging and call
 * initData(), while the message-bus actions and scroll callbacks update the title bar and list in
 * place.
 */
public class HomePageFragment extends DamaiBaseMvpFragment<HomePagePresenter, HomePageModel> implements CityLocationUtil.LocaltionListener, OnRefreshListener, HomePageContract.View {
    /**
     * Badge node key for the unread message count; the same key is used to register the listener
     * and to query the node.
     */
    private static final String DM_MSGBOX = "DM_MSGBOX";
    /**
     * Matches the login started from the message icon to its answer in onActivityResult, which
     * then opens the message page.
     */
    private static final int REQUEST_CODE_OPEN_MESSAGE_CENTER = 111;
    HomePageRecyclerView mRecyclerView;
    private View mHeaderbgColor;
    private LinearLayout mSelectCityLayout;
    private LinearLayout mSearchView;
    private LinearLayout mHotWordContainer;
    HomeLinearLayoutManager mLinearLayoutManager;
    private PullToRefreshHeaderView mRefreshHeaderView;
    private LoadMoreView mLoadMoreFooterView;
    /**
     * The merged list last handed to the adapter as a copy. updateHomePage() rebuilds it, and the
     * remove_announcement action edits it directly.
     */
    private List<Component> mAllData = new ArrayList<>();
    /**
     * Top sections from the latest answer, the cache or the built-in defaults; always first in
     * mAllData.
     */
    private List<Component> mTopData = new ArrayList<>();
    /**
     * Holds at most one WaterFlowComponent; later guess pages are appended into that component's
     * recommend content rather than added as new entries.
     */
    private List<Component> mGuessData = new ArrayList<>();
    /**
     * The module cards (system warning, notices, then the modules of home.moduleData), shown below
     * the top sections.
     */
    private List<Component> mTopCards = new ArrayList<>();
    /**
     * Module components built from the category answer; placed after mTopCards and before the
     * guess flow.
     */
    private List<Component> mModuleData = new ArrayList<>();
    /**
     * False while the top request is in flight; updateHomePage() does nothing until it is true
     * again, so the list is never shown with half of a refresh.
     */
    private boolean mHomepageRequestComplate;
    /**
     * Starts true so that, with the guess flow disabled, the updateHomePage() gate depends only on
     * the top request. It goes false only while a guess request is in flight.
     */
    private boolean mHomepageGuessRequestComplate = true;
    /**
     * Outcome of the last guess request, handed to the adapter with each setData call.
     */
    private boolean mNetWorkException = false;
    /**
     * True for a pull-to-refresh and false for load-more; updateGuess() uses it to decide whether
     * earlier guess pages are discarded or extended.
     */
    private boolean mIsRefresh;
    /**
     * Whether HotWordViewHelper produced hot words; scrollToTop() and setHotWordContainerAlpha()
     * only show the row when it is true.
     */
    private boolean mShowHotWordContainer;
    /**
     * Text color chosen by the last updateTextColor(); onHiddenChanged restores the status bar
     * from it when the tab comes back.
     */
    private boolean mIsBlack;
    private HomePageAdapter mHomePageAdapter;

    /**
     * Title area height in pixels: 45dp, plus the status bar height on Android M and later when
     * the status bar space view exists. It sizes the title background and is the offset used by
     * scrollToLocation().
     */
    private int mTitleLayoutHeight;
    /**
     * Last pull distance reported by the refresh header; refreshAnim() animates the title bar back
     * from this value.
     */
    private int mRefreshAnimMoved;
    private CityLocationUtil mCityLocationUtil;
    private String mCurrentCity;

    private TextView mSearchText;
    private TextView mSelectCity;
    private DMIconFontTextView mSelectCityIcon;
    private DMIconFontTextView mScan;
    private DMIconFontTextView mCalendar;
    private FrameLayout mMessage;
    private DMIconFontTextView mMessageIcon;
    private TextView mMessageTip;
    private View mTitleBar;
    private View mTitleBarBottomLine;
    private View mTitleBg;
    private DTemplateManager.CacheStrategy cacheStrategy;
    private t dinamicXEngine;
    private String module;
    private DMBadgeManager mBadgManager;
    private LoginLogoutBroadcastReceiver mReceiver;

    /**
     * True when the title background alpha is at most 0.2, meaning the header image is mostly
     * uncovered and updateTextColor() may use white text.
     */
    private boolean isChangeColor;

    /**
     * Status bar style last applied by updateStatusbar(); updateTextColor() compares against it to
     * skip repeated status bar calls. INIT means no style has been applied yet.
     */
    public enum StatusColor {
        INIT,WHITE,BLACK;
    }

    /**
     * Public and written only by updateStatusbar().
     */
    public StatusColor mStatusColor = StatusColor.INIT;

    /**
     * While the list is pulled, the header color block is stretched to the pulled distance and the
     * title bar moves down by the same amount, so the title follows the finger. The title
     * background is hidden during the pull.
     */
    private PullToRefreshHeaderView.PullToRefreshListener mPullToRefreshListener = new PullToRefreshHeaderView.PullToRefreshListener() {
        @Override
        public void onMove(boolean isPullState, boolean isPullToRefresh, int moved, boolean canRefresh) {
            // Touches are intercepted only while a release would start a refresh.
            mRecyclerView.setInterceptOnTouchEvent(canRefresh && isPullToRefresh);
            updateBackground(moved);
            updateTitlePosition(moved);
            mRefreshAnimMoved = moved;
            // Alpha 0 also hides the bottom line and sets isChangeColor, so the title text may
            // turn white over the header image while pulling.
            setTitleBgAlpha(0F);
        }

        @Override
        public void onComplete() {
            // Interception is released before the title bar animates back.
            mRecyclerView.setInterceptOnTouchEvent(false);
            refreshAnim();
        }
    };

    /**
     * One-shot listener: each answer, success or failure, unregisters it, so loadUnReadMsgCount()
     * registers it again on every resume before querying.
     */
    private DMBadgeListener mBadgeListener = new DMBadgeListener() {
        @Override
        public void badgeChanged(String s, BadgeNodeItem badgeNodeItem) {
            mBadgManager.unRegisterListener(s, mBadgeListener);
            int totalCount = badgeNodeItem.getCount();
            // Counts above 9 are capped: 12 shows "9+", 3 shows "3", and 0 hides the tip.
            String tipText = totalCount > 9 ? "9+" : String.valueOf(totalCount);
            mMessageTip.setText(tipText);
            mMessageTip.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);

        }

        @Override
        public void badgeQueryFail(List<String> list, String s, String s1) {
            mBadgManager.unRegisterListener(list, mBadgeListener);

        }
    };

    /**
     * Next guess page to request. onRefresh() resets it to 1 and each successful guess answer
     * increments it after the page has been merged.
     */
    private int pageNum = 1;
    /**
     * Offset taken from the most recently built WaterFlowComponent and sent with the next guess
     * page request; onRefresh() clears it.
     */
    private String offset = "";

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        // The page tracking key is set before the base class's onResume runs.
        setDamaiUTKeyBuilder(HomeTrackBuilder.getInstance().buildPageTrack());
        super.onResume();
        dinamicXEngine.f();
        // Refreshed on every resume, and only when logged in.
        loadUnReadMsgCount();
        // The coupon dialog is only resumed and shown while this fragment is visible; clearing
        // couponPending here means the login receiver will not mark the dialog for a refresh
        // later.
        if (isVisible()) {
            HomePageState.couponPending = false;
            CouponDialogManager.getInstance(getContext()).resume();
            CouponDialogManager.getInstance(getContext()).show("home");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The video restarts only if the last calculatorVideo() found the player on screen;
        // onRefresh() clears the flag.
        if (isVideoPlayerVisibility) {
            VideoPlaybackManager.getInstance().restart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CouponDialogManager.getInstance(getContext()).pause();
        VideoPlaybackManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The login receiver was registered on the activity in initView(), so unregistering needs
        // the activity to still be attached.
        dinamicXEngine.h();
        unRegisterLoginLogoutBroadcastReceiver();
        VideoPlaybackManager.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
        dinamicXEngine.g();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.homepage_fragment;
    }

    @Override
    public void initView() {
        initStatuBar();
        initTitleBar();
        initRecyclerview();
        initDynamicX();
        startRefreshAnimation();
        registerCityChangeReceiver();
        registerRemoveAnnouncementReceiver();
        CityInitUtil.init(getActivity());
        requestLocation();
        registerLoginLogoutBroadcastReceiver();
        registerLoadMoreReceiver();
        registerLoadHeaderImageReceiver();
        // The coupon dialog manager is bound to this fragment's message channel (mDMMessage)
        // before it is resumed.
        CouponDialogManager.getInstance(getContext()).bindMessage(mDMMessage);
        CouponDialogManager.getInstance(getContext()).resume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, the status bar is forced to the dark-text style; when shown again it
        // returns to the style recorded in mIsBlack.
        if (hidden) {
            CouponDialogManager.getInstance(getContext()).pause();
            VideoPlaybackManager.getInstance().pause();
            updateStatusbar(true);
        } else {
            CouponDialogManager.getInstance(getContext()).resume();
            VideoPlaybackManager.getInstance().resume();
            updateStatusbar(mIsBlack);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void handleError(int what) {

    }

    @Override
    public void onRefresh() {
        // A refresh starts paging again from page 1 with an empty offset, so updateGuess()
        // replaces the guess flow instead of appending to it.
        mIsRefresh = true;
        pageNum = 1;
        offset = "";
        isVideoPlayerVisibility = false;
        // In the prepare environment, the view-date override is switched off before initData(), so
        // the refreshed top request no longer sends viewDate.
        if (AppConfig.getEnvMode().equals(AppConfig.EnvMode.prepare)) {
            if (AppInfo.isViewDateEnabled()) {
                AppInfo.setViewDateEnabled(false);
            }
        }
        initData();
    }

    public void registerLoadMoreReceiver() {
        // Load-more only extends the guess flow; requestHomePageGuessData() ignores the message
        // while another guess request is still in flight.
        mDMMessage.subscribe("loadMore", new Action<Object>() {
            @Override
            public void call(Object object) {
                mIsRefresh = false;

                requestHomePageGuessData();
            }
        });
    }

    private void startRefreshAnimation() {
        // Cached or default content is shown before the refresh indicator appears, so the list is
        // never blank while waiting.
        loadCache();
        // setRefreshing is posted so that it runs after the recycler view has been laid out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
            }
        });
    }

    //读取缓存
    private void loadCache() {

        // The cache is the last top answer written by updateHomePage(HomePageData), with its
        // broadcast section removed.
        String cache = HomePageSpUtil.getString("homepageTopCache", "", getContext());
        if (TextUtils.isEmpty(cache)) {
            // With no cache, the built-in default top and bottom components are used. The list is
            // only redrawn when the top request is not already marked complete; otherwise the
            // defaults replace mTopData but wait for the next updateHomePage().
            mTopData.clear();
            mTopData.addAll(HomeComponentFactory.buildDefaultTop(getContext()));
            mTopData.addAll(HomeComponentFactory.buildDefaultBottom(getContext()));
            if (!mHomepageRequestComplate) {
                mHomepageRequestComplate = true;
                updateHomePage();
            }
        } else {
            // The cached answer goes through the same path as a network answer, which also marks
            // the top request complete and writes the cache again.
            HomePageData data = JsonUtil.parseObject(cache, HomePageData.class);
            if (!mHomepageRequestComplate) {
                updateHomePage(data);
            }
        }
    }


    private void initStatuBar() {
        View statusView = rootView.findViewById(R.id.status_bar_space);
        // On Android M and later, the status bar space view is sized to the real status bar and
        // dark status-bar text is used. Below M, the space is hidden and the title area is only
        // 45dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusView != null) {
                statusView.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(getActivity());
                statusView.setVisibility(View.VISIBLE);
                // mTitleLayoutHeight is only set here when the space view exists, so on M and
                // later without that view it stays 0.
                mTitleLayoutHeight = DensityUtil.dip2px(getActivity(), 45F) + StatusBarHelper.getStatusBarHeight(getActivity());
            }
            StatusBarHelper.setStatusBar(getActivity(), true, R.color.black);
            StatusBarHelper.setDarkText(true, getActivity());
        } else {
            StatusBarHelper.setStatusBar(getActivity(), false, R.color.black);
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
            mTitleLayoutHeight = DensityUtil.dip2px(getActivity(), 45F);
        }
    }

    private void initTitleBar() {
        mCurrentCity = AppInfo.getCityName();
        mHeaderbgColor = rootView.findViewById(R.id.homepage_background_color);
        // The header color block starts at height 0; it only grows while the list is pulled.
        updateBackground(0);
        mTitleBg = rootView.findViewById(R.id.homepage_title_bg);
        // The title background spans the whole title area, status bar included.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mTitleLayoutHeight);
        mTitleBg.setLayoutParams(lp);
        mTitleBar = rootView.findViewById(R.id.homepage_title_bar);
        mTitleBarBottomLine = rootView.findViewById(R.id.homepage_title_bar_bottom_line);
        mSelectCityLayout = (LinearLayout) rootView.findViewById(R.id.homepage_title_select_city_layout);
        mSelectCity = (TextView) rootView.findViewById(R.id.homepage_title_select_city);
        mSelectCityIcon = (DMIconFontTextView) rootView.findViewById(R.id.homepage_title_select_city_icon);
        mSearchView = (LinearLayout) rootView.findViewById(R.id.homepage_title_search_layout);
        SearchBoxStyler.applyStyle(getContext(), mSearchView, false);
        mSearchText = (TextView) rootView.findViewById(R.id.homepage_title_search);
        mScan = (DMIconFontTextView) rootView.findViewById(R.id.homepage_title_scan);
        mCalendar = (DMIconFontTextView) rootView.findViewById(R.id.homepage_title_calendar);
        mMessage = (FrameLayout) rootView.findViewById(R.id.homepage_title_message_layout);
        mMessageIcon = (DMIconFontTextView) rootView.findViewById(R.id.homepage_title_message);
        mMessageTip = (TextView) rootView.findViewById(R.id.homepage_title_message_tip_point);
        mHotWordContainer = (LinearLayout) rootView.findViewById(R.id.homepage_search_hot_keyword_container);

        mSelectCity.setText(mCurrentCity);
        // Placeholder text; updateHomePage(HomePageData) replaces it with the search keyword from
        // the answer, and updateShowCity() clears it.
        mSearchText.setText("搜索明星 演出 赛事 场馆");
        // All five title controls share this fragment's onClick, which branches on the view id.
        mSelectCityLayout.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mScan.setOnClickListener(this);
        mCalendar.setOnClickListener(this);
        mMessage.setOnClickListener(this);

    }

    private void initRecyclerview() {
        mRecyclerView = (HomePageRecyclerView) rootView.findViewById(R.id.homepage_irecyclerview);
        mLinearLayoutManager = new HomeLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
                .bindRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setIsAutoToDefault(false);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLoadMoreEnabled(true);//开启加载更多
        mLoadMoreFooterView = new LoadMoreView(getActivity());
        mRecyclerView.setLoadMoreFooterView(mLoadMoreFooterView);//设置LoadMoreFooterView
        // The load-more footer starts hidden.
        mRecyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        // Drives title fading, bottom-bar hiding and video play or stop on scroll.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshHeaderView = PullToRefreshHeaderView.getInstance(getActivity(), true);
        mRefreshHeaderView.setPullToRefreshListener(mPullToRefreshListener);
        mRecyclerView.setRefreshHeaderView(mRefreshHeaderView);
    }

    private void initDynamicX() {
        //step1 定义module分组 针对不同业务指定分组
        module = "bizTypeHome";
        //step2 初始化Engine
        DXEngineConfig engineConfig = new DXEngineConfig(module);
        dinamicXEngine = new t(engineConfig);
        //step3 注册自定义widget或者自定义的容器
        dinamicXEngine.a(9102343767700308190l, new TagViewFactory.Builder());
        //step4 注册通知
        dinamicXEngine.a(new IDXNotificationListener() {
            @Override
            public void onNotificationListener(com.taobao.android.dinamicx.notification.b dxNotificationResult) {
                // Only signals whose c field equals 1000 pass their template to the adapter.
                // Whatever the signals are, the adapter is then given a fresh copy of mAllData, so
                // templates that arrive late redraw the current list.
                if (dxNotificationResult.c.size() > 0 || dxNotificationResult.a.size() > 0) {
                    for (com.taobao.android.dinamicx.notification.c dxNotificationSignal : dxNotificationResult.c) {
                        if (dxNotificationSignal.c == 1000) {
                            mHomePageAdapter.onTemplateUpdate(dxNotificationSignal.a.a());
                        }
                    }
                }
                List<Component> data = new ArrayList<>();
                data.addAll(mAllData);
                mHomePageAdapter.setData(mIsRefresh, mNetWorkException, data);
            }
        });
        //step5 设置缓存策略
        cacheStrategy = DTemplateManager.CacheStrategy.STRATEGY_DEFAULT;
        // Sets the default template cache strategy for this module.
        DTemplateManager.a(module).a(cacheStrategy);

        //step6 初始化container adapter
        mHomePageAdapter = new HomePageAdapter(getContext(), dinamicXEngine, mRecyclerView);
        mHomePageAdapter.setAnimationEnabled(true);
        mRecyclerView.setAdapter(mHomePageAdapter);
    }

    private void refreshAnim() {
        // After a pull, the title bar slides back over 280 ms and the header color block collapses
        // after 500 ms. With no pull distance, both snap back at once.
        if (mRefreshAnimMoved > 0) {
            mHeaderbgColor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateBackground(0);
                }
            }, 500);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleBar, "translationY", mRefreshAnimMoved, 0);
            objectAnimator.setDuration(280);
            objectAnimator.start();
        } else {
            updateBackground(0);
            updateTitlePosition(0);
        }
    }

    private void updateBackground(int moved) {
        // The header color block's height equals the pulled distance, so 0 collapses it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, moved);
        mHeaderbgColor.setLayoutParams(lp);
    }

    private void updateTitlePosition(int moved) {
        // The title bar is moved by translation, so the layout below it is not re-measured.
        mTitleBar.setTranslationY(moved);
    }

    /**
     * 首页Top内容
     */
    public void initData() {
        // The top request, the three presenter requests and, when enabled, the first guess page
        // all start together; each answer calls updateHomePage(), which waits on the top and guess
        // flags.
        requestHomePageData();
        requestHomePageModules();
        if (AppInfo.isGuessEnabled()) {
            requestHomePageGuessData();
        }
    }

    private void loadUnReadMsgCount() {
        // Logged-out users keep whatever badge is shown.
        if (!LoginChecker.getInstance().isLogin())
            return;
        if (mBadgManager == null) {
            mBadgManager = DMBadgeManager.getInstance();
        }
        mBadgManager.registerListener(DM_MSGBOX, mBadgeListener);
        mBadgManager.queryNode(DM_MSGBOX);
    }

    private void requestHomePageData() {
        // Cleared before sending, so updateHomePage() holds off until this request succeeds or
        // fails.
        mHomepageRequestComplate = false;
        HomePageRequest request = new HomePageRequest();
        request.cityId = AppInfo.getCityId();
        // The device id is URL-encoded with the platform default charset before being sent as
        // visitorId.
        request.visitorId = URLEncoder.encode(UTDevice.getUtdid(getActivity()));
        // viewDate is only sent in the prepare environment while the view-date override is on.
        if (AppConfig.getEnvMode().equals(AppConfig.EnvMode.prepare)) {
            if (AppInfo.isViewDateEnabled()) {
                request.viewDate = AppInfo.getViewDate();
            }
        }
        request.request(new DMMtopRequestListener<HomePageData>(HomePageData.class) {
            @Override
            public void onSuccess(HomePageData homePageData) {
                updateHomePage(homePageData);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Failures are reported with the API name and city. If nothing has been shown yet,
                // the cache or the defaults fill the list; otherwise the old top data stays and
                // the request is marked complete so the refresh indicator stops.
                ApiErrorReporter.report(request.getApiName(), errorCode, errorMsg, AppInfo.getCityId());
                if (ListUtil.size(mTopData) <= 0) {
                    loadCache();   //加载缓存，保证列表快速展示
                } else {
                    mHomepageRequestComplate = true;
                    updateHomePage();
                    //如果走到Fail结束一次刷新
                }
            }
        });
    }

    /**
     * 猜你喜欢
     */
    private void requestHomePageGuessData() {
        // Only one guess request at a time: the flag is set true again by updateGuess() on success
        // or by onFail.
        if (mHomepageGuessRequestComplate) {
            mHomepageGuessRequestComplate = false;
            HomePageGuessRequest request = new HomePageGuessRequest();
            request.cityId = String.valueOf(AppInfo.getCityId());
            request.pageNum = pageNum;
            request.offset = offset;
            request.request(new DMMtopRequestListener<HomePageData>(HomePageData.class) {
                @Override
                public void onSuccess(HomePageData homePageData) {
                    // pageNum is incremented after updateGuess() because buildGuess() receives the
                    // number of the page that has just arrived.
                    mNetWorkException = false;
                    updateGuess(homePageData);
                    pageNum++;
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // A failed page keeps the pages already shown; the adapter is told about the
                    // network error through mNetWorkException.
                    mHomepageGuessRequestComplate = true;
                    mNetWorkException = true;
                    updateHomePage();

                }
            });
        }
    }

    /**
     * The module cards of the city: the system warning and notices (home.bannerAndIcon) and the
     * modules (home.moduleData), and its floating adverts (home.floatingAd), answered through the
     * presenter.
     */
    private void requestHomePageModules() {
        // All three presenter requests carry only the current city id; their answers return
        // through the return* callbacks below.
        Map<String, String> params = new HashMap<>();
        params.put("cityId", AppInfo.getCityId());
        mPresenter.getHomePageTopDatas(params);
        mPresenter.getHomePageCategoryDatas(params);
        mPresenter.getFloatingAdvert(params);
    }

    @Override
    public void returnHomePageTopDatas(HomePageTopBean result) {
        // The cards are replaced as a whole, and a null result is passed on as null data to the
        // helper rather than skipped.
        mTopCards.clear();
        mTopCards.addAll(HomePageDataHelper.getInstance().buildTopCards(result == null ? null : result.getData()));
        updateHomePage();
    }

    @Override
    public void returnHomePageCategoryDatas(HomePageCategoryData result) {
        // Replaced as a whole in the same way as the top cards.
        mModuleData.clear();
        mModuleData.addAll(HomePageDataHelper.getInstance().buildModules(result == null ? null : result.data));
        updateHomePage();
    }

    /** The guess flow comes with this page's own guess request. */
    @Override
    public void returnHomePageGuessDatas(HomePageGuessData result) {
    }

    /** The city's floating adverts go online and offline at their times (FloatingADHelper). */
    @Override
    public void returnFloatingAdvert(FloatingADResult result) {
        // A result missing any level leaves the current adverts running. Otherwise all current
        // adverts are cancelled before the new list is set and started.
        if (result != null && result.getData() != null && result.getData().data != null) {
            FloatingADHelper.getSingleInstance().cancelAllAd();
            FloatingADHelper.getSingleInstance().setAds(result.getData().data);
            FloatingADHelper.getSingleInstance().start();
        }
    }

    /** A failed module request leaves the cards of the last answer in place. */
    @Override
    public void error(int type, String failMsg, String faildCode) {
    }

    /** A city picked in the city list (the presenter's CITY_CHANGED) goes to registerCityChangeReceiver's action. */
    @Override
    public void onCityChanged() {
        MessageBus.post("CITY_CHANGED", "");
    }

    @Override
    public void onNetError(String errorCode, String errorTip) {
    }

    @Override
    public void onNetSuccess() {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTips(String msg) {
    }

    @Override
    public void showEmptyView() {
    }

    private void updateHomePage(HomePageData homePageData) {
        // Marks the top request complete even when homePageData is null, so a null answer still
        // releases the updateHomePage() gate.
        mHomepageRequestComplate = true;
        mTopData.clear();
        // The search, announcement and header state is reset before the new components are built,
        // so nothing from the previous answer is left in it.
        HomePageState.hasSearch = false;
        HomePageState.searchComponent = null;
        HomePageState.hasAnnouncement = false;
        HomePageState.announcementComponent = null;
        HomePageState.hasHeader = false;
        HomePageState.headerComponent = null;
        // The components are built from the full answer, broadcast included; only the copy written
        // to the cache loses the broadcast section.
        mTopData.addAll(HomeComponentFactory.buildTop(getContext(), homePageData));  //把数组装入component
        if (homePageData != null) {
            try {
                //去掉缓存里的公告数据.
                if (ListUtil.size(homePageData.sections) > 0) {
                    // Only the first section with id "homeBroadcast" is removed. For example,
                    // sections [banner, homeBroadcast, icons] are cached as [banner, icons].
                    int homeBroadPosition = 0;
                    int sectionSize = ListUtil.size(homePageData.sections);
                    for (int i = 0; i < sectionSize; i++) {
                        String id = homePageData.sections.get(i).getString("id");
                        if ("homeBroadcast".equals(id)) {
                            homeBroadPosition = i;
                            homePageData.sections.remove(homeBroadPosition);
                            break;
                        }
                    }
                }
                // Any failure while trimming or serializing is printed and leaves the previous
                // cache in place.
                HomePageSpUtil.putString("homepageTopCache", JSON.toJSONString(homePageData), getContext());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The list is redrawn before the search box and hot words are updated.
        updateHomePage();

        String keyword = "";
        // The keyword replaces the placeholder only when the answer has a non-empty one. onClick
        // later sends the displayed text, not the tag, to the search page.
        if (HomePageState.searchComponent != null && HomePageState.searchComponent.getSearchTip() != null && !TextUtils.isEmpty(HomePageState.searchComponent.getSearchTip().keyword)) {
            keyword = HomePageState.searchComponent.getSearchTip().keyword;
            mSearchText.setText(keyword);
            mSearchText.setTag(keyword);
        }
        //处理热词
        mShowHotWordContainer = HotWordViewHelper.updateHotWords(mHotWordContainer);
        mHotWordContainer.setVisibility(mShowHotWordContainer ? View.VISIBLE : View.GONE);
        // Search exposure is tracked with the keyword, or with an empty string when there is none.
        HomeTrackBuilder.getInstance().exposeSearch(mSearchView, keyword);
    }

    /**
     * 登录后刷新猜你喜欢数据。
     */
    public void refreshGuessData() {
        // Runs after login. It does nothing when logged out, when there is no guess flow, or when
        // the first guess entry is not a WaterFlowComponent.
        if (!LoginChecker.getInstance().isLogin() || ListUtil.size(mGuessData) <= 0) {
            return;
        }

        Component component = mGuessData.get(0);
        if (component instanceof WaterFlowComponent) {
            WaterFlowComponent waterFlowComponent = (WaterFlowComponent) component;
            HomePageWaterFlowRecommend recommend = waterFlowComponent.getRecommend();
            if (recommend != null) {
                List<HomePageWaterFlowRecommend.WaterFlowRecommendItem> list = recommend.content;
                if (ListUtil.size(list) <= 0) {
                    updateHomePage();
                    return;
                }
                HomePageWaterFlowRecommend.WaterFlowRecommendItem item = list.get(0);
                if (item != null) {
                    // If the first item has cardType "1", only that item is removed. Otherwise the
                    // first 20 positions (or fewer, for a shorter list) are scanned and each
                    // cardType "1" item is removed, with i stepped back so the next item is
                    // checked. For example, [A, B(1), C] becomes [A, C].
                    if ("1".equals(item.cardType)) {
                        int i = 0;
                        list.remove(i);
                    } else {
                        for (int i = 0; i < (ListUtil.size(list) > 20 ? 20 : ListUtil.size(list)); i++) {
                            HomePageWaterFlowRecommend.WaterFlowRecommendItem recommendItem = list.get(i);
                            if ("1".equals(recommendItem.cardType)) {
                                list.remove(i);
                                i--;
                            }
                        }
                    }
                    updateHomePage();
                } else {
                    updateHomePage();
                    return;
                }
            } else {
                updateHomePage();
                return;
            }
        }
    }

    private void updateGuess(HomePageData homePageData) {
        // Reopens the guess gate before merging, so updateHomePage() at the end can draw.
        mHomepageGuessRequestComplate = true;
        // On a refresh, earlier pages are dropped and this answer becomes page one of the flow.
        if (mIsRefresh) {
            mGuessData.clear();
        }
        WaterFlowComponent waterFlowComponent;
        // With no flow yet, the answer builds a new component and its offset is kept for the next
        // request.
        if (ListUtil.size(mGuessData) <= 0) {
            waterFlowComponent = HomeComponentFactory.buildGuess(pageNum, homePageData);
            if (waterFlowComponent != null) {
                offset = waterFlowComponent.offset;
            }
        } else {
            waterFlowComponent = (WaterFlowComponent) mGuessData.get(0);
            // With an existing flow that has content, the next page's items are appended to it and
            // its isLast and lastPage are copied over. For example, 10 items plus a page of 8
            // gives 18, with isLast taken from the new page.
            if (waterFlowComponent != null && waterFlowComponent.getRecommend() != null && ListUtil.size(waterFlowComponent.getRecommend().content) > 0) {
                WaterFlowComponent nextComponent = HomeComponentFactory.buildGuess(pageNum, homePageData);
                // If the new page builds nothing or has no recommend, the existing flow and offset
                // stay unchanged, although onSuccess still advances pageNum.
                if (nextComponent != null && nextComponent.getRecommend() != null) {
                    if (nextComponent != null) {
                        offset = nextComponent.offset;
                    }
                    HomePageWaterFlowRecommend recommend = waterFlowComponent.getRecommend();
                    HomePageWaterFlowRecommend nextRecommend = nextComponent.getRecommend();
                    recommend.isLast = nextRecommend.isLast;
                    recommend.lastPage = nextRecommend.lastPage;
                    if (ListUtil.size(nextRecommend.content) > 0)
                        recommend.content.addAll(nextRecommend.content);
                }
            } else {
                // An existing flow with no content is replaced by the new page instead of being
                // extended.
                waterFlowComponent = HomeComponentFactory.buildGuess(pageNum, homePageData);
                if (waterFlowComponent != null) {
                    offset = waterFlowComponent.offset;
                }
            }
        }

        // A null build leaves mGuessData as it was, which after a refresh means empty.
        if (waterFlowComponent == null) {
            updateHomePage();
        } else {
            // The adapter can tell a refreshed flow from an extended one through isRefresh.
            waterFlowComponent.isRefresh = mIsRefresh;
            mGuessData.clear();
            mGuessData.add(waterFlowComponent);
            updateHomePage();
        }
    }

    /**
     * 判断是否含有猜你喜欢
     */
    private boolean hasGuess() {
        // True only when the guess flow is enabled and its single component has at least one
        // recommend item, so an empty flow is never added to the list.
        boolean added = false;
        if (ListUtil.size(mGuessData) > 0 && AppInfo.isGuessEnabled()) {
            WaterFlowComponent component = (WaterFlowComponent) mGuessData.get(0);
            if (component != null) {
                HomePageWaterFlowRecommend homePageWaterFlowRecommend = component.getRecommend();
                if (homePageWaterFlowRecommend != null) {
                    added = ListUtil.size(homePageWaterFlowRecommend.content) > 0 ? true : false;
                }
            }
        }
        return added;
    }

    private void updateHomePage() {
        // Both gates must be open; otherwise the call is ignored and the last list stays on
        // screen.
        if (mHomepageRequestComplate && mHomepageGuessRequestComplate) {
            mRecyclerView.setRefreshing(false);
            // The order is fixed: top sections, top cards, modules, then the guess flow.
            mAllData.clear();
            mAllData.addAll(mTopData);
            mAllData.addAll(mTopCards);
            mAllData.addAll(mModuleData);
            if (hasGuess()) {
                mAllData.addAll(mGuessData);
            }
            HomeCacheManager.getInstance().update(getContext());
            //添加新list.
            List<Component> data = new ArrayList<>();
            data.addAll(mAllData);
            mHomePageAdapter.setData(mIsRefresh, mNetWorkException, data);
            // The guess section's adapter position, used for bottom-bar hiding and
            // scrollToLocation(). For example, 4 top, 2 card and 3 module components give 4 + 2 +
            // 3 + 2 = 11.
            HomePageState.guessPosition = ListUtil.size(mTopData) + ListUtil.size(mTopCards) + ListUtil.size(mModuleData) + 2;//取到猜你喜欢的头部
        }
    }

    private void registerCityChangeReceiver() {
        // A city change, whether from the city list, the location dialog or onCityChanged(),
        // reloads the cache and shows the refresh indicator, scrolls to the top, shows the bottom
        // bar and asks MainActivity for the city's adverts. The host activity must be a
        // MainActivity.
        mDMMessage.subscribe("CITY_CHANGED", new Action<Object>() {
            @Override
            public void call(Object object) {
                updateShowCity();
                scrollToTop();
                ((MainActivity) getActivity()).getTabbarManager().getBottomBarAnimator().show();  //显示底部导航栏
                ((MainActivity) getActivity()).requestCityAdverts();
            }
        });
    }


    //receiver公告消失
    private void registerRemoveAnnouncementReceiver() {
        mDMMessage.subscribe("remove_announcement", new Action<Object>() {
            @Override
            public void call(Object object) {
                try {
                    // The announcement is removed from mAllData and mTopData, and the adapter gets a new
                    // copy. The message payload is treated as a String when it is stored. Any
                    // exception is logged and leaves the list unchanged.
                    mAllData.remove(HomePageState.announcementComponent);
                    mTopData.remove(HomePageState.announcementComponent);
                    //处理完后更新
                    List<Component> data = new ArrayList<>();
                    data.addAll(mAllData);
                    mHomePageAdapter.setData(mIsRefresh, mNetWorkException, data);
                    mHomePageAdapter.notifyDataSetChanged();

                    HomePageCacheUtil.saveShieldAnnouncement(mActivity, (String) object);
                    HomePageCacheUtil.setAnnouncementVisible(mActivity, false);
                    // One row fewer above the guess section after the removal.
                    HomePageState.guessPosition--;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    //注册登录成功与退出成功的广播接收器，进行首页兑票券的查询
    private void registerLoginLogoutBroadcastReceiver() {
        // The receiver is registered on the host activity and must be unregistered there in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction("broadcast_logout_success");
        mReceiver = new LoginLogoutBroadcastReceiver();
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    //反注册 ，释放资源
    private void unRegisterLoginLogoutBroadcastReceiver() {
        getActivity().unregisterReceiver(mReceiver);
    }

    //登录广播接收器
    public class LoginLogoutBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_login_success".equals(intent.getAction())) {
                if (HomePageState.couponPending) {
                    CouponDialogManager.getInstance(getContext()).setNeedRefresh(true);
                }
                CouponDialogManager.getInstance(getContext()).onLogin();
                refreshGuessData();
            } else if ("broadcast_logout_success".equals(intent.getAction())) {
                CouponDialogManager.getInstance(getContext()).onLogout();
            }
        }
    }

    private void updateShowCity() {
        // Names of three or more characters (ignoring surrounding spaces) use 16dip and shorter
        // ones 20dip; for example a two-character name gets 20 and a three-character one gets 16.
        mCurrentCity = AppInfo.getCityName();
        if (mSelectCity != null) {
            mSelectCity.setText(mCurrentCity);
            int length = TextUtils.getTrimmedLength(mCurrentCity);
            mSelectCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, length >= 3 ? 16 : 20);
        }
        if (mSearchText != null) {
            // The previous city's search keyword is cleared until the new answer arrives.
            mSearchText.setText("");
        }
        // Shows the cache and starts the refresh indicator.
        startRefreshAnimation();
    }

    private void requestLocation() {
        // Asks for location permission once; location only starts if it is granted, and its result
        // comes back through onGetLocalSuccess.
        PermissionRequester.requestOnce(this, false, PermissionType.LOCATION,
                "授权获取位置信息，能获取所在城市的演出赛事信息", new OnGrantListener() {
                    @Override
                    public void onGranted() {
                        mCityLocationUtil = new CityLocationUtil(getContext(), HomePageFragment.this);
                        mCityLocationUtil.setFirstLocate(true);
                        mCityLocationUtil.startLocation();
                    }
                });
    }

    @Override
    public void onGetLocalSuccess(CityItem sitesBean) {
        // On the very first launch the located city is saved as the current city, the label is
        // updated, the first-launch flag is cleared and all data is requested again. This only
        // happens if location has been started, so mCityLocationUtil is set.
        if (HomePageSpUtil.getBoolean("homepage_is_first_launch", true, getContext())) {
            if (mCityLocationUtil != null) {   //保存第一次启动app是否已经定位了
                mCityLocationUtil.saveLocationCity();
                mCurrentCity = AppInfo.getCityName();
                if (mSelectCity != null) {
                    mSelectCity.setText(mCurrentCity);
                    int length = TextUtils.getTrimmedLength(mCurrentCity);
                    mSelectCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, length >= 3 ? 16 : 20);
                }
                HomePageSpUtil.putBoolean("homepage_is_first_launch", false, getContext());
                initData();
            }
        }
        // The change dialog is offered only for a located city with a non-empty id that is not the
        // default city id and whose name differs from the current city.
        if (sitesBean != null && TextUtils.getTrimmedLength(sitesBean.i) > 0
                && !String.valueOf(AppConstants.DEFAULT_CITY_ID).equals(sitesBean.i)
                && !mCurrentCity.equals(sitesBean.n))
            showLocationChangeDialog(sitesBean.n);
    }

    @Override
    public void onGetLocalFinsih() {

    }

    //弹出弹框
    private void showLocationChangeDialog(String local) {
        // Returns when the fragment is detached or the name is empty.
        if (getContext() == null || TextUtils.getTrimmedLength(local) <= 0)
            return;

        DMThemeDialog dmThemeDialog = new DMThemeDialog(getContext());
        dmThemeDialog.setTitleText("地理位置变更").setDialogTheme(DMThemeDialog.DMDialogTheme.THEME_LOCATION)
                .setContent(getContext().getString(R.string.change_city_tip, local))
                .setConfirmButton(getContext().getString(R.string.change_city, local), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming saves the located city and posts the same CITY_CHANGED
                        // message that registerCityChangeReceiver's action handles; cancelling
                        // keeps the current city.
                        if (mCityLocationUtil != null) {
                            mCityLocationUtil.saveLocationCity();
                        }
                        //交给首页切换
                        MessageBus.post("CITY_CHANGED", "");
                        dialog.dismiss();
                    }
                });
        dmThemeDialog.setCancelButton(true, null);
        // Shown through the shared dialog manager rather than directly.
        DialogManager.getInstance().show(dmThemeDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The city list opens with data "home" and skip set.
        if (id == R.id.homepage_title_select_city_layout) {
            UTHelper.getInstance().reportClick(HomeTrackBuilder.getInstance().buildCityClick());
            Bundle bundle = new Bundle();
            bundle.putString("data", "home");
            bundle.putBoolean("skip", true);
            DMNav.from(getActivity())
                    .withExtras(bundle)
                    .toUri(NavUri.page("home_cityselect"));
        } else if (id == R.id.homepage_title_search_layout) {
            // The search page receives the text currently shown, whether that is the placeholder
            // or a keyword, as both keywords and describe; a failure while reading it leaves an
            // empty string.
            String text = "";
            if (mSearchText != null) {
                try {
                    text = mSearchText.getText().toString();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
            UTHelper.getInstance().reportClick(HomeTrackBuilder.getInstance().buildSearchClick(text));
            Bundle bundle = new Bundle();
            bundle.putString("keywords", text);
            bundle.putString("describe", text);
            DMNav.from(getActivity())
                    .withExtras(bundle)
                    .toUri(NavUri.page(NavUriPaths.SEARCH));
        } else if (id == R.id.homepage_title_scan) {
            UTHelper.getInstance().reportClick(HomeTrackBuilder.getInstance().buildScanClick());
            // Unlike location, camera permission is requested on every tap, and the scan page
            // opens only once it is granted.
            PermissionRequester.request(this, false, PermissionType.CAMERA, "才能扫码～", new OnGrantListener() {
                @Override
                public void onGranted() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("skip", true);
                    DMNav.from(getActivity())
                            .withExtras(bundle)
                            .toUri(NavUri.page("home_scan"));
                }
            });
        } else if (id == R.id.homepage_title_calendar) {
            DMNav.from(getActivity())
                    .toUri(NavUri.page(NavUriPaths.CALENDAR));
        } else if (id == R.id.homepage_title_message_layout) {
            // Logged-out users are sent to login first; onActivityResult opens the message page
            // after a successful login.
            if (LoginChecker.getInstance().isLogin()) {
                DMNav.from(getActivity()).toUri(NavUri.page(NavUriPaths.MESSAGE));
            } else
                LoginChecker.getInstance().login(this, new Intent(), REQUEST_CODE_OPEN_MESSAGE_CENTER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started from the message icon continues to the message page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_OPEN_MESSAGE_CENTER) {
            DMNav.from(getActivity()).toUri(NavUri.page(NavUriPaths.MESSAGE));
        }

    }

    public void scrollToTop() {
        // Does nothing before initRecyclerview() has run.
        if (mLinearLayoutManager == null)
            return;
        // Marks the scroll as programmatic, so the next onScrolled flips the bottom-bar direction
        // flags once.
        isClickEvent = true;
        ChildRecyclerView recyclerView = (ChildRecyclerView) mRecyclerView.getNestedScrollChild();
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        // The nested child list goes to its top and the parent's scroll state is reset before the
        // parent jumps to position 0.
        mRecyclerView.resetScroll();//回顶部重置
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        mHotWordContainer.setVisibility(mShowHotWordContainer ? View.VISIBLE : View.GONE);
        if (mTitleBg != null) {
            mTitleBg.setVisibility(View.GONE);
        }
        // At the top, the status bar uses dark text unless the header image has loaded.
        updateStatusbar(HomePageState.headerImageLoaded ? false : true);
        mTitleBarBottomLine.setVisibility(View.GONE);
    }

    public void scrollToLocation() {
        if (mLinearLayoutManager != null) {
            isClickEvent = true;
            // The guess section is placed just below the title area by using the title height as
            // the offset.
            mLinearLayoutManager.scrollToPositionWithOffset(HomePageState.guessPosition, mTitleLayoutHeight);
            ChildRecyclerView recyclerView = (ChildRecyclerView) mRecyclerView.getNestedScrollChild();
            if (null != recyclerView) {
                recyclerView.scrollToPosition(0);
            }
            mHotWordContainer.setVisibility(View.GONE);
            if (mTitleBg != null) {
                mTitleBg.setVisibility(View.VISIBLE);
            }
            mTitleBarBottomLine.setVisibility(View.VISIBLE);
        }
        // Runs even when the layout manager is missing.
        updateStatusbar(true);
    }

    boolean isClickEvent = false;
    /**
     * isScrollToUp true means the bottom bar is shown and the guess section has not been reached;
     * isScrollToDown is its opposite and is set after the bar has been hidden.
     */
    boolean isScrollToUp = true;
    boolean isScrollToDown = false;

    final void calculatorVideo() {
        // Scans only the visible positions; if several are video rows, the last one found wins.
        int first = mLinearLayoutManager.findFirstVisibleItemPosition();
        int end = mLinearLayoutManager.findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder = null;
        VideoViewHolder videoViewHolder = null;
        for (int position = first; position <= end; position++) {
            holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof VideoViewHolder) {
                videoViewHolder = (VideoViewHolder) holder;
            }

        }
        // With no video row on screen, the adapter's video holder, if any, is stopped and the
        // player is marked not visible, so onStart will not restart it.
        if (null == videoViewHolder) {
            isVideoPlayerVisibility = false;
            videoViewHolder = mHomePageAdapter.getVideoViewHolder();
            if (videoViewHolder != null) {
                DMVideoPlayer dmVideoPlayer = videoViewHolder.getVideoPlayer();
                if (dmVideoPlayer != null) {
                    dmVideoPlayer.stop();
                }
            }
            return;
        }

        DMVideoPlayer dmVideoPlayer = videoViewHolder.getVideoPlayer();
        if (dmVideoPlayer != null) {
            // getGlobalVisibleRect is true when any part of the player is on screen. A visible
            // player auto-plays only when it is neither playing nor paused, so a paused video
            // stays paused; a player scrolled fully off screen is stopped.
            isVideoPlayerVisibility = dmVideoPlayer.getGlobalVisibleRect(rect);
            if (isVideoPlayerVisibility) {
                if (!dmVideoPlayer.isPlaying() && !dmVideoPlayer.isPause())
                    dmVideoPlayer.autoPlay();
            } else {
                dmVideoPlayer.stop();
            }
        }
    }


    private boolean isVideoPlayerVisibility;
    private Rect rect = new Rect();

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                //空闲状态
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Checked only when scrolling stops. For example, with guessPosition 11 and
                    // last visible position 12 while isScrollToUp is set, the bottom bar hides;
                    // scrolling back until the last visible position is 10 shows it again.
                    int SectionPosition = HomePageState.guessPosition;
                    if (mLinearLayoutManager != null) {
                        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                        if (isScrollToUp && SectionPosition <= lastVisibleItemPosition) {
                            //猜你喜欢的位置已可见
                            isScrollToUp = false;
                            isScrollToDown = true;
                            ((MainActivity) getActivity()).getTabbarManager().getBottomBarAnimator().hide();  //收起底部导航栏
                        } else if (isScrollToDown && SectionPosition > lastVisibleItemPosition) {
                            //猜你喜欢的位置已不可见,显示底部导航栏
                            isScrollToUp = true;
                            isScrollToDown = false;
                            ((MainActivity) getActivity()).getTabbarManager().getBottomBarAnimator().show();
                        }
                        // The title is recomputed again 32 ms later so that it uses the settled
                        // layout.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initTitle();
                            }
                        }, 32);
                        calculatorVideo();
                    }
                    break;

            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // After a programmatic jump the direction flags are inverted once, because the jump
            // moves the list without going through the idle-state checks.
            if (isClickEvent) {
                isClickEvent = false;
                isScrollToUp = !isScrollToUp;
                isScrollToDown = !isScrollToDown;
            }
            initTitle();
        }
    };

    final void initTitle() {
        //取第一个可见的position，根据其view的top渐变title_bar
        int movedY = 0;
        int index = 0;
        HomeLinearLayoutManager manager = mLinearLayoutManager;
        index = manager.findFirstVisibleItemPosition();
        // 获取Recyclerview滚动的距离
        View itemView = manager.findViewByPosition(index);
        if (index <= 2) {
            // A missing view counts as no scroll, which leaves the title clear.
            if (itemView != null)
                movedY = Math.abs(itemView.getTop());
            // The fade runs over 30dp of scroll. For example, if that is 90 px and the first
            // item's top is at -45, movedY is 45, the title alpha is 0.5 and the hot words are at
            // 0.5.
            int titleBarHeight = DensityUtil.dip2px(getActivity(), 30);
            if (movedY <= 0) {
                setTitleBgAlpha(0.0f);
                setHotWordContainerAlpha(1.0f);
            } else if (movedY > 0 && movedY <= titleBarHeight) {
                float alpha = (1.0f * movedY) / (1.0f * titleBarHeight);
                setTitleBgAlpha(alpha);
                setHotWordContainerAlpha(1.0f - alpha);
            } else {
                setTitleBgAlpha(1.0f);
                setHotWordContainerAlpha(0.0f);
            }
        } else {
            setTitleBgAlpha(1.0f);
            setHotWordContainerAlpha(0.0f);
        }
    }

    /**
     * 注册header图片加载的监听
     */
    private void registerLoadHeaderImageReceiver() {
        mDMMessage.subscribe("LoadHeaderImage", new Action<Object>() {
            @Override
            public void call(Object object) {
                // Any payload other than "success", null included, counts as the header image not
                // being loaded. The header color, hot-word colors and title colors are then
                // updated to match.
                if ("success".equals(object)) {
                    HomePageState.headerImageLoaded = true;
                } else {
                    HomePageState.headerImageLoaded = false;
                }
                updateBgColor();
                updateHotWordTextColor();
                updateTextColor();
            }
        });
    }

    //titlebar 根据top距离fade
    private void setTitleBgAlpha(float alpha) {
        if (mTitleBg != null) {
            mTitleBg.setAlpha(alpha);
            // The title background and bottom line are hidden when the alpha is 0, and
            // isChangeColor switches at 0.2. This runs on every scroll frame, so updateTextColor()
            // runs that often too.
            mTitleBg.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
            mTitleBarBottomLine.setAlpha(alpha);
            mTitleBarBottomLine.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
            isChangeColor = alpha <= 0.2f ? true : false;
            updateTextColor();
        }
    }

    //更新顶部背景颜色
    private void updateBgColor() {
        // The do-while(false) block acts as a block that can be left early with break.
        do {

            // Without a header component or a loaded image, the block behind the title is
            // transparent.
            if (HomePageState.headerComponent == null || !HomePageState.headerImageLoaded) {
                mHeaderbgColor.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            String color = HomePageState.headerComponent.getBackgroundColor();
            // An empty color leaves whatever color was set before.
            if (TextUtils.isEmpty(color)) {
                break;
            }
            try {
                // A missing leading '#' is added, so "FF3366" becomes "#FF3366"; a value that
                // fails to parse is printed and the previous color stays.
                String colorStr = !color.startsWith("#") ? String.format("%s%s", "#", color) : color;
                mHeaderbgColor.setBackgroundColor(Color.parseColor(colorStr));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } while (false);
    }

    /**
     * 更新城市、搜索、日历、消息icon颜色
     */
    private void updateTextColor() {
        // Dark text is used unless the header image has loaded and the title background is still
        // mostly clear (alpha at most 0.2). The status bar is only changed when its recorded style
        // differs, and hot words are rebuilt in both branches.
        if (!HomePageState.headerImageLoaded || !isChangeColor) {
            mSelectCity.setTextColor(Color.BLACK);
            mSelectCityIcon.setTextColor(Color.BLACK);

            SearchBoxStyler.applyStyle(getActivity(), mSearchView, false);
            mCalendar.setTextColor(Color.BLACK);
            mMessageIcon.setTextColor(Color.BLACK);
            if (mStatusColor != StatusColor.BLACK) {
                updateStatusbar(true);
            }
            HotWordViewHelper.updateHotWords(mHotWordContainer);
            mIsBlack = true;
        } else {
            mSelectCity.setTextColor(Color.WHITE);
            mSelectCityIcon.setTextColor(Color.WHITE);

            SearchBoxStyler.applyStyle(getActivity(), mSearchView, true);
            mCalendar.setTextColor(Color.WHITE);
            mMessageIcon.setTextColor(Color.WHITE);

            if (mStatusColor != StatusColor.WHITE) {
                updateStatusbar(false);
            }
            HotWordViewHelper.updateHotWords(mHotWordContainer);
            mIsBlack = false;
        }
    }

    public void updateStatusbar(boolean isBlack) {
        // Does nothing when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // Below Android M the status bar always stays black, so mStatusColor is always BLACK
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isBlack) {
                mStatusColor = StatusColor.BLACK;
                StatusBarHelper.setStatusBar(getActivity(), true, R.color.black);
                StatusBarHelper.setDarkText(true, getActivity());
            } else {
                mStatusColor = StatusColor.WHITE;
                StatusBarHelper.setLightText(getActivity());
            }
        } else {
            mStatusColor = StatusColor.BLACK;
            StatusBarHelper.setStatusBar(getActivity(), false, R.color.black);
        }
    }

    private void updateHotWordTextColor() {
        // Runs only while the hot-word row is shown. Only when the header image has loaded are the
        // TextView children set to white; otherwise their colors are left as they are.
        if (mHotWordContainer != null && mShowHotWordContainer) {
            int childCount = mHotWordContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mHotWordContainer.getChildAt(i);
                if (child != null && child instanceof TextView) {
                    TextView textView = (TextView) child;
                    if (HomePageState.headerImageLoaded) {
                        textView.setTextColor(Color.parseColor(HomePageState.headerImageLoaded ? "#FFFFFF" : "#727278"));
                    }
                }
            }
        }
    }

    private void setHotWordContainerAlpha(float alpha) {
        // Applies only while the hot-word row is shown; an alpha of 0 also hides the row so it
        // takes no touches.
        if (mHotWordContainer != null && mShowHotWordContainer) {
            int childCount = mHotWordContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mHotWordContainer.getChildAt(i);
                if (child != null) {
                    child.setAlpha(alpha);
                }
            }
            mHotWordContainer.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
