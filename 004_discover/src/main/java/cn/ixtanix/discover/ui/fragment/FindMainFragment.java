/*
 * Drives a discovery screen: a fixed title bar over a pull-to-refresh list whose header holds a
 * horizontal banner strip, a pager of timed sale cards and an entry row, and whose body is a paged
 * list of vertical items. A refresh asks the presenter for header data and the first list page;
 * the replies come back through returnHeaderItemData and returnThemeData, which fill the header,
 * replace or extend the list and track paging through index, mIsLoadAll and isFinishLoad.
 * Countdown ticks and finishes arrive as intents through onTimerTicking and onTimerFinsh, which
 * update the card pages kept in viewList by position, while each card's state is persisted in an
 * ACache keyed by the item's context. A handler fed by NtpMessage supplies a network time that
 * replaces the device clock when the cards are built.
 */
package cn.ixtanix.discover.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.baseview.HorialListView;
import cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.discover.FindPageManager.FindPageManager;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.adapter.FindHeadAdapter;
import cn.ixtanix.discover.contract.FindMainContract;
import cn.ixtanix.discover.model.BaseDiscoverItem;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.model.FindMainModel;
import cn.ixtanix.discover.model.FindThemeModel;
import cn.ixtanix.discover.presenter.FindMainPresenter;
import cn.ixtanix.discover.service.AlarmService;
import cn.ixtanix.discover.ui.activity.FindDetailActivity;
import cn.ixtanix.discover.ui.adapter.FindSeckilAdapter;
import cn.ixtanix.discover.ui.adapter.FindThemeListAdapter;
import cn.ixtanix.discover.ut.FindUTHelper;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.animation.AlphaInAnimation;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.OnItemClickListener;
import cn.ixtanix.uikit.irecycler.widget.PullToRefreshHeaderView;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.util.ACache;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.NtpMessage;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.Util;

