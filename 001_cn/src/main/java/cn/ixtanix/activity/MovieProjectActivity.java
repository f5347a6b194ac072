/*
 * Shows one cinema's screenings of a selected movie over today, tomorrow and the day after, with a
 * cover-flow of the cinema's movies and a row of purchasable coupons. onCreate binds views, reads
 * intent extras, sets listeners, then init requests the show data through MyHttpCallBack type 0,
 * whose cache or network success calls setData to copy the parser's cinema, movies and coupons and
 * rebuild the list. The day tabs exist twice (in the list header and as a sticky bar) and both
 * call setColor, which swaps `list` between the three parsed show lists before the adapter
 * redraws. Buying a coupon or choosing a seat first checks the stored login key; without one it
 * opens LoginActivity with a request code that onActivityResult uses to resume. Coupon
 * confirmation is a second request (callback type 1) handled in handleExchangeConfirm once it
 * finishes.
 */
package cn.ixtanix.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.ImageAdapter;
import cn.ixtanix.baseview.coverflow.CoverFlow;
import cn.ixtanix.model.Cinema;
import cn.ixtanix.model.Coupon;
import cn.ixtanix.model.ExchangeConfirm;
import cn.ixtanix.model.MainMovieProjectParser;
import cn.ixtanix.model.MovieItme;
import cn.ixtanix.model.ProjectShow;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 影讯 影讯场次界面
 * 
 */
public class MovieProjectActivity extends BaseActivity {

	/** 登录请求码 */
	private static final int EXCHANGE_GO_LOGIN = 10001;// 团购券跳转登录
	private static final int SEAT_GO_LOGIN = 10002;// 选座跳转登录
	/**
	 * Rows come from MyAdapter; the inflated `view` header and `footView` footer are attached in
	 * getBaseData.
	 */
	private ListView listView;
	private PullToRefreshLayout pullDownView;
	CoverFlow flow;
	private View footView;
	private View view;// headerView
	/**
	 * Day tabs named without a trailing "s" live in the header view and scroll away; the "s"
	 * copies further down are the sticky bar in the activity layout.
	 */
	private LinearLayout today_linear, tomorrow_linear, third_linear,
			dong_linear, jing_linear, myfilm, mygallery;
	private TextView today_text, tomorrow_text, third_text, today_line,
			tomorrow_line, third_line;
	private TextView cinema_name, cinema_address;
	private TextView film_name;
	private List<ProjectShow> list;
	private Cinema cinema;
	private MyAdapter adapter;
	private String cinemaId, movieId;
	private String filmName;
	private CommonParser<ExchangeConfirm> mConifrmParser;
	private MainMovieProjectParser parser;
	private List<MovieItme> movieList;
	private ProjectShow mClickShow;
	Coupon selectedCoupon;
	/**
	 * 0, 1 or 2 for today, tomorrow and the day after; it chooses the show list in setColor and
	 * the date label in goChooseSeat.
	 */
	private int dayIndex;
	private LinearLayout enter_map;// 进入地图
	RelativeLayout my_adress_movies;
	private String myAddress, movieIdss;
	private TextView today_lines, tomorrow_lines, third_lines;
	private TextView today_texts, tomorrow_texts, third_texts;
	private LinearLayout today_linears, tomorrow_linears, third_linears;
	ImageAdapter adapter1;
	private List<MovieItme> galleryList;
	Typeface typeface;
	private ImageView movie_pic_back;

	private DisplayMetrics mDisplayMetrics;
	/** 动态获取图片框 的高度宽度 */
	private ViewGroup.LayoutParams params;
	/** 屏幕宽度/5 */
	private int itemWidth;
	/** 图片高度 */
	private int itemHeight;
	private LinearLayout setCoupon;
	private List<Coupon> couponList;
	private boolean isdoing = false;
	private LinearLayout tishi_tishi, tishi_tishi1;
	/**
	 * Stays false until the first scroll-state change, so onScroll leaves the sticky bar alone
	 * during the initial layout passes.
	 */
	private Boolean firstBoolean = false;
	/**
	 * Reused buffers for getLocationOnScreen; index 1 holds the on-screen y.
	 */
	int[] location = new int[2];
	int [] location2=new int[2];
	/**
	 * True while a show-data request is in flight; pull-to-refresh ignores new pulls until
	 * OnNetFinish clears it.
	 */
	private boolean isRequest = false;
	/**
	 * Starts true and is cleared by setImage once a movie in the flow matches movieId; while true
	 * the adapter shows only the placeholder row.
	 */
	private boolean noFilm = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout before findView runs, since every findViewById below needs it inflated.
		setView(R.layout.activity_movie_project, 1);
		setTitle(getIntent().getStringExtra("title"));
       
