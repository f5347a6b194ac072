/*
 * Shows a film list for one tab, with a banner carousel and a coupon entry in a list header that
 * refresh together. Banner data and list data are each fetched through a MyHttpCallBack tagged 0
 * or 1; cached results are drawn first and drawn again when the network request finishes. The
 * carousel runs on timerHandler: one message 0 every 5000 ms advances the ViewPager, and touch or
 * onPause removes the pending message. The list grows by page, and mIsRefresh and mIsScrollRefresh
 * gate when pull-to-refresh and scroll-to-bottom may start another request. onResume reloads the
 * list only when the stored movie city differs from the one last requested.
 */
package cn.ixtanix.movie.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.app.user.UTTrackerlTrackerUtils;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.adapter.MyPagerAdapter2;
import cn.ixtanix.commonbusiness.adapter.ProjectNODataListAdapter;
import cn.ixtanix.commonbusiness.model.IndexBanner;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.commonbusiness.view.MyViewPage;
import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.movie.MovieMainActivity;
import cn.ixtanix.movie.adapter.FilmListAdapter;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.movie.parser.MainBannerParser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScreenDateListFragment extends BaseFragment {
    Activity activity;

    /**滚动图ViewPage*/
     MyViewPage viewPager;
     /**
      * Real banner entries from the last parsed response; pages and dots index into it with
      * modulo, so it must be non-empty whenever those are used.
      */
     List<IndexBanner> indexBannerList;
    /**容纳滚动图集合*/
    private List<View> imageViews;

    /**滚动图标志点*/
     LinearLayout flagLinearLayout;

    /**
     * Index of the ViewPager page last selected or advanced to; it only grows while the carousel
     * runs, and pages map back to banners by modulo.
     */
    int currentItem;

    /**下拉刷新的ListView*/
    private PullToRefreshLayout mPullDownView = null;
    private MyListViewHeight mListView = null;
    private FilmListAdapter mAdapter = null;
    private CommonParser<FilmData> mFilmParser = null;//影片列表
    private List<FilmData.FilmEntity> mFilmList = null;//产品列表
    /**
     * Tab index from the arguments; loadListData sends 2 minus this value as the list type.
     */
    private int mPosition = 0;//传递过来的页签位置(在售、预售)
    /**
     * Requested page number; a value of 1 makes handleFilmData replace the list instead of
     * appending.
     */
    private int mPageIndex = 1;//页码
    /**
     * Allows scroll-to-bottom loading; set in OnNetFinish only when mPageIndex is above 1, and
     * cleared when a response has no films.
     */
    private boolean mIsScrollRefresh = false ;//滑动加载更多
    /**
     * True while a list request is in flight, so pull-to-refresh will not start a second one.
     */
    private boolean mIsRefresh = false ;//下拉刷新
    /**
     * City id used by the last list request, compared in initloadListData; it starts as "0" so the
     * first resume normally loads.
     */
    private String mCityId = "0" ;//影院列表需要的城市id

    View mainContextView;
    /**滚动图布局*/
     View banner_layout;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    MainBannerParser bannerParser;
    private boolean isNeedRestartRecycle;
    boolean isOnTouch = false;
    boolean hasLoadAdvise = false;
    private DisplayImageOptions options;
    /**优惠券*/
    private LinearLayout cinema_header_coupon_llyt;
    private TextView cinema_header_coupon_title_tv;
    private boolean isShowFilmCoupon;
    private FilmData.FilmCouponEntrance filmCouponEntrance;

    /**
     * Carousel timer: each message 0 moves the pager one page ahead and schedules the next tick
     * 5000 ms later, unless there is exactly one banner or a touch is in progress.
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (indexBannerList != null && indexBannerList.size() == 1){
                    //banner圖只有一張的時候不滾動
                }else {
                    if (!isOnTouch) {
                        currentItem++;
                        viewPager.setCurrentItem(currentItem);
                        LogUtil.i("aa", "currentItem-->" + currentItem +"size--"+imageViews.size());
                        // A tick is sent only if none is queued, which keeps a single chain of
                        // 5000 ms ticks alive.
                        if (!timerHandler.hasMessages(0)) {
                            timerHandler.removeMessages(0);
                            timerHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    } else if (isOnTouch) {// 正在触摸，记录需要重新开始轮播
                        isNeedRestartRecycle = true;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts loadBannerData calls; the first call does not show the refresh spinner.
     */
    int loadtimes = 0;
    boolean hasLoadList = false;
    /** listView滚动监听 */
    private AbsListView.OnScrollListener mScorllListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last list row is visible and paging is allowed; it may fire on
            // several scroll callbacks, but mIsRefresh is not checked here.
            if (((firstVisibleItem + visibleItemCount) == totalItemCount) && mIsScrollRefresh) {//加载更多
                loadListData();
            }
        }
    };

    /**
     * Builds the fragment with its tab index; the boxed Integer stored by putSerializable is read
     * back with getInt in onCreate.
     */
    public static ScreenDateListFragment newInstance(int position){
        ScreenDateListFragment fragment = new ScreenDateListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        mPosition = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.include_abc_pull_list, container, false);

         initView(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Image options for the banner loader; setBannerView uses them, so banner data must not be
        // drawn before this point.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
    }

    public void dealHeaderClick(int index){
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any touch or pause state so the next timer tick scrolls again.
        isOnTouch = false;
        initloadListData();
        loadBannerData();
    }


    /**
     * Reloads page 1 only when the stored movie city differs from the one last requested, so
     * returning to the fragment in the same city keeps the list.
     */
    public void initloadListData() {
        if (!mCityId.equals(DamaiShareperfence.getMovieCityId())) {
            mPageIndex = 1;
            loadListData();
        }
    }


    /**
     * Binds the banner pages and draws the dots for page 0; showCurrentFlag also starts the timer
     * when the dot row is rebuilt.
     */
    private void initUI() {
        showCurrentFlag(0);
        viewPager.setAdapter(new MyPagerAdapter2(imageViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Maps the page to a dot: with 2 banners padded to 4 pages, page 3 gives 3 % 2 =
                // 1, the second dot.
                showCurrentFlag(position%indexBannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resizes the banner area to the first banner image that has a drawing cache, keeping its
     * aspect ratio at full screen width.
     */
    public void setBannerLayout() {
        Bitmap bitmap = null;
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = (ImageView) imageViews.get(i).findViewById(R.id.image);
                imageView.setDrawingCacheEnabled(true);
                bitmap = imageView.getDrawingCache();
                imageView.setDrawingCacheEnabled(false);
                if(bitmap != null){
                    break;
                }
            }
        }
        if (bitmap == null || banner_layout == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // For example, a 750x208 bitmap on a 1080 px screen gives 208 * 1080 / 750 = 299 px after
        // integer division.
        int newHeight = height * screenWidth / width;
        banner_layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, newHeight));
    }

    /**
     * Builds the list, its header with banner and coupon, the click handlers and pull-to-refresh;
     * called from onCreateView, before any data arrives.
     */
    private void initView(View contentView) {
        mFilmParser = new CommonParser<>(FilmData.class);
        mFilmList = new ArrayList<>();
        //下拉刷新控件
        mPullDownView = (PullToRefreshLayout) contentView.findViewById(R.id.pull_refresh_layout);
        mListView = (MyListViewHeight) contentView.findViewById(R.id.list_view);
        mainContextView = getActivity().getLayoutInflater().inflate(R.layout.cinema_header, null);
        cinema_header_coupon_llyt = (LinearLayout)mainContextView.findViewById(R.id.cinema_header_coupon_llyt);
        cinema_header_coupon_title_tv = (TextView)mainContextView.findViewById(R.id.cinema_header_coupon_title_tv);
        //添加列表头部
        mListView.addHeaderView(mainContextView);
        viewPager = (MyViewPage) mainContextView.findViewById(R.id.big_gallery);

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE stop the carousel, and UP or CANCEL restarts the 5000 ms countdown.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopGallery();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startGallery();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        //滚动图布局
        banner_layout = mainContextView.findViewById(R.id.banner_layout);
        imageViews = new ArrayList<>();	//Banner对应的图片View集合

        // Left null so the first showCurrentFlag call finds the dot row and builds it.
        flagLinearLayout = null;	// Banner对应的标记点
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(null != mFilmList && mFilmList.size() > 0) {
                        // Positions include the header; the header row yields no item here, so the
                        // null check skips it.
                        FilmData.FilmEntity filmItem = (FilmData.FilmEntity) parent.getItemAtPosition(position);
                        if(null != filmItem) {
                            Intent intent = new Intent(mActivity, MovieMainActivity.class);
                            intent.putExtra("position",mPosition);
                            intent.putExtra("ProjectID", filmItem.id);
                            intent.putExtra("projectName", filmItem.name);
                            startActivity(intent);

                            // Reports the click with position + 1, a position that still counts
                            // the header row.
                            DplusManager.dplusClickCinemaProject(mActivity,filmItem.id,position+1,filmItem.name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        new ActionBarPullRefresh().init(mActivity, mPullDownView, mListView,  new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                // Pull-to-refresh resets to page 1 and reloads both list and banner, but only when
                // no list request is running.
                if (!mIsRefresh) {
                    mPageIndex = 1;
                    loadListData();
                    loadBannerData();
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Default banner height before any image is known, a 208:750 ratio of screen width; a 1080
        // px screen gives 299 px.
        int newHeight = 208 * screenWidth / 750;
        if(banner_layout!=null){
            banner_layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, newHeight));
        }
    }

    /**
     * Highlights dot suoyin; there is one dot per real banner, not per padded page. The first call
     * after flagLinearLayout is reset rebuilds the row and starts the carousel through
     * delayHandler.
     */
    private void showCurrentFlag(int suoyin) {
        if(flagLinearLayout == null){
            flagLinearLayout = (LinearLayout) mainContextView.findViewById(R.id.bannerIndexLayout);
            flagLinearLayout.removeAllViews();
            for (int i = 0; i < indexBannerList.size(); i++) {
                ImageView imagge = new ImageView(getActivity());
                if (i == suoyin) {
                    imagge.setImageResource(R.drawable.mt_add_star_dot_press);
                } else {
                    imagge.setImageResource(R.drawable.mt_add_star_dot_normal);
                }
                // Horizontal padding of 3 dp on each side of a dot, converted to pixels with the
                // screen density.
                int padding = (int) (DamaiApplication.getScreenDensity()*3);
                imagge.setPadding(padding, 0, padding, 0);
                flagLinearLayout.addView(imagge);
            }
            LogUtil.i("aa","start");
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessage(0);
        }else {
            // The row may have been emptied while the field still points at it, so it is refilled
            // before the highlight loop below.
            if (flagLinearLayout.getChildCount() == 0) {
                for (int i = 0; i < indexBannerList.size(); i++) {
                    ImageView imagge = new ImageView(getActivity());
                    if (i == suoyin) {
                        imagge.setImageResource(R.drawable.mt_add_star_dot_press);
                    } else {
                        imagge.setImageResource(R.drawable.mt_add_star_dot_normal);
                    }
                    int padding = (int) (DamaiApplication.getScreenDensity() * 3);
                    imagge.setPadding(padding, 0, padding, 0);
                    flagLinearLayout.addView(imagge);
                }
            }

            for (int i = 0; i < indexBannerList.size(); i++) {
                if (i == suoyin) {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_press);
                } else {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_normal);
                }
            }

        }

    }
    /**
     * Rebuilds the banner pages from bannerParser after a cached or network response. It hides the
     * banner area when the list is empty or missing, otherwise inflates one page per entry and
     * resets the dots.
     */
    public void setBannerView() {
        try {
            indexBannerList = bannerParser.indexBannerList;
                if (indexBannerList != null && indexBannerList.size() > 0) {
                    banner_layout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    imageViews.clear();
                    int count = indexBannerList.size();
                    // 只有一两张时扩充到四页，便于循环滚动
                    if (count == 1) {
                        count = 4;
                    }else if (count==2){
                        count = 4;
                    }
                    // Page i shows banner i % size, so 2 banners give pages 0,1,0,1 and 1 banner
                    // gives four copies of itself.
                    for (int i =0;i<count;i ++) {
                        View convertView = inflater.inflate(R.layout.new_banner_layout, null);
                        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
                        final int position = i;

                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IndexBanner indexBanner = indexBannerList.get(position% indexBannerList.size());
                                // The tracking event chosen depends on whether the pager currently
                                // sits on page 0; both send the 1-based banner index.
                                if(currentItem==0){
                                    DplusManager.dplusClickCinemaHotReceiverBanner(mActivity,
                                            (position % indexBannerList.size() + 1) + "",
                                            indexBanner.Name,
                                            DamaiShareperfence.getCityName(),
                                            indexBanner.ProjectID + "&" + indexBanner.Url);
                                }else{
                                    DplusManager.dplusClickShowReceiverCinemaBanner(mActivity,
                                            (position % indexBannerList.size() + 1) + "",
                                            indexBanner.Name,
                                            DamaiShareperfence.getCityName(),
                                            indexBanner.ProjectID + "&" + indexBanner.Url);
                                }

                                UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_T");
                                PageManager.bannerJump(getActivity(), indexBanner.ProjType, indexBanner.ProjectID, indexBanner.Name,indexBanner.Url);

                            }
                        });

                        String Url = indexBannerList.get((i% indexBannerList.size())).Pic;
                        imageView.setTag(Url);
                        imageLoader.displayImage(Url, imageView, options, null);
                        imageViews.add(convertView);

                    }
                    LogUtil.i("aa","imageViews.size--"+imageViews.size());
                    // Forces showCurrentFlag to rebuild the dots for the new banner count and
                    // restart the carousel.
                    flagLinearLayout = null;
                    initUI();
                } else {
                    banner_layout.setVisibility(View.GONE);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a touch in progress and drops the pending tick, so the pager stays still under the
     * finger.
     */
    private void stopGallery() {
        isOnTouch = true;
        timerHandler.removeMessages(0);
    }

    /**
     * Restarts the 5000 ms countdown from now, with any earlier pending tick removed first so only
     * one chain runs.
     */
    public void startGallery() {
        isOnTouch = false;
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 5000);
    }

    public void loadBannerData(){

        if(loadtimes!=0){
            mPullDownView.setRefreshing(true);
        }
        loadtimes++;
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "10099");
        params.put("version", "50000");
        // A new parser per request; callbacks read bannerParser later, so the field always holds
        // the most recent request's parser.
        bannerParser = new MainBannerParser();
        MyHttpCallBack myHttpCallBack = new MyHttpCallBack(0);
        DamaiHttpUtil.getFilmMainBanner(getActivity(),  params,bannerParser, myHttpCallBack);
    }

    /**
     * 加载影片列表数据
     */
    private void loadListData() {
        // Marks a request in flight and shows the spinner; OnNetFinish clears the flag after the
        // data is handled.
        mIsRefresh = true;
        mFilmParser = new CommonParser<FilmData>(FilmData.class);
        mPullDownView.setRefreshing(true);
        String url =  "https://movieapi.example/Movie/Show/MovieList.aspx";
        HashMap<String, String> params = new HashMap<String, String>();
        // Records the city sent with this request so initloadListData can detect a later city
        // change.
        mCityId = DamaiShareperfence.getMovieCityId();
        params.put("cityId", mCityId);
        params.put("page", "" + mPageIndex);
        // Tab 0 sends type "2" and tab 1 sends type "1".
        params.put("type", String.valueOf(2 - mPosition));
        DMHttpConnection.getData(mActivity,url, params, mFilmParser, new MyHttpCallBack(1));
    }

    /**
     * 优惠券
     * @param couponEntryData
     */
    private void handlerCouponData(final FilmData.FilmCouponEntrance couponEntryData){
        isShowFilmCoupon = false;
        if(couponEntryData == null){
            cinema_header_coupon_llyt.setVisibility(View.GONE);
            return;
        }
        if(!couponEntryData.isShow){
            cinema_header_coupon_llyt.setVisibility(View.GONE);
            return;

        }

        if(TextUtils.isEmpty(couponEntryData.title)){
            cinema_header_coupon_llyt.setVisibility(View.GONE);
            return;
        }
        cinema_header_coupon_title_tv.setText(couponEntryData.title);
        isShowFilmCoupon = true;
        cinema_header_coupon_llyt.setVisibility(View.VISIBLE);
        cinema_header_coupon_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the entry again at click time and does nothing when url or title is
                // empty.
                if(TextUtils.isEmpty(couponEntryData.url) || TextUtils.isEmpty(couponEntryData.title)){
                    return;
                }
                LoginUtils.invokeMovieCouon(mActivity,1,couponEntryData,null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Merges the parsed response into the list: page 1 replaces the rows and later pages append. A
     * null or empty page 1 switches to the no-data adapter.
     */
    private void handleFilmData() {
        FilmData mfilmData = mFilmParser.t;
        if(null != mfilmData) {
            if(null != mfilmData.movieList && mfilmData.movieList.size() > 0) {
                // The coupon row is updated only when the response has films; an empty response
                // leaves it as it was.
                if(null != mfilmData.couponEntrance){
                    filmCouponEntrance = mfilmData.couponEntrance;
                    handlerCouponData(mfilmData.couponEntrance);
                }else {
                    handlerCouponData(null);
                }

                if(mPageIndex==1){
                    mFilmList.clear();
                }
                mFilmList.addAll(mfilmData.movieList);
                // The film adapter is created once and reused; after a no-data screen mAdapter is
                // null, so the next result builds a new one.
                if (mAdapter == null&&mFilmList.size()>0) {
                    mAdapter = new FilmListAdapter(mActivity,mFilmList,mPosition);
                    mAdapter.setShowFilmCounpon(isShowFilmCoupon);
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.setList(mFilmList);
                mAdapter.setShowFilmCounpon(isShowFilmCoupon);
                mAdapter.notifyDataSetChanged();
            }else {
                if(mPageIndex == 1) {
                    ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(mActivity);
                    mListView.setAdapter(adapter);
                    // Dropping the film adapter makes the next non-empty result install a fresh
                    // FilmListAdapter instead of updating one that is no longer attached.
                    mAdapter = null;
                }
                mIsScrollRefresh = false ;
            }
        }else {
            if(mPageIndex == 1) {
                ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(mActivity);
                mListView.setAdapter(adapter);
                mAdapter = null;
            }
            mIsScrollRefresh = false ;
        }
    }

    /**
     * Request callback shared by both loads: type 0 handles banners and type 1 the film list, both
     * from cache and after the network finishes.
     */
    private class MyHttpCallBack extends HttpCallBack {
        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
            // A new list request resets hasLoadList.
            if (type==1){
                hasLoadList = false;
            }
        }

        @Override
        public void OnReadCacheSuccess(int reqcode, String result) {
            super.OnReadCacheSuccess(reqcode, result);

            // Cached data is drawn right away; the same handler runs again in OnNetFinish, so each
            // handler must tolerate being called twice per request.
            if (type == 0) {
                readCashSuccess = true;
                setBannerView();
            }else if(type == 1){
                readCashSuccess = true;
                handleFilmData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int requestCode, String responseString) {
            super.OnNetNewDataSuccess(requestCode, responseString);
        }

        @Override
        public void OnNetFail(int error, String msg) {
            super.OnNetFail(error, msg);
            toast();
        }

        @Override
        public void OnNetFinish(int requestCode, String responseString) {
            super.OnNetFinish(requestCode, responseString);
            // The spinner is stopped for either request type, even if the other one is still
            // loading.
            mPullDownView.setRefreshComplete();
            if(type==0){
                setBannerView();
            }else{
                if (mPageIndex > 1) {
                    mIsScrollRefresh = true;

                }
                // The list is updated before mIsRefresh is cleared, so pull-to-refresh cannot
                // start a new load while this one is still being applied.
                handleFilmData();
                mIsRefresh = false ;
            }
        }
    }

    /**
     * Starts the first carousel tick 5000 ms after the dot row is rebuilt; with exactly one banner
     * no tick is scheduled.
     */
    private Handler delayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                LogUtil.i("bb","indexBannerList.size()"+indexBannerList.size());

                if (indexBannerList == null || indexBannerList.size() != 1){
                    timerHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }
            catch (Exception e) {
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("aa","pause");

        // Drops pending ticks and sets isOnTouch. startGallery or onResume clears it again.
        timerHandler.removeMessages(0);
        stopGallery();
    }
}