import cn.ixtanix.common.app.widget.LoadingTip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.dplus.UMADplus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMainFragment extends DamaiBaseMvpFragment<FindMainPresenter, FindMainModel>
        implements FindMainContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Request code used when a list row is opened as a web page for a result.
     */
    public static final int REQUEST_WEBVIEW = 100;


    private View mTitleView;
    private View mTitleViewButtomLine;
    private TextView tv_main_tile;
    private LinearLayout ll_zhong;
    private LinearLayout lay_right;
    private LinearLayout lay_city;
    private ImageView imageView_right;
    private ImageView imageView_left;
    private TextView tv_city;
    private ImageView iv_msg_icon;
    private RelativeLayout magLayout;

    IRecyclerView irc;
    View mHeaderView;
    HorialListView mHeaderHorizontalScrollView;
    /**
     * Dimming overlay shown behind the reminder popup and hidden again by the popup's dismiss
     * listener.
     */
    LinearLayout mBlackMask;
    LinearLayout mNearShowView;
    LinearLayout find_seconde_vp_llyt;
    LoadingTip loadingTip;
    private LinearLayout ll_divider;


    private LayoutInflater mInflater;
    private View mThemeHeaderView;
    private Context mContext;

    private ViewPager find_seconde_viewpager;
    private LinearLayout find_second_page_circle_llyt;
    private FindThemeListAdapter findThemeAdapter;
    private FindHeadAdapter findHeadAdapter;
    private FindSeckilAdapter findSecondAdapter;
    /**
     * Sale items backing the pager; changedSelected reads entry i for page i and the alarm button
     * reads the entry at the pager's current item, so it needs at least as many entries as pages
     * built.
     */
    private List<DiscoveryItem.SeckillItem> seckillItems;
    /**
     * Latest header list from returnHeaderItemData; initHeaderItemData scans it for type 13
     * entries.
     */
    private List<DiscoveryItem> discoveryItemList;
    /**
     * Banner items of the last type 13 header entry; the banner click listener indexes it by the
     * clicked position.
     */
    private List<DiscoveryItem.ScrollItem> scrollItems;
    /**
     * Mirror of the list adapter's rows; item clicks index this list rather than the data
     * argument, so it has to be kept in step with every replaceAll and addAll on the adapter.
     */
    private List<DiscoveryItem.VerticalItem> verticalItemList = new ArrayList<DiscoveryItem.VerticalItem>();
    /**
     * One inflated page per sale card, in pager order; tick and finish callbacks look pages up
     * here by the position carried in the intent.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Header entry handed to page-change handling; only the isInit branch of changedSelected reads
     * it, so on plain page switches its value does not matter.
     */
    private DiscoveryItem secondDiscoverItem = null;
    /**
     * Page number sent as pageIndex, counting from 1: onRefresh resets it to 1 and onLoadMore
     * increments it before each request.
     */
    private int index = 1;
    /**
     * Rows per request; a refresh that returns fewer rows than this marks the list as fully
     * loaded.
     */
    private int mPageSize = 10;
    /**
     * Set once no more pages exist; onLoadMore does nothing while it is true, and only onRefresh
     * clears it.
     */
    private boolean mIsLoadAll;
    /**
     * False while a list request is in flight; onLoadMore refuses to start another page until
     * returnThemeData or onLoadFinsih sets it back, so two page requests never overlap.
     */
    private boolean isFinishLoad;

    /**
     * Disk cache of sale items keyed by their context value, so a card's state survives rebuilding
     * the pager.
     */
    private ACache mAcache;

    /*记录ntp时间*/
    private long ntpTimer;

    /**
     * Builds the tracking payloads for banner and list clicks; it is created in initData, so
     * clicks are only handled correctly after initView has run.
     */
    private FindUTHelper mFindUTHelper;

    /**
     * Keeps the indicator dots in step with the sale pager by restyling them on each page
     * selection.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Passes isInit false, so only the dot backgrounds change and the pages in viewList
            // stay as built.
            changedSelected(find_second_page_circle_llyt.getChildCount(), position, false, secondDiscoverItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Turns a banner tap into a LocalBanner jump: the item's contextType and context become the
     * banner's type and value, jumpClick routes it, and click tracking and analytics receive the
     * same position.
     */
    private AdapterView.OnItemClickListener headItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            ToastUtil.getInstance().showNetError(mContext);
            if (scrollItems != null && scrollItems.size() != 0) {
                if (scrollItems.get(position) != null) {
                    DiscoveryItem.ScrollItem item = scrollItems.get(position);
                    UTHelper.getInstance().reportClick(mFindUTHelper.getFindTopClickBuild(item, position));
                    LocalBanner banner = new LocalBanner();
                    banner.type = item.contextType;
                    banner.value = item.context;
                    jumpClick((Activity) mContext,banner);
                    DplusManager.dplusClickFindBanner(getActivity(), position);
                }
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.find_main_fragment;
    }

    @Override
    public void initPresenter() {
        // Wires this fragment and the model into the presenter; every presenter call in onRefresh
        // and onLoadMore depends on this having run.
        mPresenter.setVM(this, mModel);
    }


    /**
     * Order matters: the title and list views must exist before initData and the timer service
     * start, and startRefreshAnimation comes last so the first refresh finds the adapter, cache
     * and tracking helper ready.
     */
    protected void initView() {
        initTitleView();
        initIRecycleView();
        initData();
        // The handler holds only a weak reference to this fragment, so a late network-time reply
        // cannot keep a destroyed fragment alive.
        NtpMessage.init(new NtpHandler(this));
        setTimerListener();
        startRefreshAnimation();
    }


    /**
     * Looks up the shared title bar, then leaves only the centred title showing: the city, right
     * and centre blocks become invisible but keep their space, and the left image is removed from
     * layout.
     */
    private void initTitleView() {
        mTitleView = rootView.findViewById(R.id.find_title_view);
        mTitleViewButtomLine = rootView.findViewById(R.id.v_header_buttom_line);
        tv_main_tile = (TextView) rootView.findViewById(R.id.tv_main_tile);
        ll_zhong = (LinearLayout) rootView.findViewById(R.id.ll_zhong);
        lay_right = (LinearLayout) rootView.findViewById(R.id.lay_right);
        lay_city = (LinearLayout) rootView.findViewById(R.id.lay_city);
        imageView_right = (ImageView) rootView.findViewById(R.id.imageView_right);
        imageView_left = (ImageView) rootView.findViewById(R.id.imageView_left);
        iv_msg_icon = (ImageView) rootView.findViewById(R.id.iv_msg_icon);
        magLayout = (RelativeLayout) rootView.findViewById(R.id.layout_msg);
        tv_city = (TextView) rootView.findViewById(R.id.tv_city);
        mTitleView.setVisibility(View.VISIBLE);
        tv_main_tile.setVisibility(View.VISIBLE);
        ll_zhong.setBackgroundResource(R.drawable.text_main_bg);
        // Runs before the title colours are set because it resizes the spacer view inside
        // mTitleView.
        setStatusBar();
        mTitleView.setBackgroundColor(Color.parseColor("#ffffff"));
        mTitleViewButtomLine.setBackgroundColor(Color.parseColor("#ececec"));
        mTitleViewButtomLine.setVisibility(View.VISIBLE);
        mTitleView.setVisibility(View.VISIBLE);
        lay_city.setVisibility(View.INVISIBLE);
        lay_right.setVisibility(View.INVISIBLE);
        ll_zhong.setVisibility(View.INVISIBLE);
        imageView_left.setVisibility(View.GONE);
        tv_main_tile.setText(getResources().getString(R.string.text_find));
        tv_main_tile.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * On API 23 and above the status bar is made translucent with dark icons and the
     * title_bar_space view is stretched to the status bar height so the title is not drawn under
     * it; below API 23 the bar stays opaque and the spacer is removed from layout. A missing
     * spacer is tolerated on both paths.
     */
    private void setStatusBar() {
        View view = mTitleView.findViewById(R.id.title_bar_space);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = StatusBarCompat.getStatusBarHeight(getActivity());
                view.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(getActivity(), true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, getActivity());
        } else {
            StatusBarCompat.translucentStatusBar(getActivity(), false,
                    R.color.black);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }


    private void initIRecycleView() {
        // mContext is set here, so anything that uses it, such as the timer service start and the
        // click handlers, has to run after this method.
        mContext = getActivity();
        irc = (IRecyclerView) rootView.findViewById(R.id.irc);
        mBlackMask = (LinearLayout) rootView.findViewById(R.id.find_frame_llyt);
        loadingTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);
        mInflater = LayoutInflater.from(mContext);
        // The header is inflated without a parent and added to the recycler's header container
        // below, so it scrolls together with the list rows.
        mThemeHeaderView = mInflater.inflate(R.layout.layout_find_head_view, null);
        mHeaderHorizontalScrollView = (HorialListView) mThemeHeaderView.findViewById(R.id.find_header_listview);
        mHeaderView = mThemeHeaderView.findViewById(R.id.find_header_llyt);
        mNearShowView = (LinearLayout) mThemeHeaderView.findViewById(R.id.find_all_llyt);
        find_seconde_vp_llyt = (LinearLayout) mThemeHeaderView.findViewById(R.id.find_seconde_vp_llyt);
        ll_divider = (LinearLayout) mThemeHeaderView.findViewById(R.id.ll_divider);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on the same list object as verticalItemList; later refreshes point
        // the field at the response list.
        findThemeAdapter = new FindThemeListAdapter(getActivity(), verticalItemList);
        findThemeAdapter.openLoadAnimation(new AlphaInAnimation());
        findThemeAdapter.setOnItemClickListener(new ThemeItemtClickListener());
        irc.getHeaderContainer().addView(mThemeHeaderView);
        irc.setAdapter(findThemeAdapter);
        irc.setOnRefreshListener(this);
        irc.setIsAutoToDefault(false);
        irc.setRefreshEnabled(true);
        irc.setOnLoadMoreListener(this);
        // The footer stays hidden; paging is decided in onLoadMore by mIsLoadAll and isFinishLoad.
        irc.getLoadMoreFooterView().setVisibility(View.GONE);
        irc.setRefreshHeaderView(PullToRefreshHeaderView.getInstance(getActivity()));
    }

    private void startRefreshAnimation() {
        // Posting defers the call until the recycler's queued work runs; the guard drops it if by
        // then the fragment is being removed or its activity is gone or finishing.
        irc.post(new Runnable() {

            public void run() {
                if (isRemoving() || getActivity() == null
                        || getActivity().isFinishing())
                    return;
                irc.setRefreshing(true);
            }
        });

    }

    /**
     * Creates the click-tracking helper and the cache before any reply can arrive, clears the
     * request url stored under 3 that onNetError later reads back, and sends a module-load
     * analytics event naming this page.
     */
    private void initData() {
        mFindUTHelper = new FindUTHelper();
        mAcache = ACache.get(getActivity());
        RequestUtil.getInstance().clearRequestUrl(3, "");
        Map<String, String> map = new HashMap<String, String>();
        map.put(getString(R.string.page_title), getString(R.string.find_page));
        UMADplus.a(getActivity(), getString(R.string.module_load), map);
    }


    /*设置计时器*/
    private void setTimerListener() {
        // Starts AlarmService, whose static timers and timer map are used by changedSelected, the
        // reminder popup and onRefresh.
        Intent it = new Intent(mContext, AlarmService.class);
        mContext.startService(it);
    }

    /**
     * Builds the list query from the current paging state; for example, after a refresh and two
     * load-mores it sends pageSize "10" and pageIndex "3", with contentType always "2".
     */
    private Map<String, String> initPrams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "" + mPageSize);
        params.put("pageIndex", "" + index + "");
        params.put("contentType", "2");
        return params;
    }

    /**
     * Header reply, dropped once the activity is gone. It stops the spinner during a refresh but
     * leaves the refresh flag set, so returnThemeData can still tell that its reply belongs to the
     * refresh; if the list reply came first, it has already cleared the flag and this call no
     * longer stops the spinner.
     */
    @Override
    public void returnHeaderItemData(BaseDiscoverItem discoveryItemList) {
        if (isPageFinish()) {
            return;
        }

        if (findThemeAdapter.getPageBean().isRefresh()) {
            onLoadFinsih();
        }
        if (discoveryItemList != null) {
            // Only a reply whose os flag is set and whose data is non-null replaces the header;
            // otherwise its error text, if any, is shown and the previous header stays.
            if (discoveryItemList.os && discoveryItemList.data != null) {
                this.discoveryItemList = discoveryItemList.data;
                initHeaderItemData();
            } else {
                if (discoveryItemList.error != null) {
                    ToastUtil.getInstance().getToast(mContext, discoveryItemList.error).show();
                }
            }
        }
    }

    /**
     * Rebuilds the header from discoveryItemList, which must be non-null. An empty list hides the
     * banner strip and empties the sale pager container; each type 13 entry sets the strip from
     * its scrollItems, so with several such entries the last one wins, and one with no items hides
     * the strip.
     */
    public void initHeaderItemData() {

        if (discoveryItemList.isEmpty()) {
            mHeaderView.setVisibility(View.GONE);
            find_seconde_vp_llyt.removeAllViews();
        }
        for (DiscoveryItem discoveryItem : discoveryItemList) {
            if (null != discoveryItem) {
                if (discoveryItem.type == 13) {
                    scrollItems = discoveryItem.scrollItems;
                    if (scrollItems != null && !scrollItems.isEmpty()) {
                        mHeaderView.setVisibility(View.VISIBLE);
                        mHeaderHorizontalScrollView.setOnItemClickListener(headItemClickListener);
                        flushHeadAdapter(scrollItems);
                    } else {
                        mHeaderView.setVisibility(View.GONE);
                    }

                }
            }
        }
        // Safe to call on every refresh, because the entry row is added only once.
        addNearAndCalendarShowView();

        // Header visibility changed inside the wrapping adapter's header container, so the
        // wrapping adapter is refreshed rather than findThemeAdapter.
        irc.getWrapAdapter().notifyDataSetChanged();
    }


    /**
     * List reply. A refresh replaces all rows and a later page appends; with mPageSize 10, a
     * refresh returning 7 rows sets mIsLoadAll, while later pages set it once the adapter holds at
     * least data.total rows, such as 23 of 23 after page 3. Every path past the finish check ends
     * by setting isFinishLoad, which lets onLoadMore run again.
     */
    @Override
    public void returnThemeData(FindThemeModel findModel) {
        if (isPageFinish()) {
            return;
        }

        if (findModel != null && findModel.data != null && findModel.data.verticalItems != null) {

            if (findThemeAdapter.getPageBean().isRefresh()) {
                // The flag is cleared first, so a later header reply does not stop the spinner
                // again and the next page counts as an append.
                findThemeAdapter.getPageBean().setRefresh(false);
                onLoadFinsih();
                if (findModel.data.verticalItems.isEmpty()) {
                    // An empty refresh hides the divider and clears the rows only when the divider
                    // was showing; if it was already hidden, the earlier rows are left as they
                    // are.
                    if (ll_divider.getVisibility() == View.VISIBLE) {
                        ll_divider.setVisibility(View.GONE);
                        irc.getWrapAdapter().notifyDataSetChanged();
                        verticalItemList.clear();
                        findThemeAdapter.replaceAll(verticalItemList);
                    }
                    if (null != findModel.error) {
                        ToastUtil.getInstance().getToast(mContext, findModel.error).show();
                    }
                } else {
                    if (ll_divider.getVisibility() == View.GONE) {
                        ll_divider.setVisibility(View.VISIBLE);
                        irc.getWrapAdapter().notifyDataSetChanged();
                    }
                    // The field is pointed at the response list so that item clicks index the same
                    // rows the adapter shows.
                    verticalItemList = findModel.data.verticalItems;
                    findThemeAdapter.replaceAll(findModel.data.verticalItems);
                    if (findThemeAdapter.getSize() < mPageSize) {
                        mIsLoadAll = true;
                    }
                }
            } else if (findModel.data.verticalItems.size() > 0) {
                // Both lists receive the new rows to keep click positions aligned with the
                // adapter.
                verticalItemList.addAll(findModel.data.verticalItems);
                findThemeAdapter.addAll(findModel.data.verticalItems);
                if (findThemeAdapter.getSize() >= findModel.data.total) {
                    mIsLoadAll = true;
                }
            } else if (null != findModel.error) {
                ToastUtil.getInstance().getToast(mContext, findModel.error).show();
            }
        } else {
            // A reply with no usable rows still ends a running refresh so the spinner does not
            // stay up.
            if (findThemeAdapter.getPageBean().isRefresh()) {
                findThemeAdapter.getPageBean().setRefresh(false);
                onLoadFinsih();
            }
            if (null != findModel && null != findModel.error) {
                ToastUtil.getInstance().getToast(mContext, findModel.error).show();
            }
        }
        isFinishLoad = true;
    }

    /**
     * True when the activity is gone or finishing or the fragment is detached; replies arriving
     * then are dropped before they touch any view.
     */
    private boolean isPageFinish() {
        return (getActivity() == null || getActivity().isFinishing() || isDetached());
    }

    @Override
    public void addNearAndCalendarShowView() {
        // The child-count guard makes this idempotent, so repeated refreshes do not stack
        // duplicate entry rows.
        if (mNearShowView.getChildCount() == 0) {
            // ViewStub.inflate here is the static View.inflate that ViewStub inherits; it inflates
            // the layout without a parent.
            View findIntoView = ViewStub.inflate(getActivity(), R.layout.find_into_layout, null);
            LinearLayout find_into_calendar_llyt = (LinearLayout) findIntoView.findViewById(R.id.find_into_calendar_llyt);
            LinearLayout find_into_daily_check_llyt = (LinearLayout) findIntoView.findViewById(R.id.find_into_daily_check_llyt);

            find_into_calendar_llyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getFindCalendarClickBuild());
                    startActivity(TypeCalendarActivity.class);
                }
            });
            find_into_daily_check_llyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getFindDailySignClickBuild());
                    // Opens a fixed web address through FindPageManager with an empty title and
                    // zero ids.
                    FindPageManager.findJumpPage(getActivity(), 0, 0L, "", "https://mapi.example/api/RUrl.aspx?url=https%3A%2F%2Fmat.example%2Fduiba%2Findex.aspx&osType=2");
                }
            });
            mNearShowView.addView(findIntoView);
        }
    }

    /**
     * Only the tick action is handled; its reduce extra (milliseconds left, default 0) and its
     * position pick one page in viewList to update.
     */
    @Override
    public void onTimerTicking(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("countimer.tick.action")) {
                long millisUntilFinished = intent.getLongExtra("reduce", 0);
                int position = intent.getIntExtra("position", 0);
                updateSecondTimer(millisUntilFinished, position);
            }
        }
    }

    /**
     * The finish intent carries the serialized sale item and its page position, which
     * finishSecondTimer uses to switch that page to the buy-now look.
     */
    @Override
    public void onTimerFinsh(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("countimer.finish.action")) {
                DiscoveryItem.SeckillItem item = (DiscoveryItem.SeckillItem) intent.getSerializableExtra(DiscoveryItem.SeckillItem.class.getName());
                int position = intent.getIntExtra("position", 0);
                finishSecondTimer(item, position);
            }
        }
    }

    //倒计时结束
    private void finishSecondTimer(DiscoveryItem.SeckillItem item, int position) {
        // Marks the item with 1 and stores it under its context, so the next pager rebuild
        // restores this state from the cache; there, 1 falls to the final else branch and also
        // shows the buy-now look.
        item.isFinish = 1;

        mAcache.put(item.context + "", item);

        // The page is found by position in viewList, in the order changedSelected built it.
        LinearLayout _view = (LinearLayout) viewList.get(position);
        TextView find_second_item_subtitle_tv = (TextView) _view.findViewById(R.id.find_second_item_subtitle_tv);
        LinearLayout find_second_item_time_llyt = (LinearLayout) _view.findViewById(R.id.find_second_item_time_llyt);
        LinearLayout find_second_item_alarm_llyt = (LinearLayout) _view.findViewById(R.id.find_second_item_alarm_llyt);
        TextView find_second_item_notify_tv = (TextView) _view.findViewById(R.id.find_second_item_notify_tv);
        LinearLayout find_second_item_tile_llyt = (LinearLayout) _view.findViewById(R.id.find_second_item_tile_llyt);

        find_second_item_subtitle_tv.setVisibility(View.GONE);
        find_second_item_alarm_llyt.setEnabled(false);
        find_second_item_time_llyt.setVisibility(View.GONE);
        find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_buynow));
        find_second_item_tile_llyt.setVisibility(View.VISIBLE);
        find_second_item_notify_tv.setText(R.string.rush_to_buy);
    }

    //刷新界面倒计时
    private void updateSecondTimer(long millisUntilFinished, int position) {
        // Ticks for a position that has no built page are ignored.
        if (viewList.size() == 0) {
            return;
        }
        if (position >= viewList.size()) {
            return;
        }
        // Splits milliseconds into parts; for example, 90061000 ms is 90061 s, giving 1 day, 1
        // hour, 1 minute and 1 second.
        long time_from_end = millisUntilFinished / 1000;
        long day = time_from_end / (60 * 60 * 24);
        long hour = (time_from_end % (60 * 60 * 24)) / (60 * 60);
        long minute = (time_from_end % (60 * 60 * 24) % (60 * 60)) / 60;
        long second = ((time_from_end % (60 * 60 * 24)) % (60 * 60)) % 60;

        LinearLayout _view = (LinearLayout) viewList.get(position);
        TextView find_second_item_hour_tv = (TextView) _view.findViewById(R.id.find_second_item_hour_tv);
        TextView find_second_item_minute_tv = (TextView) _view.findViewById(R.id.find_second_item_minute_tv);
        TextView find_second_item_second_tv = (TextView) _view.findViewById(R.id.find_second_item_second_tv);

        // Days are folded into the hour field, so the example above shows 25, 1 and 1.
        find_second_item_hour_tv.setText("" + (day * 24 + hour));
        find_second_item_minute_tv.setText("" + minute);
        find_second_item_second_tv.setText("" + second);

    }

    /**
     * Routes list taps by the row's templateType: 0 opens a banner-style page for specialColId, 6
     * opens FindDetailActivity with the whole row serialized into the intent, and any other value
     * opens the row's url as a web page for a result with REQUEST_WEBVIEW. Tracking and analytics
     * calls come first for every handled row.
     */
    class ThemeItemtClickListener implements OnItemClickListener<DiscoveryItem.VerticalItem> {

        @Override
        public void onItemClick(ViewGroup viewGroup, View view, DiscoveryItem.VerticalItem data, int position) {
            // Positions are checked against verticalItemList because the row is read from it, not
            // from the data argument.
            if (position >= 0 && position < verticalItemList.size() && verticalItemList.get(position) != null) {

                DplusManager.dplusClickMaiLangTitle(mContext, verticalItemList.get(position).title, verticalItemList.get(position).specialColId);

                UTHelper.getInstance().reportClick(mFindUTHelper.getFindListClickBuild(verticalItemList, position));

                if (verticalItemList.get(position).templateType == 0) {
                    PageManager.bannerJump(getActivity(), 3, verticalItemList.get(position).specialColId, "", "");
                } else if (verticalItemList.get(position).templateType == 6) {
                    Intent intent = new Intent(mContext, FindDetailActivity.class);
                    intent.putExtra(DiscoveryItem.VerticalItem.class.getName(), (Serializable) verticalItemList.get(position));
                    mContext.startActivity(intent);
                } else {
                    FindPageManager.findJumpPageForResult((Activity) mContext, 0, 0L, verticalItemList.get(position).title, verticalItemList.get(position).url, REQUEST_WEBVIEW);
                }
            }
        }

        @Override
        public boolean onItemLongClick(ViewGroup viewGroup, View view, DiscoveryItem.VerticalItem data, int position) {
            // Long presses are not consumed.
            return false;
        }
    }

    /**
     * Contract view callbacks with empty bodies; loading feedback comes from the refresh header,
     * driven by onRefresh and onLoadFinsih.
     */
    public void showLoading(String msg) {

    }

    public void stopLoading() {

    }

    public void showErrorTips(String tips) {

    }

    public void showEmptyView() {

    }


    /**
     * Protected, so a subclass can override it; by default it hands the banner to PageManager.
     */
    protected void jumpClick(Activity activity, LocalBanner banner) {
        PageManager.jumpClick(activity, banner);
    }

    /*切换头部二级信息*/
    private void changedSelected(int count, final int position, boolean isInit, DiscoveryItem discoveryItem) {
        // With isInit true, everything is rebuilt: one page view and one indicator dot for each of
        // count cards, with position as the selected one. With false, only the dots are restyled
        // so that the one at position is selected.
        if (isInit) {    //初始化头部信息
            find_second_page_circle_llyt.removeAllViews();
            // A selection outside the range builds nothing; the dots are already cleared by then,
            // but viewList keeps its old pages.
            if (position >= count) {
                return;
            }

            viewList.clear();
            // A single page gets no indicator dots.
            if (count <= 1) {
                find_second_page_circle_llyt.setVisibility(View.GONE);
            } else {
                find_second_page_circle_llyt.setVisibility(View.VISIBLE);
            }
            TextView find_second_item_title_tv = null;
            TextView find_second_item_subtitle_tv = null;
            TextView find_second_item_name_tv = null;
            TextView find_second_item_price_tv = null;
            TextView find_second_item_hour_tv = null;
            TextView find_second_item_minute_tv = null;
            TextView find_second_item_second_tv = null;
            TextView find_second_item_notify_tv = null;
            ImageView find_second_item_head_iv = null;
            LinearLayout find_second_item_alarm_llyt = null;
            LinearLayout find_second_item_time_llyt = null;
            LinearLayout find_second_item_tile_llyt = null;
            View view = null;
            ImageView image = null;

            for (int i = 0; i < count; i++) {
                view = mInflater.inflate(R.layout.find_second_item_new_layout, null);
                find_second_item_alarm_llyt = (LinearLayout) view.findViewById(R.id.find_second_item_alarm_llyt);
                find_second_item_time_llyt = (LinearLayout) view.findViewById(R.id.find_second_item_time_llyt);
                find_second_item_title_tv = (TextView) view.findViewById(R.id.find_second_item_title_tv);
                find_second_item_subtitle_tv = (TextView) view.findViewById(R.id.find_second_item_subtitle_tv);
                find_second_item_name_tv = (TextView) view.findViewById(R.id.find_second_item_name_tv);
                find_second_item_price_tv = (TextView) view.findViewById(R.id.find_second_item_price_tv);
                find_second_item_hour_tv = (TextView) view.findViewById(R.id.find_second_item_hour_tv);
                find_second_item_minute_tv = (TextView) view.findViewById(R.id.find_second_item_minute_tv);
                find_second_item_second_tv = (TextView) view.findViewById(R.id.find_second_item_second_tv);
                find_second_item_head_iv = (ImageView) view.findViewById(R.id.find_second_item_head_iv);
                find_second_item_notify_tv = (TextView) view.findViewById(R.id.find_second_item_notify_tv);
                find_second_item_tile_llyt = (LinearLayout) view.findViewById(R.id.find_second_item_tile_llyt);
                image = new ImageView(getActivity());
                // Only the selected page's alarm button starts enabled; the state branches below
                // set enabled again on every page that has sale data.
                if (i == position) {
                    image.setBackgroundResource(R.drawable.find_seckill_select);
                    find_second_item_alarm_llyt.setEnabled(true);
                } else {
                    image.setBackgroundResource(R.drawable.find_seckill_default);
                    find_second_item_alarm_llyt.setEnabled(false);
                }

                // A final copy lets the click listener hand this button to the popup.
                final LinearLayout alarmLayout = find_second_item_alarm_llyt;
                find_second_item_alarm_llyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The card is taken from the pager's current item, not from the loop
                        // index, so the button acts on the card being shown.
                        DiscoveryItem.SeckillItem item = seckillItems.get(find_seconde_viewpager.getCurrentItem());
                        if (item != null) {
                            // Tag true means the sale is open, and tapping jumps to it; tag false
                            // opens the reminder popup unless AlarmService already holds a timer
                            // under this item's context. The analytics call runs whether or not
                            // the popup is shown.
                            if ((Boolean) view.getTag() == true) {
                                if (item != null) {
                                    LocalBanner banner = new LocalBanner();
                                    banner.type = item.contextType;
                                    banner.value = item.context;
                                    jumpClick(getActivity(),banner);
                                    DplusManager.dplusClickFindSecondts(getActivity(), item.projectId, position);
                                }
                            } else {
                                if (!AlarmService.timerHashMap.containsKey(item.context)) {
                                    mBlackMask.setVisibility(View.VISIBLE);
                                    PopupWindow popupWindow = getPopupWindow(item, alarmLayout, position);
                                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                                }
                                DplusManager.dplusClickFindSecondt(getActivity(), item.projectId, position);
                            }
                        }
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Dots are spaced by 20 pixels, not dp.
                layoutParams.rightMargin = 20;
                image.setLayoutParams(layoutParams);
                find_second_page_circle_llyt.addView(image);

                if (discoveryItem != null) {
                    // isShowTitle sets the title's visibility, but the null check on title that
                    // follows decides the final state, so any non-null title is shown.
                    if (discoveryItem.isShowTitle == 1) {
                        find_second_item_title_tv.setVisibility(View.VISIBLE);
                    } else {
                        find_second_item_title_tv.setVisibility(View.GONE);
                    }

                    if (discoveryItem.title != null) {
                        find_second_item_title_tv.setVisibility(View.VISIBLE);
                        find_second_item_title_tv.setText(discoveryItem.title);
                    } else {
                        find_second_item_title_tv.setVisibility(View.GONE);
                    }
                } else {
                    find_second_item_title_tv.setVisibility(View.GONE);
                }


                // Without sale data, each page is kept as a bare layout with no card data and no
                // click handler.
                if (seckillItems == null || seckillItems.size() == 0) {
                    viewList.add(view);
                    continue;
                }

                final DiscoveryItem.SeckillItem mSeckillItem = seckillItems.get(i);
                if (mSeckillItem != null) {
                    // A cached copy under the same context restores the saved isFinish state.
                    DiscoveryItem.SeckillItem item = (DiscoveryItem.SeckillItem) mAcache.getAsObject(mSeckillItem.context + "");
                    if (null != item) {
                        mSeckillItem.isFinish = item.isFinish;
                    }

                    if (mSeckillItem.startTime != null) {

                        // startTime and nowTime are both in seconds; with ntpTimer still 0 the
                        // device clock divided by 1000 is used.
                        Long startTime = Long.parseLong(Util.date2TimeStamp(mSeckillItem.startTime, "yyyy-MM-dd HH:mm:ss"));

                        Long nowTime = 0L;
                        if (ntpTimer == 0) {

                            nowTime = System.currentTimeMillis() / 1000;
                        } else {
                            nowTime = ntpTimer;
                        }

                        long reduce = startTime - nowTime;

                        // reduce holds the start timestamp here, not a difference; if the cached
                        // copy saved another start time, the saved state is reset to 0. For
                        // example, a cached reduce of 1000 against a new 2000 sets isFinish to 0.
                        mSeckillItem.reduce = startTime;
                        if ( item != null&&mSeckillItem.reduce != item.reduce) {
                            mSeckillItem.isFinish = 0;

                        }

                        // Same split as updateSecondTimer but on seconds; for example, 3725 s
                        // shows 1, 2 and 5.
                        if (reduce > 0) {
                            find_second_item_time_llyt.setVisibility(View.VISIBLE);
                            long time_from_end = reduce;
                            long day = time_from_end / (60 * 60 * 24);
                            long hour = (time_from_end % (60 * 60 * 24)) / (60 * 60);
                            long minute = (time_from_end % (60 * 60 * 24) % (60 * 60)) / 60;
                            long second = ((time_from_end % (60 * 60 * 24)) % (60 * 60)) % 60;

                            find_second_item_hour_tv.setText("" + (day * 24 + hour));
                            find_second_item_minute_tv.setText("" + minute);
                            find_second_item_second_tv.setText("" + second);

                            // Registers a countdown with AlarmService for page i; onRefresh stops
                            // all of these before reloading.
                            AlarmService.startTimer(mSeckillItem, i);

                            // 2, and any value other than 0 and 3, gives the buy-now look with tag
                            // true; 3 keeps the countdown but greys and disables the button; 0
                            // gives the enabled remind-me look with tag false.
                            if (mSeckillItem.isFinish == 2) {
                                find_second_item_alarm_llyt.setTag(true);
                                find_second_item_subtitle_tv.setVisibility(View.GONE);
                                find_second_item_alarm_llyt.setEnabled(true);
                                find_second_item_time_llyt.setVisibility(View.GONE);
                                find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_buynow));
                                find_second_item_tile_llyt.setVisibility(View.VISIBLE);
                                find_second_item_notify_tv.setText("马上去抢");
                            } else if (mSeckillItem.isFinish == 3) {
                                find_second_item_subtitle_tv.setVisibility(View.VISIBLE);
                                find_second_item_time_llyt.setVisibility(View.VISIBLE);
                                find_second_item_alarm_llyt.setBackgroundColor(getResources().getColor(R.color.line_bg_color));
                                find_second_item_notify_tv.setText("提醒我");
                                find_second_item_tile_llyt.setVisibility(View.GONE);
                                find_second_item_alarm_llyt.setEnabled(false);
                            } else if (mSeckillItem.isFinish == 0) {
                                find_second_item_subtitle_tv.setVisibility(View.VISIBLE);
                                find_second_item_time_llyt.setVisibility(View.VISIBLE);
                                find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_remindme));
                                find_second_item_notify_tv.setText("提醒我");
                                find_second_item_alarm_llyt.setEnabled(true);
                                find_second_item_alarm_llyt.setTag(false);
                                find_second_item_tile_llyt.setVisibility(View.GONE);
                            } else {
                                find_second_item_alarm_llyt.setTag(true);
                                find_second_item_subtitle_tv.setVisibility(View.GONE);
                                find_second_item_alarm_llyt.setEnabled(true);
                                find_second_item_time_llyt.setVisibility(View.GONE);
                                find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_buynow));
                                find_second_item_notify_tv.setText("马上去抢");
                                find_second_item_tile_llyt.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A start time that is not in the future marks the card 2, caches it
                            // and shows the buy-now look, so later rebuilds start from that cached
                            // state.
                            mSeckillItem.isFinish = 2;
                            mAcache.put(mSeckillItem.context + "", mSeckillItem);
                            find_second_item_subtitle_tv.setVisibility(View.GONE);
                            find_second_item_tile_llyt.setVisibility(View.VISIBLE);
                            find_second_item_alarm_llyt.setEnabled(true);
                            find_second_item_time_llyt.setVisibility(View.GONE);
                            find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_buynow));
                            find_second_item_notify_tv.setText("马上去抢");
                            find_second_item_alarm_llyt.setTag(true);
                        }
                    } else {
                        // A card with no start time is handled the same way as one that has
                        // already started.
                        mSeckillItem.isFinish = 2;
                        mAcache.put(mSeckillItem.context + "", mSeckillItem);
                        find_second_item_subtitle_tv.setVisibility(View.GONE);
                        find_second_item_tile_llyt.setVisibility(View.VISIBLE);
                        find_second_item_alarm_llyt.setEnabled(true);
                        find_second_item_time_llyt.setVisibility(View.GONE);
                        find_second_item_alarm_llyt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_buynow));
                        find_second_item_notify_tv.setText("马上去抢");
                        find_second_item_alarm_llyt.setTag(true);
                    }
                    if (mSeckillItem.title != null) {
                        find_second_item_name_tv.setVisibility(View.VISIBLE);
                        find_second_item_name_tv.setText(mSeckillItem.title);
                    } else {
                        // INVISIBLE keeps the text's space, so card layouts stay aligned whether
                        // or not the fields are present.
                        find_second_item_name_tv.setVisibility(View.INVISIBLE);
                    }
                    if (mSeckillItem.priceStr != null) {
                        // The price text is trimmed before display.
                        find_second_item_price_tv.setText(mSeckillItem.priceStr.trim().toString());
                        find_second_item_price_tv.setVisibility(View.VISIBLE);
                    } else {
                        find_second_item_price_tv.setVisibility(View.INVISIBLE);
                    }
                    ImageLoader.getInstance().displayImage(mSeckillItem.pic, find_second_item_head_iv, ImageViewUtil.getRoundImageOptions(3));
                }

                // Tapping the card body jumps the same way as the buy-now button, using this
                // loop's item; with a null item the tap does nothing.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mSeckillItem != null) {
                            LocalBanner banner = new LocalBanner();
                            banner.type = mSeckillItem.contextType;
                            banner.value = mSeckillItem.context;
                            jumpClick(getActivity(),banner);
                            DplusManager.dplusClickFindSecond(getActivity(), mSeckillItem.projectId, position);
                        }
                    }
                });
                // Pages enter viewList in index order, which is what positions in timer intents
                // refer to.
                viewList.add(view);
            }

        } else { //切换头部信息
            // Expects the dot container to hold at least count ImageView children, as the isInit
            // branch builds them.
            for (int i = 0; i < count; i++) {
                ImageView child = (ImageView) find_second_page_circle_llyt.getChildAt(i);
                if (i == position) {
                    child.setBackgroundResource(R.drawable.find_seckill_select);
                } else {
                    child.setBackgroundResource(R.drawable.find_seckill_default);
                }
            }
        }
    }


    /**
     * Builds the reminder popup for one card. It is focusable and 300 by 170 dp; a non-null
     * background together with outside touch lets a tap outside close it, and every way of closing
     * it hides mBlackMask through the dismiss listener. The cancel button only closes it.
     */
    private PopupWindow getPopupWindow(final DiscoveryItem.SeckillItem seckillItem, final LinearLayout alarmLayout, final int position) {
        View view = mInflater.inflate(R.layout.find_popup_window_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(), 300),
                DensityUtil.dip2px(getActivity(), 170), true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow可触摸的部分
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        Button stopNotifyBtn = (Button) view
                .findViewById(R.id.find_popup_stop_btn);
        Button sureNitifyBtn = (Button) view
                .findViewById(R.id.find_popup_sure_btn);
        // 设置按钮的点击事件
        stopNotifyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        sureNitifyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirm acts only while AlarmService.findCountTimer exists; otherwise the popup
                // stays open and nothing is scheduled.
                if (AlarmService.findCountTimer != null) {
                    alarmLayout.setBackgroundColor(getResources().getColor(R.color.line_bg_color));
                    // Uses the device clock, not ntpTimer.
                    Long startTime = Long.parseLong(Util.date2TimeStamp(seckillItem.startTime, "yyyy-MM-dd HH:mm:ss"));
                    Long nowTime = System.currentTimeMillis() / 1000;
                    long reduce = startTime - nowTime;
                    long day = reduce / (60 * 60 * 24);//计算出天
                    long hours = (reduce % (60 * 60 * 24)) / (60 * 60);//计算出小时
                    long minutes = (reduce % (60 * 60 * 24) % (60 * 60)) / 60;//计算出分
                    long seconds = ((reduce % (60 * 60 * 24)) % (60 * 60)) % 60; //计算出秒
                    // Recombining the parts gives back reduce minus 15 minutes, in seconds: reduce
                    // 3700 splits into 0, 1, 1 and 40, giving 3600 + 60 + 40 - 900 = 2800, which
                    // is sent under the minute extra.
                    long minute = day * 24 * 60 * 60 + hours * 60 * 60 + minutes * 60 + seconds - 15 * 60;
                    // The item is marked 3 before it is serialized into the broadcast, so the
                    // receiver gets that state.
                    seckillItem.isFinish = 3;
                    Intent intent = new Intent("countimer.add.action");
                    intent.putExtra(DiscoveryItem.SeckillItem.class.getName(), seckillItem);
                    intent.putExtra("minute", minute);
                    getActivity().sendBroadcast(intent);
                    // 隐藏PopupWindow窗口
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBlackMask.setVisibility(View.GONE);
            }
        });

        return popupWindow;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // The refresh flag is set before the requests go out so both replies treat their data as a
        // refresh; all countdowns are stopped because the pager is rebuilt from new data; paging
        // state is reset so the first request sends pageIndex 1.
        findThemeAdapter.getPageBean().setRefresh(true);
        onLoadStart();
        AlarmService.stopAllTimer();
        index = 1;
        mIsLoadAll = false;
        isFinishLoad = false;
        // The header and list requests are independent; the two reply handlers cope with either
        // order of arrival.
        mPresenter.getHeaderItemData();
        mPresenter.getFindThemeData(initPrams());
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips while everything is loaded or a request is pending; isFinishLoad goes false before
        // the request, so repeated scroll callbacks add only one page.
        if (mIsLoadAll || !isFinishLoad) {
            return;
        }
        isFinishLoad = false;
        index++;
        mPresenter.getFindThemeData(initPrams());
    }

    private void onLoadStart() {

    }

    /**
     * Stops the refresh spinner and re-enables paging, unless the fragment is being removed or the
     * activity is gone or finishing.
     */
    private void onLoadFinsih() {
        if (isRemoving() || getActivity() == null || getActivity().isFinishing())
            return;
        irc.setRefreshing(false);
        isFinishLoad = true;
    }

    /**
     * Hook for page selection: it calls onLoadStart only when no load has finished and the list is
     * still empty.
     */
    public void onPageSelected() {
        if (null != findThemeAdapter) {
            if (!isFinishLoad && findThemeAdapter.getSize() == 0) {
                onLoadStart();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void handleError(int errorType) {
        // Any error type restarts a full refresh, which also resets paging to page 1.
        onRefresh();
    }

    @Override
    public void onNetError(String url, String errorMessage) {
        // The spinner is stopped first, then the url stored under 3 and the root view go to the
        // base class's error handling.
        onLoadFinsih();
        onResponseError(url, errorMessage, RequestUtil.getInstance().getRequestUrl(3, ""),
                rootView, true);
    }

    @Override
    public void onNetSuccess() {
        onResponseSuccess(rootView);
    }


    private void flushHeadAdapter(List<DiscoveryItem.ScrollItem> scrollItems) {
        // A new adapter is created on each header update instead of updating the old one.
        findHeadAdapter = new FindHeadAdapter(scrollItems, getActivity());
        mHeaderHorizontalScrollView.setAdapter(findHeadAdapter);
    }

    /**
     * The pager adapter wraps viewList, so changedSelected has to build the pages first; an
     * IllegalStateException from setAdapter is printed and the previous adapter stays.
     */
    private void flushSecondAdapter(List<DiscoveryItem.SeckillItem> seckillItems) {
        try {
            findSecondAdapter = new FindSeckilAdapter(viewList);
            find_seconde_viewpager.setAdapter(findSecondAdapter);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /*通过网络获取时间*/
    private static class NtpHandler extends Handler {

        /**
         * Weak reference so that queued messages do not keep the fragment alive; a cleared
         * reference makes handleMessage return early.
         */
        private WeakReference<FindMainFragment> mFragment;

        public NtpHandler(FindMainFragment fragment) {
            super();
            mFragment = new WeakReference<FindMainFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mFragment == null || mFragment.get() == null) {
                return;
            }
            FindMainFragment fragement = mFragment.get();
            switch (msg.what) {
                case 1:
                    String mTimeString = (String) msg.obj;
                    if (mTimeString != null && !mTimeString.equals("")) {
                        long stateMinute = 0;
                        try {
                            stateMinute = Long.parseLong(Util.date2TimeStamp(mTimeString, "yyyy-MM-dd HH:mm:ss"));
                        } catch (NumberFormatException e) {
                            LogUtil.e(e);
                        }
                        fragement.ntpTimer = stateMinute;

                    }
                    break;
                default:
                    break;
            }
        }
    }


}