		// Registers this activity with the app-wide ActivityManager stack.
		ActivityManager.getSingleInstance().push(this);
		// Order matters: getBaseData uses views found here, setListener needs flow and the tabs,
		// and init starts the request whose results fill them.
		findView();
		getBaseData();
		setListener();
		init();
     
		// Dismissed in MyHttpCallBack.OnNetFinish once the first request completes.
		startProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the asset font created in getBaseData.
		typeface = null;
		System.gc();

	}

	/** flow设置轮播图片 */

	public void setImage(List<MovieItme> movieList) {

		// The adapter is rebuilt only for a different list object (reference comparison); the same
		// list keeps the existing adapter and its views.
		if (adapter1 == null || galleryList != movieList) {
			adapter1 = new ImageAdapter(this, movieList, itemWidth, itemHeight);
			galleryList = movieList;
			flow.setAdapter(adapter1);

		}
		flow.setUnselectedAlpha(0.4F);

		flow.setBackgroundColor(Color.BLACK);
		// With fling callbacks off, onItemSelected fires only once the flow settles, so a fling
		// triggers at most one reload.
		flow.setCallbackDuringFling(false);

		// Selects the flow item whose id equals movieId; Long.parseLong needs movieId to be
		// numeric text. Selecting it reports the same id to onItemSelected, so no extra request
		// follows.
		for (int i = 0; i < movieList.size(); i++) {
			if (movieList.get(i).id != Long.parseLong(movieId)) {
				continue;
			} else {
				flow.setSelection(i);
				filmName = movieList.get(i).name;
				film_name.setText(filmName);
				noFilm = false;
				break;

			}

		}
		// No movie in the list matches movieId, so the film title row and gallery are hidden.
		if (noFilm) {
			myfilm.setVisibility(View.GONE);
			mygallery.setVisibility(View.GONE);

		}

	}

	/** findview */
	private void findView() {
		// The list view is looked up inside the pull-to-refresh layout that wraps it.
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		footView = getLayoutInflater().inflate(R.layout.list_view_footer_view,
				null);
		// Header inflated without a parent; it is added to the list with addHeaderView in
		// getBaseData.
		view = LayoutInflater.from(this).inflate(
				R.layout.movie_project_headview, null);
		cinema_name = (TextView) view
				.findViewById(R.id.movie_project_head_cinema_name);
		my_adress_movies = (RelativeLayout) view
				.findViewById(R.id.my_adress_movies);
		cinema_address = (TextView) view
				.findViewById(R.id.movie_project_head_cinema_address);
		film_name = (TextView) view
				.findViewById(R.id.movie_project_head_film_name);
		today_linear = (LinearLayout) view
				.findViewById(R.id.movie_project_linear_today);
		tomorrow_linear = (LinearLayout) view
				.findViewById(R.id.movie_project_linear_tomorrow);
		third_linear = (LinearLayout) view
				.findViewById(R.id.movie_project_linear_third);
		today_text = (TextView) view
				.findViewById(R.id.movie_project_head_today);
		tomorrow_text = (TextView) view
				.findViewById(R.id.movie_project_head_tomorrow);
		third_text = (TextView) view
				.findViewById(R.id.movie_project_head_third);
		today_line = (TextView) view.findViewById(R.id.movie_project_line_today);
		tomorrow_line = (TextView) view
				.findViewById(R.id.movie_project_line_tomorrow);
		third_line = (TextView) view.findViewById(R.id.movie_project_line_third);
		
		setCoupon = (LinearLayout) view.findViewById(R.id.setCoupon);
		// These tabs are looked up in the activity layout rather than in the header, forming the
		// sticky copy.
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
		jing_linear = (LinearLayout) findViewById(R.id.jing_linear);
		myfilm = (LinearLayout) view.findViewById(R.id.myfilm_content);
		enter_map = (LinearLayout) view.findViewById(R.id.enter_map);
		mygallery = (LinearLayout) view.findViewById(R.id.mygallery);
		movie_pic_back = (ImageView) view.findViewById(R.id.movie_pic_back);
		tishi_tishi = (LinearLayout) view.findViewById(R.id.tishi_tishi);
		tishi_tishi1 = (LinearLayout) findViewById(R.id.tishi_tishi1);

		flow = (CoverFlow) view.findViewById(R.id.cff);

		// Dates use "yy-MM-dd" so getDate can split them on "-" and keep the month and day fields.
		SimpleDateFormat dFormat = new SimpleDateFormat("yy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		String todayStr = dFormat.format(date);
		// One day is 24*60*60*1000 = 86,400,000 ms; two days is 172,800,000, still within int
		// range before the long addition.
		String tomorrowStr = dFormat.format(new Date(date.getTime()
				+ (24 * 60 * 60 * 1000)));
		String thirdStr = dFormat.format(new Date(date.getTime() + (2 * 24
				* 60 * 60 * 1000)));

		// Each label joins a relative-day word to "MM月dd日", written to both the header and the
		// sticky tab.
		today_text.setText("今天" + getDate(todayStr));
		today_texts.setText("今天" + getDate(todayStr));
		tomorrow_text.setText("明天" + getDate(tomorrowStr));
		tomorrow_texts.setText("明天" + getDate(tomorrowStr));
		third_text.setText("后天" + getDate(thirdStr));
		third_texts.setText("后天" + getDate(thirdStr));

	}

	/**
	 * Turns "yy-MM-dd" into "MM月dd日", keeping leading zeros, e.g. month "07" and day "09" give
	 * "07月09日"; input without two "-" separators throws ArrayIndexOutOfBoundsException.
	 */
	public String getDate(String ss) {
		String hhString;
		String[] date2 = ss.split("-");

		hhString = date2[1] + "月" + date2[2] + "日";
		return hhString;
	}

	/** 取出基本数据 */
	private void getBaseData() {
		// Header and footer are added before any setAdapter call, which older ListView versions
		// require.
		listView.addFooterView(footView);
		listView.addHeaderView(view);
		// Kept so the map button only opens when an address was passed in.
		myAddress = getIntent().getStringExtra("address");
		typeface = Typeface.createFromAsset(this.getAssets(),
				"fonts/digital.ttf");

		cinemaId = getIntent().getStringExtra("cinemaId");
		movieId = getIntent().getStringExtra("movieId");
		// "dd" picks the initial day tab; missing extras default to today.
		dayIndex = getIntent().getIntExtra("dd", 0);
		// Highlights the tab now; parser is still null, so the show-list lookup in setColor throws
		// and is swallowed, and list is then created below.
		setColor(dayIndex);

		list = new ArrayList<ProjectShow>();
		movieList = new ArrayList<MovieItme>();
		couponList = new ArrayList<Coupon>();
		cinema = new Cinema();
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		// Sizes the backdrop behind the selected cover to match the cover items.
		params = movie_pic_back.getLayoutParams();
		// Width is a fifth of the screen and height keeps a 148:208 ratio, e.g. 1080 px gives 216
		// wide, 219 for the backdrop and 216*208/148 = 303 high after integer division.
		itemWidth = +mDisplayMetrics.widthPixels / 5;
		int ww = itemWidth + 3;
		itemHeight = itemWidth * 208 / 148;
		params.width = ww;
		params.height = itemHeight;
		movie_pic_back.setLayoutParams(params);

	}

	/** 执行 */
	private void init() {

		// Type 0 marks the show-data request, which callbacks route to setData.
		MyHttpCallBack mMyHttpCallBack = new MyHttpCallBack(0);
		parser = new MainMovieProjectParser();
	   // Request keys: the current movie, the city saved in preferences and this cinema.
	   final HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("movieId", movieId);
		parmas.put("cityId", ShareperfenceUtil.getMovieCityId(this));
		parmas.put("cinemaId", cinemaId);
		// Cleared in OnNetFinish for type 0, whether the request succeeded or failed.
		isRequest = true;
		// Called from onCreate, from cover-flow selection of a different movie, and from
		// pull-to-refresh.
		DamaiHttpUtil.getMovieProjectData(this, parmas, parser,
				mMyHttpCallBack);

	}

	/** 获取数据 */
	private void loadConfirmData(int sid, String movieSource) {
		// Shows the refresh spinner as a busy indicator; OnNetFinish calls setRefreshComplete to
		// hide it.
		pullDownView.setRefreshing(true);
		// A fresh parser per request; handleExchangeConfirm reads its result field after the
		// request finishes.
		mConifrmParser = new CommonParser<ExchangeConfirm>(ExchangeConfirm.class);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		map.put("cinemaId", cinemaId);
		map.put("sid", sid + "");
		// Confirmation is always requested for a single coupon.
		map.put("quantity", "1");
		map.put("movieSource", movieSource);

		// Type 1 callback: only OnNetFinish reacts, by calling handleExchangeConfirm.
		DMHttpConnection
				.getData(this,
						"https://api.example/Movie/Order/ConfirmOrderCoupon.aspx",
						map, mConifrmParser, new MyHttpCallBack(1));
	}

	/**
	 * 解析数据后
	 */
	private void setData() {
		// Re-running setColor repoints `list` at the newly parsed show list for the current day.
		setColor(dayIndex);
		// With no parsed result the previous cinema, movies, coupons and list are kept.
		if (parser != null && parser.mMainMovieProjectList != null) {
			cinema = parser.mMainMovieProjectList.cinema;
			movieList = parser.mMainMovieProjectList.movieList;
			couponList = parser.mMainMovieProjectList.couponList;

			setViewData();

		}

	}

	public void setViewData() {
		if (movieList != null) {

			if (movieList.size() != 0) {
				myfilm.setVisibility(View.VISIBLE);
				mygallery.setVisibility(View.VISIBLE);
				// isdoing stays false in the code shown, so the flow is refreshed on each data
				// update.
				if (!isdoing) {

					setImage(movieList);

				}

			} else {
				myfilm.setVisibility(View.GONE);
				mygallery.setVisibility(View.GONE);

			}
		} else {
			myfilm.setVisibility(View.GONE);
			mygallery.setVisibility(View.GONE);
		}

		// A new adapter is set on every update, so the list redraws from the current `list`.
		if (list != null) {
			adapter = new MyAdapter();
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);

		}
		// Rebuilds the coupon row; setCoupon clears earlier rows first.
		if (couponList != null) {
			setCoupon();

		}
		cinema_name.setText(cinema.cinema_name);
		cinema_address.setText("    " + getIntent().getStringExtra("address"));
		// The address row and its map entry are hidden when the "address" extra is empty.
		if (getIntent().getStringExtra("address").equals("")) {
			my_adress_movies.setVisibility(View.GONE);
		} else {
			my_adress_movies.setVisibility(View.VISIBLE);

		}

	}

	/** 设置监听 */
	private void setListener() {
		enter_map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The map opens only for a non-empty address and passes the parsed cinema
				// coordinates and name.
				if (!"".equals(myAddress)) {

					Intent intent = new Intent(MovieProjectActivity.this,
							MovieProjectMapActivity.class);
					intent.putExtra("lng", cinema.cinema_log);
					intent.putExtra("lat", cinema.cinema_lat);
					intent.putExtra("name", cinema.cinema_name);
					intent.putExtra("cinemaName", cinema.cinema_name);
					startActivity(intent);

				}

			}
		});
		flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				// arg2 is the position in movieList, which backs the flow adapter.
				filmName = movieList.get(arg2).name;
				film_name.setText(filmName);
				movieIdss = movieList.get(arg2).id + "";
				// Only a movie different from the current one updates movieId and reloads the
				// shows; reselecting the same movie does nothing.
				if (!movieIdss.equals(movieId)) {
					movieId = movieIdss;

					init();

				}
			}

		});

		// Pulls while a request is in flight are ignored so requests don't overlap.
		new ActionBarPullRefresh().init(this, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						if (!isRequest) {

							init();

						}

					}
				});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Enables sticky-bar toggling from the first real scroll onward.
				firstBoolean = true;
				

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
				dong_linear.getLocationOnScreen(location);
				jing_linear.getLocationOnScreen(location2);
				
			
				if (firstBoolean) {
					// Compares on-screen y: once the header tab row reaches or passes the sticky
					// bar's position the sticky copy is shown, otherwise it is hidden.
					if (location[1] <= location2[1]) {
						jing_linear.setVisibility(View.VISIBLE);

					} else {

						jing_linear.setVisibility(View.GONE);

					}

				}
				

			}
		});

		// Every day tab, in header or sticky bar, recolours both rows, switches `list` through
		// setColor, records the day for seat selection and redraws the list.
		today_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(0);
				dayIndex = 0;
				adapter.notifyDataSetChanged();

			}
		});
		today_linears.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(0);
				dayIndex = 0;
				adapter.notifyDataSetChanged();

			}
		});
		tomorrow_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(1);
				dayIndex = 1;
				adapter.notifyDataSetChanged();

			}
		});
		tomorrow_linears.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(1);
				dayIndex = 1;
				adapter.notifyDataSetChanged();

			}
		});
		third_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(2);
				dayIndex = 2;
				adapter.notifyDataSetChanged();

			}
		});
		third_linears.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setColor(2);
				dayIndex = 2;
				adapter.notifyDataSetChanged();

			}
		});

	}

	@SuppressLint("DefaultLocale")
	public void setCoupon() {
		// Clears earlier coupon views so repeated calls from setViewData don't duplicate rows.
		setCoupon.removeAllViews();
		for (int i = 0; i < couponList.size(); i++) {
			LinearLayout couponChild = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.activity_movie_project_coupon_item, null);
			TextView coupon_buy = (TextView) couponChild
					.findViewById(R.id.coupon_buy);
			TextView coupon_name = (TextView) couponChild
					.findViewById(R.id.coupon_name);
			TextView coupon_price = (TextView) couponChild
					.findViewById(R.id.coupon_price);
			Coupon mcoupon = couponList.get(i);
			coupon_name.setText(mcoupon.coupon_name);
			String bbString = "";
			// Keeps only ASCII digits of the price text, e.g. "¥35" becomes "35", then prefixes
			// its own "¥".
			for (int j = 0; j < mcoupon.damaiPrice.length(); j++) {
				if ((mcoupon.damaiPrice.charAt(j)) >= '0'
						&& (mcoupon.damaiPrice.charAt(j)) <= '9') {
					bbString += mcoupon.damaiPrice.charAt(j);

				}

			}
			coupon_price.setText("¥" + bbString);
			// The tag carries this row's coupon so the click handler reads the right one.
			coupon_buy.setTag(mcoupon);
			coupon_buy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stored on the activity so onActivityResult can resume the same coupon after
					// login.
					selectedCoupon = (Coupon) v.getTag();
					if (StringUtil.isNullOrEmpty(ShareperfenceUtil
							.getLoginKey(MovieProjectActivity.this))) {
						// Without a login key the user is sent to log in; a successful result
						// re-enters via EXCHANGE_GO_LOGIN.
						invoke(MovieProjectActivity.this, LoginActivity.class, EXCHANGE_GO_LOGIN);
					} else {
						// The coupon id is sent as "sid" and its source as "movieSource".
						loadConfirmData(selectedCoupon.coupon_id, selectedCoupon.source
								+ "");

					}

				}
			});
			setCoupon.addView(couponChild);

		}

	}

	/**
	 * 交换兑换券确认
	 */
	private void handleExchangeConfirm() {
		// Runs from OnNetFinish, so after a failed request the result may be null and only the
		// default toast shows.
		ExchangeConfirm exchangeConfirm = mConifrmParser.t;
		if (exchangeConfirm != null) {
			// Proceeds to the exchange screen only when errCode is 0 and a list is present;
			// otherwise the server message is shown, or the default toast when it is empty.
			if (exchangeConfirm.errCode == 0 && exchangeConfirm.list != null) {
				Bundle bundle = new Bundle();
				bundle.putString("cinema_id", cinemaId);
				bundle.putSerializable("go_movie_exchange", selectedCoupon);
				bundle.putSerializable("exchange_confirm", exchangeConfirm);
				invoke(this, MovieExchangeActivity.class, bundle);
			} else {
				if (!StringUtil.isNullOrEmpty(exchangeConfirm.errMsg)) {
					toast(exchangeConfirm.errMsg);
				} else {
					toast();
				}
			}
		} else {
			toast();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login resumes the pending action; cancelling leaves the user here.
		if (resultCode == RESULT_OK) {
			if (requestCode == SEAT_GO_LOGIN) {
				// mClickShow was set by the row click before login was requested.
				goChooseSeat();
			} else if (requestCode == EXCHANGE_GO_LOGIN) {
				loadConfirmData(selectedCoupon.coupon_id, selectedCoupon.source
						+ "");
			}
		}

	}

	private void goChooseSeat() {
		String date = "";
		// Any dayIndex outside 0–2 leaves the label empty.
		if (dayIndex == 0) {
			date = "今天";
		} else if (dayIndex == 1) {
			date = "明天";
		} else if (dayIndex == 2) {
			date = "后天";
		}
		Bundle bundle = new Bundle();
		bundle.putString("film_name", filmName);
		bundle.putString("cinema_name", cinema.cinema_name);
		bundle.putString("cinema_id", cinemaId);
		bundle.putString("film_date", date);
		// The clicked screening is passed whole for the seat screen.
		bundle.putSerializable("film_bean", mClickShow);
		invoke(this, CinemaSeatActivity.class, bundle);
	}

	@SuppressLint("NewApi")
	public void setColor(int type) {
		// Each branch colours one day red and shows only its underline, in both the header and the
		// sticky tabs.
		if (type == 0) {
			today_text.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			tomorrow_text.setTextColor(Color.BLACK);
			third_text.setTextColor(Color.BLACK);
			today_line.setVisibility(View.VISIBLE);
			tomorrow_line.setVisibility(View.GONE);
			third_line.setVisibility(View.GONE);
			today_texts.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			tomorrow_texts.setTextColor(Color.BLACK);
			third_texts.setTextColor(Color.BLACK);
			today_lines.setVisibility(View.VISIBLE);
			tomorrow_lines.setVisibility(View.GONE);
			third_lines.setVisibility(View.GONE);

		}
		if (type == 1) {
			today_text.setTextColor(Color.BLACK);
			tomorrow_text.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			third_text.setTextColor(Color.BLACK);
			today_line.setVisibility(View.GONE);
			tomorrow_line.setVisibility(View.VISIBLE);
			third_line.setVisibility(View.GONE);
			today_texts.setTextColor(Color.BLACK);
			tomorrow_texts.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			third_texts.setTextColor(Color.BLACK);
			today_lines.setVisibility(View.GONE);
			tomorrow_lines.setVisibility(View.VISIBLE);
			third_lines.setVisibility(View.GONE);

		}
		if (type == 2) {
			today_text.setTextColor(Color.BLACK);
			tomorrow_text.setTextColor(Color.BLACK);
			third_text.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			today_line.setVisibility(View.GONE);
			tomorrow_line.setVisibility(View.GONE);
			third_line.setVisibility(View.VISIBLE);
			today_texts.setTextColor(Color.BLACK);
			tomorrow_texts.setTextColor(Color.BLACK);
			third_texts.setTextColor(getResources().getColorStateList(
					R.color.damai_red));
			today_lines.setVisibility(View.GONE);
			tomorrow_lines.setVisibility(View.GONE);
			third_lines.setVisibility(View.VISIBLE);

		}
		// If parser or its result is still null the exception is swallowed and `list` keeps its
		// previous value.
		if (type == 0) {
			try {
				list = parser.mMainMovieProjectList.projShowList0;
			} catch (Exception e) {
			}

		}
		if (type == 1) {
			try {
				list = parser.mMainMovieProjectList.projShowList1;
			} catch (Exception e) {
			}

		}
		if (type == 2) {
			try {
				list = parser.mMainMovieProjectList.projShowList2;
			} catch (Exception e) {
			}

		}

	}

	/** adapter */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Real rows only when shows exist and a film matched; otherwise one row is returned so
			// the placeholder can be shown.
			return list.size() != 0&&noFilm==false ? list.size() : 1;
		}

		@SuppressLint("NewApi")
		@Override
		public Object getItem(int position) {
			// Item and id are just the position; rows read `list` directly.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are looked up once per inflated row and cached in a ViewHolder tag for
			// recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(MovieProjectActivity.this)
						.inflate(R.layout.activity_movie_project_item, null);
				holder = new ViewHolder();
				holder.starttime = (TextView) convertView
						.findViewById(R.id.movie_project_starttime);
				holder.endtime = (TextView) convertView
						.findViewById(R.id.movie_project_endtime);
				holder.language = (TextView) convertView
						.findViewById(R.id.movie_project_language);
				holder.position = (TextView) convertView
						.findViewById(R.id.movie_project_position);
				holder.price = (TextView) convertView
						.findViewById(R.id.movie_project_price);
				holder.dimensional = (TextView) convertView
						.findViewById(R.id.movie_project_dimensional);
				holder.noprice = (TextView) convertView
						.findViewById(R.id.movie_project_noprice);
				holder.choosea = (TextView) convertView
						.findViewById(R.id.chooseseat);
				holder.bottom_line = (ImageView) convertView
						.findViewById(R.id.bottom_line);
				holder.line_one = (TextView) convertView
						.findViewById(R.id.movie_line_one);
				holder.line_two = (TextView) convertView
						.findViewById(R.id.movie_line_two);
				holder.line_image = (ImageView) convertView
						.findViewById(R.id.movie_line_image);
				holder.convertView_linearLayout = (LinearLayout) convertView
						.findViewById(R.id.convertView_linear);
				holder.nothing_logo = (LinearLayout) convertView
						.findViewById(R.id.nothing_logo);
				holder.line_line = (TextView) convertView
						.findViewById(R.id.line_line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list.size() != 0&&noFilm==false) {
				holder.convertView_linearLayout.setVisibility(View.VISIBLE);
				holder.nothing_logo.setVisibility(View.GONE);
				final ProjectShow show = list.get(position);
				// 取时间
				Date date = null;
				// show_time is expected as "yy-MM-dd HH:mm:ss"; ss[1] below is its time part.
				SimpleDateFormat format = new SimpleDateFormat(
						"yy-MM-dd HH:mm:ss");
				try {
					// On a parse failure date stays null and the stack trace is printed.
					date = format.parse(show.show_time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String[] ss = show.show_time.split(" ");

				holder.starttime.setTypeface(typeface);
				// setTextSize without a unit uses sp.
				holder.starttime.setTextSize(24);
				// 结束时间
				if (show.duration != null) {
					String hhString = "";
					// Duration keeps only digits, e.g. "120分钟" gives 120; the end time is start
					// plus 120*60*1000 = 7,200,000 ms, so 19:30:00 shows "21:30结束".
					for (int i = 0; i < show.duration.length(); i++) {
						if ((show.duration.charAt(i)) >= '0'
								&& (show.duration.charAt(i)) <= '9') {
							hhString += show.duration.charAt(i);

						}

					}
					if (!hhString.equals("")) {
						Date date2 = new Date(date.getTime()
								+ (Long.parseLong(hhString) * 60 * 1000));
						String[] s = format.format(date2).split(" ");
						holder.endtime.setText(s[1].substring(0, 5) + "结束");
					} else {
						holder.endtime.setText(" ");
					}

				} else {
					holder.endtime.setText(" ");
				}

				// First five characters of the time part, "HH:mm".
				holder.starttime.setText(ss[1].substring(0, 5));
				holder.language.setText(show.language);
				holder.dimensional.setText(show.dimensinal);
				holder.position.setText(show.hall_name);
				// Only even rows show a time-of-day icon: hours 1–11 show cloud, 12–17 show sun
				// and 18–24 or 0 show moon. Odd rows use INVISIBLE so the icon's space is still kept.
				if ((position % 2) == 0) {
					holder.line_image.setVisibility(View.VISIBLE);
					if ((Integer.parseInt(ss[1].substring(0, 2)) > 0)
							&& (Integer.parseInt(ss[1].substring(0, 2)) < 12)) {

						holder.line_image
								.setBackgroundResource(R.drawable.cloud);

					} else if (Integer.parseInt(ss[1].substring(0, 2)) >= 12
							&& Integer.parseInt(ss[1].substring(0, 2)) < 18) {

						holder.line_image.setBackgroundResource(R.drawable.sun);

					} else if (((Integer.parseInt(ss[1].substring(0, 2)) >= 18)
							&& (Integer.parseInt(ss[1].substring(0, 2))) <= 24)
							|| Integer.parseInt(ss[1].substring(0, 2)) == 0) {
						holder.line_image
								.setBackgroundResource(R.drawable.moon);
					}

				} else {
					holder.line_image.setVisibility(View.INVISIBLE);

				}
				// The first row uses line_two instead of line_one.
				if (position == 0) {
					holder.line_one.setVisibility(View.GONE);
					holder.line_two.setVisibility(View.VISIBLE);

				} else {
					holder.line_one.setVisibility(View.VISIBLE);
					holder.line_two.setVisibility(View.GONE);
				}

				// Prices are cast to int, dropping decimals, e.g. 39.9 shows as "¥39".
				int intPrice = (int) show.price;
				int intCprice = (int) show.cprice;

				holder.price.setText("¥" + intPrice);

				holder.noprice.setText("¥" + intCprice);
				holder.choosea.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Remembered so goChooseSeat, run now or after login, knows which
						// screening was picked.
						mClickShow = show;
						if (StringUtil.isNullOrEmpty(ShareperfenceUtil
								.getLoginKey(MovieProjectActivity.this))) {
							invoke(MovieProjectActivity.this,
									LoginActivity.class, SEAT_GO_LOGIN);
						} else {
							goChooseSeat();
						}

					}
				});

				// The last row swaps its bottom divider for line_line.
				if (position == list.size() - 1) {
					holder.bottom_line.setVisibility(View.GONE);
					holder.line_line.setVisibility(View.VISIBLE);

				} else {
					holder.bottom_line.setVisibility(View.VISIBLE);
					holder.line_line.setVisibility(View.GONE);

				}
			} else {
				// Placeholder row when there are no shows or no matching film.
				holder.convertView_linearLayout.setVisibility(View.GONE);
				holder.nothing_logo.setVisibility(View.VISIBLE);

			}
			return convertView;
		}

		class ViewHolder {

			TextView starttime, language, position, price, endtime, noprice,
					dimensional, line_one, line_two, choosea, line_line;
			ImageView line_image, bottom_line;
			LinearLayout convertView_linearLayout, nothing_logo;

		}
	}

	/** 网络连接 */
	public class MyHttpCallBack extends HttpCallBack {

		/**
		 * 0 for the show-data request, 1 for coupon confirmation.
		 */
		int type = 0;
		/**
		 * Set once cached data has been shown, so a later network failure raises no error toast.
		 */
		boolean readCashSuccess = false;

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int backType, String result) {
			// 读取本地缓存成功
			super.OnReadCacheSuccess(backType, result);
			// Only the show request uses cached data; the confirmation ignores it.
			if (type == 0) {
				readCashSuccess = true;
				setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int backType, String result) {
			// 获取最新数据成功后
			super.OnNetNewDataSuccess(backType, result);
			if (type == 0) {
				setData();
			}
		}

		/**
		 * Nothing beyond the base handling; the data already shown stays.
		 */
		@Override
		public void OnNetNotModifySuccess(int backType, String result) {
			// 获取最新数据成功后并且没有更新
			super.OnNetNotModifySuccess(backType, result);
		}

		@Override
		public void OnNetFail(int backType, String result) {
			// 获取数据失败
			super.OnNetFail(backType, result);
			if (!readCashSuccess) {
				Toastutil.showToastNetError(MovieProjectActivity.this);

			}

		}

		@Override
		public void OnNetFinish(int backType, String result) {
			// 网络请求结束
			super.OnNetFinish(backType, result);
			// Runs for both request types after success or failure, hiding the dialog and refresh
			// spinner.
			stopProgressDialog();
			pullDownView.setRefreshComplete();
			// Clearing the flag here, on every show-list finish including failures, lets
			// pull-to-refresh start a new request; init sets it true.
			if (type == 0) {
				isRequest = false;
			}

			// Called on every confirmation finish, including failures.
			if (type == 1) {
				handleExchangeConfirm();
			}

		}
	}

	@Override
	public void dealHeaderClick(int type) {
		// Header action 4 closes the screen.
		if (type == 4) {
			this.finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

}
