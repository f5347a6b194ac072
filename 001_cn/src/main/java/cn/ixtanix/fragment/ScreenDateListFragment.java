/*
 * Shows a pull-to-refresh list of films under a header banner carousel that advances itself.
 * onResume reloads the list only when the stored movie city has changed, requests banner data, and
 * sizes the banner from an already drawn image. Both requests report back through MyHttpCallBack:
 * kind 0 routes to setBannerView and kind 1 to handleFilmData, on a cached read and again when the
 * network call finishes. setBannerView builds the pages and resets the indicator dots;
 * showCurrentFlag then starts timerHandler through delayHandler, and from then on it moves the
 * pager every 5000 ms. Touching the pager or pausing the fragment stops the timer.
 */
package cn.ixtanix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.FilmDetailActivity;
import cn.ixtanix.adapter.FilmListAdapter;
import cn.ixtanix.adapter.MyPagerAdapter2;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.model.FilmData;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.MainBannerParser;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.UTTrackerlTrackerUtils;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.view.MyViewPage;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 演出 or 电影公共Fragment
 */
public class ScreenDateListFragment extends BaseFragment {

    /**
     * Pull-to-refresh container whose spinner is turned on by loadListData and loadBannerData and
     * turned off in OnNetFinish.
     */
    private PullToRefreshLayout mPullDownView = null;
    private MyListView mListView = null;
    private FilmListAdapter mAdapter = null;

    /**
     * Replaced with a new parser on every list request; handleFilmData reads its parsed result, so
     * it must be the parser given to the latest call.
     */
    private CommonParser<FilmData> mFilmParser = null;
    /**
     * Films shown so far: cleared when page 1 arrives, appended to for later pages.
     */
    private List<FilmData.FilmEntity> mFilmList = null;
    /**
     * Tab index taken from the fragment arguments; it sets the list request's type as 2 minus this
     * value, and it is passed to the adapter and to the detail screen.
     */
    private int mPosition = 0;
    private int mPageIndex = 1;
    /**
     * Set after a later page loads and cleared when a response has no films; the scroll listener
     * loads more only while it is true.
     */
    private boolean mIsScrollRefresh = false;
    /**
     * True from the start of a list request until its OnNetFinish, so a pull gesture in that
     * window does nothing.
     */
    private boolean mIsRefresh = false;
    /**
     * City used for the last list request; it starts as "0", so the first onResume loads unless
     * the stored city id is also "0".
     */
    private String mCityId = "0";

    Activity activity;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    MainBannerParser bannerParser;
    MyViewPage viewPager;

    LinearLayout flagLinearLayout;


    /**
     * One inflated page per banner, or four pages when there are only one or two banners.
     */
    private List<View> imageViews;
    List<IndexBanner> indexBannerList;

    View mainContextView;
    View banner_layout;

    DamaiApplication app;
    /**
     * True while a finger is on the pager, and also after onPause; while it is set the timer does
     * not move the pager.
     */
    boolean isOnTouch = false;

