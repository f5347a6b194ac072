/*
 * Drives a two-column home feed made of two parts: a block of top components, then a paged
 * recommendation ("guess") list that grows when the user reaches the list footer. The top
 * components come from a home-page response, a cached JSON copy of it, or built-in defaults.
 * initView builds the pull-to-refresh layout, the staggered list and the template engine, then
 * posts loadCacheAndRefresh; that paints the cache and starts the pull layout's auto refresh,
 * whose handler runs onRefresh to reset paging and send the home and guess requests. Both response
 * paths end in the no-argument updateHomePage, which merges mTopData and mGuessData into the
 * adapter only while mHomepageRequestComplate is true, and records in the shared HomePageState
 * where the guess section starts. Scroll callbacks use that position to switch the tab between
 * scroll-to-top and scroll-to-recommend, report a top offset to HomeTopBgListener, and start or
 * stop the visible video player.
 */
package cn.ixtanix.homepage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.JsonUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.home.OnCityChangedListener;
import cn.ixtanix.commonbusiness.nav.NavPages;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.homepage.bean.HomePageData;
import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.base.Component;
import cn.ixtanix.homepage.net.HomePageGuessRequest;
import cn.ixtanix.homepage.net.HomePageRequest;
import cn.ixtanix.homepage.ui.adapter.JingxuanAdapter;
import cn.ixtanix.homepage.ui.dynamicx.tagview.TagViewFactory;
import cn.ixtanix.homepage.ui.listener.HomeGetPageListener;
import cn.ixtanix.homepage.ui.listener.HomeIsRefreshListener;
import cn.ixtanix.homepage.ui.listener.HomeRefreshListener;
import cn.ixtanix.homepage.ui.listener.HomeTopBgListener;
import cn.ixtanix.homepage.util.HomePageCacheUtil;
import cn.ixtanix.homepage.util.HomePageSpUtil;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.message.observer.Action;
import cn.ixtanix.player.DMVideoPlayer;
import cn.ixtanix.player.base.VideoPlaybackManager;
import cn.ixtanix.uikit.irecycler.DamaiRootRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.WrapperAdapter;
import cn.ixtanix.uikit.irecycler.widget.LoadMoreFooterView;
import cn.ixtanix.uikit.pulltorefresh.ptrheader.PtrUiHeader;
import cn.ixtanix.uikit.pulltorefresh.ptrheader.PullIndicator;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.t;
import com.taobao.android.dinamicx.notification.b;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.ut.device.UTDevice;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tb.GuessCardItem;
import tb.GuessTitleItem;
import tb.HomeComponentFactory;
import tb.HomePageState;
import tb.ApiErrorReporter;
import tb.HomeCacheManager;
import tb.MainPageData;
import tb.VideoViewHolder;

/**
 * Home feed page that expects MainActivity as its host, because initView and the scroll listener
 * cast getActivity() to it. City changes (onCityIdChanged) and outside refresh requests
 * (refreshData) arrive through the implemented listener interfaces, and both end in
 * loadCacheAndRefresh.
 */
