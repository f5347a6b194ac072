/*
 * Builds a home screen whose list header holds an auto-advancing image carousel, a notice bar,
 * four shortcut tiles and server-described sections, above a list of recommended projects. Loading
 * is a chain of requests that all report to MyHttpCallBack, whose type number picks the follow-up
 * step. The main banner (0) starts the section layout (1) and, once per instance, the advice block
 * (3), which starts the notice (4). The section layout decides whether the hot list (2) or the
 * recommendation list (6) fills the list, and a movie section starts a film request (5). Parsers,
 * callback and list data live in fields that each request overwrites. Three handlers drive timing:
 * a carousel start trigger, a 5 s carousel step and a 1 s countdown tick, which onResume restarts
 * and onPause stops.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.EventActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.activity.TypeCalendarActivity;
import cn.ixtanix.activity.TypeMapActivity;
import cn.ixtanix.adapter.MyHotListAdapter;
import cn.ixtanix.adapter.MyPagerAdapter2;
import cn.ixtanix.model.AdviseNewPane;
import cn.ixtanix.model.FilmData;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.AdviseNewPaneParser;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.HotListParser;
import cn.ixtanix.parser.MainAdviseParser;
import cn.ixtanix.parser.MainBannerParser;
import cn.ixtanix.parser.NotifyMessageParser;
import cn.ixtanix.parser.UDIndexListParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.utils.MainNewBannerUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.UTTrackerlTrackerUtils;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.view.MyViewPage;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.zbar.ZbarQcodeActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ut.device.UTDevice;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainNationalHotFragment extends BaseFragment {

	/**
	 * Static, so it is shared by every instance; newInstance overwrites it, and the advice
	 * callback (type 3) hands adviseParser to whichever fragment it holds, skipping the advice
	 * view and the notice request when it is null.
	 */
	public static MainRecommendFragment mFragment;

	MainActivity activity;
	DamaiApplication app;
	LayoutInflater inflater;
	MyViewPage viewPager;
	LinearLayout flagLinearLayout;
	MainBannerParser bannerParser;
	View mainContextView;
	View searchView;
	View index_view, second_view, third_view, forth_view;

	MainAdviseParser adviseParser;

	private static final long serialVersionUID = 1L;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public View mView;

	// 首页顶部布局
	View banner_layout;

	/**
	 * Set on the first setBannerView call so the advice request goes out once per fragment
	 * instance, although pull-to-refresh and city changes reload the banners.
	 */
	boolean hasLoadAdvise = false;

	/**
	 * Stores the page position in the arguments bundle and the parent fragment in the static
	 * mFragment; the activity parameter is not read.
	 */
	public static MainNationalHotFragment newInstance(FragmentActivity activity, MainRecommendFragment fragment,
			int position) {
		MainNationalHotFragment f = new MainNationalHotFragment();
		Bundle b = new Bundle();
		b.putInt("position", position);
		f.setArguments(b);

		mFragment = fragment;
		return f;
	}

	public void loadMovieData() {
		loadListFilmData();
	}

	private CommonParser mFilmParser;

	/**
	 * Requests the movie list for the stored movie city, substituting a fixed city id when the
	 * stored one is "0"; the type 5 callback passes the filled mFilmParser to bannerUtil when the
	 * request finishes.
	 */
	private void loadListFilmData() {
		mFilmParser = new CommonParser<FilmData>(FilmData.class);
		HashMap<String, String> map = new HashMap<String, String>();
		String cityId = ShareperfenceUtil.getMovieCityId(getActivity());
		if ("0".equals(cityId.trim())) {
			cityId = "852";
		}
		map.put("cityId", cityId);
		map.put("page", "0");
		map.put("type", "2");
		DMHttpConnection.getData(getActivity(), "http://movieapi.m.shows.example/Movie/Show/MovieList.aspx", map,
				mFilmParser, new MyHttpCallBack(5));

	}

	List<IndexBanner> indexBannerList;

	/**
	 * Rebuilds the carousel pages from bannerParser. It runs for both the cached and the network
	 * result of the type 0 request, so it clears imageViews first and nulls flagLinearLayout so
	 * initUI rebuilds the dots. An empty or missing banner list hides the whole banner area;
	 * exceptions are printed and swallowed.
	 */
	public void setBannerView() {
		try {

			if (!hasLoadAdvise) {
				hasLoadAdvise = true;
				loadAdviseData();
			}
			indexBannerList = bannerParser.indexBannerList;
			if (indexBannerList != null && indexBannerList.size() > 0) {
				banner_layout.setVisibility(View.VISIBLE);
				imageViews.clear();

				// 只有一张或两张banner图时，补足到4张
				int count = indexBannerList.size();
				// With one or two banners the pager gets four pages and page i shows banner i %
				// size, e.g. two banners give pages 0,1,2,3 showing banners 0,1,0,1; three or more
				// banners map one page each.
				if (count == 1)
				{
					count = 4;
				} else if (count == 2)
				{
					count = 4;
				}

				for (int i = 0; i < count; i++) {
					final int position = i;
					View bannerView = activity.getLayoutInflater().inflate(R.layout.new_banner_top, null);
					ImageView image = (ImageView) bannerView.findViewById(R.id.image);
					bannerView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The click reads the list at click time with the same modulo, so a
							// padded page opens the banner it displays.
							IndexBanner banner = indexBannerList.get(position % indexBannerList.size());
							UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_T");
							JumpClassUtil.bannerJump(getActivity(), banner.ProjType, banner.ProjectID, banner.Name,
									banner.Url);
						}
					});

					String imageUrl = indexBannerList.get(i % indexBannerList.size()).Pic;
					image.setTag(imageUrl);

					final int index = i;
					imageLoader.displayImage(imageUrl, image, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap bt) {
							// Only pages 0, 2 and 4 resize the banner area, to the screen width at
							// the bitmap's aspect ratio: length holds the bitmap width and width
							// its height, so a 750x300 bitmap on a 1080-pixel screen gives h =
							// 1080 * 300 / 750 = 432.
							if ((index == 0 || index == 2 || index == 4) && banner_layout != null) {
								int length = bt.getWidth();
								int width = bt.getHeight();
								DisplayMetrics dm = new DisplayMetrics();
								int w = activity.getResources().getDisplayMetrics().widthPixels; // 图片的宽度等于屏幕宽度
								int h = w * width / length;
								banner_layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
							}
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}
					});

					imageViews.add(bannerView);
				}
				Log.i("aa", "imageViews.size--" + imageViews.size());
				// Forces showCurrentFlag to look the dot container up again, rebuild one dot per
				// banner and fire the carousel start trigger.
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
	 * Fills the list from the hot list parser (type 2); titleText, taken from a type 6 section,
	 * replaces the first project's typeName. A missing or empty result empties the list and
	 * removes the adapter.
	 */
	public void setListDataView() {
		projectListHot = new ArrayList<HotProject>();
		if (jsonParser != null && jsonParser.hotProjectList != null && jsonParser.hotProjectList.list != null
				&& jsonParser.hotProjectList.list.size() > 0) {
			projectListHot = jsonParser.hotProjectList.list;
			if (!TextUtils.isEmpty(titleText)) {
				projectListHot.get(0).typeName = titleText;
			}
			setListData();
			Log.i("bb", "~~~111");
		} else {
			projectListHot.clear();
			listView.setAdapter(null);
			Log.i("bb", "~~~222");
		}
	}

	/**
	 * Shows the notice bar when the notice parser holds a non-empty message, then installs a
	 * scroll listener that hides it on the first scroll state change; this replaces any scroll
	 * listener the list had. Runs for both cached and network results of the type 4 request.
	 */
	public void setNotifyView() {
		try {

			if (mNotifyMessageParser.mNotifyMessageModel != null) {
				String message = mNotifyMessageParser.mNotifyMessageModel.message;
				if (!TextUtils.isEmpty(mNotifyMessageParser.mNotifyMessageModel.message)) {
					notify_view.setVisibility(View.VISIBLE);
					notify_text.setText(message);
					listView.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							if (notify_view.getVisibility() == View.VISIBLE) {
								notify_view.setVisibility(View.GONE);
							}
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

						}
					});

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 首次显示指示点后启动轮播
	private Handler delayHandler = new Handler() {
		// Sent from showCurrentFlag after the dots are built; unless there is exactly one banner
		// it schedules the first carousel step 5 s later. Exceptions are ignored.
		public void handleMessage(android.os.Message msg) {
			try {
				Log.i("bb", "indexBannerList.size()" + indexBannerList.size());
				if (indexBannerList == null || indexBannerList.size() != 1) {
					timerHandler.sendEmptyMessageDelayed(0, 5000);
				}
			} catch (Exception ex) {

			}
		}

	};

	private Handler timerHandler = new Handler() {
		// Carousel step: advances currentItem and the pager by one page, then reposts itself 5 s
		// later only if no step is already queued, so repeated starts don't run parallel chains.
		// While a finger is down it neither advances nor reposts and only sets
		// isNeedRestartRecycle; startGallery on release restarts the chain. A single banner never
		// advances.
		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				if (indexBannerList == null || indexBannerList.size() != 1) {
					if (!isOnTouch) {
						currentItem++;
						viewPager.setCurrentItem(currentItem);
						Log.i("aa", "currentItem-->" + currentItem + "size--" + imageViews.size());

						if (!timerHandler.hasMessages(0)) {
							timerHandler.removeMessages(0);
							timerHandler.sendEmptyMessageDelayed(0, 5000);
						}
					} else if (isOnTouch) {
						isNeedRestartRecycle = true;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	/**
	 * Pager pages built by setBannerView, at least four whenever any banner exists;
	 * setBannerLayout also reads their image views.
	 */
	private List<View> imageViews = new ArrayList<View>();
	/**
	 * Last selected pager position; with padded pages it can exceed the banner count, which is why
	 * dots use position % banner count.
	 */
	int currentItem;
	/**
	 * True from a touch down or move until release or cancel; timerHandler does not advance while
	 * it is set.
	 */
	boolean isOnTouch = false;
	private boolean isNeedRestartRecycle;

	/**
	 * Draws the dots for banner 0, attaches a new adapter over imageViews and maps each selected
	 * page to its dot by position % banner count, e.g. page 3 with two banners lights dot 1. It
	 * then sizes the four shortcut tiles to a quarter of the screen width with a 180:160 ratio, so
	 * a 1080-pixel screen gives 270 x 240 tiles.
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
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		int maxWidth = 180;
		int maxHeight = 160;
		int index_width = width / 4;
		index_view.setLayoutParams(new LinearLayout.LayoutParams(index_width, (index_width * maxHeight / maxWidth)));
		second_view.setLayoutParams(new LinearLayout.LayoutParams(index_width, (index_width * maxHeight / maxWidth)));
		third_view.setLayoutParams(new LinearLayout.LayoutParams(index_width, (index_width * maxHeight / maxWidth)));
		forth_view.setLayoutParams(new LinearLayout.LayoutParams(index_width, (index_width * maxHeight / maxWidth)));
	}

	/**
	 * Keeps one dot per banner with only currentIndex highlighted. When flagLinearLayout is null
	 * it looks the container up, rebuilds the dots with 5 dp padding and fires delayHandler, which
	 * is what starts the carousel after each banner load. Otherwise it adds dots (3 dp from the
	 * display density) only if the container is empty, then updates the highlight by child index.
	 */
	private void showCurrentFlag(int currentIndex) {

		if (flagLinearLayout == null) {
			flagLinearLayout = (LinearLayout) mainContextView.findViewById(R.id.bannerIndexLayout);
			flagLinearLayout.removeAllViews();
			for (int i = 0; i < indexBannerList.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				if (i == currentIndex) {
					imageView.setImageResource(R.drawable.mt_add_star_dot_press);
				} else {
					imageView.setImageResource(R.drawable.mt_add_star_dot_normal);
				}
				int padPx = DensityUtil.dip2px(getActivity(), 5.0F);
				imageView.setPadding(padPx, 0, padPx, 0);
				flagLinearLayout.addView(imageView);
			}
			Log.i("aa", "start");
			// Removing first keeps at most one pending start message.
			delayHandler.removeMessages(0);
			delayHandler.sendEmptyMessage(0);

		} else {
			// 如果flagLinearLayout内部没有imageView，则添加
			if (flagLinearLayout.getChildCount() == 0) {
				for (int i = 0; i < indexBannerList.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					if (i == currentIndex)
						imageView.setImageResource(R.drawable.mt_add_star_dot_press);
					else
						imageView.setImageResource(R.drawable.mt_add_star_dot_normal);
					int padPx = (int) (3.0F * DamaiApplication.metrics.density);
					imageView.setPadding(padPx, 0, padPx, 0);
					flagLinearLayout.addView(imageView);
				}
			}

			for (int i = 0; i < indexBannerList.size(); i++) {
				if (i == currentIndex)
					((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_press);
				else
					((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_normal);
			}
		}
	}

	/**
	 * Creates a fresh adapter over projectListHot on every load instead of updating an existing
	 * one.
	 */
	public void setListData() {
		hotListAdapter = new MyHotListAdapter(activity, projectListHot);
		listView.setAdapter(hotListAdapter);
	}

	/**
	 * One instance per request; type selects the handling: 0 main banner, 1 section layout, 2 hot
	 * list, 3 advice, 4 notice, 5 movie list, 6 recommendation list. Each load method stores its
	 * new instance in mMyHttpCallBack, replacing the previous reference.
	 */
	public class MyHttpCallBack extends HttpCallBack {

		/**
		 * Set when this request's cached result was applied; the network handlers for types 0 and
		 * 3 then skip the follow-up request the cache path already started.
		 */
		boolean readCashSuccess = false;

		int type = 0;

		public MyHttpCallBack(int type) {
			super();
			this.type = type;
			readCashSuccess = false;
			// A new section-layout request clears hasLoadList until showList decides again whether
			// a list request will end the refresh.
			if (type == 1) {
				hasLoadList = false;
			}
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			Log.i("bb", "--readcash--type--" + type);
			// Type 0 from cache: draw the banners and request the section layout at once.
			if (type == 0) {
				readCashSuccess = true;
				setBannerView();
				loadNewBanner();
			} else if (type == 2) {
				readCashSuccess = true;
				setListDataView();
			} else if (type == 3) {
				readCashSuccess = true;
				if (mFragment != null) {
					mFragment.setBottomAdvicesView(adviseParser);
					loadNoticeMessage();
				}
			} else if (type == 4) { // 通知消息
				setNotifyView();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			Log.i("bb", "type--" + type + "~~" + readCashSuccess);
			// Type 0 from the network: request the section layout only if the cache path did not,
			// then redraw banners with the fresh data.
			if (type == 0) {
				if (!readCashSuccess) {
					loadNewBanner();
				}
				setBannerView();
			} else if (type == 2) {
				// The hot list result ends pull-to-refresh, since showList made it the last
				// request of the chain.
				setListDataView();
				pullDownView.setRefreshComplete();
				LogUtil.i("aa", "net finish222aaa");
			} else if (type == 3) {
				if (mFragment != null) {
					mFragment.setBottomAdvicesView(adviseParser);
					if (!readCashSuccess) {
						loadNoticeMessage();
					}
				}
			} else if (type == 4) { // 通知消息
				setNotifyView();
			}
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// The section layout ends the refresh itself only when no list request was started;
			// setNewBannerView runs first because it sets hasLoadList through showList.
			if (type == 1) {
				setNewBannerView();
				if (!hasLoadList) {
					LogUtil.i("aa", "net finish111aaa");
					pullDownView.setRefreshComplete();
				}
			} else if (type == 5) {
				bannerUtil.loadALlMovieView(getActivity(), mFilmParser);
			}else if (type == 6) {
				// The recommendation list ends the refresh and fills the list.
				pullDownView.setRefreshComplete();
				setUTListData();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
			Log.i("bb", "--Modify--type--" + type);
			// Unchanged data still ends the refresh: for the section layout when no list request
			// follows, and for the hot list once it was requested.
			if (type == 1 && !hasLoadList) {
				LogUtil.i("aa", "net finish111");
				pullDownView.setRefreshComplete();
			}
			if (hasLoadList && type == 2) {
				LogUtil.i("aa", "net finish222");
				pullDownView.setRefreshComplete();
			}
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			Log.i("bb", "--OnNetFail--type--" + type);
			// A failed main-banner request ends the refresh and shows the network error, and a
			// failed hot list request ends the refresh. Other failures leave the views as they are.
			if (type == 0) {
				pullDownView.setRefreshComplete();
				Toastutil.showToastNetError(MainNationalHotFragment.this.getActivity());
			} else if (type == 2) {
				pullDownView.setRefreshComplete();
			}
		}
	}

	/**
	 * Image options shared by all carousel pages, set in onCreateView.
	 */
	private DisplayImageOptions options;

	/**
	 * Screen width in pixels, used for the shortcut tile size.
	 */
	private int width;
	private MyPagerAdapter2 pagerAdapter2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		mFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital.ttf");

		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage);

		activity = (MainActivity) getActivity();

		bannerUtil = new MainNewBannerUtil(this, DamaiApplication.metrics.widthPixels);

		mView = getActivity().getLayoutInflater().inflate(R.layout.main_frame_content, null);

		// Stores the saved city both globally and in currentCity so onResume can detect a later
		// city change.
		DamaiApplication.cityName = ShareperfenceUtil.getCityName(getActivity());
		currentCity = DamaiApplication.cityName;

		flagLinearLayout = null;

		initListView();
		initBannerView();

		return mView;
	}

	/**
	 * Shows the base class's image button and makes it open ZbarQcodeActivity.
	 */
	public void setErweima() {
		setErweimaImageButton(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZbarQcodeActivity.class);
				startActivity(intent);
			}
		});
	}

	PullToRefreshLayout pullDownView;
	MyHotListAdapter hotListAdapter;
	MyListView listView;

	/**
	 * Finds the pull-to-refresh layout and list; a row click sends a click event and opens the
	 * trade activity with the tapped project's ID, and a pull refresh restarts the chain from the
	 * banner request.
	 */
	public void initListView() {
		pullDownView = (PullToRefreshLayout) mView.findViewById(R.id.pull_refresh_layout);
		listView = (MyListView) mView.findViewById(R.id.pull_down_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long arg3) {
				// Position 0 is the header view, so rows start at 1 and map to projectListHot
				// index location - 1. The recommendation list takes precedence when both flags are
				// set.
				if (location > 0) {
					if (showUTList) {
						clickUTList(location - 1);
					} else if (showList) {
						// 埋点
						clickDaMai(location);

						Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
						intent.putExtra("ProjectID", projectListHot.get(location - 1).ProjectID);
						startActivity(intent);
					}
				}
			}
		});
		ActionBarPullRefresh abPullRefresh = new ActionBarPullRefresh();
		abPullRefresh.init(activity, pullDownView, listView, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {

				loadBannerData();
			}
		});
	}

	/**
	 * Sends a hot list click event. location counts the header, so the third row has location 3,
	 * reads item 2 and sends rank_idx "3/N". All project IDs are joined with commas, e.g. 11, 22,
	 * 33 gives "11,22,33", and the global source property is set.
	 */
	public void clickDaMai(int location) {
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("action_type", "click");
		iMap.put("type", "artificial");
		iMap.put("cityid", "0");
		iMap.put("itemid", String.valueOf(projectListHot.get(location - 1).ProjectID));

		iMap.put("rank_idx", String.valueOf(location + "/" + projectListHot.size()));

		String rec_list = "";
		for (int i = 0; i < projectListHot.size(); i++) {
			rec_list += projectListHot.get(i).ProjectID;
			if (i != projectListHot.size() - 1) {
				rec_list += ",";
			}
		}
		iMap.put("red_list", rec_list);
		iMap.put("abtag", "default");

		WdmUtils.projecDaMaiEvent(getActivity(), "clickTjItem", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_B");
	}

	TextView notify_text;
	View notify_view;

	/**
	 * Inflates the header (notice bar, carousel, dots, shortcut tiles, section container) and adds
	 * it to the list before any adapter is set; the notice bar starts hidden. The tiles open the
	 * calendar, map and event screens, and the fourth switches the drawer to movies.
	 */
	public void initBannerView() {
		inflater = activity.getLayoutInflater();
		mainContextView = inflater.inflate(R.layout.main_hot_header, null);
		notify_view = mainContextView.findViewById(R.id.notify_view);
		notify_text = (TextView) mainContextView.findViewById(R.id.notify_text);
		notify_view.setVisibility(View.GONE);
		listView.addHeaderView(mainContextView);
		banner_layout = mainContextView.findViewById(R.id.banner_layout);
		viewPager = (MyViewPage) mainContextView.findViewById(R.id.big_gallery);

		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					stopGallery();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					startGallery();
					break;
				}
				return false;
			}
		});
		viewPager.setListener(new MyViewPage.OnTouchDownListener() {

			@Override
			public void onTouchDown(MotionEvent ev) {
				stopGallery();
			}
		});

		index_view = mainContextView.findViewById(R.id.index_view);
		second_view = mainContextView.findViewById(R.id.second_view);
		third_view = mainContextView.findViewById(R.id.third_view);
		forth_view = mainContextView.findViewById(R.id.forth_view);
		second_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, TypeMapActivity.class);
				activity.startActivity(intent);
			}
		});
		
		index_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, TypeCalendarActivity.class);
				activity.startActivity(intent);
			}
		});
		third_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, EventActivity.class);
				activity.startActivity(intent);
			}
		});
		forth_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.mMenuDrawer.checkMovie();
			}
		});

		// Leaves the list with only its header until list data arrives.
		listView.setAdapter(null);
	}

	/**
	 * Clears the pending step so the carousel stays put until startGallery.
	 */
	private void stopGallery() {
		isOnTouch = true;
		timerHandler.removeMessages(0);
	}

	/**
	 * Removes any queued step before posting one so a single 5 s chain runs.
	 */
	public void startGallery() {
		isOnTouch = false;
		timerHandler.removeMessages(0);
		timerHandler.sendEmptyMessageDelayed(0, 5000);
	}

	MainNewBannerUtil bannerUtil;
	LinearLayout new_banner_view;
	List<AdviseNewPane> newBannerList;

	AdviseNewPaneParser adviseNewPaneParser;

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		activity = (MainActivity) getActivity();
		app = (DamaiApplication) activity.getApplication();
		loadBannerData();
	}

	HotListParser jsonParser;
	MyHttpCallBack mMyHttpCallBack;

	/**
	 * Requests the hot list (type 2) for cityId into a new HotListParser.
	 */
	public void loadListData() {
		if (DamaiApplication.getSelf().firstLoadApp != 0) {
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		jsonParser = new HotListParser();
		mMyHttpCallBack = new MyHttpCallBack(2);
		DamaiHttpUtil.getHotRectListByCityId(getActivity(), map, jsonParser, mMyHttpCallBack);
	}

	/**
	 * City id sent with the banner, section, hot list and recommendation requests.
	 */
	String cityId = "0";
	int loadtimes = 0;

	/**
	 * Starts the load chain with the main banner request (type 0).
	 */
	public void loadBannerData() {
		// Only calls after the first show the refresh indicator, so the initial load from
		// onActivityCreated runs without it.
		if (loadtimes != 0) {
			pullDownView.setRefreshing(true);
		}
		loadtimes++;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);

		bannerParser = new MainBannerParser();
		mMyHttpCallBack = new MyHttpCallBack(0);
		DamaiHttpUtil.getMainBanner(getActivity(), map, bannerParser, mMyHttpCallBack);
	}

	private Handler bannerNewHandler = new Handler() {

		// Same as setNewBannerView except that an empty layout does not clear the list adapter.
		public void handleMessage(android.os.Message msg) {
			Log.i("aa", "bannerNewHandler");
			try {
				if (new_banner_view != null) {
					new_banner_view.removeAllViews();
				}
				if (adviseNewPaneParser != null && adviseNewPaneParser.list != null
						&& adviseNewPaneParser.list.list != null) {
					newBannerList = adviseNewPaneParser.list.list;
					if (newBannerList != null && newBannerList.size() != 0) {
						initNewBannerView();

					}
				}
			} catch (Exception ex) {
				System.out.println("ex=" + ex);
			}
		};
	};

	/**
	 * Requests the advice block (type 3) without parameters; its result goes to the parent
	 * fragment.
	 */
	public void loadAdviseData() {
		HashMap<String, String> map = new HashMap<String, String>();

		adviseParser = new MainAdviseParser();
		mMyHttpCallBack = new MyHttpCallBack(3);
		DamaiHttpUtil.getMainAdvise(getActivity(), null, adviseParser, mMyHttpCallBack);
	}

	/**
	 * Requests the section layout (type 1) for cityId; the type 1 callback constructor resets
	 * hasLoadList.
	 */
	public void loadNewBanner() {
		Log.i("aa", "loadnewbanner");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		adviseNewPaneParser = new AdviseNewPaneParser();
		mMyHttpCallBack = new MyHttpCallBack(1);
		DamaiHttpUtil.getNewBanner(activity, map, adviseNewPaneParser, mMyHttpCallBack);
	}

	/**
	 * Clears the section container and rebuilds it from the section parser; with no sections the
	 * list adapter is removed too. Exceptions are printed and swallowed.
	 */
	public void setNewBannerView() {

		try {
			if (new_banner_view != null) {
				new_banner_view.removeAllViews();
			}
			if (adviseNewPaneParser != null && adviseNewPaneParser.list != null && adviseNewPaneParser.list.list != null) {
				newBannerList = adviseNewPaneParser.list.list;
				if (newBannerList != null && newBannerList.size() != 0) {
					initNewBannerView();
				} else {
					listView.setAdapter(null);
				}
			} else {
				listView.setAdapter(null);
			}
		} catch (Exception ex) {
			System.out.println("ex=" + ex);
		}
	}

	/**
	 * Set by initNewBannerView from sections of type 6 and 11; together they pick the list source.
	 */
	boolean showList = false;
	boolean showUTList = false;
	/**
	 * Records that a list request was started, which moves the end of pull-to-refresh to that
	 * request.
	 */
	boolean hasLoadList = false;
	/**
	 * Section types that may get a title or header row above them; 6 and 11 are absent, so list
	 * sections never do.
	 */
	ArrayList<Integer> bannerTypeList = new ArrayList<Integer>();

	/**
	 * Rebuilds the section container in server order. For a section whose type is in
	 * bannerTypeList, a non-empty title with items adds a title view, and otherwise only the first
	 * section gets a header view. The switch then adds the section's own view; types 6 and 11 add
	 * none and only choose the list source and its title, and unknown types add nothing. Example:
	 * sections [6, 1 with title] give no header for the first, a title plus one large image for
	 * the second, and the hot list below.
	 */
	public void initNewBannerView() {
		// 需要显示的主页类型
		bannerTypeList.clear();
		bannerTypeList.add(1);
		bannerTypeList.add(2);
		bannerTypeList.add(3);
		bannerTypeList.add(4);
		bannerTypeList.add(5);
		bannerTypeList.add(7);
		bannerTypeList.add(8);
		bannerTypeList.add(9);
		bannerTypeList.add(10);

		showList = false;

		showUTList = false;

		new_banner_view = (LinearLayout) mainContextView.findViewById(R.id.new_banner_view);
		new_banner_view.removeAllViews();
		LogUtil.e("a", "---------------------hot  newBannerListsize---" + newBannerList.size());

		// Countdown views are collected fresh on each rebuild so the ticker only updates views of
		// this build.
		timeView.clear();
		for (int i = 0; i < newBannerList.size(); i++) {
			AdviseNewPane entity = newBannerList.get(i);
			View view = null;
			if (bannerTypeList.contains(entity.type)) {
				// 标题栏由title字段决定
				if (!TextUtils.isEmpty(entity.title) && entity.list != null && entity.list.size() > 0) {
					view = bannerUtil.getTitleView(entity, i);
					if (view != null) {
						new_banner_view.addView(view);
					}
				} else {
					if (i == 0) {
						view = bannerUtil.getHeaderView();
						if (view != null) {
							new_banner_view.addView(view);
						}
					}
				}
			}
			LogUtil.e("a", "---------------------hot  entity.type---" + entity.type);
			switch (entity.type) {

			case 1:// 1个大图
				view = bannerUtil.getOneView(entity);
				break;

			case 2:// 2个小图
				view = bannerUtil.getTwoSmallView(entity);
				break;

			case 3:// 3个图，左1个大的
				view = bannerUtil.getThreeLeftView(entity);
				break;

			case 4:// 4个图
				view = bannerUtil.getFourView(entity);
				break;

			case 5:// 3个图，右1个大的
				view = bannerUtil.getThreeRightView(entity);
				break;

			case 6:// 列表（无标题）
				showList = true;
				titleText = entity.title;
				break;

			case 7:// 倒计时
				view = bannerUtil.getOneViewTime(entity);
				// The tag carries the section so setTimeText can read the end time from its first
				// item.
				view.setTag(entity);
				timeView.add(view);
				break;

			case 8:// 2个大图
				view = bannerUtil.getTwoBigView(entity);
				break;
			case 9:// 电影院线滚动大图
				view = bannerUtil.getMovieBigView((MainActivity) getActivity(), entity);
				// Movie sections also request the film list, which bannerUtil applies when it
				// arrives.
				loadMovieData();
				break;
			case 10:// 1个大图(兼容title)
				view = bannerUtil.getOneView10(entity);
				break;
			case 11:// 推荐列表
				showUTList = true;
				titleText = entity.title;
				break;
			default:
				view = null;
				break;
			}

			if (view != null) {
				new_banner_view.addView(view);
			}
		}

		LogUtil.e("a", "---------------------hot  showList---" + showList);

		// Countdowns are drawn once immediately rather than after the first 1 s tick.
		if (timeView.size() > 0) {
			setTimeText();
			startNewBannerTime();
		}
		showList();
		LogUtil.e("a", "---------------------hot timeView size========" + timeView.size());
	}

	/**
	 * Chooses the list request: the recommendation list when a type 11 section exists, else the
	 * hot list for type 6, else empties any current list. hasLoadList is set before the request so
	 * the section callback leaves ending the refresh to the list callback.
	 */
	public void showList() {
		LogUtil.e("a", "---------------------hot projectListHot========" + projectListHot);
		if (showUTList) {
			hasLoadList = true;
			loadUTList();
		}
		if (showList && !showUTList) {
			hasLoadList = true;
			loadListData();
		}
		if (!showUTList && !showList && projectListHot != null) {
			projectListHot.clear();
			listView.setAdapter(null);
		}
	}

	// 列表数据
	private List<HotProject> projectListHot;
	// 标题重新赋值
	String titleText = "";
	boolean hasTimeTask = false;
	/**
	 * Countdown section views still running; setTimeText drops each one whose end time has passed.
	 */
	ArrayList<View> timeView = new ArrayList<View>();

	/**
	 * Font loaded from assets in onCreateView and applied to the countdown digits.
	 */
	private Typeface mFace;

	/**
	 * For each countdown view, compares the first item's dt, parsed by DateAndTimeUtil, with now:
	 * a passed end shows the end text and marks the view for removal, otherwise the digits show
	 * days, hours, minutes and seconds, each padded to two digits. Example: 90061000 ms left gives
	 * 1 day, 1 h, 1 min, 1 s, shown as 01 01 01 01; over 99 days shows three day digits.
	 */
	public void setTimeText() {
		// 每隔1s刷新一下
		// 倒计时到时取消消失的项目
		ArrayList<View> endViews = new ArrayList<View>();
		for (int i = 0; i < timeView.size(); i++) {
			View view = timeView.get(i);
			AdviseNewPane entity = (AdviseNewPane) view.getTag();
			TextView end_text_view = (TextView) view.findViewById(R.id.end_text_view);
			View time_view = view.findViewById(R.id.time_view);
			Date endTime = DateAndTimeUtil.getFormatString(entity.list.get(0).dt);// 结束时间
			Date nowTime = new Date();// 当前时间
			// 取消消失的项目
			long longEnd = endTime.getTime() - nowTime.getTime();// 结束时间减去当前时间的ms

			if (longEnd <= 0) {
				end_text_view.setVisibility(View.VISIBLE);
				time_view.setVisibility(View.GONE);
				endViews.add(view);
			} else {

				end_text_view.setVisibility(View.GONE);
				time_view.setVisibility(View.VISIBLE);
				TextView day_text = (TextView) view.findViewById(R.id.day_text);
				TextView hour_text = (TextView) view.findViewById(R.id.hour_text);
				TextView min_text = (TextView) view.findViewById(R.id.min_text);
				TextView second_text = (TextView) view.findViewById(R.id.second_text);

				day_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				day_text.getPaint().setFakeBoldText(true);
				hour_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				hour_text.getPaint().setFakeBoldText(true);
				min_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				min_text.getPaint().setFakeBoldText(true);
				second_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				second_text.getPaint().setFakeBoldText(true);
				day_text.setTypeface(mFace);
				hour_text.setTypeface(mFace);
				min_text.setTypeface(mFace);
				second_text.setTypeface(mFace);
				long timeLong = endTime.getTime() - nowTime.getTime();
				long day = timeLong / (1000 * 60 * 60 * 24);
				long hour = timeLong % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
				long minute = timeLong % (1000 * 60 * 60) / (1000 * 60);
				long second = timeLong % (1000 * 60) / 1000;
				String dayStr = day > 9 ? day + "" : "0" + day;
				String hourStr = hour > 9 ? hour + "" : "0" + hour;
				String minStr = minute > 9 ? minute + "" : "0" + minute;
				String secondStr = second > 9 ? second + "" : "0" + second;

				day_text.setText(dayStr);
				hour_text.setText(hourStr);
				min_text.setText(minStr);
				second_text.setText(secondStr);
			}
		}
		// 已经结束
		for (int i = 0; i < endViews.size(); i++) {
			// Removal happens after the loop so the index-based pass over timeView is not shifted
			// by removed items.
			timeView.remove(endViews.get(i));
		}
	}

	/**
	 * Restarts the 1 s countdown ticker with at most one pending tick.
	 */
	public void startNewBannerTime() {
		newtimerHandler.removeMessages(0);
		newtimerHandler.sendEmptyMessageDelayed(0, 1000);
	}

	public void stopNewBannerTime() {
		newtimerHandler.removeMessages(0);
	}

	/**
	 * City in effect when the banners were last requested; onResume compares it with the global
	 * city.
	 */
	String currentCity = DamaiApplication.cityName;

	@Override
	public void onResume() {
		super.onResume();
		if (!currentCity.equals(DamaiApplication.cityName)) {

			currentCity = DamaiApplication.cityName;
			loadBannerData();
		}
		if (indexBannerList != null && indexBannerList.size() > 0) {
			startGallery();
		}
		startNewBannerTime();
		setBannerLayout();
	}

	/**
	 * Takes the drawing cache of the first page image that has one and sizes banner_layout to the
	 * screen width at that bitmap's aspect ratio, the same formula as the image load listener;
	 * with no cached bitmap the layout is unchanged.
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
				int length = bt.getWidth();
				int width = bt.getHeight();
				DisplayMetrics dm = new DisplayMetrics();
				int w = activity.getResources().getDisplayMetrics().widthPixels; // 图片的宽度等于屏幕宽度
				int h = w * width / length;
				if (banner_layout != null) {
					banner_layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("aa", "pause");
		timerHandler.removeMessages(0);
		stopGallery();
		stopNewBannerTime();

	}

	// 以下是timehandler
	private Handler newtimerHandler = new Handler() {
		// Countdown tick: refreshes the digits and reposts itself one second later while countdown
		// views remain, so the chain ends once all have expired. The hasMessages check avoids a
		// second chain when startNewBannerTime ran meanwhile.
		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				if (timeView != null && timeView.size() != 0) {
					// 更新时间
					setTimeText();
					Log.i("aa", "newbanner" + "time---" + System.currentTimeMillis());
					if (!newtimerHandler.hasMessages(0)) {
						newtimerHandler.removeMessages(0);
						newtimerHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	@Override
	public void dealHeaderClick(int type) {

	}

	// 加载通知栏数据
	NotifyMessageParser mNotifyMessageParser;

	/**
	 * Requests the notice message (type 4) into a new parser; its result goes to setNotifyView.
	 */
	public void loadNoticeMessage() {
		mNotifyMessageParser = new NotifyMessageParser();
		HashMap<String, String> map = new HashMap<String, String>();
		mMyHttpCallBack = new MyHttpCallBack(4);
		DamaiHttpUtil.getMainNotifyMessage(activity, map, mNotifyMessageParser, mMyHttpCallBack);
	}

	// 设置底部notice信息

	private Handler notifyHandler = new Handler() {

		// For message 100 it shows the notice bar with the same logic as setNotifyView.
		public void handleMessage(android.os.Message msg) {
			Log.i("aa", "notofyButtomHandler");
			try {
				if (msg.what == 100) {
					if (mNotifyMessageParser.mNotifyMessageModel != null) {
						String message = mNotifyMessageParser.mNotifyMessageModel.message;
						if (!TextUtils.isEmpty(mNotifyMessageParser.mNotifyMessageModel.message)) {
							notify_view.setVisibility(View.VISIBLE);
							notify_text.setText(message);

							listView.setOnScrollListener(new AbsListView.OnScrollListener() {

								@Override
								public void onScrollStateChanged(AbsListView view, int scrollState) {
									if (notify_view.getVisibility() == View.VISIBLE) {

										notify_view.setVisibility(View.GONE);
									}
								}

								@Override
								public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
										int totalItemCount) {

								}
							});

						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		};
	};

	UDIndexListParser mUDIndexListParser;
	/**
	 * Comma-joined project IDs of the last recommendation list, sent as the exposure property.
	 */
	String rec_list = "";

	/**
	 * Requests the recommendation list (type 6) with the city, the device utdid as visitorId and
	 * the stored latitude and longitude as strings.
	 */
	public void loadUTList() {

		String utdid = UTDevice.getUtdid(activity);
		double lat = ShareperfenceUtil.getLocationLat(activity);
		double lng = ShareperfenceUtil.getLocationLng(activity);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("visitorId", utdid);
		map.put("lon", lng + "");
		map.put("lat", lat + "");
		mUDIndexListParser = new UDIndexListParser();
		mMyHttpCallBack = new MyHttpCallBack(6);
		DamaiHttpUtil.getHotUTRectListByCityId(getActivity(), map, mUDIndexListParser, mMyHttpCallBack);
	}

	/**
	 * Fills the list from the recommendation parser, applies titleText to the first project and
	 * reports the shown IDs as an exposure; an empty result clears the list and removes the
	 * adapter. projectListHot can still be null here, hence the check.
	 */
	public void setUTListData() {
		if (mUDIndexListParser.hotProjectList != null && mUDIndexListParser.hotProjectList.list != null
				&& mUDIndexListParser.hotProjectList.list.size() > 0) {
			projectListHot = mUDIndexListParser.hotProjectList.list;
			if (!TextUtils.isEmpty(titleText)) {
				projectListHot.get(0).typeName = titleText;
			}
			setListData();

			rec_list = "";
			for (int i = 0; i < projectListHot.size(); i++) {
				rec_list += projectListHot.get(i).ProjectID;
				if (i != projectListHot.size() - 1) {
					rec_list += ",";
				}
			}
			sendUTData();
		} else {
			if (projectListHot != null) {
				projectListHot.clear();
			}
			listView.setAdapter(null);
		}
	}

	/**
	 * Pushes the exposure properties, including rec_list, to the current page through
	 * UTPageHitHelper.
	 */
	public void sendUTData() {
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("page_id", "live_item");
		lMap.put("tag", "cdo_rp");
		lMap.put("action_type", "rec_view"); // 曝光
		lMap.put("rec_list", rec_list);
		UTPageHitHelper.getInstance().updatePageProperties(lMap);
	}

	/**
	 * location is already header-adjusted by the item listener, so it indexes projectListHot
	 * directly.
	 */
	public void clickUTList(int location) {
		clickDaMaiUT(location);// 埋点后跳转到项目详情
		Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
		intent.putExtra("ProjectID", projectListHot.get(location).ProjectID);
		startActivity(intent);
	}

	/**
	 * Sends the recommendation click event; unlike clickDaMai, rank_idx is zero-based, e.g. the
	 * third row sends "2/N", and the item's trace_id and a page type are included.
	 */
	public void clickDaMaiUT(int location) {
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("action_type", "click");
		iMap.put("type", "system");
		iMap.put("cityid", "0");
		iMap.put("itemid", String.valueOf(projectListHot.get(location).ProjectID));

		iMap.put("rank_idx", String.valueOf(location + "/" + projectListHot.size()));

		// 匹配的trace_id
		iMap.put("trace_id", projectListHot.get(location).trace_id);

		String rec_list = "";
		for (int i = 0; i < projectListHot.size(); i++) {
			rec_list += projectListHot.get(i).ProjectID;
			if (i != projectListHot.size() - 1) {
				rec_list += ",";
			}
		}
		iMap.put("red_list", rec_list);
		iMap.put("abtag", "default");

		// 增加页面类型字段
		iMap.put("page_type", "PageHome");

		WdmUtils.projecDaMaiEvent(getActivity(), "clickTjItemNew", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_B");
	}

}
