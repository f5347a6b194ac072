/*
 * Shows one sports channel screen: a pull-to-refresh recycler whose header holds an auto-rotating
 * banner pager, a stack of advertising panes, an activity list and a three-tab sort bar over a
 * paged project list. onCreate builds the views, then requestData fetches the channel list, picks
 * the sub-channel whose pkid matches the launching intent, and feeds its panes, banners and
 * activities to the flush methods. A type 30 pane supplies the context string that
 * requestChannalListData sends to fetch the project list. The sort tabs, refresh and load-more all
 * restart or continue that request through the shared channalListIndex, type and mIsLoadFinish
 * fields. Banner rotation comes from timerHandler re-posting itself every five seconds, paused
 * while the pager is touched.
 */
package cn.ixtanix.channel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.base.DamaiBaseOriginalActivity;
import cn.ixtanix.baseview.HorialListView;
import cn.ixtanix.channel.adapter.CategoryAdapter;
import cn.ixtanix.channel.adapter.ChannelActivityAdapter;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.channel.model.ChannalProjectList;
import cn.ixtanix.channel.model.Channel;
import cn.ixtanix.channel.utils.ChannelBannerUtil;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.commonbusiness.adapter.MainHotAdapter;
import cn.ixtanix.commonbusiness.adapter.MyPagerAdapter2;
import cn.ixtanix.commonbusiness.model.AdviseNewMainEntity;
import cn.ixtanix.commonbusiness.model.AdviseNewPane;
import cn.ixtanix.commonbusiness.model.AdviseNewPane.SportProject;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.commonbusiness.view.MainListView;
import cn.ixtanix.commonbusiness.view.MyViewPage;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.error.ResponseErrorTipPage;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;
import cn.ixtanix.uikit.irecycler.OnRefreshListener;
import cn.ixtanix.uikit.irecycler.animation.SlideInLeftAnimation;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChannelMainActivity extends DamaiBaseOriginalActivity implements CategoryAdapter.CateGooryItemClickListener, ResponseErrorTipPage.OperationListener, OnLoadMoreListener, OnRefreshListener {

    private FrameLayout sports_banner_llyt;
    private LinearLayout sports_pane_llyt, base_header_left, ll_zhong, sports_llyt;
    private LinearLayout main_hot_llyt, sports_activity_llyt;
    private TextView main_hot_recommand_title_tv;
    private TextView main_hot_recommand_subtitle_tv;
    private MainHotAdapter mainHotAdapter;
    private HorialListView horialListView;
    private ImageView main_hot_iv;
    private List<View> imageViews;
    private MyViewPage sports_viewpager;
    private ChannelActivityAdapter channelActivityAdapter;
    private View sprts_activity_view, sprts_activity_include_view;
    private LinearLayout sprts_activity_llyt;
    private TextView sub_text, title_text;
    private ChannelBannerUtil bannerUtil;
    private List<Channel.BannerItem> bannerList;
    private MainListView sprts_activity_lv;
    /**
     * True while a finger is on the banner pager; timerHandler skips its page advance while it is
     * set, so a tick that fires during a drag does nothing.
     */
    private boolean isOnTouch = false;
    /**
     * Page index the pager is on, kept in step by onPageSelected and incremented by each timer
     * tick; it is never wrapped, so banner lookups reduce it modulo bannerList.size().
     */
    private int currentItem;
    /**
     * Pane types that get a title row above them in flushPaneList; filled by addBannerType.
     */
    private ArrayList<Integer> bannerTypeList = null;
    private List<CategoryListItem> datas = new ArrayList<CategoryListItem>();
    private int currentIndex = 1;
    /**
     * One-based page number for the project list request; reset to 1 on refresh, tab change and
     * error retry, and incremented by onLoadMore.
     */
    private int channalListIndex = 1;
    private CategoryAdapter categoryAdapter;
    /**
     * Total project count from the last list response; onLoadMore stops requesting once the
     * adapter holds exactly this many rows.
     */
    private int total;
    private UserDataParser mUserDataParser;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Request code for the login screen that handleUserData opens when the stored session is
     * rejected.
     */
    public static final int REQUEST_LOGIN = 10;
    /**
     * Sub-channel id read from the launching intent, 0 when absent; requestData shows only the
     * sub-channel whose pkid equals it.
     */
    private long pkid;
    private ValueAnimator animator;
    private LinearLayout channal_rootview;
    private View choose_channal_list, mChannelHeadView;
    private ImageView ivBottomLine;//分类栏位移标记
    private TextView channal_popularity, channal_newest, channal_time, channal_title, channal_subtitle;
    private int bottomLineWidth; //分类栏位移图片的宽度
    private int offset; //分类栏位移图片偏移量
    /**
     * Context value taken from the first item of a type 30 pane; while it is empty,
     * requestChannalListData only hides the loading tip.
     */
    private String channalListContext;
    private List<Channel.SubChannel> subChannels;
    /**
     * Selected sort tab, 1 to 3, sent as the list request's type parameter and used as arr[type -
     * 1] for the underline's start position.
     */
    private int type = 1;
    private int[] arr; //分类栏位移数组

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Sets the touch flag and drops any queued tick, so the banner holds on its page until
     * startGallery runs.
     */
    private void stopGallery() {
        isOnTouch = true;
        timerHandler.removeMessages(0);
    }

    /**
     * Clears the touch flag and queues exactly one tick five seconds out; removing first keeps
     * repeated calls, such as one per ACTION_UP, from stacking ticks and speeding up rotation.
     */
    public void startGallery() {
        isOnTouch = false;
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Starts rotation once showCurrentFlag has built the indicator dots; with exactly one banner
     * no tick is queued, so a single banner never moves.
     */
    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (bannerList == null || bannerList.size() != 1) {
                timerHandler.sendEmptyMessageDelayed(0, 5000);
            }
        };
    };
    /**
     * 定时器的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        // Each tick advances the pager one page and, when no other tick is queued, schedules the
        // next one five seconds later, making a self-sustaining loop. A single-banner list or an
        // active touch breaks the loop until startGallery re-arms it; an exception thrown before
        // the reschedule is printed and also ends the loop.
        public void handleMessage(Message msg) {
            try {
                if (null == bannerList || 1 != bannerList.size()) {
                    if (!isOnTouch) {
                        currentItem += 1;
                        sports_viewpager.setCurrentItem(currentItem);
                        if (!timerHandler.hasMessages(0)) {
                            timerHandler.removeMessages(0);
                            timerHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Touch listener for the banner pager: down and move pause rotation, up and cancel restart the
     * five-second countdown.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    stopGallery();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startGallery();
                    break;
            }
            // Returning false leaves the event to the pager, so swiping still works while rotation
            // is paused.
            return false;
        }
    };

    /**
     * Shared click handler for search, back and the three sort tabs. A tab calls chooseChannalList
     * only when it is not already selected, so tapping the active tab neither re-animates the
     * underline nor reloads the list.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            int i = v.getId();
            if (i == R.id.ll_zhong) {
                // The search screen is started by the class name that AppBundle returns, not by a
                // class reference.
                intent.setClassName(ChannelMainActivity.this, AppBundle.SearchMainActivity());
                startActivity(intent);
            } else if (i == R.id.base_header_left) {
                finish();
            } else if (i == R.id.channal_popularity) {
                if (type != 1)
                    chooseChannalList(1);

            } else if (i == R.id.channal_newest) {
                if (type != 2)
                    chooseChannalList(2);

            } else if (i == R.id.channal_time) {
                if (type != 3)
                    chooseChannalList(3);

            }
        }
    };
    private IRecyclerView irc;

    /**
     * Call order matters: initView finds the views that initData fills and attaches, the underline
     * setup needs ivBottomLine from the header, and setListener installs a pager adapter over the
     * imageViews list that initData creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_activity_layout);
        Log.d("SportActivityDebug", "onCreate()");
        initView();
        initData();
        // Splits the screen width into three equal tab slots and parks the underline under the
        // first tab, matching the initial type of 1.
        chooseChannalBottomLineAnimation(screenWidth, 3);
        setListener();
        // Tags analytics for this screen with the channel name passed in the intent's "name"
        // extra.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getHomeSportBuilder(getIntent().getStringExtra("name")));
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages on both handlers so no delayed tick touches the pager after the
        // activity is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Computes the underline's x position for each tab slot, centring the line in its slot.
     * Example: dm 1080, length 3 and a 60 px line give a 360 px slot, offset (360 - 60) / 2 = 150
     * and arr {150, 510, 870}. arr always holds three entries whatever length is. The animator
     * runs from offset to offset, so it only places the line at the first slot.
     */
    public void chooseChannalBottomLineAnimation(int dm, int length) {
        bottomLineWidth = ivBottomLine.getLayoutParams().width;//分类栏位移图片的宽度
        offset = ((dm/ length) - bottomLineWidth) / 2;//分类栏位移图片偏移量
        arr = new int[]{offset, (dm/length*1)+offset, (dm/length*2)+offset};
        animator = ValueAnimator.ofFloat(offset, offset);
        animator.setTarget(ivBottomLine);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animatedValue = (float) animator.getAnimatedValue();
                ivBottomLine.setTranslationX(animatedValue);
            }
        });
    }

    private void initView() {
        // The header is inflated with no parent and later added to the recycler's header
        // container, so its children are looked up through mChannelHeadView rather than the
        // activity's findViewById.
        mChannelHeadView = LayoutInflater.from(mContext).inflate(R.layout.sports_activity_headview, null);//列表头部
        irc = (IRecyclerView) findViewById(R.id.irc);
        base_header_left = (LinearLayout) findViewById(R.id.base_header_left);
        ll_zhong = (LinearLayout) findViewById(R.id.ll_zhong);
        channal_rootview = (LinearLayout) findViewById(R.id.channal_rootview);

        choose_channal_list =  mChannelHeadView.findViewById(R.id.choose_channal_list);
        channal_popularity = (TextView) mChannelHeadView.findViewById(R.id.channal_popularity);
        channal_newest =  (TextView) mChannelHeadView.findViewById(R.id.channal_newest);
        channal_time =  (TextView) mChannelHeadView.findViewById(R.id.channal_time);
        channal_title =  (TextView) mChannelHeadView.findViewById(R.id.channal_time);
        channal_subtitle = (TextView) mChannelHeadView.findViewById(R.id.channal_time);
        ivBottomLine = (ImageView) mChannelHeadView.findViewById(R.id.iv_bottom_line);

        sports_viewpager = (MyViewPage) mChannelHeadView.findViewById(R.id.sports_viewpager);
        sports_llyt = (LinearLayout) mChannelHeadView.findViewById(R.id.sports_llyt);
        sports_banner_llyt = (FrameLayout) mChannelHeadView.findViewById(R.id.sports_banner_llyt);
        sports_pane_llyt = (LinearLayout) mChannelHeadView.findViewById(R.id.sports_pane_llyt);
        sports_activity_llyt = (LinearLayout) mChannelHeadView.findViewById(R.id.sports_activity_llyt);
    }

    private void initData() {
        // With no intent everything below is skipped, leaving pkid at 0 and the lists and helpers
        // unset.
        if (getIntent() != null) {
            pkid = getIntent().getLongExtra("pkid", 0);
            // The activity block is built once here and added to the header; flushSprtsAdapter
            // later only fills and shows or hides it.
            sports_activity_llyt.addView(getSprtsView());
            bannerTypeList = new ArrayList<Integer>();
            imageViews = new ArrayList<View>();

            bannerUtil = new ChannelBannerUtil(ChannelMainActivity.this, DamaiApplication.getScreenWidth());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            irc.setLayoutManager(linearLayoutManager);
            // The adapter takes this activity as its item click listener, so row taps arrive in
            // onClick below.
            categoryAdapter = new CategoryAdapter(mContext, datas, this);
            categoryAdapter.openLoadAnimation(new SlideInLeftAnimation());

            // Puts the banner and pane header above the list rows, so it scrolls together with
            // them.
            irc.getHeaderContainer().addView(mChannelHeadView);
            irc.setAdapter(categoryAdapter);
            irc.setRefreshEnabled(true);
            irc.setIsAutoToDefault(true);
            irc.setOnRefreshListener(this);
            irc.setOnLoadMoreListener(this);
            irc.setLoadMoreEnabled(true);
            irc.getLoadMoreFooterView().setVisibility(View.GONE);
            // The type list must be filled before requestData, since flushPaneList reads it when
            // the response arrives.
            addBannerType();
            requestData();
        }
    }

    /**
     * Fills the pane types that may carry a title row: 1 to 5, 7 to 10, 12 and 30. Type 6 is left
     * out, so the hot-list pane never gets a title row from bannerUtil. Clearing first keeps a
     * repeated call from adding duplicates.
     */
    private void addBannerType() {
        if (bannerTypeList.size() != 0) {
            bannerTypeList.clear();
        }
        bannerTypeList.add(Integer.valueOf(1));
        bannerTypeList.add(Integer.valueOf(2));
        bannerTypeList.add(Integer.valueOf(3));
        bannerTypeList.add(Integer.valueOf(4));
        bannerTypeList.add(Integer.valueOf(5));
        bannerTypeList.add(Integer.valueOf(7));
        bannerTypeList.add(Integer.valueOf(8));
        bannerTypeList.add(Integer.valueOf(9));
        bannerTypeList.add(Integer.valueOf(10));
        bannerTypeList.add(Integer.valueOf(12));
        bannerTypeList.add(Integer.valueOf(30));

    }

    /**
     * 刷新Layout中的特卖广告位
     */
    private void flushSprtsAdapter(final List<Channel.ActivityItem> activityList) {
        if (sprts_activity_llyt != null) {
            // A null or empty list hides the whole block rather than showing an empty header.
            if (activityList == null || activityList.size() == 0) {
                sprts_activity_llyt.setVisibility(View.GONE);
                return;
            }
            sprts_activity_llyt.setVisibility(View.VISIBLE);
            sprts_activity_view.setBackgroundColor(this.getResources().getColor(R.color.line_bg_color));
            // A new adapter is built on every call, so a refresh replaces the rows instead of
            // appending to them.
            channelActivityAdapter = new ChannelActivityAdapter(ChannelMainActivity.this, activityList);

            sprts_activity_lv.setAdapter(channelActivityAdapter);
            sprts_activity_lv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is resolved from the activityList captured by this call. Only rows
                    // with source 1 open the project detail screen, passing projectId as
                    // "ProjectID" and logging the click; rows with any other source do nothing.
                    Channel.ActivityItem recommand = activityList.get(position);
                    if (recommand != null) {
                        Intent intent = new Intent();
                        if (recommand.source == 1) {
                            intent.setClass(ChannelMainActivity.this, TradeManager.getInstance().getConvertDetailCls());
                            intent.putExtra("ProjectID", recommand.projectId);
                            DplusManager.dplusClickSportsTdProject(ChannelMainActivity.this, recommand.projectId, recommand.title, position, "示例项目");
                            startActivity(intent);
                        }
                    }
                }
            });

        }
    }

    private View getSprtsView() {
        // Inflates the activity block and keeps references to its title, subtitle, list, divider
        // and container, which flushSprtsAdapter and requestData fill later.
        View view = mInflater.inflate(R.layout.sprts_activity_include_layout, null);
        sprts_activity_include_view = view.findViewById(R.id.sprts_activity_include_view);
        title_text = (TextView) sprts_activity_include_view.findViewById(R.id.title_text);
        sub_text = (TextView) sprts_activity_include_view.findViewById(R.id.sub_text);

        sprts_activity_lv = (MainListView) view.findViewById(R.id.sprts_activity_lv);
        // Keeps the nested list from taking focus inside the scrolling header.
        sprts_activity_lv.setFocusable(false);

        sprts_activity_view = view.findViewById(R.id.sprts_activity_view);

        sprts_activity_llyt = (LinearLayout) view.findViewById(R.id.sprts_activity_llyt);
        return view;
    }

    private View getHotView() {
        // Builds a fresh hot-list block; clearing mainHotAdapter makes the following
        // flushHotAdapter create a new adapter for this block's list view instead of updating one
        // bound to an earlier block.
        mainHotAdapter = null;
        View hotView = mInflater.inflate(R.layout.local_recommand_list, null);
        horialListView = (HorialListView) hotView.findViewById(R.id.main_hot_hlistview);
        main_hot_llyt = (LinearLayout) hotView.findViewById(R.id.main_hot_llyt);
        main_hot_iv = (ImageView) hotView.findViewById(R.id.main_hot_iv);
        main_hot_recommand_title_tv = (TextView) hotView.findViewById(R.id.main_hot_recommand_title_tv);
        main_hot_recommand_subtitle_tv = (TextView) hotView.findViewById(R.id.main_hot_recommand_subtitle_tv);
        return hotView;
    }

    private List<SportProject> sports;

    /**
     * 刷新推荐界面
     *
     * @param adviseNewPane 投放类数据
     */
    private void flushHotAdapter(final AdviseNewPane adviseNewPane, View hotView) {
        // Keeps the pane's projects in the sports field, then shows the single promo image only
        // when the pane has exactly one item with a picUrl.
        sports = adviseNewPane.sports;
        List<AdviseNewMainEntity> paneItemList = adviseNewPane.paneItemList;
        if (paneItemList != null && paneItemList.size() == 1 && paneItemList.get(0).picUrl != null) {
            main_hot_iv.setVisibility(View.VISIBLE);
            imageLoader.displayImage(paneItemList.get(0).picUrl, main_hot_iv, options);
        } else {
            main_hot_iv.setVisibility(View.GONE);
        }
        // The image click opens the first pane item's link through PageManager, copying that
        // item's type and context into a LocalBanner.
        main_hot_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                LocalBanner localBanners = new LocalBanner();
                localBanners.type = adviseNewPane.paneItemList.get(0).type;
                localBanners.value = adviseNewPane.paneItemList.get(0).context;
                PageManager.jumpClick(ChannelMainActivity.this, localBanners);

            }
        });
        // With no projects the whole hot block is hidden and neither an adapter nor an item
        // listener is installed.
        if (sports == null || sports.size() == 0) {
            main_hot_llyt.setVisibility(View.GONE);
            return;
        }
        main_hot_llyt.setVisibility(View.VISIBLE);
        // Title and subtitle are each hidden when null or empty.
        if (adviseNewPane.title != null && !adviseNewPane.title.equals("")) {
            main_hot_recommand_title_tv.setText(adviseNewPane.title);
            main_hot_recommand_title_tv.setVisibility(View.VISIBLE);
        } else {
            main_hot_recommand_title_tv.setVisibility(View.GONE);
        }
        if (adviseNewPane.subTitle != null && !adviseNewPane.subTitle.equals("")) {
            main_hot_recommand_subtitle_tv.setText(adviseNewPane.subTitle);
            main_hot_recommand_subtitle_tv.setVisibility(View.VISIBLE);
        } else {
            main_hot_recommand_subtitle_tv.setVisibility(View.GONE);
        }
        // Copies each SportProject's id, play time and name into a HotProject, the item type
        // MainHotAdapter is given; the trailing 2 is passed to the adapter as is.
        List<HotProject> lstSports = new ArrayList<HotProject>();
        for (SportProject sportProject : sports) {
            HotProject hotProject = new HotProject();
            hotProject.ProjectID = sportProject.projectId;
            hotProject.ShowTime = sportProject.playTime;
            hotProject.Name = sportProject.projectName;
            lstSports.add(hotProject);
        }
        if (mainHotAdapter == null) {
            mainHotAdapter = new MainHotAdapter(lstSports, this, 2);
            horialListView.setAdapter(mainHotAdapter);
        } else {
            mainHotAdapter.setMainHotAdapter(lstSports, this, 2);
            mainHotAdapter.notifyDataSetChanged();

        }
        horialListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the pane back from the tag that flushPaneList set on the hot view, not
                // from this call's parameter; positions past the end of its sports list are
                // ignored.
                AdviseNewPane adviseNewPane = (AdviseNewPane) hotView.getTag();
                List<SportProject> sports = adviseNewPane.sports;
                if (sports == null || sports.size() == 0) {
                    return;
                }
                if (position < sports.size()) {
                    SportProject sprt = sports.get(position);
                    if (sprt != null) {
                        Intent intent = new Intent(ChannelMainActivity.this, TradeManager.getInstance().getConvertDetailCls());
                        intent.putExtra("ProjectID", sprt.projectId);
                        startActivity(intent);
                        DplusManager.dplusClickSportsItem(ChannelMainActivity.this, sprt.projectId, sprt.projectName, position);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the pane column from scratch on every response: it removes the old views, then for
     * each pane in order adds an optional title row followed by the pane's body view. A null or
     * empty list hides the column.
     */
    private void flushPaneList(List<AdviseNewPane> paneList) {
        if (sports_pane_llyt.getChildCount() != 0) {
            sports_pane_llyt.removeAllViews();
        }
        if (paneList == null || paneList.size() == 0) {
            sports_pane_llyt.setVisibility(View.GONE);
            return;
        }
        sports_pane_llyt.setVisibility(View.VISIBLE);
        try {
            for (int i = 0; i < paneList.size(); i++) {
                AdviseNewPane adviseNewPane = paneList.get(i);
                View view = null;
                // Title row rule: the type must be in bannerTypeList and the pane must have a
                // non-empty title plus at least one item; type 30 gets a title row whenever
                // getTitleView returns one. Example: a titled type 9 pane with items gets only a
                // title row, since the switch has no case 9.
                if (bannerTypeList.contains(adviseNewPane.type)) {//满足添加的title条件
                    if (!TextUtils.isEmpty(adviseNewPane.title) && null != adviseNewPane.paneItemList && adviseNewPane.paneItemList.size() > 0) {//有操作的title
                        view = bannerUtil.getTitleView(adviseNewPane, i);
                        if (null != view)
                            sports_pane_llyt.addView(view);
                    } else if (adviseNewPane.type == 30) {//保留title的模块
                        view = bannerUtil.getTitleView(adviseNewPane, i);
                        if (null != view)
                            sports_pane_llyt.addView(view);
                    }
                }
                view = null; // the title row is in: only the pane's own view is added below
                // Picks the body view by pane type; types with no case, and type 30, add no body.
                switch (adviseNewPane.type) {
                    case 1:
                        view = bannerUtil.getOneView(adviseNewPane);
                        break;
                    case 2:
                        view = bannerUtil.getTwoSmallView(adviseNewPane);
                        break;
                    case 3:
                        view = bannerUtil.getThreeLeftView(adviseNewPane);
                        break;
                    case 4:
                        view = bannerUtil.getFourView(adviseNewPane);
                        break;
                    case 5:
                        view = bannerUtil.getThreeRightView(adviseNewPane);
                        break;
                    case 6:
                        // The pane goes on the tag before flushHotAdapter, because that method's
                        // item listener reads the pane from there.
                        view = getHotView();
                        view.setTag(adviseNewPane);
                        flushHotAdapter(adviseNewPane, view);
                        break;
                    case 7:
                        view = bannerUtil.getOneViewTime(adviseNewPane);
                        view.setTag(adviseNewPane);
                        break;
                    case 8:
                        view = bannerUtil.getTwoBigView(adviseNewPane);
                        break;
                    case 10:
                        view = bannerUtil.getOneView10(adviseNewPane);
                        break;
                    case 12:
                        view = bannerUtil.getFourImgViewty(adviseNewPane.paneItemList);
                        break;
                    case 30:
                        // Type 30 has no visible body: the context of its first item, when
                        // non-empty, becomes channalListContext and starts the project list
                        // request. Control then runs into default, which only breaks.
                        if (null != adviseNewPane.paneItemList && 0 < adviseNewPane.paneItemList.size() && !TextUtils.isEmpty(adviseNewPane.paneItemList.get(0).context)) {
                            channalListContext = adviseNewPane.paneItemList.get(0).context;
                            requestChannalListData();
                        }
                    default:
                        break;
                }
                if (view != null) {
                    sports_pane_llyt.addView(view);
                }
            }
        } catch (Exception ex) {
            // An exception from any pane ends the loop, so panes after the failing one are not
            // added while those before it stay.
            ex.printStackTrace();
        }
    }

    /**
     * 刷新Layout中的广告位
     */
    private void flushBannerAdapter(final List<Channel.BannerItem> bannerList) {
        // A null or empty list hides the banner frame and leaves the pager and timer as they were.
        if (bannerList == null || bannerList.size() == 0) {
            sports_banner_llyt.setVisibility(View.GONE);
            return;
        }
        int len = bannerList.size();
        // 1、2 张时复制为 4 页，3 张时复制为 6 页
        if (len == 1) {
            len = 4;
        } else if (len == 2) {
            len = 4;
        } else if (len == 3) {
            len = 6;
        }
        // Clears the old pages and the indicator dots held in sports_llyt, so showCurrentFlag
        // below rebuilds the dots for the new list.
        imageViews.clear();
        sports_llyt.removeAllViews();
        for (int i = 0; i < len; i++) {
            View view = mInflater.inflate(R.layout.sprts_new_banner_top, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            image.setLayoutParams(params);
            // Page i shows banner i % size; for 2 banners the four pages show banners 0, 1, 0, 1.
            String banner = bannerList.get(i % bannerList.size()).image;
            image.setTag(banner);
            imageLoader.displayImage(banner, image, options);
            imageViews.add(view);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LocalBanner localBanners = new LocalBanner();
                    // Reads the pager's current item at click time and maps it back with the same
                    // modulo, so a copied page opens the banner it shows; page 3 of a 2-banner
                    // list opens banner 1.
                    localBanners.type = bannerList.get(sports_viewpager.getCurrentItem() % bannerList.size()).type;
                    localBanners.value = bannerList.get(sports_viewpager.getCurrentItem() % bannerList.size()).context;
                    PageManager.jumpClick(ChannelMainActivity.this, localBanners);

                }
            });
        }
        sports_banner_llyt.setVisibility(View.VISIBLE);
        sports_viewpager.setAdapter(new MyPagerAdapter2(imageViews));
        // sports_llyt is not null here, so showCurrentFlag takes its else branch, builds one dot
        // per real banner and lights the first.
        showCurrentFlag(0);

        // Restarts rotation with one fresh tick five seconds out; for a single-banner list that
        // tick does nothing.
        startGallery();
    }


    /**
     * Header-click callback; this screen leaves it empty.
     */
    @Override
    public void dealHeaderClick(int index) {
    }

    /**
     * Adds the click, touch and page listeners. MyViewPage's touch-down callback also pauses
     * rotation, and the adapter installed here wraps the imageViews list that flushBannerAdapter
     * later refills and replaces with its own adapter.
     */
    private void setListener() {
        ll_zhong.setOnClickListener(clickListener);
        base_header_left.setOnClickListener(clickListener);
        channal_popularity.setOnClickListener(clickListener);
        channal_newest.setOnClickListener(clickListener);
        channal_time.setOnClickListener(clickListener);
        sports_viewpager.setOnTouchListener(touchListener);
        sports_viewpager.setListener(new MyViewPage.OnTouchDownListener() {

            @Override
            public void onTouchDown(MotionEvent ev) {
                stopGallery();
            }
        });
        sports_viewpager.setAdapter(new MyPagerAdapter2(imageViews));
        // Page selection syncs currentItem, so the next tick continues from where a swipe stopped,
        // and lights the dot at position % bannerList.size().
        sports_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                showCurrentFlag(position % bannerList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Lights dot selno and dims the rest, first building the dots when the container is empty. The
     * dot count follows bannerList.size(), not the page count: 2 banners over 4 pages give 2 dots.
     * The first branch runs only when sports_llyt is null; it looks up the index layout on the
     * activity and also starts rotation through delayHandler.
     */
    private void showCurrentFlag(int selno) {
        if (sports_llyt == null) {
            sports_llyt = (LinearLayout) findViewById(R.id.bannerIndexLayout);
            sports_llyt.removeAllViews();
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView image = new ImageView(mContext);
                if (i == selno) {
                    image.setImageResource(R.drawable.ic_white_circle);
                } else {
                    image.setImageResource(R.drawable.ic_white_circle_alpha_20);
                }
                sports_llyt.addView(image);
                // Each dot after the first gets a 10 dp left gap; the params are read back from
                // the image after addView, so they are the LinearLayout params the container
                // assigned.
                int marginleft = DensityUtil.dip2px(mContext, 10);
                if (i != 0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                    lp.leftMargin = marginleft;
                    image.setLayoutParams(lp);
                }
            }
            LogUtil.i("aa", "start");
            delayHandler.removeMessages(0);
            // Hands off to delayHandler, which queues the first timer tick unless there is exactly
            // one banner.
            delayHandler.sendEmptyMessage(0);
        } else {
            if (sports_llyt.getChildCount() == 0) {
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView image = new ImageView(mContext);
                    if (i == selno) {
                        image.setImageResource(R.drawable.ic_white_circle);
                    } else {
                        image.setImageResource(R.drawable.ic_white_circle_alpha_20);
                    }
                    sports_llyt.addView(image);
                    int marginleft = DensityUtil.dip2px(mContext, 10);
                    if (i != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                        lp.leftMargin = marginleft;
                        image.setLayoutParams(lp);
                    }
                }
            }
            // Children are read by index, so the container must hold one ImageView per banner.
            for (int i = 0; i < bannerList.size(); i++) {
                if (i == selno) {
                    ((ImageView) sports_llyt.getChildAt(i)).setImageResource(R.drawable.ic_white_circle);
                } else {
                    ((ImageView) sports_llyt.getChildAt(i)).setImageResource(R.drawable.ic_white_circle_alpha_20);
                }
            }
        }
    }

    /**
     * Loads the channel page. The response's data list is searched for the sub-channel whose pkid
     * equals the intent's, and that entry drives the title, panes, banners and activity list; with
     * no match nothing on screen changes. A network failure hides the loading tip and puts the
     * error page over the root view.
     */
    private void requestData() {
        ToastUtil.getInstance().showNetError(this);
        onLoadStart();
        String url = "https://gw.tickets.example/channel/190/list.json";
        HashMap<String, String> params = new HashMap<String, String>();
        // Adds the app's shared request parameters to the map before the call is built.
        DamaiConnection.getaddParmas(this, url, params);
        OkHttpUtils.get().url(url).headers(DMHttpApi.getHeaderMap(false, null)).params(params).build().execute(new cn.ixtanix.net.okhttp.callback.Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // A null response gives a null body; otherwise the body is read through
                // HttpApi.getGzipFun.
                if (response == null) {
                    return null;
                } else {
                    return HttpApi.getGzipFun(url, response, false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                onLoadFinsih();
                onResponseError(null, null, channal_rootview, true);
            }

            @Override
            public void onResponse(String response) {
                try {
                    onLoadFinsih();
                    Gson gson = new Gson();
                    if (null != response && !response.equals("")) {
                        Channel channel = gson.fromJson(response, Channel.class);
                        if (channel != null) {
                            // Data is used only when the os flag is set and the list is non-empty;
                            // otherwise the server's error message, if any, is shown as a toast.
                            if (channel.os && null != channel.data && 0 != channel.data.size()) {
                                Channel.SubChannel subItem = null;
                                for (Channel.SubChannel submain : channel.data) {
                                    if (submain.pkid == pkid) {
                                        subItem = submain;
                                        break;
                                    }
                                }
                                if (subItem != null) {
                                    // The activity title is shown only when non-empty; the
                                    // subtitle is always hidden.
                                    if (subItem.activityTitle != null && !subItem.activityTitle.equals("")) {
                                        title_text.setText(subItem.activityTitle);
                                        title_text.setVisibility(View.VISIBLE);
                                    } else {
                                        title_text.setVisibility(View.GONE);
                                    }
                                    sub_text.setVisibility(View.GONE);

                                    // Panes are flushed first, and a type 30 pane may start the
                                    // list request from here. The bannerList field is set before
                                    // flushBannerAdapter because the timer, the page listener and
                                    // showCurrentFlag read the field, not the parameter.
                                    flushPaneList(subItem.paneList);
                                    bannerList = subItem.bannerList;
                                    flushBannerAdapter(subItem.bannerList);// 刷新广告位的adapter
                                    flushSprtsAdapter(subItem.activityList);
                                }
                            } else {
                                if (channel.error != null) {
                                    Toast toast = ToastUtil.getInstance().getToast(ChannelMainActivity.this, channel.error);
                                    toast.show();
                                }
                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON shows a server data error toast; any other exception is only
                    // printed.
                    e.printStackTrace();
                    ToastUtil.getInstance().showToast(ChannelMainActivity.this, "服务器数据错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of up to 20 projects for the current tab type and channalListContext, along
     * with the stored city id. Page 1 replaces the adapter's rows and stops the refresh spinner;
     * later pages append. An empty context only hides the loading tip.
     */
    private void requestChannalListData() {
        if (TextUtils.isEmpty(channalListContext)) {
            onLoadFinsih();
            return;
        } else {
            // The sort bar is shown as soon as the request starts, before any response.
            choose_channal_list.setVisibility(View.VISIBLE);
            String url = "https://gw.tickets.example/project/1/list.json";
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityId", DamaiShareperfence.getCityId());
            params.put("pageIndex", channalListIndex + "");
            params.put("pageSize", "20");
            params.put("type", type + "");
            params.put("context", channalListContext);
            // The api_version parameter is added only when AppConfig enables it.
            if (AppConfig.MtopEnabled()) {
                params.put("api_version", "1");

            }
            DamaiConnection.getaddParmas(this, url, params);
            OkHttpUtils.get().url(url).headers(DMHttpApi.getHeaderMap(false, null)).params(params).build().execute(new cn.ixtanix.net.okhttp.callback.Callback() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    if (response == null) {
                        return null;
                    } else {
                        return HttpApi.getGzipFun(url, response, false);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    onLoadFinsih();
                    onResponseError(null, null, channal_rootview, true);
                }

                @Override
                public void onResponse(String response) {
                    onLoadFinsih();
                    // The only place mIsLoadFinish becomes true, which lets refresh and load-more
                    // run again; an error response leaves it false.
                    mIsLoadFinish = true;
                    try {
                        Gson gson = new Gson();
                        if (null != response && !response.equals("")) {
                            ChannalProjectList channal = gson.fromJson(response, ChannalProjectList.class);
                            if (channal != null) {
                                // The datas field is replaced by the page just received before the
                                // adapter is updated with replaceAll or addAll; a null pageData
                                // leaves the adapter as it was.
                                datas = channal.pageData;
                                total = channal.total;
                                if (datas != null) {
                                    if (channalListIndex == 1) {
                                        irc.setRefreshing(false);
                                        categoryAdapter.replaceAll(datas);
                                    } else {
                                        categoryAdapter.addAll(datas);
                                    }
                                    // The sort bar stays visible while the adapter holds rows; it
                                    // was already shown when the request started.
                                    if (categoryAdapter.getSize() > 0)
                                        choose_channal_list.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showToast(ChannelMainActivity.this, "服务器数据错误");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Any RESULT_OK, whatever the request code, reloads the user data; other result codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                getUserData(this);
                break;
        }
    }

    /**
     * Sends the stored login key with caching off and parses the reply into mUserDataParser, which
     * handleUserData reads afterwards.
     */
    private void getUserData(Activity activity) {
        mUserDataParser = new UserDataParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginKey", DamaiShareperfence.getLoginKey());
        params.put("useCache", "false");
        DMHttpConnection.getData(activity, "https://mapi.tickets.example/NMy.aspx", params, mUserDataParser, new MyCallBack());
    }

    /**
     * Callback for the user data request: only fresh network data runs handleUserData and only a
     * failure shows a toast; the other hooks just defer to the base class.
     */
    private class MyCallBack extends HttpCallBack {

        @Override
        public void OnReadCacheSuccess(int what, String data) {
            super.OnReadCacheSuccess(what, data);
        }

        @Override
        public void OnNetNewDataSuccess(int what, String data) {
            super.OnNetNewDataSuccess(what, data);
            handleUserData();
        }

        @Override
        public void OnNetNotModifySuccess(int what, String data) {
            super.OnNetNotModifySuccess(what, data);
        }

        @Override
        public void OnNetFail(int what, String data) {
            super.OnNetFail(what, data);
            toast();
        }

        @Override
        public void OnNetFinish(int what, String data) {
            super.OnNetFinish(what, data);
        }
    }

    /**
     * Pull-to-refresh reloads the whole channel from page 1, but only once the last list load has
     * finished; otherwise the pull is ignored.
     */
    @Override
    public void onRefresh() {
        if (mIsLoadFinish) {
            mIsLoadFinish = false;
            channalListIndex = 1;
            requestData();

        }
    }

    /**
     * Loads the next page only when the last load finished and the adapter count differs from
     * total. Example: with total 45 and 40 rows from pages 1 and 2, channalListIndex becomes 3 and
     * up to 20 more rows are requested.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (mIsLoadFinish && categoryAdapter.getSize() != total) {
            mIsLoadFinish = false;
            channalListIndex++;
            requestChannalListData();
        }
    }

    /**
     * Retry from the error page: resets paging to page 1 and reloads the channel from the start.
     */
    @Override
    public void handleError(int what) {
        mIsLoadFinish = false;
        channalListIndex = 1;
        requestData();
    }

    /**
     * Shows the loading tip inside the header-line container at full width and wrapped height;
     * onLoadFinsih hides it from the same container.
     */
    public void onLoadStart() {
        LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ViewGroup layout = (ViewGroup) findViewById(R.id.channal_header_line);
        showLoadingTip(layout, loadParams);
    }


    public void onLoadFinsih() {
        ViewGroup layout = (ViewGroup) findViewById(R.id.channal_header_line);
        hideLoadingTip(layout);
    }

    /**
     * Acts on the user data reply. When the os flag is false, the stored login key and saved user
     * data are cleared, and if us is 0 the login screen is opened for REQUEST_LOGIN with the
     * server's error shown as a toast. When the flag is true the user data is saved. A null parse
     * result does nothing.
     */
    private void handleUserData() {
        UserData mUserData = mUserDataParser.userData;
        if (mUserData != null) {
            if (!mUserData.os) {
                if (mUserData.us == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                    if (mUserData.error != null) {
                        Toast toast = ToastUtil.getInstance().getToast(this, mUserData.error);
                        toast.show();
                    }
                }
                DamaiShareperfence.setLoginKey("");
                DamaiShareperfence.clearShareForEntry("user_data_shareprefence");
            } else {
                DamaiShareperfence.setShareForEntry("user_data_shareprefence", mUserData);
            }
        }
    }

    /**
     * Row click from the category adapter, with the row index held in the view's tag. A tag that
     * is not an Integer is caught and ignored, and an out-of-range index does nothing; otherwise
     * the row's i value is passed as "ProjectID" to the detail screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int index = 0;
            try {
                index = (Integer) view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (index >= 0 && index < categoryAdapter.getAll().size()) {
                CategoryListItem item = categoryAdapter.getAll().get(index);
                Intent intent = new Intent(mContext, TradeManager.getInstance().getConvertDetailCls());
                intent.putExtra("ProjectID", item.i);
                startActivity(intent);
            }
        }
    }

    /**
     * Switches the sort tab: slides the underline over 300 ms from the old tab's slot to the new
     * one, stores the new type, resets paging and reloads the list, then darkens the chosen tab's
     * text and greys the other two. Both type and category must be 1 to 3, since they index arr.
     * Example: going from type 1 to 3 with arr {150, 510, 870} moves the line from 150 to 870.
     */
    private void chooseChannalList(int category) {
        animator = ValueAnimator.ofFloat(arr[type - 1], arr[category - 1]);
        animator.setTarget(ivBottomLine);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animatedValue = (float) animator.getAnimatedValue();
                ivBottomLine.setTranslationX(animatedValue);
            }
        });
        // type changes only after the animator has read arr[type - 1] as its start point.
        type = category;
        // Cleared so refresh and load-more wait until the new tab's list arrives.
        mIsLoadFinish = false;
        channalListIndex = 1;
        requestChannalListData();

        switch (category) {
            case 1:
                channal_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                channal_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                channal_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                break;
            case 2:
                channal_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                channal_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                channal_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                break;
            case 3:
                channal_popularity.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                channal_newest.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                channal_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                break;
            default:
                break;
        }
    }

    /**
     * Error overlay currently attached, or null after onResponseSuccess.
     */
    protected ResponseErrorTipPage mErrorPage;
    /**
     * Set true when a list page arrives and false whenever a new load starts; onRefresh and
     * onLoadMore act only while it is true.
     */
    private boolean mIsLoadFinish;

    /**
     * Attaches a new error page only when none exists or the old one is detached and not shown, so
     * repeated failures don't stack overlays. The layout params match the container type, and in a
     * LinearLayout the page goes in at index 0, ahead of the other children. The page reports back
     * through this activity as its OperationListener.
     */
    @SuppressWarnings("deprecation")
    protected void onResponseError(String error, String retry, View container, boolean isHideTitle) {
        if (mErrorPage == null || (!mErrorPage.isShown() && mErrorPage.getParent() == null)) {
            mErrorPage = new ResponseErrorTipPage(mContext, error, retry);
            if (isHideTitle) {
                mErrorPage.hideTitle();
            }
            mErrorPage.setOperationListener(this);
            if (container instanceof FrameLayout) {
                LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mErrorPage.setLayoutParams(params);
                ((FrameLayout) container).addView(mErrorPage);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mErrorPage.setLayoutParams(params);
                ((RelativeLayout) container).addView(mErrorPage);

            } else if (container instanceof LinearLayout) {
                LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mErrorPage.setLayoutParams(params);
                ((LinearLayout) container).addView(mErrorPage, 0);

            } else if (container instanceof ViewGroup) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ((ViewGroup) container).addView(mErrorPage, params);
            }

        }
    }

    /**
     * Passes the code to the current error page; does nothing when none is attached.
     */
    protected void setResponseErrorCode(int code) {
        if (mErrorPage != null) {
            mErrorPage.setErrorCode(code);
        }
    }

    /**
     * Hides and detaches the error page and drops the reference, so the next failure builds a new
     * one.
     */
    protected void onResponseSuccess(View container) {
        if (mErrorPage != null) {
            mErrorPage.setVisibility(View.GONE);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).removeView(mErrorPage);
            }
            mErrorPage = null;
        }
    }
}
