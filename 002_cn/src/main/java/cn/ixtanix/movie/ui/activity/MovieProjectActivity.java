/*
 * Shows one cinema's schedule: a list header with the cinema name and address, a cover-flow strip
 * of films and a coupon list, followed by the screenings of the chosen film for one of three days.
 * onCreate wires the views and reads the intent extras, then calls init, which requests data into
 * a MainMovieProjectParser. MyHttpCallBack then runs setData for a full refresh, or setListData
 * when only the film changed. setColor keeps two copies of the day tabs in step and points list at
 * the parser's list for that day, and MyAdapter redraws from it. Coupon and seat buttons both need
 * a stored login key; without one they open LoginActivity and resume in onActivityResult, and the
 * seat path then signs in to a login SDK, binds the account on the server and opens a seat web
 * page.
 */
package cn.ixtanix.movie.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.coverflow.CoverFlow;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.movie.adapter.ImageAdapter;
import cn.ixtanix.movie.model.Cinema;
import cn.ixtanix.movie.model.Coupon;
import cn.ixtanix.movie.model.ExchangeConfirm;
import cn.ixtanix.movie.model.MovieInfo;
import cn.ixtanix.movie.model.MovieItme;
import cn.ixtanix.movie.model.ProjectShow;
import cn.ixtanix.movie.parser.MainMovieProjectParser;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 演出信息
 */

public class MovieProjectActivity extends BaseActivity  {

    private static final String TAG = "MovieProjectActivity";


    /**
     * Request codes for LoginActivity. onActivityResult uses them to resume either the coupon
     * confirmation or the seat flow after a successful login.
     */
    private static final int EXCHANGE_GO_LOGIN = 10001;
    private static final int SEAT_GO_LOGIN = 10002;

    /**
     * Coupons from the latest full response. setCoupon builds one row for each entry.
     */
    private List<Coupon> couponList;
    private ListView listView;
    private MyAdapter adapterMovie;
    private Cinema cinema;
    private LinearLayout enter_map;
    private List<MovieItme> movieList;
    private LinearLayout setCoupon;
    private String filmName;
    private TextView cinema_name;
    RelativeLayout my_adress_movies;
    private TextView cinema_address;
    private TextView film_name;
    /**
     * Screenings of the selected day. setColor reassigns it from one of the parser's three per-day
     * lists, and MyAdapter reads it directly, so it must be updated before notifyDataSetChanged.
     */
    private List<ProjectShow> list;
    /**
     * Header inflated once in findView and added to listView. Most header widgets are found inside
     * it, while the day tabs ending in s, jing_linear and tishi_tishi1 come from the activity
     * layout.
     */
    private View view;
    private TextView today_text;
    private TextView tomorrow_text;
    private TextView third_text;
    private TextView today_line;
    private TextView tomorrow_line;
    private TextView third_line;
    private LinearLayout today_linear;
    private LinearLayout tomorrow_linear;
    private LinearLayout third_linear;
    private TextView today_texts;
    private TextView tomorrow_texts;
    private TextView third_texts;
    private TextView today_lines;
    private TextView tomorrow_lines;
    private TextView third_lines;
    private LinearLayout today_linears;
    private LinearLayout tomorrow_linears;
    private LinearLayout third_linears;
    /**
     * Selected day: 0 is today, 1 is tomorrow and 2 is the day after. It starts from the intent
     * extra "dd" and changes on tab clicks.
     */
    private int dayIndex;
    private LinearLayout dong_linear;
    private LinearLayout jing_linear;
    /**
     * Replaced on every init call. setData, setListData and setColor read its
     * mMainMovieProjectList, so after a callback arrives it holds the newest response.
     */
    private MainMovieProjectParser parser;
    private String cinemaId;
    private PullToRefreshLayout pullDownView;
    /**
     * Becomes true on the first scroll-state change and never goes back, so onScroll calls from
     * the initial layout do not toggle jing_linear.
     */
    private Boolean firstBoolean = false;
    /**
     * Reused buffers for getLocationOnScreen; index 1 holds the screen Y.
     */
    int[] location = new int[2];
    int[] location2 = new int[2];
    Typeface typeface;
    private String myAddress;
    private String movieId;
    private LinearLayout myfilm;
    private LinearLayout mygallery;
    CoverFlow flow;
    private ImageView movie_pic_back;
    /**
     * Cover-flow cell size in pixels. getBaseData sets it before onCreate builds the ImageAdapter.
     */
    private int flowWidth;
    private int flowHeight;
    private ViewGroup.LayoutParams params;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Set by init and cleared in OnNetFinish for schedule requests. Pull-to-refresh does not start
     * a new request while it is true.
     */
    private boolean isRequest = false;//是否正在请求接口、
    private LinearLayout tishi_tishi;
    private LinearLayout tishi_tishi1;
    /**
     * Starts true and is set false only in setImage, when the intent's movieId is found among the
     * films. While it is true, the adapter shows a single placeholder row.
     */
    private boolean showEmpty = true;
    /**
     * Passed to MyHttpCallBack, which calls setData for this value and setListData for
     * Type_10001_Id.
     */
    private int Type_10000_Id = 10000;//显示影院圈数据
    private int Type_10001_Id = 10001;//切换影片时，刷新影片相关的数据
    private MovieInfo mMovieInfo;//选座信息数据
    private int securityCode = 2220;
    private String movieIdss;
    ImageAdapter imageAdapteFlow;
    private LoginService loginService;
    /**
     * Last decoded bind response from bindDMUser.
     */
    private AfterLoginObject afterLoginObejct;
    /**
     * Parser for the coupon confirm request. handleExchangeConfirm reads its t field after the
     * request finishes.
     */
    private CommonParser<ExchangeConfirm> mConifrmParser;
    /**
     * Coupon whose buy button was tapped last. It is kept so the confirm request can be resent
     * after login.
     */
    Coupon selectedCoupon;
    /**
     * Screening whose seat button was tapped last. It is reused when the login screen returns.
     */
    private ProjectShow mClickShow;