    boolean hasLoadAdvise = false;
    /**
     * Index of the page that is showing; both the timer and page selection update it.
     */
    int currentItem;
    /**
     * Auto-advance timer that uses message 0. With exactly one banner it does nothing and does not
     * reschedule, so cycling stops. Otherwise it moves one page forward and queues the next tick
     * only if none is pending, so ticks never pile up. If a touch is in progress it only records
     * that cycling should restart.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (indexBannerList != null && indexBannerList.size() == 1) {

                } else {
                    if (!isOnTouch) {
                        currentItem++;
                        viewPager.setCurrentItem(currentItem);
                        Log.i("aa", "currentItem-->" + currentItem + "size--" + imageViews.size());

                        if (timerHandler.hasMessages(0) == false) {
                            timerHandler.removeMessages(0);
                            timerHandler.sendEmptyMessageDelayed(0, 5000);
                        }

                    } else {
                        if (isOnTouch) {
                            isNeedRestartRecycle = true;
                        }
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private boolean isNeedRestartRecycle;

    /**
     * The tab index is stored as a boxed Integer, which onCreate reads back with getInt.
     */
    public static ScreenDateListFragment newInstance(int position) {
        ScreenDateListFragment mFragment = new ScreenDateListFragment();
        Bundle b = new Bundle();
        b.putSerializable("position", position);
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mPosition = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain pull_refresh_layout and list_view, which initView looks up.
        View contentView = inflater.inflate(R.layout.include_abc_pull_list, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Display options for the banner images; they are ready before onResume, which is what
        // triggers the banner load.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        app = (DamaiApplication) activity.getApplication();
    }

    @Override
    public void dealHeaderClick(int type) {
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnTouch = false;

        initloadListData();

        loadBannerData();

        setBannerLayout();

    }

    /**
     * Reloads from page 1 only when the stored movie city differs from the one last requested, so
     * returning to the screen without changing city keeps the list.
     */
    public void initloadListData() {
        if (!mCityId.equals(ShareperfenceUtil.getMovieCityId(mActivity))) {
            mPageIndex = 1;
            loadListData();
        }
    }

    /**
     * The dots are drawn for page 0 before the adapter is attached. Each page selection maps to a
     * banner by taking it modulo the banner count; for example, with two banners shown as four
     * pages, page 3 lights dot 1.
     */
    private void initUI() {
        showCurrentFlag(0);

        viewPager.setAdapter(new MyPagerAdapter2(imageViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                currentItem = position;
                showCurrentFlag(position % indexBannerList.size());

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
     * Resizes the banner to the screen width, using the aspect ratio of the first page image that
     * already has a drawing cache. If no page has a drawn bitmap yet, for example on the first
     * resume, nothing changes and the image-load callback in setBannerView does the sizing
     * instead.
     */
    public void setBannerLayout() {
        if (imageViews != null && imageViews.size() > 0) {

            Bitmap bt = null;
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageview = (ImageView) imageViews.get(i).findViewById(R.id.image);

                imageview.setDrawingCacheEnabled(true);
                bt = imageview.getDrawingCache();
                imageview.setDrawingCacheEnabled(false);
                if (bt != null) {
                    break;
                }

            }

            if (bt != null) {
                int width = bt.getWidth();
                int hight = bt.getHeight();
                DisplayMetrics dm = new DisplayMetrics();
                int imageWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                // Integer math keeps the ratio: a 750x300 bitmap on a 1080-pixel-wide screen gives
                // 1080*300/750 = 432 pixels of height.
                int imageHight = imageWidth * hight / width;
                if (banner_layout != null) {
                    banner_layout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(imageWidth, imageHight));
                }
            }
        }
    }

    private void initView(View contentView) {
        mFilmParser = new CommonParser<FilmData>(FilmData.class);
        mFilmList = new ArrayList<FilmData.FilmEntity>();
        mPullDownView = (PullToRefreshLayout) contentView.findViewById(R.id.pull_refresh_layout);
        mListView = (MyListView) contentView.findViewById(R.id.list_view);
        // The banner header is added as a list header, so list positions include it.
        mainContextView = getActivity().getLayoutInflater().inflate(R.layout.cinema_header, null);
        mListView.addHeaderView(mainContextView);
        viewPager = (MyViewPage) mainContextView.findViewById(R.id.big_gallery);
        // Pausing on down or move and resuming on up or cancel keeps the timer from fighting a
        // swipe. Returning false lets the pager still handle the touch itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        stopGallery();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        startGallery();
                        break;
                    }
                    default:
                        break;
                }

                return false;
            }
        });
        banner_layout = mainContextView.findViewById(R.id.banner_layout);
        imageViews = new ArrayList<View>();
        // Cleared so the first showCurrentFlag looks up the dot container and rebuilds it.
        flagLinearLayout = null;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (null == mFilmList || mFilmList.size() <= 0)
                        return;
                    // With a header view attached, the list wraps its adapter, so a tap on the
                    // header returns null here and no screen opens.
                    FilmData.FilmEntity filmEntity = (FilmData.FilmEntity) parent.getItemAtPosition(position);
                    if (null != filmEntity) {
                        Intent intent = new Intent(mActivity, FilmDetailActivity.class);
                        intent.putExtra("position", mPosition);
                        intent.putExtra("ProjectID", filmEntity.id);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A pull gesture restarts from page 1 and reloads the banner too, unless a list request is
        // still in progress.
        new ActionBarPullRefresh().init(mActivity, mPullDownView, mListView, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                if (!mIsRefresh) {
                    mPageIndex = 1;
                    loadListData();
                    loadBannerData();

                }
            }
        });
    }

    /**
     * 显示当前点
     *
     * @param index
     */
    private void showCurrentFlag(int index) {

        // First call after a banner reload: one dot per real banner, not per page, with the
        // selected one highlighted. Then delayHandler is triggered, which schedules the first
        // auto-advance.
        if (flagLinearLayout == null) {
            flagLinearLayout = (LinearLayout) mainContextView.findViewById(R.id.bannerIndexLayout);
            flagLinearLayout.removeAllViews();
            for (int i = 0; i < indexBannerList.size(); i++) {

                ImageView imageView = new ImageView(getActivity());

                if (i == index) {
                    imageView.setImageResource(R.drawable.mt_add_star_dot_press);
                } else {
                    imageView.setImageResource(R.drawable.mt_add_star_dot_normal);
                }
                // Three density-independent pixels on each side; at density 2.0 that is 6 pixels.
                int padding = (int) (3 * DamaiApplication.metrics.density);
                imageView.setPadding(padding, 0, padding, 0);
                flagLinearLayout.addView(imageView);

            }

            Log.i("aa", "start");

            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessage(0);


        } else {

            // On later calls the dots are rebuilt only if the container was emptied; then exactly
            // one dot is highlighted.
            if (flagLinearLayout.getChildCount() == 0) {
                for (int i = 0; i < indexBannerList.size(); i++) {

                    ImageView imageView = new ImageView(getActivity());

                    if (i == index) {
                        imageView.setImageResource(R.drawable.mt_add_star_dot_press);
                    } else {
                        imageView.setImageResource(R.drawable.mt_add_star_dot_normal);
                    }

                    int padding = (int) (3 * DamaiApplication.metrics.density);
                    imageView.setPadding(padding, 0, padding, 0);

                    flagLinearLayout.addView(imageView);

                }
            }

            for (int i = 0; i < indexBannerList.size(); i++) {
                if (i == index) {
                    ImageView chilView = (ImageView) flagLinearLayout.getChildAt(i);
                    chilView.setImageResource(R.drawable.mt_add_star_dot_press);

                } else {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_normal);
                }
            }

        }

    }

    /**
     * Builds the carousel from the banner parser's latest list, or hides the banner when the list
     * is null or empty. Any exception is caught and printed, so a failure leaves the previous
     * pages in place.
     */
    public void setBannerView() {
        try {

            indexBannerList = bannerParser.indexBannerList;
            if (indexBannerList != null && indexBannerList.size() > 0) {
                banner_layout.setVisibility(View.VISIBLE);

                imageViews.clear();
                int size = indexBannerList.size();
                // One or two banners are padded to four pages so the pager has pages to move
                // through; page i shows banner i modulo the count, for example 0,1,0,1 for two
                // banners.
                if (size == 1) {
                    size = 4;
                } else if (size == 2) {
                    size = 4;
                }

                for (int i = 0; i < size; i++) {
                    View bannerView = getActivity().getLayoutInflater().inflate(R.layout.new_banner_top, null);
                    ImageView image = (ImageView) bannerView.findViewById(R.id.image);
                    final int position = i;
                    bannerView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The click handler takes the list when it fires, so it opens
                            // whichever list is current at that time, mapped with the same modulo
                            // as the image.
                            IndexBanner banner = indexBannerList.get(position % indexBannerList.size());
                            UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_T");
                            JumpClassUtil.bannerJump(getActivity(), banner.ProjType, banner.ProjectID, banner.Name,
                                    banner.Url);

                        }
                    });
                    String imageUrl = indexBannerList.get(i % indexBannerList.size()).Pic;
                    // The URL is stored as the view tag before loading.
                    image.setTag(imageUrl);
                    final int index = i;
                    imageLoader.displayImage(imageUrl, image,
                            options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              android.graphics.Bitmap loadedImage) {
                                    // Only the first page's image sizes the banner, scaled to
                                    // DamaiApplication.currentWidth with its aspect ratio kept.
                                    if (index == 0) {
                                        if (banner_layout != null) {

                                            int width = loadedImage.getWidth();
                                            int hight = loadedImage.getHeight();
                                            int imageWidth = DamaiApplication.currentWidth;

                                            int imageHight = imageWidth * hight / width;

                                            banner_layout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                                                    imageWidth, imageHight));

                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    // Pages are added in index order, so the page at index i is the view for page
                    // i.
                    imageViews.add(bannerView);

                }
                Log.i("aa", "imageViews.size--" + imageViews.size());

                // Setting this to null makes initUI's showCurrentFlag rebuild the dots for the new
                // banner count and start the timer again.
                flagLinearLayout = null;
                initUI();

            } else {
                banner_layout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Drops any pending tick and blocks the timer until startGallery clears the flag.
     */
    private void stopGallery() {
        isOnTouch = true;
        timerHandler.removeMessages(0);


    }

    /**
     * Any pending tick is removed before a new one is queued, so only one 5000 ms tick is ever
     * waiting.
     */
    public void startGallery() {
        isOnTouch = false;
        timerHandler.removeMessages(0);

        timerHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Counts banner requests, so the first one, made on the first resume, does not show the pull
     * spinner.
     */
    int loadtimes = 0;

    public void loadBannerData() {

        if (loadtimes != 0) {
            mPullDownView.setRefreshing(true);
        }

        loadtimes++;

        // Fixed query values sent with every banner request.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", "10099");
        map.put("version", "50000");
        // A new parser each time; setBannerView reads this field, so it must be the parser given
        // to the latest request.
        bannerParser = new MainBannerParser();
        MyHttpCallBack mMyHttpCallBack = new MyHttpCallBack(0);
        DamaiHttpUtil.getFilmMainBanner(getActivity(), map, bannerParser, mMyHttpCallBack);
    }

    boolean hasLoadList = false;

    /**
     * Requests one page of films for the current city. The type parameter is 2 minus the tab
     * index, so tab 0 sends "2" and tab 1 sends "1". mPageIndex is only read here; callers set it.
     */
    private void loadListData() {
        mIsRefresh = true;
        mFilmParser = new CommonParser<FilmData>(FilmData.class);
        mPullDownView.setRefreshing(true);
        HashMap<String, String> map = new HashMap<String, String>();
        mCityId = ShareperfenceUtil.getMovieCityId(mActivity);
        map.put("cityId", mCityId);
        map.put("page", "" + mPageIndex);
        map.put("type", String.valueOf(2 - mPosition));
        DMHttpConnection.getData(mActivity, "http://movieapi.example/Movie/Show/MovieList.aspx", map, mFilmParser, new MyHttpCallBack(1));
    }

    /**
     * Shared callback for both requests. The kind given to the constructor (0 for banner, 1 for
     * list) decides the routing, not the type argument that the callback methods receive.
     */
    private class MyHttpCallBack extends HttpCallBack {

        boolean readCashSuccess = false;
        int type = 0;

        public MyHttpCallBack(int type) {
            this.type = type;
            readCashSuccess = false;
            if (type == 1) {
                // Creating a list callback marks the list as not loaded.
                hasLoadList = false;
            }
        }

        @Override
        public void OnReadCacheSuccess(int type, String strJson) {
            super.OnReadCacheSuccess(type, strJson);
            // A cached response is shown at once; OnNetFinish runs the same handler again after
            // the network call.
            if (this.type == 0) {
                readCashSuccess = true;
                setBannerView();
            } else if (this.type == 1) {
                readCashSuccess = true;
                handleFilmData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int type, String strJson) {
            super.OnNetNewDataSuccess(type, strJson);
        }

        @Override
        public void OnNetFail(int type, String strJson) {
            super.OnNetFail(type, strJson);
            toast();
        }

        /**
         * Stops the spinner for both kinds of request. For the list it enables loading more once
         * past page 1, renders the data, and then allows new pull refreshes.
         */
        @Override
        public void OnNetFinish(int type, String strJson) {
            super.OnNetFinish(type, strJson);
            mPullDownView.setRefreshComplete();
            if (this.type == 0) {
                setBannerView();
            } else {
                if (mPageIndex > 1) {
                    mIsScrollRefresh = true;
                }
                handleFilmData();
                mIsRefresh = false;
            }

        }

    }

    /**
     * Renders the list parser's last result. On page 1 the list is replaced; later pages are
     * appended. The adapter is made on first use, and an empty or missing page 1 shows the no-data
     * adapter and drops mAdapter, so the next films create a new one.
     */
    private void handleFilmData() {
        FilmData film = mFilmParser.t;
        if (null != film) {
            if (null != film.movieList && film.movieList.size() > 0) {
                if (mPageIndex == 1) {
                    mFilmList.clear();
                }
                mFilmList.addAll(film.movieList);
                if (null == mAdapter && mFilmList.size() > 0) {
                    mAdapter = new FilmListAdapter(mActivity, mFilmList, mPosition);
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.setList(mFilmList);
                mAdapter.notifyDataSetChanged();
            } else {
                if (mPageIndex == 1) {
                    ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(mActivity);
                    mListView.setAdapter(adapter);
                    mAdapter = null;
                }
                mIsScrollRefresh = false;
            }
        } else {
            if (mPageIndex == 1) {
                ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(mActivity);
                mListView.setAdapter(adapter);
                mAdapter = null;
            }
            mIsScrollRefresh = false;
        }
    }

    /**
     * Loads again when the last row comes into view and loading more is enabled; mPageIndex is not
     * changed here.
     */
    private AbsListView.OnScrollListener mScorllListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && mIsScrollRefresh) {
                loadListData();
            }
        }
    };
    /**
     * One-shot starter for the carousel: it queues the first timer tick in 5000 ms unless there is
     * exactly one banner. Any exception, including a null banner list, is ignored silently.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.i("bb", "indexBannerList.size()" + indexBannerList.size());
                if (indexBannerList != null && indexBannerList.size() == 1) {

                } else {
                    timerHandler.sendEmptyMessageDelayed(0, 5000);

                }

            } catch (Exception ex) {

            }
        }
    };
    private DisplayImageOptions options;

    /**
     * Stops auto-advance while the fragment is not visible; onResume clears the touch flag, and
     * the next banner load restarts the timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("aa", "pause");
        timerHandler.removeMessages(0);
        stopGallery();

    }


}