public class JingxuanFragment extends DamaiBaseMvpFragment implements OnCityChangedListener, HomeGetPageListener, HomeRefreshListener {
    /**
     * When this static hook is non-null, each method first hands its signature string and
     * arguments to ipc$dispatch, returns that result and skips its own body. Every anonymous inner
     * class below carries its own hook and does the same check.
     */
    public static transient IpChange $ipChange;
    /**
     * onActivityResult opens the message center only when a result comes back with this request
     * code and RESULT_OK.
     */
    private static final int REQUEST_CODE_OPEN_MESSAGE_CENTER = 111;
    /**
     * Set to STRATEGY_DEFAULT in initDynamicX and registered with the template manager for the
     * same module key the engine uses.
     */
    private DTemplateManager.CacheStrategy cacheStrategy;
    /**
     * Created in initDynamicX and shared with JingxuanAdapter. The lifecycle callbacks (onResume,
     * onStop, onDestroy) each make one call on it, so it must exist before the first onResume,
     * which initView guarantees by running initDynamicX.
     */
    private t dinamicXEngine;
    /**
     * Set by the scroll-to-top-or-recommend message just before it jumps the list. The next
     * onScrolled call consumes it and inverts both direction flags once.
     */
    boolean isClickEvent;
    /**
     * Blocks a second home request while one is in flight. It is set when requestHomePageData
     * sends, cleared in both callbacks, and also cleared in onResume, so a flag left set cannot
     * block the next refresh.
     */
    public boolean isRequest;
    /**
     * Result of the last visibility check in calculatorVideo. onStart restarts playback only when
     * it is true, and onRefresh clears it.
     */
    private boolean isVideoPlayerVisibility;
    private MainActivity mActivity;
    /**
     * The exact list last pushed to the adapter: mTopData, followed by mGuessData when hasGuess()
     * allows it. The announcement receiver edits it in place.
     */
    private List<Component> mAllData = new ArrayList();
    /**
     * Page data owned by MainActivity. Only its scrollOffset is read here, as the pixel offset
     * used when jumping to the guess section.
     */
    private MainPageData mData;
    /**
     * Last offset computed by handleScrollY. It is also what getDistance returns, so it is 0 until
     * handleScrollY has run once.
     */
    private int mDistance;
    public HomeIsRefreshListener mHomeIsRefreshListener;
    public HomeTopBgListener mHomeTopBgListener;
    /**
     * Set by onCityIdChanged and refreshData so that a reload missed while hidden is retried in
     * setUserVisibleHint. Every call of the no-argument updateHomePage clears it, even when that
     * call returns early.
     */
    private boolean mIsNeedRequest;
    /**
     * True while the refresh header is pulled below its rest position. During that time onScrolled
     * skips handleScrollY, because onUIPositionChange reports the offset instead.
     */
    boolean mIsRefreshDown;
    private JingxuanAdapter mJingxuanAdapter;
    StaggeredGridLayoutManager mLayoutManager;
    private LoadMoreFooterView mLoadMoreView;
    DamaiRootRecyclerView mRecyclerView;
    private PtrFrameLayout mRefreshLayout;
    /**
     * Running sum of vertical scroll deltas. It is reset to 0 whenever the refresh header is
     * pulled down or finishes, so it does not track the list's absolute position.
     */
    int mScrollY;
    private String module;
    /**
     * Becomes true in initView and false in onDestroy. setUserVisibleHint reloads only while it is
     * true, because the views the reload needs exist only then.
     */
    private boolean mIsCreateView = false;
    /**
     * Top components from the home response, the cache or the defaults. They are rebuilt from
     * scratch on each updateHomePage(data, flag) call.
     */
    private List<Component> mTopData = new ArrayList();
    /**
     * Every guess component loaded so far across pages, with a title item first. onRefresh clears
     * it, and refreshGuessData may remove one card from it.
     */
    private List<Component> mGuessData = new ArrayList();
    /**
     * Gate for rendering. While it is false, the no-argument updateHomePage does nothing and
     * loadCache is allowed to apply the cache. Once it is true, a cached copy that arrives late is
     * ignored, so it cannot overwrite fresher data.
     */
    private boolean mHomepageRequestComplate = true;
    /**
     * 1-based page of the guess feed sent with each guess request. It is incremented only after a
     * successful response and reset to 1 by onRefresh.
     */
    private int pageNum = 1;
    /**
     * Passed to parseGuessItems for the next page. After each page it is set to mGuessData.size()
     * - 1, and refreshGuessData lowers it by one when it removes a card.
     */
    private int guessIndex = 0;
    /**
     * Paging cursor returned by the previous guess response and sent with the next request. It is
     * cleared whenever page 1 is requested.
     */
    private String offset = "";
    /**
     * Set once a guess response marks isLast as "1". It is only reset when page 1 is requested
     * again.
     */
    private boolean isLastPage = false;
    /**
     * Title from the first guess page. Later pages pass it back to the adapter along with their
     * items.
     */
    private String mainTitle = "";
    /**
     * Both direction flags start as true/false and are only ever switched together, so exactly one
     * of them is true. isScrollToUp true means the guess section has not yet come into view.
     */
    boolean isScrollToUp = true;
    boolean isScrollToDown = false;
    /**
     * Reused by calculatorVideo for each getGlobalVisibleRect call on the player.
     */
    private Rect rect = new Rect();
    /**
     * Attached to mRecyclerView at the end of initRecyclerview. It turns raw scroll events into
     * background offsets, tab-state switches and video checks.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // After a programmatic jump, the first scroll callback inverts both direction flags
            // once and clears the marker. The idle-state check below then decides afresh from the
            // new position.
            if (JingxuanFragment.this.isClickEvent) {
                JingxuanFragment.this.isClickEvent = false;
                JingxuanFragment.this.isScrollToUp = !JingxuanFragment.this.isScrollToUp;
                JingxuanFragment.this.isScrollToDown = !JingxuanFragment.this.isScrollToDown;
            }
            // Accumulated here on every callback, but the value is only logged. handleScrollY
            // measures the offset from the first visible view instead.
            JingxuanFragment.this.mScrollY += dy;
            Log.e("mScrollY", JingxuanFragment.this.mScrollY + "         dy" + dy);
            if (JingxuanFragment.this.mIsRefreshDown) {
                return;
            }
            JingxuanFragment.this.handleScrollY();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Position checks and video autoplay wait until
            // the list has settled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Set in updateHomePage as the top component count plus 2, and lowered by one when
                // the announcement is removed.
                int guessPosition = HomePageState.guessPosition;
                int lastPosition = 0;
                if (JingxuanFragment.this.mLayoutManager != null) {
                    // The array holds one entry per span. Only the first span's last visible
                    // position is used, so with entries {9, 10} the check below compares
                    // guessPosition against 9.
                    int[] findLastVisibleItemPositions = JingxuanFragment.this.mLayoutManager.findLastVisibleItemPositions(null);
                    if (findLastVisibleItemPositions != null && findLastVisibleItemPositions.length > 0) {
                        lastPosition = findLastVisibleItemPositions[0];
                    }
                    // Switch the home tab between "to top" and "to recommend" once the guess section is reached or left
                    if (JingxuanFragment.this.isScrollToUp && guessPosition <= lastPosition) {
                        JingxuanFragment.this.isScrollToUp = false;
                        JingxuanFragment.this.isScrollToDown = true;
                        ((MainActivity) JingxuanFragment.this.getActivity()).getTabbarManager().getHomeTab().showScrollToTop();
                    } else if (JingxuanFragment.this.isScrollToDown && guessPosition > lastPosition) {
                        JingxuanFragment.this.isScrollToUp = true;
                        JingxuanFragment.this.isScrollToDown = false;
                        ((MainActivity) JingxuanFragment.this.getActivity()).getTabbarManager().getHomeTab().showScrollToRecommend();
                    }
                    // Posts another handleScrollY 32 ms after the list goes idle, on top of the
                    // per-scroll updates, so the top background also gets the offset measured
                    // after that point.
                    JingxuanFragment.this.mRecyclerView.postDelayed(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                JingxuanFragment.this.handleScrollY();
                            }
                        }
                    }, 32L);
                    // Autoplay or stop is decided only when scrolling stops, not on each scroll
                    // step.
                    JingxuanFragment.this.calculatorVideo();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * The two listeners are kept only in fields, not in the empty arguments Bundle. An instance
     * recreated by the system from its arguments therefore has both set to null, and each use
     * below checks for null first.
     */
    public static JingxuanFragment newInstance(HomeTopBgListener homeTopBgListener, HomeIsRefreshListener homeIsRefreshListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JingxuanFragment) ipChange.ipc$dispatch("newInstance.(Lcn/ixtanix/homepage/ui/listener/HomeTopBgListener;Lcn/ixtanix/homepage/ui/listener/HomeIsRefreshListener;)Lcn/ixtanix/homepage/ui/fragment/JingxuanFragment;", new Object[]{homeTopBgListener, homeIsRefreshListener});
        }
        JingxuanFragment jingxuanFragment = new JingxuanFragment();
        jingxuanFragment.setArguments(new Bundle());
        jingxuanFragment.mHomeTopBgListener = homeTopBgListener;
        jingxuanFragment.mHomeIsRefreshListener = homeIsRefreshListener;
        return jingxuanFragment;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Clearing isRequest here means a home request flag left set from before the pause cannot
        // block the next requestHomePageData.
        this.dinamicXEngine.f();
        this.isRequest = false;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        // Playback is resumed only if the last calculatorVideo pass found the player on screen.
        if (this.isVideoPlayerVisibility) {
            VideoPlaybackManager.getInstance().restart();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        VideoPlaybackManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Also releases the shared VideoPlaybackManager instance, and marks the view as gone so
        // setUserVisibleHint no longer tries to reload.
        this.dinamicXEngine.h();
        this.mIsCreateView = false;
        VideoPlaybackManager.getInstance().release();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        // Pairs with the engine calls made in onResume and onDestroy.
        this.dinamicXEngine.g();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(isVisibleToUser)});
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the current offset is sent to the top background right away. A
        // reload that was requested while hidden runs only if the view has been built.
        // loadCacheAndRefresh itself still returns early when isVisible() is false.
        if (isVisibleToUser) {
            handleScrollY();
            if (this.mIsCreateView && this.mIsNeedRequest) {
                loadCacheAndRefresh();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        // The layout must contain the refreshLayout and homepage_irecyclerview ids that
        // initRecyclerview looks up.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue() : R.layout.jingxuan_fragment;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Order matters here. mActivity must be set before initRecyclerview builds the header
        // views with it. initRecyclerview must run before initDynamicX, which calls
        // mRecyclerView.initContainer and wraps the adapter with the list's containers.
        this.mIsCreateView = true;
        this.mActivity = (MainActivity) getActivity();
        this.mData = this.mActivity.getData();
        initRecyclerview();
        initDynamicX();
        // The first load is posted instead of run inline, so it happens on a later main-thread
        // pass, when loadCacheAndRefresh's isVisible() check has a chance to succeed.
        new Handler().post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    JingxuanFragment.this.loadCacheAndRefresh();
                }
            }
        });
        registerRemoveAnnouncementReceiver();
        registerScrollToTopOrRecommend();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding pauses the shared player and showing resumes it. No visibility check is done
        // here; calculatorVideo handles that when scrolling stops.
        if (hidden) {
            VideoPlaybackManager.getInstance().pause();
        } else {
            VideoPlaybackManager.getInstance().resume();
        }
    }

    public void loadCacheAndRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadCacheAndRefresh.()V", new Object[]{this});
        } else if (!isVisible() || this.mRefreshLayout == null) {
        } else {
            DamaiRootRecyclerView damaiRootRecyclerView = this.mRecyclerView;
            if (damaiRootRecyclerView != null) {
                damaiRootRecyclerView.scrollToPosition(0);
            }
            // Clearing the gate before loadCache is what lets the cached or default data be
            // rendered. loadCache applies data only while this flag is false.
            this.mHomepageRequestComplate = false;
            loadCache();
            // autoRefresh is posted so that the cached content is drawn first. The pull layout
            // then calls onRefreshBegin, which leads through onRefresh to the network requests.
            new Handler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        JingxuanFragment.this.mRefreshLayout.autoRefresh();
                    }
                }
            });
        }
    }

    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        // Hides the load-more footer and resets guess paging before any request goes out, so the
        // first guess response is treated as page 1 and gets the title item.
        showLoadInit();
        this.mGuessData.clear();
        this.pageNum = 1;
        this.guessIndex = 0;
        this.isVideoPlayerVisibility = false;
        // This runs before initData. So in the prepare environment, the view-date switch is
        // already off when requestHomePageData checks it, and no viewDate is sent from this path.
        if (AppConfig.getEnvMode().equals(AppConfig.EnvMode.prepare) && AppInfo.isViewDateEnabled()) {
            AppInfo.setViewDateEnabled(false);
        }
        initData();
    }

    private void loadCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadCache.()V", new Object[]{this});
            return;
        }
        // Reads the JSON copy written by updateHomePage(data, flag). An empty string means nothing
        // has been cached yet.
        String cache = HomePageSpUtil.getString("homepageTopCache", "", getContext());
        if (TextUtils.isEmpty(cache)) {
            // With no cache, the default top and bottom components are used. They are rendered
            // only if no newer result has already set the gate back to true.
            this.mTopData.clear();
            this.mTopData.addAll(HomeComponentFactory.buildDefaultTop(getContext()));
            this.mTopData.addAll(HomeComponentFactory.buildDefaultBottom(getContext()));
            if (!this.mHomepageRequestComplate) {
                this.mHomepageRequestComplate = true;
                updateHomePage();
                return;
            }
            return;
        }
        // The cache is parsed before the gate is checked. If a network result has already
        // finished, the parsed copy is dropped unused.
        HomePageData homePageData = JsonUtil.parse(cache, HomePageData.class);
        if (this.mHomepageRequestComplate) {
            return;
        }
        // Passing false keeps the top background listener from being told about a background that
        // came from the cache.
        updateHomePage(homePageData, false);
    }

    private void initRecyclerview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initRecyclerview.()V", new Object[]{this});
            return;
        }
        this.mRefreshLayout = (PtrFrameLayout) this.rootView.findViewById(R.id.refreshLayout);
        PtrUiHeader ptrUiHeader = new PtrUiHeader(this.mActivity);
        // The same PtrUiHeader serves as both the visible header and a UI handler, so it gets the
        // pull position and state callbacks.
        this.mRefreshLayout.setHeaderView(ptrUiHeader);
        this.mRefreshLayout.addPtrUIHandler(ptrUiHeader);
        this.mRefreshLayout.setPtrIndicator(new PullIndicator(100, this.mActivity));
        this.mRefreshLayout.setResistance(1.7f);
        PtrHandler ptrHandler = new PtrHandler() {
            public static transient IpChange $ipChange;

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    return ((Boolean) ipChange2.ipc$dispatch("checkCanDoRefresh.(Lin/srain/cube/views/ptr/PtrFrameLayout;Landroid/view/View;Landroid/view/View;)Z", new Object[]{this, frame, content, header})).booleanValue();
                }
                boolean canRefresh = false;
                RecyclerView.LayoutManager layoutManager = JingxuanFragment.this.mRecyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] findFirstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    // -2 marks "no position read". The library's -1 (empty list) counts as the
                    // top, and so does position 0 when the first child's top is not above the
                    // padding. For example, with padding 0, a top of 0 allows the refresh and a
                    // top of -5 refuses it.
                    int i = -2;
                    if (findFirstVisibleItemPositions != null && findFirstVisibleItemPositions.length >= 1) {
                        i = findFirstVisibleItemPositions[0];
                    }
                    View childAt = JingxuanFragment.this.mRecyclerView.getChildAt(0);
                    // Pull-to-refresh is only allowed while the list is scrolled to its very top
                    if (i == -1 || (i == 0 && childAt != null && childAt.getTop() >= JingxuanFragment.this.mRecyclerView.getPaddingTop())) {
                        canRefresh = true;
                    }
                }
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onRefreshBegin.(Lin/srain/cube/views/ptr/PtrFrameLayout;)V", new Object[]{this, frame});
                    return;
                }
                // The outside listener is told a refresh has started before the list jumps to the
                // top and the requests are sent.
                if (JingxuanFragment.this.mHomeIsRefreshListener != null) {
                    JingxuanFragment.this.mHomeIsRefreshListener.isRrefresh(true);
                }
                if (JingxuanFragment.this.mRecyclerView != null) {
                    JingxuanFragment.this.mRecyclerView.scrollToPosition(0);
                }
                JingxuanFragment.this.onRefresh();
            }
        };
        this.mRefreshLayout.setPtrHandler(ptrHandler);
        this.mRefreshLayout.disableWhenHorizontalMove(true);
        // Added only as an extra UI handler, never as the header view. It exists to hook the
        // position and completion callbacks below.
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this.mActivity) {
            public static transient IpChange $ipChange;

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onUIRefreshComplete.(Lin/srain/cube/views/ptr/PtrFrameLayout;)V", new Object[]{this, frame});
                    return;
                }
                // Refresh finished, so the scroll sum and the pulled-down flag are reset. The
                // listener hears false 2 s later, and only if the fragment is still visible by
                // then.
                JingxuanFragment.this.mScrollY = 0;
                JingxuanFragment.this.mIsRefreshDown = false;
                super.onUIRefreshComplete(frame);
                new Handler().postDelayed(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 != null) {
                            ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                        } else if (JingxuanFragment.this.isVisible() && JingxuanFragment.this.mHomeIsRefreshListener != null) {
                            JingxuanFragment.this.mHomeIsRefreshListener.isRrefresh(false);
                        }
                    }
                }, 2000L);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onUIPositionChange.(Lin/srain/cube/views/ptr/PtrFrameLayout;ZBLtb/alk;)V", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), ptrIndicator});
                    return;
                }
                super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
                // A positive offset means the header is pulled into view. The background listener
                // gets the negated value, so pulling 120 px reports scrollY(-120), and returning
                // to rest reports 0.
                int offsetY = ptrIndicator.getCurrentPosY();
                if (offsetY > 0) {
                    JingxuanFragment.this.mScrollY = 0;
                    JingxuanFragment.this.mIsRefreshDown = true;
                } else {
                    JingxuanFragment.this.mIsRefreshDown = false;
                }
                if (JingxuanFragment.this.mHomeTopBgListener != null) {
                    JingxuanFragment.this.mHomeTopBgListener.scrollY(-offsetY);
                }
                if (JingxuanFragment.this.mHomeIsRefreshListener != null) {
                    JingxuanFragment.this.mHomeIsRefreshListener.isRrefresh(JingxuanFragment.this.mIsRefreshDown);
                }
            }
        };
        this.mRefreshLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        this.mRecyclerView = (DamaiRootRecyclerView) this.rootView.findViewById(R.id.homepage_irecyclerview);
        // Two spans laid out vertically (orientation 1), which gives the two-column flow of
        // half-width cards.
        this.mLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient IpChange $ipChange;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, rect, view, recyclerView, state});
                    return;
                }
                super.getItemOffsets(rect, view, recyclerView, state);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof StaggeredGridLayoutManager)) {
                    return;
                }
                // Full-span items such as the top components get no offset. For half-width cards,
                // 15 dp becomes the outer margin: span 0 gets it on the left and span 1 on the
                // right, about 30 px at density 2.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
                    return;
                }
                // Half-width items get a margin on their outer edge only
                if (spanIndex % 2 == 0) {
                    rect.left = DensityUtil.dip2px(JingxuanFragment.this.getContext(), 15.0f);
                    rect.right = 0;
                    return;
                }
                rect.left = 0;
                rect.right = DensityUtil.dip2px(JingxuanFragment.this.getContext(), 15.0f);
            }
        });
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        // Pull-to-refresh belongs to mRefreshLayout, so the list's own refresh is turned off.
        // Reaching the footer calls requestHomePageGuessData for the next page.
        this.mRecyclerView.setRefreshEnabled(false);
        this.mRecyclerView.setIsAutoToDefault(false);
        this.mRecyclerView.setLoadMoreEnabled(true);
        this.mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onLoadMore(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onLoadMore.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    JingxuanFragment.this.requestHomePageGuessData();
                }
            }
        });
        this.mLoadMoreView = new LoadMoreFooterView(getActivity());
        this.mRecyclerView.setLoadMoreFooterView(this.mLoadMoreView);
        this.mRecyclerView.addOnScrollListener(this.mOnScrollListener);
        // The footer starts hidden and is shown again by showLoading, showLoadEnd or
        // showLoadError.
        showLoadInit();
    }

    private void initDynamicX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDynamicX.()V", new Object[]{this});
            return;
        }
        // The same module key is used for the engine config and for the template manager's cache
        // strategy, so both refer to the same template set.
        this.module = "bizTypeHome";
        DXEngineConfig dXEngineConfig = new DXEngineConfig(this.module);
        this.dinamicXEngine = new t(dXEngineConfig);
        // Registers TagViewFactory's builder with the engine under this numeric id. The
        // notification listener below only logs.
        this.dinamicXEngine.a(9102343767700308190L, new TagViewFactory.Builder());
        this.dinamicXEngine.a(new IDXNotificationListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onNotificationListener(b result) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onNotificationListener.(Lcom/taobao/android/dinamicx/notification/b;)V", new Object[]{this, result});
                } else {
                    Log.d("DXNotificationResult", "");
                }
            }
        });
        this.cacheStrategy = DTemplateManager.CacheStrategy.STRATEGY_DEFAULT;
        DTemplateManager.a(this.module).a(this.cacheStrategy);
        // initContainer must run before the WrapperAdapter reads the list's refresh-header,
        // header, footer and load-more containers.
        this.mRecyclerView.initContainer();
        this.mJingxuanAdapter = new JingxuanAdapter(getContext(), this.dinamicXEngine);
        DamaiRootRecyclerView damaiRootRecyclerView = this.mRecyclerView;
        WrapperAdapter headerWrapperAdapter = new WrapperAdapter(this.mJingxuanAdapter, damaiRootRecyclerView.mRefreshHeaderContainer, damaiRootRecyclerView.mHeaderViewContainer, damaiRootRecyclerView.mFooterViewContainer, damaiRootRecyclerView.mLoadMoreFooterContainer);
        this.mRecyclerView.setWrapperAdapter(headerWrapperAdapter);
    }

    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The home request always goes out. The guess request goes out only when the guess feature
        // is enabled, and the load-more listener can still request guess pages later.
        requestHomePageData();
        if (AppInfo.isGuessEnabled()) {
            requestHomePageGuessData();
        }
    }

    private void requestHomePageData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestHomePageData.()V", new Object[]{this});
        } else if (isVisible() && !this.isRequest) {
            this.isRequest = true;
            // The gate stays false until a callback finishes, so guess pages that arrive earlier
            // are kept in mGuessData but not merged into the adapter.
            this.mHomepageRequestComplate = false;
            final HomePageRequest homePageRequest = new HomePageRequest();
            homePageRequest.cityId = AppInfo.getCityId();
            // The device id is URL-encoded before being sent as visitorId. cityId is taken from
            // AppInfo at the moment of sending.
            homePageRequest.visitorId = URLEncoder.encode(UTDevice.getUtdid(getActivity()));
            if (AppConfig.getEnvMode().equals(AppConfig.EnvMode.prepare) && AppInfo.isViewDateEnabled()) {
                homePageRequest.viewDate = AppInfo.getViewDate();
            }
            homePageRequest.request(new DMMtopRequestListener<HomePageData>(HomePageData.class) {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(HomePageData homePageData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/homepage/bean/HomePageData;)V", new Object[]{this, homePageData});
                        return;
                    }
                    // The in-flight flag and the refresh animation are cleared before the data is
                    // applied. true marks the data as fresh, so the top background listener is
                    // updated.
                    JingxuanFragment.this.isRequest = false;
                    JingxuanFragment.this.mRefreshLayout.refreshComplete();
                    JingxuanFragment.this.updateHomePage(homePageData, true);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                        return;
                    }
                    JingxuanFragment.this.isRequest = false;
                    JingxuanFragment.this.mRefreshLayout.refreshComplete();
                    // The failure is reported with the API name and city. If no top data exists
                    // yet, loadCache fills it from the cache or the defaults, which it can do
                    // because the gate is still false. Otherwise the existing top data is shown
                    // again.
                    ApiErrorReporter.report(homePageRequest.getApiName(), errorCode, errorMsg, AppInfo.getCityId());
                    if (ListUtil.size(JingxuanFragment.this.mTopData) <= 0) {
                        JingxuanFragment.this.loadCache();
                        return;
                    }
                    JingxuanFragment.this.mHomepageRequestComplate = true;
                    JingxuanFragment.this.updateHomePage();
                }
            });
        }
    }

    /**
     * Can be called again by the footer before the previous page answers. pageNum only changes on
     * success, so an overlapping call asks for the same page.
     */
    private void requestHomePageGuessData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestHomePageGuessData.()V", new Object[]{this});
            return;
        }
        showLoading();
        HomePageGuessRequest homePageGuessRequest = new HomePageGuessRequest();
        homePageGuessRequest.cityId = String.valueOf(AppInfo.getCityId());
        homePageGuessRequest.pageNum = this.pageNum;
        // Page 1 starts a fresh sequence, so the cursor, title and end-of-feed flag from the
        // earlier sequence are dropped.
        if (this.pageNum == 1) {
            this.offset = "";
            this.mainTitle = "";
            this.isLastPage = false;
        }
        homePageGuessRequest.offset = this.offset;
        homePageGuessRequest.request(new DMMtopRequestListener<HomePageData>(HomePageData.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(HomePageData homePageData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/homepage/bean/HomePageData;)V", new Object[]{this, homePageData});
                    return;
                }
                // updateGuess reads pageNum before it is incremented here. That is how the first
                // page is told apart from later ones.
                JingxuanFragment.this.updateGuess(homePageData);
                JingxuanFragment.this.pageNum = JingxuanFragment.this.pageNum + 1;
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else if (JingxuanFragment.this.isAdded()) {
                    JingxuanFragment.this.showLoadError();
                }
            }
        });
    }

    private void updateHomePage(HomePageData homePageData, boolean isRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateHomePage.(Lcn/ixtanix/homepage/bean/HomePageData;Z)V", new Object[]{this, homePageData, new Boolean(isRequest)});
            return;
        }
        // The gate is reopened first, so the updateHomePage() call below really rebuilds the
        // adapter list.
        this.mHomepageRequestComplate = true;
        this.mTopData.clear();
        // The shared HomePageState fields are cleared before buildTop. The topBg and liveBarItem
        // read at the end are therefore the ones left by this build, not by an older one.
        HomePageState.hasHeader = false;
        HomePageState.headerComponent = null;
        HomePageState.hasAnnouncement = false;
        HomePageState.announcementComponent = null;
        HomePageState.footerAdded = false;
        HomePageState.footerItem = null;
        HomePageState.liveBarItem = null;
        HomePageState.topBg = null;
        this.mTopData.addAll(HomeComponentFactory.buildTop(getContext(), homePageData));
        if (homePageData != null) {
            try {
                // The broadcast section is not kept in the cached copy
                if (ListUtil.size(homePageData.sections) > 0) {
                    // Only the first section with that id is removed, and it is removed from the
                    // response after buildTop has used it. The rendered list can show it while the
                    // cached JSON does not. Any exception here skips the cache write and leaves
                    // the previous cache in place.
                    int count = ListUtil.size(homePageData.sections);
                    int i = 0;
                    while (true) {
                        if (i >= count) {
                            break;
                        } else if ("homeBroadcast".equals(homePageData.sections.get(i).getString("id"))) {
                            homePageData.sections.remove(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                HomePageSpUtil.putString("homepageTopCache", JSON.toJSONString(homePageData), getContext());
            } catch (Exception unused) {
            }
        }
        updateHomePage();
        // The background from a cache load (isRequest false) is not reported. Only a network
        // result changes it.
        if (this.mHomeTopBgListener != null && HomePageState.topBg != null && isRequest) {
            this.mHomeTopBgListener.onUpdateBg(HomePageState.topBg);
        }
        // The "zhibotiao" message is always posted, carrying either the live payload or null, so
        // subscribers can also clear what they show.
        if (HomePageState.liveBarItem == null || HomePageState.liveBarItem.data == null || HomePageState.liveBarItem.data.live == null) {
            MessageBus.post("zhibotiao", (Object) null);
        } else {
            MessageBus.post("zhibotiao", HomePageState.liveBarItem.data.live);
        }
    }

    @Override
    public void refreshGuessData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshGuessData.()V", new Object[]{this});
        } else if (!LoginManager.getInstance().isLogin() || ListUtil.isEmpty(this.mGuessData)) {
        } else {
            try {
                int i = 0;
                // Only the first 20 entries are scanned, or fewer if the list is shorter. For
                // example, with 35 entries, indices 0 to 19 are checked.
                int size = this.mGuessData.size() > 20 ? 20 : this.mGuessData.size();
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    Component item = this.mGuessData.get(i);
                    if (item != null && (item instanceof GuessCardItem)) {
                        GuessCardItem card = (GuessCardItem) item;
                        // Only the first card whose cardType is "1" is removed. Decreasing
                        // guessIndex keeps it equal to the new size minus one, matching what
                        // updateGuess set.
                        if (card.data != null && !TextUtils.isEmpty(card.data.cardType) && "1".equals(card.data.cardType)) {
                            this.mGuessData.remove(i);
                            this.guessIndex--;
                            break;
                        }
                    }
                    i++;
                }
            } catch (Exception unused) {
            }
            // Errors while scanning are ignored, and the list is re-rendered from mTopData and
            // mGuessData either way.
            updateHomePage();
        }
    }

    private void updateGuess(HomePageData homePageData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateGuess.(Lcn/ixtanix/homepage/bean/HomePageData;)V", new Object[]{this, homePageData});
            return;
        }
        // Hides the footer first. An empty recommendation or an empty parse then switches the
        // footer to the end state, without a message, and stops loading.
        showLoadInit();
        HomePageWaterFlowRecommend recommend = HomeComponentFactory.parseRecommend(homePageData);
        if (recommend == null || ListUtil.isEmpty(recommend.content)) {
            showLoadEnd(null);
            return;
        }
        // The cursor is saved even when no items are parsed from this page.
        this.offset = recommend.offset;
        List<Component> list = HomeComponentFactory.parseGuessItems(this.pageNum, this.guessIndex, recommend.content);
        if (ListUtil.isEmpty(list)) {
            showLoadEnd(null);
            return;
        }
        // Page 1 adds the title item and gives the whole guess list to the adapter. Later pages
        // add only their new items, together with the saved title.
        if (this.pageNum == 1) {
            this.mainTitle = recommend.mainTitle;
            GuessTitleItem titleItem = new GuessTitleItem("home_guess", this.mainTitle);
            this.mGuessData.add(titleItem);
            this.mGuessData.addAll(list);
            this.mJingxuanAdapter.addGuessData(this.mainTitle, this.mGuessData);
        } else {
            this.mGuessData.addAll(list);
            this.mJingxuanAdapter.addGuessData(this.mainTitle, list);
        }
        // For example, a first page of 10 cards gives a list size of 11, so guessIndex becomes 10
        // and is passed to the next page's parse.
        this.guessIndex = this.mGuessData.size() - 1;
        // Only isLast equal to "1" ends the feed. The footer then shows recommend.lastPage as its
        // end text.
        if (!TextUtils.isEmpty(recommend.isLast) && "1".equals(recommend.isLast)) {
            this.isLastPage = true;
        }
        if (this.isLastPage) {
            showLoadEnd(recommend.lastPage);
        }
        // When logged out, refreshGuessData does nothing and the adapter keeps only what
        // addGuessData gave it. When logged in, it also rebuilds the full list through
        // updateHomePage.
        refreshGuessData();
    }

    private void showLoadInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadInit.()V", new Object[]{this});
            return;
        }
        this.mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE, null);
    }

    private void showLoadEnd(String lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadEnd.(Ljava/lang/String;)V", new Object[]{this, lastPage});
            return;
        }
        // lastPage is the footer's end text, and it is null when the feed ends without a message.
        this.mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END, lastPage);
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }
        this.mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING, null);
    }

    public void showLoadError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoadError.()V", new Object[]{this});
            return;
        }
        this.mRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR, null);
    }

    private boolean hasGuess() {
        IpChange ipChange = $ipChange;
        // True only when guess items exist and the guess feature is still enabled.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("hasGuess.()Z", new Object[]{this})).booleanValue() : (ListUtil.isEmpty(this.mGuessData) || !AppInfo.isGuessEnabled()) ? false : true;
    }

    private void updateHomePage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateHomePage.()V", new Object[]{this});
            return;
        }
        // The reload request counts as handled even when the gate below stops the render.
        this.mIsNeedRequest = false;
        if (!this.mHomepageRequestComplate) {
            return;
        }
        this.mAllData.clear();
        this.mAllData.addAll(this.mTopData);
        if (hasGuess()) {
            this.mAllData.addAll(this.mGuessData);
        }
        HomeCacheManager.getInstance().update(AppContext.get());
        // The adapter gets a copy, so later edits to mAllData do not change its list unless
        // setData is called again.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.mAllData);
        this.mJingxuanAdapter.setData(arrayList);
        // Guess items follow right after the top components. For example, six top components set
        // guessPosition to 8.
        HomePageState.guessPosition = ListUtil.size(this.mTopData) + 2;
    }

    private void registerRemoveAnnouncementReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerRemoveAnnouncementReceiver.()V", new Object[]{this});
        } else {
            this.mDMMessage.register("remove_announcement", new Action<Object>() {
                public static transient IpChange $ipChange;

                @Override
                public void call(Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("call.(Ljava/lang/Object;)V", new Object[]{this, obj});
                    } else if (!JingxuanFragment.this.isVisible()) {
                    } else {
                        try {
                            JingxuanFragment.this.mAllData.remove(HomePageState.announcementComponent);
                            JingxuanFragment.this.mTopData.remove(HomePageState.announcementComponent);
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll(JingxuanFragment.this.mAllData);
                            JingxuanFragment.this.mJingxuanAdapter.setData(arrayList);
                            JingxuanFragment.this.mJingxuanAdapter.notifyDataSetChanged();
                            HomePageCacheUtil.saveShieldAnnouncement(JingxuanFragment.this.mActivity, (String) obj);
                            HomePageCacheUtil.setAnnouncementVisible(JingxuanFragment.this.mActivity, false);
                            // One item above the guess section is gone, so the section starts one
                            // position earlier.
                            HomePageState.guessPosition--;
                        } catch (Exception unused) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the message-center request code leads to the message-center
        // page.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_OPEN_MESSAGE_CENTER) {
            return;
        }
        DMNav.from(getActivity()).toUri(NavUri.page(NavPages.MESSAGE_CENTER));
    }

    final void calculatorVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("calculatorVideo.()V", new Object[]{this});
            return;
        }
        // Only the first span's first and last visible positions bound the scan. If both are
        // missing, the range is 0 to 0.
        int[] findFirstVisibleItemPositions = this.mLayoutManager.findFirstVisibleItemPositions(null);
        int[] findLastVisibleItemPositions = this.mLayoutManager.findLastVisibleItemPositions(null);
        int first = (findFirstVisibleItemPositions == null || findFirstVisibleItemPositions.length <= 0) ? 0 : findFirstVisibleItemPositions[0];
        int last = (findLastVisibleItemPositions == null || findLastVisibleItemPositions.length <= 0) ? 0 : findLastVisibleItemPositions[0];
        // Keep the last visible video holder in the visible range
        RecyclerView.ViewHolder viewHolder = null;
        while (first <= last) {
            RecyclerView.ViewHolder holder = this.mRecyclerView.findViewHolderForAdapterPosition(first);
            // Positions are scanned from first to last, and each video holder found replaces the
            // previous one. For example, with the range 3 to 7 and video holders at 4 and 6, the
            // one at 6 is chosen.
            viewHolder = (holder == null || !(holder instanceof VideoViewHolder)) ? viewHolder : (VideoViewHolder) holder;
            first++;
        }
        // With no video holder in range, the adapter's own video holder, if it has one, has its
        // player stopped.
        if (viewHolder == null) {
            this.isVideoPlayerVisibility = false;
            VideoViewHolder videoHolder = this.mJingxuanAdapter.getVideoViewHolder();
            if (videoHolder == null) {
                return;
            }
            DMVideoPlayer player = videoHolder.getVideoPlayer();
            if (player != null) {
                player.stop();
                return;
            }
            return;
        }
        DMVideoPlayer player = ((VideoViewHolder) viewHolder).getVideoPlayer();
        if (player == null) {
            return;
        }
        // The player's on-screen visibility is stored, and onStart reads it later. A visible
        // player is started only if it is neither playing nor paused, so a paused video stays
        // paused. A player that is off screen is stopped.
        this.isVideoPlayerVisibility = player.getGlobalVisibleRect(this.rect);
        if (this.isVideoPlayerVisibility) {
            boolean isPlaying = player.isPlaying();
            if (!isPlaying && !player.isPause()) {
                player.autoPlay();
            }
            return;
        }
        player.stop();
    }

    final void handleScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleScrollY.()V", new Object[]{this});
        } else if (this.mLayoutManager == null) {
        } else {
            int[] findFirstVisibleItemPositions = this.mLayoutManager.findFirstVisibleItemPositions(null);
            int i = 0;
            if (findFirstVisibleItemPositions != null && findFirstVisibleItemPositions.length > 0) {
                i = findFirstVisibleItemPositions[0];
            }
            // The offset is measured only while one of the first three positions is at the top.
            // For example, position 1 with a top of -240 gives 240.
            View findViewByPosition = this.mLayoutManager.findViewByPosition(i);
            this.mDistance = 0;
            if (i <= 2) {
                this.mDistance = findViewByPosition != null ? Math.abs(findViewByPosition.getTop()) : 0;
            } else {
                // Further down, a fixed 1000 dp converted to pixels is reported instead of a
                // measured offset, which is 3000 px at density 3.
                this.mDistance = DensityUtil.dip2px(this.mActivity, 1000.0f);
            }
            if (this.mHomeTopBgListener == null) {
                return;
            }
            this.mHomeTopBgListener.scrollY(this.mDistance);
        }
    }

    private void registerScrollToTopOrRecommend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerScrollToTopOrRecommend.()V", new Object[]{this});
        } else {
            this.mDMMessage.register("event_scroll_to_top_or_recommend", new Action<Boolean>() {
                public static transient IpChange $ipChange;

                @Override
                public void call(Boolean bool) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                    } else if (JingxuanFragment.this.mLayoutManager == null || !JingxuanFragment.this.isVisible()) {
                    } else {
                        // Marks the jump so that the next onScrolled inverts the direction flags.
                        // true jumps to the top; false jumps to the guess section, offset by
                        // mData.scrollOffset.
                        JingxuanFragment.this.isClickEvent = true;
                        if (bool.booleanValue()) {
                            JingxuanFragment.this.mLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            JingxuanFragment.this.mLayoutManager.scrollToPositionWithOffset(HomePageState.guessPosition, JingxuanFragment.this.mData.scrollOffset);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void handleError(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void onCityIdChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCityIdChanged.()V", new Object[]{this});
            return;
        }
        // Marks the reload as needed before trying it. If the fragment is hidden,
        // loadCacheAndRefresh returns early and setUserVisibleHint retries it later.
        this.mIsNeedRequest = true;
        loadCacheAndRefresh();
    }

    @Override
    public int getDistance() {
        IpChange ipChange = $ipChange;
        // Returns the offset from the last handleScrollY call, without measuring again.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getDistance.()I", new Object[]{this})).intValue() : this.mDistance;
    }

    @Override
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshData.()V", new Object[]{this});
            return;
        }
        // Same path as a city change: the reload is marked as needed and then tried right away.
        this.mIsNeedRequest = true;
        loadCacheAndRefresh();
    }
}