    /**
     * Order matters here. findView must run before getBaseData, which adds the header, calls
     * setColor on the found views and computes flowWidth and flowHeight. The ImageAdapter built
     * next needs those sizes. The first request then runs as a full refresh behind a progress
     * dialog that OnNetFinish dismisses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_movie_project, 1);
        setTitle(getIntent().getStringExtra("title"));

        ActivityManager.getSingleInstance().push(this);
        // The seat flow writes screening fields into this object, and setViewData and the seat
        // button read its cinema and film fields.
        mMovieInfo = (MovieInfo) getIntent().getSerializableExtra("movieInfo");

        findView();
        getBaseData();

        imageAdapteFlow = new ImageAdapter(MovieProjectActivity.this, flowWidth, flowHeight);

        flow.setAdapter(imageAdapteFlow);

        // 监听事件
        setListener();

        // 拉取接口
        init(Type_10000_Id);
        startProgressDialog();
        // SDK login service used by loginTPPSdk, bindDMUser and logoutTPPSdk.
        loginService = MemberSDK.getService(LoginService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the asset font. System.gc is only a request to the VM.
        typeface = null;
        System.gc();
    }

    /**
     * Loads the films into the cover flow and selects the one whose id equals movieId. If movieId
     * is not a number, selectedId stays Long.MIN_VALUE and no film matches. With no match,
     * showEmpty keeps its value and, if still true, the film area is hidden. On a match, the film
     * name is shown and showEmpty becomes false, which lets MyAdapter draw real rows.
     */
    public void setImage(List<MovieItme> list) {
        imageAdapteFlow.setMovieList(list);
        flow.setUnselectedAlpha(0.4f);
        flow.setBackgroundColor(Color.BLACK);
        long selectedId = Long.MIN_VALUE;
        try {
            selectedId = Long.parseLong(movieId);
        } catch (NumberFormatException e) {
            LogUtil.e(e.fillInStackTrace());
        }
        // Stops at the first match, so a duplicate id later in the list is ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == selectedId) {
                // Selecting here can reach onItemSelected. That listener only requests again when
                // the selected id text differs from movieId.
                flow.setSelection(i);
                filmName = list.get(i).name;
                film_name.setText(filmName);
                showEmpty = false;
                break;
            }
        }
        if (showEmpty) {
            myfilm.setVisibility(View.GONE);
            mygallery.setVisibility(View.GONE);
        }
    }

    /**
     * 查找view
     */
    private void findView() {
        // pullDownView and listView come from the activity layout. The header widgets below are
        // looked up inside the inflated header view.
        pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
        listView = (ListView) pullDownView.findViewById(R.id.list_view);
        // Header view. getBaseData adds it to the list before the adapter is set.
        view = LayoutInflater.from(this).inflate(R.layout.movie_project_headview, null);

        cinema_name = (TextView) view.findViewById(R.id.movie_project_head_cinema_name);
        my_adress_movies = (RelativeLayout) view.findViewById(R.id.my_adress_movies);
        cinema_address = (TextView) view.findViewById(R.id.movie_project_head_cinema_address);
        film_name = (TextView) view.findViewById(R.id.movie_project_head_film_name);
        today_linear = (LinearLayout) view.findViewById(R.id.movie_project_linear_today);
        tomorrow_linear = (LinearLayout) view.findViewById(R.id.movie_project_linear_tomorrow);
        third_linear = (LinearLayout) view.findViewById(R.id.movie_project_linear_third);
        today_text = (TextView) view.findViewById(R.id.movie_project_head_today);
        tomorrow_text = (TextView) view.findViewById(R.id.movie_project_head_tomorrow);
        third_text = (TextView) view.findViewById(R.id.movie_project_head_third);
        today_line = (TextView) view.findViewById(R.id.movie_project_line_today);
        tomorrow_line = (TextView) view.findViewById(R.id.movie_project_line_tomorrow);
        third_line = (TextView) view.findViewById(R.id.movie_project_line_third);
        setCoupon = (LinearLayout) view.findViewById(R.id.setCoupon);

        // Second set of day tabs in the activity layout itself. It stays on screen while the
        // header scrolls, and setColor and the click listeners update both sets together.
        today_linears = (LinearLayout) findViewById(R.id.movie_project_linear_todays);
        tomorrow_linears = (LinearLayout) findViewById(R.id.movie_project_linear_tomorrows);
        third_linears = (LinearLayout) findViewById(R.id.movie_project_linear_thirds);

        today_texts = (TextView) findViewById(R.id.movie_project_head_todays);
        tomorrow_texts = (TextView) findViewById(R.id.movie_project_head_tomorrows);
        third_texts = (TextView) findViewById(R.id.movie_project_head_thirds);

        today_lines = (TextView) findViewById(R.id.movie_project_line_todays);
        tomorrow_lines = (TextView) findViewById(R.id.movie_project_line_tomorrows);
        third_lines = (TextView) findViewById(R.id.movie_project_line_thirds);

        dong_linear = (LinearLayout) view.findViewById(R.id.dong_linear);

        // jing_linear is the pinned bar and dong_linear is its counterpart inside the header.
        // onScroll compares their screen positions.
        jing_linear = (LinearLayout) findViewById(R.id.jing_linear);
        myfilm = (LinearLayout) view.findViewById(R.id.myfilm_content);
        enter_map = (LinearLayout) view.findViewById(R.id.enter_map);
        mygallery = (LinearLayout) view.findViewById(R.id.mygallery);
        movie_pic_back = (ImageView) view.findViewById(R.id.movie_pic_back);
        tishi_tishi = (LinearLayout) view.findViewById(R.id.tishi_tishi);
        tishi_tishi1 = (LinearLayout) findViewById(R.id.tishi_tishi1);

        flow = (CoverFlow) view.findViewById(R.id.cff);
        flow.setCallbackDuringFling(false);

        // The yy-MM-dd pattern is what getDate expects: it splits on '-' and uses parts 1 and 2.
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");// 设置日期格式
        Date d = new Date(System.currentTimeMillis());
        String today = df.format(d);
        long date = d.getTime();

        // Tomorrow and the day after are now plus 86,400,000 and 172,800,000 ms. Both products are
        // computed in int and stay below Integer.MAX_VALUE before being added to the long.
        String tomotrrow = df.format(new Date(date + 24 * 60 * 60 * 1000));
        String thirdday = df.format(new Date(date + 48 * 60 * 60 * 1000));

        // Each label joins a localized day word with the month and day. The header tab and the
        // pinned tab get the same text.
        today_text.setText(TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_today) + getDate(today));
        today_texts.setText(
                TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_today) + getDate(today));
        tomorrow_text.setText(
                TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_tomorrow) + getDate(tomotrrow));
        tomorrow_texts.setText(
                TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_tomorrow) + getDate(tomotrrow));
        third_text.setText(
                TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_day_after) + getDate(thirdday));
        third_texts.setText(
                TextFormatUtil.getTextFormat(this, R.string.damai_choosemovie_day_after) + getDate(thirdday));

    }

    /**
     * Takes text of the form yy-MM-dd and returns month, month suffix, day and day suffix. Zero
     * padding is kept, so a month part "03" prints as "03". Text with fewer than three
     * '-'-separated parts throws ArrayIndexOutOfBoundsException.
     */
    public String getDate(String str) {
        // 根据传进来的时间获取月份和日期、
        String parts[] = str.split("-");
        return parts[1] + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month) + parts[2]
                + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_day);
    }

    /**
     * 设置基础数据
     */
    private void getBaseData() {
        // 把头部添加到listview中
        listView.addHeaderView(view);
        // The header is added before the adapter is set. Before API 19, ListView rejected headers
        // added after setAdapter.
        adapterMovie = new MyAdapter();
        listView.setAdapter(adapterMovie);
        myAddress = getIntent().getStringExtra("address");
        //影院文字将改为数字字体
        //设置字体样式
        typeface = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        cinemaId = getIntent().getStringExtra("cinemaId");
        movieId = getIntent().getStringExtra("movieId");
        // setColor runs before parser exists, so its parser access throws inside its try and
        // leaves list unset. The empty list assigned just below is what MyAdapter sees until data
        // arrives.
        dayIndex = getIntent().getIntExtra("dd", 0);
        setColor(dayIndex);
        list = new ArrayList<ProjectShow>();
        movieList = new ArrayList<MovieItme>();
        couponList = new ArrayList<Coupon>();
        cinema = new Cinema();
        mDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        params = movie_pic_back.getLayoutParams();

        // Each cover-flow cell is one fifth of the screen width, and the height is width times 208
        // over 148. On a 1080-pixel-wide screen that gives 216 by 303 (44928 / 148, truncated).
        // The backing image is 3 pixels wider, at 219.
        flowWidth = mDisplayMetrics.widthPixels / 5;
        int picWidth = flowWidth + 3;
        flowHeight = (flowWidth * 208) / 148;
        params.width = picWidth;
        params.height = flowHeight;
        movie_pic_back.setLayoutParams(params);
    }

    /**
     * Starts a schedule request for movieId, cinemaId and the stored city. A fresh
     * MainMovieProjectParser is made each time, so setColor and setData read the newest response.
     * movieType tells the callback whether to rebuild the whole screen or only the screening list.
     */
    private void init(int movieType) {
        MyHttpCallBack myHttpCallBack = new MyHttpCallBack(movieType);

        parser = new MainMovieProjectParser();
        Map<String, String> params = new HashMap<String, String>();
        params.put("movieId", movieId);
        params.put("cityId", DamaiShareperfence.getMovieCityId());
        params.put("cinemaId", cinemaId);
        // Cleared in OnNetFinish. Until then pull-to-refresh does not start another request.
        isRequest = true;
        DamaiHttpUtil.getMovieProjectData(MovieProjectActivity.this, params, parser, myHttpCallBack);

    }

    /**
     * 拉取兑换hao确认数据
     */
    private void loadConfirmData(int couponId, String movieSource) {
        // Asks the server to confirm exchanging one unit of the given coupon at this cinema. The
        // pull-to-refresh spinner serves as the busy indicator, and OnNetFinish stops it. The
        // callback uses movieType 1, which neither data callback handles, so only
        // handleExchangeConfirm reacts when the request finishes.
        pullDownView.setRefreshing(true);
        // A new parser per request. handleExchangeConfirm treats a null t as a failure and shows
        // the generic toast.
        mConifrmParser = new CommonParser<ExchangeConfirm>(ExchangeConfirm.class);

        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("cinemaId", cinemaId);
        // The coupon id goes as decimal text; for example, 15 becomes "15".
        params.put("sid", couponId + "");
        params.put("quantity", "1");
        params.put("movieSource", movieSource);

        DMHttpConnection.getData(MovieProjectActivity.this,
                "https://movieapi.ticketing.example/Movie/Order/ConfirmOrderCoupon.aspx", params,
                mConifrmParser, new MyHttpCallBack(1));
    }

    /**
     * 当接口拉取成功的时候执行
     */

    private void setData() {
        // Full refresh. setColor first points list at the current day's shows in the new response.
        // Then cinema, films and coupons are copied out, and setViewData redraws the header and
        // list. A null parser or result changes nothing further.
        setColor(dayIndex);
        if (parser != null && parser.mMainMovieProjectList != null) {
            // 影院数据
            cinema = parser.mMainMovieProjectList.cinema;
            // 影片数据
            movieList = parser.mMainMovieProjectList.movieList;
            // 优惠券数据
            couponList = parser.mMainMovieProjectList.couponList;
            setViewData();
        }
    }

    /**
     * 只是刷新了list数据源
     */
    private void setListData() {
        // Used after a film switch. The cinema and coupon sections stay as they are; only list is
        // re-pointed by setColor and redrawn.
        setColor(dayIndex);
        if (parser != null && parser.mMainMovieProjectList != null) {
            setListView();
        }
    }

    /**
     * 显示新的list数据
     */
    public void setListView() {
        // Redraws from list as setColor left it. A null list skips the redraw.
        if (list != null) {
            adapterMovie.notifyDataSetChanged();
        }
    }

    /**
     * 根据影片列表是否为空显示或隐藏影片区域
     */
    public void isMovieList(List<MovieItme> name) {
        // A null or empty list hides both the film title row and the gallery. A non-empty list
        // shows them, and setImage may hide them again when movieId is not among the films.
        if (name != null) {
            if (name.size() != 0) {
                myfilm.setVisibility(View.VISIBLE);
                mygallery.setVisibility(View.VISIBLE);
                setImage(name);
            } else {
                myfilm.setVisibility(View.GONE);
                mygallery.setVisibility(View.GONE);
            }
        } else {
            myfilm.setVisibility(View.GONE);
            mygallery.setVisibility(View.GONE);
        }
    }

    /**
     * 拉取成功后要执行的方法
     */
    public void setViewData() {
        // Runs after setColor has set list, because the analytics call reports list.size() as the
        // screening count together with today's yy-MM-dd date.
        isMovieList(movieList);
        if (list != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");// 设置日期格式
            Date d = new Date(System.currentTimeMillis());
            String time = dateFormat.format(d);
            // mMovieInfo must be non-null here. Its cinema id, cinema name and show name are sent
            // with movieId.
            DplusManager.dplusBrowserCinemaMain(MovieProjectActivity.this, mMovieInfo.cinemaid,
                    mMovieInfo.cinemaname, movieId, mMovieInfo.showname, time, list.size() + "");
            adapterMovie.notifyDataSetChanged();
        }
        if (couponList != null) {
            setCoupon();
        }
        if (cinema_name != null) {
            if (cinema != null) {
                if (cinema.cinema_name != null) {
                    cinema_name.setText(cinema.cinema_name);
                }
            }
        }
        // The address comes from the intent extra, not from the response. An empty extra hides the
        // address row, and the leading spaces indent the text.
        cinema_address.setText("    " + getIntent().getStringExtra("address"));
        if (getIntent().getStringExtra("address").equals("")) {
            my_adress_movies.setVisibility(View.GONE);
        } else {
            my_adress_movies.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 监听事件
     */
    private void setListener() {
        // Opens the map activity by class name with the cinema's coordinates and name. Nothing
        // happens when the intent gave no address.
        enter_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(myAddress)) {
                    // The cinema map is the old screen activity.MovieProjectMapActivity.
                    Intent intent = new Intent().setClassName(MovieProjectActivity.this,
                            "cn.ixtanix.activity.MovieProjectMapActivity");
                    intent.putExtra("lng", cinema.cinema_log);
                    intent.putExtra("lat", cinema.cinema_lat);
                    intent.putExtra("name", cinema.cinema_name);
                    intent.putExtra("cinemaName", cinema.cinema_name);
                    startActivity(intent);
                }
            }
        });

        // Choosing another film updates the title. When its id text differs from movieId, the new
        // id is stored and only that film's screenings are requested with Type_10001_Id.
        flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MovieItme movie = (MovieItme) parent.getItemAtPosition(position);
                if (movie != null) {
                    filmName = movie.name;
                    film_name.setText(filmName);
                    movieIdss = movie.id + "";
                    if (!movieIdss.equals(movieId)) {
                        movieId = movieIdss;
                        init(Type_10001_Id);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // 下拉刷新
        ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
        // Pull-to-refresh repeats the full request, unless isRequest shows that one is still
        // running.
        pullRefresh.init(this, pullDownView, listView, new OnRefreshListener() {

            @Override
            public void onRefreshStarted(View view) {
                if (!isRequest) {
                    init(Type_10000_Id);
                }
            }

        });
        // Keeps the pinned day bar in step with the header. Screen Y grows downward, so
        // location[1] <= location2[1] means the header's bar has reached or passed the pinned bar.
        // The pinned copy is shown then and hidden while the header's bar is still below it.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                firstBoolean = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                dong_linear.getLocationOnScreen(location);
                jing_linear.getLocationOnScreen(location2);
                if (firstBoolean) {
                    if (location[1] <= location2[1]) {
                        jing_linear.setVisibility(View.VISIBLE);
                    } else {
                        jing_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
        // All six day tabs follow the same steps: setColor highlights both tab sets and points
        // list at that day, dayIndex records the day, and the adapter redraws.
        today_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(0);
                dayIndex = 0;
                adapterMovie.notifyDataSetChanged();
            }
        });
        today_linears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(0);
                dayIndex = 0;
                adapterMovie.notifyDataSetChanged();
            }
        });
        tomorrow_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(1);
                dayIndex = 1;
                adapterMovie.notifyDataSetChanged();
            }
        });
        tomorrow_linears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(1);
                dayIndex = 1;
                adapterMovie.notifyDataSetChanged();
            }
        });
        third_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(2);
                dayIndex = 2;
                adapterMovie.notifyDataSetChanged();
            }
        });
        third_linears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColor(2);
                dayIndex = 2;
                adapterMovie.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the coupon rows from couponList, clearing the old rows first so a refresh does not
     * duplicate them. Each buy button carries its Coupon as its tag, so the click reads the coupon
     * of that row rather than a loop variable.
     */
    public void setCoupon() {

        setCoupon.removeAllViews();
        for (int i = 0; i < couponList.size(); i++) {
            LinearLayout convert = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.activity_movie_project_coupon_item, null);
            TextView btn = (TextView) convert.findViewById(R.id.coupon_buy);
            TextView street = (TextView) convert.findViewById(R.id.coupon_name);
            TextView movies_price = (TextView) convert.findViewById(R.id.coupon_price);
            Coupon couponInfo = couponList.get(i);
            street.setText(couponInfo.coupon_name);
            String price = "";
            // Keeps only the characters 0 to 9 of the coupon's price text, so "35元" shows as ¥35.
            // Every other character, including a decimal point, is dropped.
            for (int k = 0; k < couponList.get(i).damaiPrice.length(); k++) {
                if ((couponList.get(i).damaiPrice.charAt(k) >= '0')
                        && (couponList.get(i).damaiPrice.charAt(k) <= '9')) {
                    price = price + couponList.get(i).damaiPrice.charAt(k);
                }
            }
            movies_price.setText("¥" + price);
            btn.setTag(couponInfo);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedCoupon = (Coupon) v.getTag();
                    String logkey = DamaiShareperfence.getLoginKey();
                    // Without a stored login key the user goes to login. On RESULT_OK,
                    // onActivityResult resends the confirm request for selectedCoupon.
                    if (StringUtil.isNullOrEmpty(logkey)) {
                        invoke(MovieProjectActivity.this, LoginActivity.class, EXCHANGE_GO_LOGIN);
                    } else {
                        loadConfirmData(selectedCoupon.coupon_id, selectedCoupon.source + "");
                    }
                }
            });
            setCoupon.addView(convert);
        }
    }

    /**
     * Runs from OnNetFinish of the confirm request. A null result gives the generic toast. errCode
     * 0 with a non-null list opens MovieExchangeActivity with the cinema id, the chosen coupon and
     * the confirmation. Otherwise the server's errMsg is shown when present, else the generic
     * toast.
     */
    private void handleExchangeConfirm() {
        ExchangeConfirm confirm = mConifrmParser.t;
        if (confirm == null) {
            toast();
            return;
        }
        if (confirm.errCode == 0 && confirm.list != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cinema_id", cinemaId);
            bundle.putSerializable("go_movie_exchange", selectedCoupon);
            bundle.putSerializable("exchange_confirm", confirm);
            invoke(this, MovieExchangeActivity.class, bundle);

            return;
        } else if (!StringUtil.isNullOrEmpty(confirm.errMsg)) {
            toast(confirm.errMsg);
            return;
        }
        toast();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resumes a flow; a cancelled login leaves the screen as it was.
        // EXCHANGE_GO_LOGIN resends the coupon confirmation. SEAT_GO_LOGIN fills mMovieInfo from
        // the tapped screening and starts the SDK login.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EXCHANGE_GO_LOGIN) {
                loadConfirmData(selectedCoupon.coupon_id, selectedCoupon.source + "");
            } else if (requestCode == SEAT_GO_LOGIN) {
                suppleMovieInfo(mClickShow);
                loginTPPSdk(mMovieInfo);
            }
        }
    }

    /**
     * 排片列表适配器
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Returns 1 when there are no shows or showEmpty is set, so a single placeholder row is
         * drawn instead of an empty list. The ListView counts the header separately.
         */
        @Override
        public int getCount() {
            if (list == null || list.size() == 0 || showEmpty) {
                return 1;
            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the ProjectShow.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
         * only when a row is first inflated. Each visibility is set in both branches, because a
         * recycled row may carry the state of another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MovieProjectActivity.this)
                        .inflate(R.layout.activity_movie_project_item, null);
                holder = new ViewHolder();
                holder.starttime = (TextView) convertView.findViewById(R.id.movie_project_starttime);
                holder.endtime = (TextView) convertView.findViewById(R.id.movie_project_endtime);
                holder.language = (TextView) convertView.findViewById(R.id.movie_project_language);
                holder.position = (TextView) convertView.findViewById(R.id.movie_project_position);
                holder.price = (TextView) convertView.findViewById(R.id.movie_project_price);
                holder.dimensional = (TextView) convertView.findViewById(R.id.movie_project_dimensional);
                holder.noprice = (TextView) convertView.findViewById(R.id.movie_project_noprice);
                holder.choosea = (TextView) convertView.findViewById(R.id.chooseseat);
                holder.bottom_line = (ImageView) convertView.findViewById(R.id.bottom_line);
                holder.line_one = (TextView) convertView.findViewById(R.id.movie_line_one);
                holder.line_two = (TextView) convertView.findViewById(R.id.movie_line_two);
                holder.line_image = (ImageView) convertView.findViewById(R.id.movie_line_image);
                holder.convertView_linearLayout = (LinearLayout) convertView.findViewById(R.id.convertView_linear);
                holder.nothing_logo = (LinearLayout) convertView.findViewById(R.id.nothing_logo);
                holder.line_line = (TextView) convertView.findViewById(R.id.line_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Placeholder branch: the show content is hidden and nothing_logo is shown.
            if (list.size() == 0 || showEmpty) {
                holder.convertView_linearLayout.setVisibility(View.GONE);
                holder.nothing_logo.setVisibility(View.VISIBLE);
            } else {

                holder.convertView_linearLayout.setVisibility(View.VISIBLE);
                holder.nothing_logo.setVisibility(View.GONE);
                final ProjectShow show = list.get(position);
                // show_time is read as yy-MM-dd HH:mm:ss. The split on a space below takes the
                // HH:mm:ss part, and substring(0, 5) keeps HH:mm.
                SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                Date time = null;
                try {
                    time = format.parse(show.show_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String times[] = show.show_time.split(" ");

                // 设置开始时间的字体
                holder.starttime.setTypeface(typeface);
                holder.starttime.setTextSize(24);
                // The end time treats the digits of duration as minutes added to the start. For a
                // start of 19:30:00 and a duration of "120分钟", 120 * 60 * 1000 = 7,200,000 ms
                // gives 21:30结束. A null duration, or one with no digits, shows a blank.
                if (show.duration != null) {
                    String price = "";
                    for (int k = 0; k < show.duration.length(); k++) {
                        if ((show.duration.charAt(k) >= '0') && (show.duration.charAt(k) <= '9')) {
                            price = price + show.duration.charAt(k);
                        }
                    }
                    if (price.equals("")) {
                        holder.endtime.setText(" ");
                    } else {

                        long startMillis = time.getTime();
                        // 60L and 1000L keep the product in long, so large minute counts do not
                        // overflow int.
                        long endMillis = Long.parseLong(price) * 60L * 1000L + startMillis;
                        String times1[] = format.format(new Date(endMillis)).split(" ");
                        // 设置结束时间
                        holder.endtime.setText(times1[1].substring(0, 5) + "结束");
                    }
                } else {
                    holder.endtime.setText(" ");
                }
                // 设置排片的时间
                holder.starttime.setText(times[1].substring(0, 5));
                holder.language.setText(show.language);
                holder.dimensional.setText(show.dimensinal);
                holder.position.setText(show.hall_name);

                // 设置排版的样式
                if (position % 2 == 0) {
                    holder.line_image.setVisibility(View.VISIBLE);
                    if ((Integer.parseInt(times[1].substring(0, 2)) > 0)
                            && (Integer.parseInt(times[1].substring(0, 2)) < 12)) {
                        holder.line_image.setBackgroundResource(R.drawable.cloud);
                    } else if ((Integer.parseInt(times[1].substring(0, 2)) >= 12)
                            && (Integer.parseInt(times[1].substring(0, 2)) < 18)) {
                        holder.line_image.setBackgroundResource(R.drawable.sun);
                    } else if (((Integer.parseInt(times[1].substring(0, 2)) >= 18)
                            && (Integer.parseInt(times[1].substring(0, 2)) <= 24))
                            || Integer.parseInt(times[1].substring(0, 2)) == 0) {
                        holder.line_image.setBackgroundResource(R.drawable.moon);
                    }
                } else {
                    holder.line_image.setVisibility(View.INVISIBLE);
                }
                // Row 0 shows line_two and hides line_one; every other row does the reverse.
                if (position == 0) {
                    holder.line_one.setVisibility(View.GONE);
                    holder.line_two.setVisibility(View.VISIBLE);
                } else {
                    holder.line_one.setVisibility(View.VISIBLE);
                    holder.line_two.setVisibility(View.GONE);
                }

                // 设置价格
                float price = show.price;
                float cprice = show.cprice;
                holder.price.setText("¥" + price);
                holder.noprice.setText("¥" + cprice);
                // 点击事件
                holder.choosea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickShow = show;
                        String logkey = DamaiShareperfence.getLoginKey();
                        if (StringUtil.isNullOrEmpty(logkey)) {
                            invoke(MovieProjectActivity.this, LoginActivity.class, SEAT_GO_LOGIN);
                        } else {
                            suppleMovieInfo(mClickShow);
                            loginTPPSdk(mMovieInfo);
                            DplusManager.dplusClickSeclectCinemaBuy(MovieProjectActivity.this, "" + movieId,
                                    mMovieInfo.showname, mMovieInfo.cinemaname, mMovieInfo.cinemaid,
                                    mMovieInfo.showtime);
                        }
                    }
                });

                // 设置最后一行不显示分割线了
                if (position == list.size() - 1) {
                    holder.bottom_line.setVisibility(View.GONE);
                    holder.line_line.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom_line.setVisibility(View.VISIBLE);
                    holder.line_line.setVisibility(View.GONE);
                }

            }

            return convertView;
        }

        class ViewHolder {
            TextView starttime;
            TextView endtime;
            TextView language;
            TextView position;
            TextView price;
            TextView dimensional;
            TextView noprice;
            TextView choosea;
            ImageView bottom_line;
            TextView line_one;
            TextView line_two;
            ImageView line_image;
            LinearLayout convertView_linearLayout;
            LinearLayout nothing_logo;
            TextView line_line;
        }

       
    }

    public void dealHeaderClick(int btnType) {
        // Header button 4 closes the screen; other values are ignored.
        if (btnType == 4) {
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * 设置颜色
     * 
     * @param color
     */
    public void setColor(int color) {
        // Highlights the chosen day in both tab sets with main_color and its underline, and turns
        // the other two black. It then sets list to that day's show list from the parser. If the
        // parser or its result is null, the assignment throws and the empty catch keeps the
        // previous list. Values other than 0, 1 and 2 change nothing.
        if (color == 0) {
            today_text.setTextColor(getResources().getColorStateList(R.color.main_color));
            tomorrow_text.setTextColor(Color.BLACK);
            third_text.setTextColor(Color.BLACK);
            today_line.setVisibility(View.VISIBLE);
            tomorrow_line.setVisibility(View.GONE);
            third_line.setVisibility(View.GONE);

            today_texts.setTextColor(getResources().getColorStateList(R.color.main_color));
            tomorrow_texts.setTextColor(Color.BLACK);
            third_texts.setTextColor(Color.BLACK);
            today_lines.setVisibility(View.VISIBLE);
            tomorrow_lines.setVisibility(View.GONE);
            third_lines.setVisibility(View.GONE);

        }
        if (color == 1) {
            today_text.setTextColor(Color.BLACK);
            tomorrow_text.setTextColor(getResources().getColorStateList(R.color.main_color));
            third_text.setTextColor(Color.BLACK);
            today_line.setVisibility(View.GONE);
            tomorrow_line.setVisibility(View.VISIBLE);
            third_line.setVisibility(View.GONE);
            today_texts.setTextColor(Color.BLACK);
            tomorrow_texts.setTextColor(getResources().getColorStateList(R.color.main_color));
            third_texts.setTextColor(Color.BLACK);
            today_lines.setVisibility(View.GONE);
            tomorrow_lines.setVisibility(View.VISIBLE);
            third_lines.setVisibility(View.GONE);
        }
        if (color == 2) {
            today_text.setTextColor(Color.BLACK);
            tomorrow_text.setTextColor(Color.BLACK);
            third_text.setTextColor(getResources().getColorStateList(R.color.main_color));
            today_line.setVisibility(View.GONE);
            tomorrow_line.setVisibility(View.GONE);
            third_line.setVisibility(View.VISIBLE);

            today_texts.setTextColor(Color.BLACK);
            tomorrow_texts.setTextColor(Color.BLACK);
            third_texts.setTextColor(getResources().getColorStateList(R.color.main_color));
            today_lines.setVisibility(View.GONE);
            tomorrow_lines.setVisibility(View.GONE);
            third_lines.setVisibility(View.VISIBLE);
        }
        // This only picks the list and does not redraw; callers follow with notifyDataSetChanged
        // or setViewData.
        if (color == 0) {
            try {
                list = parser.mMainMovieProjectList.projShowList0;
            } catch (Exception e) {

            }
        }
        if (color == 1) {
            try {
                list = parser.mMainMovieProjectList.projShowList1;
            } catch (Exception e) {

            }

        }
        if (color == 2) {
            try {
                list = parser.mMainMovieProjectList.projShowList2;
            } catch (Exception e) {

            }
        }
    }

    /**
     * 
     * 接口回调
     * 
     */
    public class MyHttpCallBack extends HttpCallBack {
        /**
         * movieType picks the reaction. Type_10000_Id rebuilds the screen, Type_10001_Id refreshes
         * only the list, and 1 marks the coupon confirm request, which is handled only in
         * OnNetFinish.
         */
        int movieType = 10000;
        boolean readCashSuccess = false;//标识是否从缓存拉取了数据

        /**
         * Each request gets its own instance, so readCashSuccess reflects only that request.
         */
        public MyHttpCallBack(int movieType) {
            this.movieType = movieType;
            readCashSuccess = false;
        }

        @Override
        public void OnReadCacheSuccess(int method, String result) {
            super.OnReadCacheSuccess(method, result);
            // Cached data is shown at once and sets readCashSuccess, so a later network failure
            // does not put the error toast over it.
            if (movieType == Type_10000_Id) {
                readCashSuccess = true;
                setData();
            } else if (movieType == Type_10001_Id) {
                readCashSuccess = true;
                setListData();
            }
        }

        @Override
        public void OnNetNewDataSuccess(int method, String result) {
            super.OnNetNewDataSuccess(method, result);
            // Fresh data redraws the same way as the cache path. For a full refresh,
            // readCashSuccess is not changed here.
            if (movieType == Type_10000_Id) {
                setData();
            } else if (movieType == Type_10001_Id) {
                readCashSuccess = true;
                setListData();
            }
        }

        @Override
        public void OnNetNotModifySuccess(int method, String md5) {
            super.OnNetNotModifySuccess(method, md5);
        }

        @Override
        public void OnNetFail(int method, String error) {
            super.OnNetFail(method, error);
            // The network error toast appears only when this request showed nothing from the
            // cache.
            if (!readCashSuccess) {
                ToastUtil.getInstance().showNetError(MovieProjectActivity.this);
            }
        }

        @Override
        public void OnNetFinish(int method, String result) {
            super.OnNetFinish(method, result);
            // Runs after every outcome. It closes the progress dialog and the refresh spinner, and
            // for the confirm request it hands off to handleExchangeConfirm.
            stopProgressDialog();
            pullDownView.setRefreshComplete();
            // Every show-list callback clears isRequest; the coupon confirm request never set it.
            if (movieType != 1) {
                isRequest = false;
            }

            if (movieType == 1) {
                handleExchangeConfirm();
            }
        }

    }

    /**
     * 淘票票操作
     * 
     */
    private void suppleMovieInfo(ProjectShow projectShow) {
        // Copies the tapped screening's hall, time, schedule index and language into mMovieInfo,
        // and clears three purchase fields to empty strings, which buildMovieInfo then sends as
        // empty values. A null screening leaves mMovieInfo unchanged.
        if (projectShow != null) {
            mMovieInfo.hallname = projectShow.hall_name;//影厅信息
            mMovieInfo.showtime = projectShow.show_time;//演出时间信息
            mMovieInfo.scheduleid = projectShow.show_index;
            mMovieInfo.VI = projectShow.language;
            mMovieInfo.maxcanbuy = "";
            mMovieInfo.partnermaxcanbuy = "";
            mMovieInfo.flag = "";
        }
    }

    private void logoutLogin() {
        // Handler() binds to the current thread's looper, so signing out, clearing the login key
        // and opening the login screen all happen after the current callback returns. The login
        // result then comes back through SEAT_GO_LOGIN.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                logoutTPPSdk();
                DamaiShareperfence.setLoginKey("");
                invoke(MovieProjectActivity.this, LoginActivity.class, SEAT_GO_LOGIN);
            }
        });
    }

    /**
     * 用户登录及授权淘票票sdk.
     * 
     */
    private void loginTPPSdk(final MovieInfo movieInfo) {
        // With a valid SDK session the account is bound at once; otherwise auth runs first and
        // binds on success. Both bind paths open the seat page with parameters built from
        // movieInfo. Every failure signs out of the SDK and shows a long toast.
        if (loginService.checkSessionValid()) {
            bindDMUser(loginService, new BindUserListener() {
                @Override
                public void onSuccess() {
                    openTPPH5(buildMovieInfo(movieInfo));
                }

                @Override
                public void onFailed() {
                    logoutTPPSdk();
                    Toast.makeText(MovieProjectActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            loginService.auth(MovieProjectActivity.this, new LoginCallback() {

                @Override
                public void onSuccess(Session session) {
                    bindDMUser(loginService, new BindUserListener() {
                        @Override
                        public void onSuccess() {
                            openTPPH5(buildMovieInfo(movieInfo));
                        }

                        @Override
                        public void onFailed() {
                            logoutTPPSdk();
                            Toast.makeText(MovieProjectActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    logoutTPPSdk();
                    Toast.makeText(MovieProjectActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    private void logoutTPPSdk() {
        // Signs out of the SDK without a callback.
        loginService.logout(null);
    }

    /**
     * Sends the stored login key and the session's openId to the bind endpoint, with the app's
     * headers. parseNetworkResponse reads the body through HttpApi.getGzipFun, and onResponse
     * decodes it with Gson into AfterLoginObject.
     */
    private void bindDMUser(LoginService loginService, final BindUserListener listener) {
        String logkey = DamaiShareperfence.getLoginKey();
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", logkey);
        // Needs a live session. loginTPPSdk calls this only after checkSessionValid or a
        // successful auth.
        params.put("taobaoUserId", loginService.getSession().openId);
        params.put("source", "10101");// 淘电影的source 号为10101
        params.put("osType", "2");
        OkHttpUtils.get().url("https://mapi.ticketing.example/user/bind/TaobaoMovie.aspx").params(params)
                .headers(DMHttpApi.getHeaderMap(false, null)).build().execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // Returns null for a null response instead of reading a body.
                        if (response == null) {
                            return null;
                        }
                        String body = HttpApi.getGzipFun("https://mapi.ticketing.example/user/bind/TaobaoMovie.aspx",
                                response, false);
                        return body;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Outcomes: an empty body shows the network toast and fails. us == 0 opens
                        // LoginActivity without calling the listener, so neither success nor
                        // failure runs. os true succeeds. Otherwise the server's error is shown
                        // when present, and the listener fails.
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(mContext, getResources().getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT)
                                    .show();
                            listener.onFailed();
                        } else {
                            afterLoginObejct = new Gson().fromJson(response, AfterLoginObject.class);
                            if (afterLoginObejct.us == 0) {// 用户未登录
                                Intent intent = new Intent(MovieProjectActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (afterLoginObejct.os) {// 操作成功
                                    listener.onSuccess();
                                } else {
                                    if (afterLoginObejct.error != null) {
                                        ToastUtil.getInstance()
                                                .getToast(MovieProjectActivity.this, afterLoginObejct.error).show();
                                    }
                                    listener.onFailed();
                                }
                            }
                        }
                    }
                });
    }

    private void openTPPH5(Map<String, String> params) {
        // Builds key=value pairs joined by '&' after the page address, encoding each value with
        // URLEncoder in UTF-8. For example, "19:30:00" becomes "19%3A30%3A00" and spaces become
        // '+'. HashMap iteration gives no fixed order for the parameters.
        StringBuilder builder = new StringBuilder("https://h5.m.taobao.com/app/movie/pages/index/seat.html");
        builder.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                value = URLEncoder.encode(entry.getValue(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not reached in
                // practice.
                e.printStackTrace();
            }
            builder.append(key);
            builder.append("=");
            builder.append(value);
            builder.append("&");
        }
        // Removes the trailing '&'. With an empty map it removes the '?' instead.
        builder.deleteCharAt(builder.length() - 1);

        String encodeUrl = builder.toString();
        LogUtil.i(TAG, "encodeUrl = " + encodeUrl);

        // The finished address is passed to TPPH5WebActivity as the url extra.
        Intent intent = new Intent(this, TPPH5WebActivity.class);
        intent.putExtra("url", encodeUrl);
        startActivity(intent);
    }

    private Map<String, String> buildMovieInfo(MovieInfo movieInfo) {
        // Maps twelve MovieInfo fields to the query names used by openTPPH5. Each key matches its
        // field name, including the upper-case VI.
        Map<String, String> movieParams = new HashMap<String, String>();
        movieParams.put("showid", movieInfo.showid);
        movieParams.put("showname", movieInfo.showname);
        movieParams.put("cinemaid", movieInfo.cinemaid);
        movieParams.put("cinemaname", movieInfo.cinemaname);
        movieParams.put("scheduleid", movieInfo.scheduleid);
        movieParams.put("showtime", movieInfo.showtime);
        movieParams.put("hallname", movieInfo.hallname);
        movieParams.put("VI", movieInfo.VI);
        movieParams.put("maxcanbuy", movieInfo.maxcanbuy);
        movieParams.put("partnermaxcanbuy", movieInfo.partnermaxcanbuy);
        movieParams.put("flag", movieInfo.flag);
        movieParams.put("from", movieInfo.from);
        return movieParams;
    }

    private void goChooseSeat() {
        // Opens CinemaSeatActivity with the film name, the cinema name and id, a day label chosen
        // from dayIndex, and the tapped screening. A dayIndex outside 0 to 2 leaves the label
        // empty.
        String filmDate = "";
        if (dayIndex == 0) {
            filmDate = TextFormatUtil.getTextFormat(this, R.string.damai_main_today);
        } else if (dayIndex == 1) {
            filmDate = TextFormatUtil.getTextFormat(this, R.string.damai_main_tomorrow);
        } else if (dayIndex == 2) {
            filmDate = TextFormatUtil.getTextFormat(this, R.string.damai_main_today);
        }
        Bundle bundle = new Bundle();
        bundle.putString("film_name", filmName);
        bundle.putString("cinema_name", cinema.cinema_name);
        bundle.putString("cinema_id", cinemaId);
        bundle.putString("film_date", filmDate);
        bundle.putSerializable("film_bean", mClickShow);
        invoke(MovieProjectActivity.this, CinemaSeatActivity.class, bundle);
    }

    /**
     * Result callback for bindDMUser. Each outcome calls one method, except when the server
     * reports the user as not logged in; then neither is called.
     */
    public interface BindUserListener {

        void onSuccess();

        void onFailed();

    }

}
