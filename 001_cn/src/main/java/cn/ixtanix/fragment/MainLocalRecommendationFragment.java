/*
 * Builds a home recommendation screen: a pull-to-refresh list whose header holds an auto-cycling
 * banner pager with dot indicators, eight category icons, a notice bar and a column of
 * server-defined panes, some with live countdowns, above a project list. Loading is chained
 * through MyHttpCallBack request types. loadBannerData (0) leads to setBannerView and
 * loadNewBanner. On its first run setBannerView calls loadAdviseData (3), which leads to
 * loadNoticeMessage (4) and then loadListFilmData (5). loadNewBanner (1) leads to
 * setNewBannerView, initNewBannerView and showList, which starts loadListData (2) or loadUTList
 * (6). Main-thread Handlers share the fragment's fields: timerHandler advances the pager every 5 s
 * and newtimerHandler ticks countdowns every second; onPause stops both and onResume restarts
 * them. newInstance must set the static mActivity and mFragment before those clicks and callbacks
 * run.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.FilmDetailActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.activity.TypeCalendarActivity;
import cn.ixtanix.activity.TypeMapActivity;
import cn.ixtanix.adapter.MyLocalListAdapter;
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
import cn.ixtanix.utils.CommonUtils;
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

public class MainLocalRecommendationFragment extends BaseFragment {

	/**
	 * Adapter over projectListHot; setListData builds a new one on every call, so it always
	 * matches the current list.
	 */
	MyLocalListAdapter hotListAdapter;
	/**
	 * Banner pager inside the list header; its pages are the views in imageViews.
	 */
	MyViewPage viewPager;
	MainActivity activity;
	DamaiApplication app;
	private static final long serialVersionUID = 1L;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Banner pages built by setBannerView. With one or two banners this holds four pages, so its
	 * size can exceed indexBannerList.size().
	 */
	private List<View> imageViews;
	/**
	 * Dot indicator container. Null tells showCurrentFlag to look it up, rebuild the dots and
	 * start cycling, so setBannerView resets it to null on every rebuild.
	 */
	LinearLayout flagLinearLayout;
	/**
	 * Holds the most recently created callback only; each request gets its own instance carrying
	 * its own type, and this field is overwritten by the next load.
	 */
	MyHttpCallBack mMyHttpCallBack;
	private DisplayImageOptions options;

	List<IndexBanner> indexBannerList;
	/**
	 * Rows shown under the header; replaced by the hot-list or personalised-list parser output.
	 * Click handlers index into it, so it must match the adapter's data.
	 */
	private List<HotProject> projectListHot;
	List<AdviseNewPane> newBannerList;
	/**
	 * Static and shared by every instance; the last newInstance call wins. Used for category
	 * clicks, tracking and network calls.
	 */
	public static FragmentActivity mActivity;
	LayoutInflater inflater;
	View mainContextView;
	HotListParser jsonParser;
	MainBannerParser bannerParser;
	MainAdviseParser adviseParser;
	AdviseNewPaneParser adviseNewPaneParser;
	NotifyMessageParser mNotifyMessageParser;
	public View mView;
	/**
	 * Parent fragment that renders the advise result; when null, advise data is dropped and the
	 * notice request is never started.
	 */
	public static MainRecommendFragment mFragment;
	PullToRefreshLayout pullDownView;
	MyListView listView;
	/**
	 * True once showList has started a list request; decides whether the type-1 or the type-2
	 * response ends the refresh spinner. Constructing a type-1 callback resets it.
	 */
	boolean hasLoadList = false;
	private CommonParser<FilmData> mFilmParser;
	View banner_layout;
	View searchView;
	View index_view, second_view;
	boolean falge = false;
	/**
	 * Makes setBannerView start the advise request only on its first run; later runs start the
	 * film list request instead.
	 */
	boolean hasLoadAdvise = false;
	private boolean isNeedRestartRecycle;
	/**
	 * Posted once by showCurrentFlag after the dots are built; it schedules the first auto-advance
	 * 5 s later, except when there is exactly one banner.
	 */
	private Handler delayHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				Log.i("bb", "indexBannerList.size()" + indexBannerList.size());
				if (indexBannerList != null && indexBannerList.size() == 1) {

				} else {
					timerHandler.sendEmptyMessageDelayed(0, 5000);
				}
			} catch (Exception e) {
			}
		};
	};

	// Auto-scrolls the banner pager every 5 seconds unless the user is touching it
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (indexBannerList != null && indexBannerList.size() == 1) {

				} else {
					if (!isOnTouch) {
						// The position only grows and is never wrapped here; dots and clicks map
						// it back with position % indexBannerList.size().
						currentItem++;
						viewPager.setCurrentItem(currentItem);
						Log.i("aa", "currentItem-->" + currentItem + "size--" + imageViews.size());
						// Rescheduling only when nothing is queued keeps a single 5 s chain, even
						// if startGallery has already posted a message.
						if (!timerHandler.hasMessages(0)) {
							timerHandler.removeMessages(0);
							timerHandler.sendEmptyMessageDelayed(0, 5000);
						}
					} else {
						// While a finger is down the chain ends here; startGallery on ACTION_UP
						// posts a fresh message.
						if (isOnTouch) {
							isNeedRestartRecycle = true;
						}
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		};
	};

	/**
	 * Pager position, mirrored from onPageSelected so a manual swipe and the timer continue from
	 * the same page.
	 */
	int currentItem;
	/**
	 * Compared in onResume with the app-wide city name; a difference reloads the whole screen.
	 */
	String currentCity = DamaiApplication.cityName;
	int categoryID[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 100 };
	/**
	 * Set by stopGallery and cleared by startGallery; the timer does not advance while it is true.
	 */
	boolean isOnTouch = false;
	/**
	 * Counts loadBannerData calls; the first call (initial open) shows no refresh spinner, later
	 * ones do.
	 */
	int loadtimes = 0;

	/**
	 * Rebuilds the new banner views from the parsed panes.
	 */
	private Handler bannerNewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("aa", "bannerNewHandler");
			try {
				if (new_banner_view != null) {
					new_banner_view.removeAllViews();
				}
				if (adviseNewPaneParser != null && adviseNewPaneParser.list != null && adviseNewPaneParser.list.list != null) {
					newBannerList = adviseNewPaneParser.list.list;
					if (newBannerList != null && newBannerList.size() != 0) {
						initNewBannerView();
					}
				} else {
					new_banner_view = (LinearLayout) mainContextView.findViewById(R.id.new_banner_view);
					new_banner_view.removeAllViews();
					listView.setAdapter(null);
				}
			} catch (Exception ex) {
				System.out.println("ex=" + ex);
			}
		};
	};
	/**
	 * Column that receives pane views; initNewBannerView looks it up and empties it before each
	 * rebuild.
	 */
	LinearLayout new_banner_view;
	/**
	 * Builds every pane view; created in onCreateView with the screen width in pixels.
	 */
	private MainNewBannerUtil bannerUtil;
	/**
	 * Set by a type-6 pane; with showUTList (type 11) it selects which list showList loads.
	 * showUTList takes precedence.
	 */
	boolean showList = false;
	boolean showUTList = false;
	boolean hasTimeTask = false;
	View notify_view;
	TextView notify_text;

	/**
	 * Countdown pane views, each tagged with its AdviseNewPane. setTimeText removes expired ones,
	 * and the one-second tick stops once the list is empty.
	 */
	private ArrayList<View> timeView = new ArrayList<View>();
	// Refreshes the countdown banners every second
	private Handler newtimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (timeView != null && timeView.size() != 0) {
					setTimeText();
					Log.i("aa", "newbannertime---" + System.currentTimeMillis());
					// Same single-chain guard as timerHandler; when timeView is empty no new
					// message is posted, so ticking stops by itself.
					if (!newtimerHandler.hasMessages(0)) {
						newtimerHandler.removeMessages(0);
						newtimerHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		};
	};

	/**
	 * Shows the notice bar message.
	 */
	private Handler notifyHandler = new Handler() {

		public void handleMessage(Message msg) {
			Log.i("aa", "notofyButtomHandler");
			try {
				if (msg.what == 100) {
					if (mNotifyMessageParser.mNotifyMessageModel == null) {

					} else {
						final String message = mNotifyMessageParser.mNotifyMessageModel.message;
						if (TextUtils.isEmpty(mNotifyMessageParser.mNotifyMessageModel.message)) {

						} else {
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
								public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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
	/**
	 * Filled by the type-6 request from loadUTList and read by setUTListData when that request
	 * finishes.
	 */
	UDIndexListParser mUDIndexListParser;
	/**
	 * Comma-joined ProjectIDs of the personalised list, rebuilt in setUTListData and sent by
	 * sendUTData.
	 */
	String rec_list = "";

	/**
	 * Only the position goes into the arguments Bundle; the activity and parent are kept in
	 * statics, so they are shared by all instances.
	 */
	public static MainLocalRecommendationFragment newInstance(FragmentActivity mactivity, MainRecommendFragment ft, int i) {
		MainLocalRecommendationFragment f = new MainLocalRecommendationFragment();
		Bundle b = new Bundle();
		b.putInt("position", i);
		f.setArguments(b);
		mActivity = mactivity;
		mFragment = ft;
		return f;
	}

	/**
	 * Film list request (type 5). The city id falls back to the fixed default when there is no
	 * activity or the stored id is "0".
	 */
	private void loadListFilmData() {
		mFilmParser = new CommonParser<FilmData>(FilmData.class);
		HashMap<String, String> map = new HashMap<String, String>();
		String cityId = "852";
		if (getActivity() != null) {
			cityId = ShareperfenceUtil.getCityId(getActivity());
		}
		if ("0".equals(cityId.trim())) {
			cityId = "852";
		}

		map.put("cityId", cityId);
		map.put("page", "0");
		map.put("type", "2");
		DMHttpConnection.getData(mActivity, "http://movie.example/Movie/Show/MovieList.aspx", map, mFilmParser, new MyHttpCallBack(5));
	}

	/**
	 * Runs from both the cached and the network type-0 response, so the pages are rebuilt on each;
	 * the second run triggers the film list request instead of the advise request.
	 */
	public void setBannerView() {
		try {
			if (!hasLoadAdvise) {
				hasLoadAdvise = true;
				loadAdviseData();
			} else {
				loadListFilmData();
			}
			// bannerParser was filled by the request started in loadBannerData; a null or empty
			// list hides the banner area.
			indexBannerList = bannerParser.indexBannerList;
			if (indexBannerList != null && indexBannerList.size() > 0) {
				banner_layout.setVisibility(View.VISIBLE);
				imageViews.clear();
				// With one or two banners, pages are repeated so the pager can keep cycling
				int size = indexBannerList.size();
				// Worked example: one banner gives four identical pages (i % 1 = 0); two banners A
				// and B give pages A, B, A, B.
				if (size == 1) {
					size = 4;
				} else if (size == 2) {
					size = 4;
				}
				for (int i = 0; i < size; i++) {
					View bannerView = activity.getLayoutInflater().inflate(R.layout.new_banner_top, null);
					ImageView image = (ImageView) bannerView.findViewById(R.id.image);
					final int position = i;
					bannerView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The modulo maps a padded page back to its real banner: with two
							// banners, page 3 opens banner 1.
							IndexBanner banner = indexBannerList.get(position % indexBannerList.size());
							UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_T");
							JumpClassUtil.bannerJump(getActivity(), banner.ProjType, banner.ProjectID, banner.Name, banner.Url);
						}
					});
					String imageUrl = indexBannerList.get(i % indexBannerList.size()).Pic;
					image.setTag(imageUrl);
					final int index = i;
					imageLoader.displayImage(imageUrl, image, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap bt) {
							// Size the banner to the first image's aspect ratio at full screen width
							if (index == 0 && banner_layout != null) {
								int width = bt.getWidth();
								int hight = bt.getHeight();
								DisplayMetrics metrics = new DisplayMetrics();
								int imageWidth = activity.getResources().getDisplayMetrics().widthPixels;
								// Height is scaled to the screen width, multiplying before
								// dividing to keep integer precision: a 750×300 image on a 1080 px
								// screen gives 1080*300/750 = 432 px.
								int imageHight = imageWidth * hight / width;
								banner_layout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHight));
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
					imageViews.add(bannerView);
				}
				Log.i("aa", "imageViews.size--" + imageViews.size());
				// Forces showCurrentFlag to rebuild the dots for the new banner count and to
				// restart cycling through delayHandler.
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
	 * Always starts from a new list, so an empty or missing parser result clears the list and its
	 * adapter.
	 */
	public void setListDataView() {
		projectListHot = new ArrayList<HotProject>();
		if (jsonParser == null || jsonParser.hotProjectList == null || jsonParser.hotProjectList.list == null || jsonParser.hotProjectList.list.size() <= 0) {
			projectListHot.clear();
			listView.setAdapter(null);
			Log.i("bb", "~~~222");
		} else {
			projectListHot = jsonParser.hotProjectList.list;
			if (!TextUtils.isEmpty(titleText)) {
				// Only the first row carries the section title taken from the type-6 pane; the
				// adapter reads it as that row's typeName.
				projectListHot.get(0).typeName = titleText;
			}
			setListData();
			Log.i("bb", "~~~111");
		}
	}

	/**
	 * Shows the notice bar only for a non-empty message. It replaces the list's scroll listener so
	 * that the first scroll-state change hides the bar again.
	 */
	public void setNotifyView() {
		try {
			if (mNotifyMessageParser.mNotifyMessageModel == null) {

			} else {
				String message = mNotifyMessageParser.mNotifyMessageModel.message;
				if (TextUtils.isEmpty(mNotifyMessageParser.mNotifyMessageModel.message)) {

				} else {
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
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						}

					});
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A new pager adapter is set on each banner rebuild; the page listener keeps currentItem in
	 * sync and highlights dot position % bannerCount.
	 */
	private void initUI() {
		showCurrentFlag(0);
		if (banner_layout != null && imageViews.size() > 0) {
		}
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
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * The first call after a rebuild creates one dot per real banner and starts the cycle. Later
	 * calls only recreate the dots if the layout was emptied, then move the highlight.
	 */
	private void showCurrentFlag(int index) {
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
				// The first-build branch pads 5 dp on each side through DensityUtil, while the
				// refill branch below uses 3 times the density from app.metrics.
				int padding = DensityUtil.dip2px(getActivity(), 5);
				imageView.setPadding(padding, 0, padding, 0);
				flagLinearLayout.addView(imageView);
			}
			Log.i("aa", "start");
			delayHandler.removeMessages(0);
			delayHandler.sendEmptyMessage(0);
		} else {
			if (flagLinearLayout.getChildCount() == 0) {
				for (int i = 0; i < indexBannerList.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					if (i == index) {
						imageView.setImageResource(R.drawable.mt_add_star_dot_press);
					} else {
						imageView.setImageResource(R.drawable.mt_add_star_dot_normal);
					}
					// app is set in onActivityCreated, so this branch needs that callback to have
					// run.
					int padding = (int) (3 * app.metrics.density);
					imageView.setPadding(padding, 0, padding, 0);
					flagLinearLayout.addView(imageView);
				}
			}
			for (int i = 0; i < indexBannerList.size(); i++) {
				if (i == index) {
					((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_press);
				} else {
					((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.mt_add_star_dot_normal);
				}
			}
		}
	}

	/**
	 * Positions in hotListAdapter line up with projectListHot; click handlers rely on that after
	 * the one-row header offset.
	 */
	public void setListData() {
		hotListAdapter = new MyLocalListAdapter(activity, projectListHot);
		listView.setAdapter(hotListAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		bannerUtil = new MainNewBannerUtil(this, DamaiApplication.metrics.widthPixels);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		options000 = ImageViewUtil.getListOptions(R.drawable.icons_registration_3x, R.drawable.icons_registration_3x, true);
		options001 = ImageViewUtil.getListOptions(R.drawable.icons_nearby_3x, R.drawable.icons_nearby_3x, true);
		options002 = ImageViewUtil.getListOptions(R.drawable.icons_calendar_3x, R.drawable.icons_calendar_3x, true);
		options003 = ImageViewUtil.getListOptions(R.drawable.icons_sing_3x, R.drawable.icons_sing_3x, true);
		options004 = ImageViewUtil.getListOptions(R.drawable.icons_drama_3x, R.drawable.icons_drama_3x, true);
		options005 = ImageViewUtil.getListOptions(R.drawable.icons_physical_education_3x, R.drawable.icons_physical_education_3x, true);
		options006 = ImageViewUtil.getListOptions(R.drawable.icons_paternity_3x, R.drawable.icons_paternity_3x, true);
		options007 = ImageViewUtil.getListOptions(R.drawable.icons_concert_3x, R.drawable.icons_concert_3x, true);
		activity = (MainActivity) getActivity();
		mView = getActivity().getLayoutInflater().inflate(R.layout.main_frame_content, null);
		// Syncs the app-wide city from preferences so currentCity starts equal and onResume
		// reloads only after a later change.
		DamaiApplication.cityName = ShareperfenceUtil.getCityName(getActivity());
		currentCity = DamaiApplication.cityName;
		imageViews = new ArrayList<View>();
		flagLinearLayout = null;
		initListView();
		initBannerView();

		return mView;
	}

	public void setErweima() {
		// Shows the header's scan button; a tap opens the QR scanner activity.
		setErweimaImageButton(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZbarQcodeActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Looks up the refresh layout and list; the refresh gesture restarts the whole chain from
	 * loadBannerData.
	 */
	public void initListView() {
		pullDownView = (PullToRefreshLayout) mView.findViewById(R.id.pull_refresh_layout);
		listView = (MyListView) mView.findViewById(R.id.pull_down_listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header view
				if (position > 0) {
					// showUTList is checked first. clickUTList takes the zero-based row index,
					// while clickDaMai takes the raw list position and subtracts one itself.
					if (showUTList) {
						clickUTList(position - 1);
					} else if (showList) {
						clickDaMai(position);
						Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
						// position - 1 skips the header row: tapping the first project (position
						// 1) opens projectListHot.get(0).
						intent.putExtra("ProjectID", projectListHot.get(position - 1).ProjectID);
						startActivity(intent);
					}

				}

			}
		});
		ActionBarPullRefresh handle = new ActionBarPullRefresh();
		handle.init(activity, pullDownView, listView, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				loadBannerData();
			}

		});
	}

	/**
	 * position is the raw list position including the header. With ten rows, tapping the second
	 * project sends itemid of row 1 and rank_idx "2/10".
	 */
	public void clickDaMai(int position) {
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("action_type", "click");
		iMap.put("type", "artificial");
		iMap.put("cityid", ShareperfenceUtil.getCityId(mActivity));
		iMap.put("itemid", String.valueOf(projectListHot.get(position - 1).ProjectID));
		iMap.put("rank_idx", String.valueOf(position + "/" + projectListHot.size()));
		String rec_list = "";
		// Joins every ProjectID with commas and no trailing comma, for example "11,12,13".
		for (int i = 0; i < projectListHot.size(); i++) {
			rec_list = rec_list + projectListHot.get(i).ProjectID;
			if (i != projectListHot.size() - 1) {
				rec_list = rec_list + ",";
			}
		}
		iMap.put("red_list", rec_list);
		iMap.put("abtag", "default");
		WdmUtils.projecDaMaiEvent(getActivity(), "clickTjItem", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_B");
	}

	/**
	 * Inflates the header and adds it while the list has no adapter; older platform versions
	 * reject addHeaderView once an adapter is set.
	 */
	public void initBannerView() {
		inflater = activity.getLayoutInflater();
		mainContextView = inflater.inflate(R.layout.main_header, null);
		notify_view = mainContextView.findViewById(R.id.notify_view);
		notify_text = (TextView) mainContextView.findViewById(R.id.notify_text);
		notify_view.setVisibility(View.GONE);
		int px = CommonUtils.getDimenPixel(getActivity(), R.dimen.rydy);
		// Tile size for film images, used when the image view is not yet laid out: a 1080 px
		// screen with a 60 px margin gives (1080 - 60) / 3 = 340 px.
		ivWidth = (width - px) / 3;
		listView.addHeaderView(mainContextView);
		initHeader();
		banner_layout = mainContextView.findViewById(R.id.banner_layout);
		viewPager = (MyViewPage) mainContextView.findViewById(R.id.big_gallery);
		// Returning false lets the pager still handle the swipe. Down or move pauses cycling; up
		// or cancel resumes it 5 s later.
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
		// Second pause hook through the pager's own touch-down callback, so cycling also stops for
		// touches that reach the pager first.
		viewPager.setListener(new MyViewPage.OnTouchDownListener() {
			@Override
			public void onTouchDown(MotionEvent ev) {
				stopGallery();
			}
		});
		index_view = mainContextView.findViewById(R.id.index_view);
		second_view = mainContextView.findViewById(R.id.second_view);
		rl_rili_view = mainContextView.findViewById(R.id.rl_rili_view);
		rl_qiandao_view = mainContextView.findViewById(R.id.rl_qiandao_view);
		// Each category tile passes its fixed number to the activity's drawer through
		// checkCategory; this needs mActivity to be a MainActivity.
		mainContextView.findViewById(R.id.rl_huaju_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mActivity).mMenuDrawer.checkCategory(3);
			}
		});
		mainContextView.findViewById(R.id.rl_tiyu_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mActivity).mMenuDrawer.checkCategory(6);
			}
		});
		mainContextView.findViewById(R.id.rl_qinzi_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mActivity).mMenuDrawer.checkCategory(100);
			}
		});
		mainContextView.findViewById(R.id.rl_yingyuehui_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mActivity).mMenuDrawer.checkCategory(2);
			}
		});
		rl_qiandao_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) mActivity).mMenuDrawer.checkCategory(1);
			}
		});
		rl_rili_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpClassUtil.bannerJump(getActivity(), 2, 1L, "", "http://points.example/duiba/index.aspx");
			}
		});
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
		listView.setAdapter(null);
	}

	private View rl_rili_view, rl_qiandao_view;

	/**
	 * Caches the eight icon views that setNewBannerView later fills with server images or bundled
	 * drawables.
	 */
	public void initHeader() {

		iv_qiandao_pic = (ImageView) mainContextView.findViewById(R.id.iv_qiandao_pic);
		iv_near_pic = (ImageView) mainContextView.findViewById(R.id.iv_near_pic);
		iv_calendar_pic = (ImageView) mainContextView.findViewById(R.id.iv_calendar_pic);
		iv_yanchanghui_pic = (ImageView) mainContextView.findViewById(R.id.iv_yanchanghui_pic);
		iv_huaju_pic = (ImageView) mainContextView.findViewById(R.id.iv_huaju_pic);
		iv_tiyu_pic = (ImageView) mainContextView.findViewById(R.id.iv_tiyu_pic);
		iv_qinzi_pic = (ImageView) mainContextView.findViewById(R.id.iv_qinzi_pic);
		iv_yingyuehui_pic = (ImageView) mainContextView.findViewById(R.id.iv_yingyuehui_pic);

	}

	/**
	 * Clearing the queue keeps an already-posted tick from advancing the page while the user is
	 * touching the pager.
	 */
	private void stopGallery() {
		isOnTouch = true;
		timerHandler.removeMessages(0);
	}

	/**
	 * Removing before posting leaves exactly one pending tick however often this is called.
	 */
	public void startGallery() {
		isOnTouch = false;
		timerHandler.removeMessages(0);
		timerHandler.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MainActivity) getActivity();
		app = (DamaiApplication) activity.getApplication();
		loadBannerData();
	}

	/**
	 * Hot list request (type 2); the callback renders both cached and fresh data and ends the
	 * refresh spinner on a network result.
	 */
	public void loadListData() {
		if (DamaiApplication.getSelf().firstLoadApp != 0) {

		}
		String cityId = ShareperfenceUtil.getCityId(activity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		jsonParser = new HotListParser();
		mMyHttpCallBack = new MyHttpCallBack(2);
		DamaiHttpUtil.getHotRectListByCityId(getActivity(), map, jsonParser, mMyHttpCallBack);
	}

	/**
	 * A pull-to-refresh and a city change both come through here, so the spinner is forced on for
	 * every call after the first.
	 */
	public void loadBannerData() {
		if (loadtimes != 0) {
			pullDownView.setRefreshing(true);
		}
		loadtimes++;
		String cityId = ShareperfenceUtil.getCityId(activity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		bannerParser = new MainBannerParser();
		mMyHttpCallBack = new MyHttpCallBack(0);
		DamaiHttpUtil.getMainBanner(getActivity(), map, bannerParser, mMyHttpCallBack);
	}

	/**
	 * Advise request (type 3), sent without parameters; its results go to the parent fragment, and
	 * it leads to the notice request.
	 */
	public void loadAdviseData() {
		HashMap<String, String> map = new HashMap<String, String>();
		adviseParser = new MainAdviseParser();
		mMyHttpCallBack = new MyHttpCallBack(3);
		DamaiHttpUtil.getMainAdvise(getActivity(), null, adviseParser, mMyHttpCallBack);
	}

	/**
	 * Constructing the type-1 callback resets hasLoadList, so the spinner decision reflects only
	 * the list this load starts.
	 */
	public void loadNewBanner() {
		Log.i("aa", "loadnewbanner");
		String cityId = ShareperfenceUtil.getCityId(activity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		adviseNewPaneParser = new AdviseNewPaneParser();
		mMyHttpCallBack = new MyHttpCallBack(1);
		DamaiHttpUtil.getNewBanner(activity, map, adviseNewPaneParser, mMyHttpCallBack);
	}

	private int width;

	/**
	 * The options supply the placeholder and failure image, so a missing or failed icon URL still
	 * shows the matching bundled icon.
	 */
	public void setDisplayImage(String typeIcon, ImageView iv_pic, DisplayImageOptions options) {
		imageLoader.displayImage(typeIcon, iv_pic, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

	}
	private ImageView iv_qiandao_pic;
	private ImageView iv_near_pic;
	private ImageView iv_calendar_pic;
	private ImageView iv_yanchanghui_pic;
	private ImageView iv_huaju_pic;
	private ImageView iv_tiyu_pic;
	private ImageView iv_qinzi_pic;
	private ImageView iv_yingyuehui_pic;
	/**
	 * One options set per header icon, each using the bundled drawable of that slot as placeholder
	 * and fallback.
	 */
	private DisplayImageOptions options000, options001, options002, options003, options004, options005, options006, options007;
	private int ivWidth;

	public void setNewBannerView() {
		// Header icons come from the server only when exactly eight are supplied; otherwise the bundled ones are used
		if (adviseNewPaneParser == null || adviseNewPaneParser.list == null) {
			iv_qiandao_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_registration_3x));
			iv_near_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_nearby_3x));
			iv_calendar_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_calendar_3x));
			iv_yanchanghui_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_sing_3x));
			iv_huaju_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_drama_3x));
			iv_tiyu_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_physical_education_3x));
			iv_qinzi_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_paternity_3x));
			iv_yingyuehui_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_concert_3x));
		} else {
			String[] typeIcon = adviseNewPaneParser.list.buttonImgs;
			Log.e("a", "=========buttonImgs=========" + typeIcon);
			if (typeIcon == null || typeIcon.length != 8) {
				iv_qiandao_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_registration_3x));
				iv_near_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_nearby_3x));
				iv_calendar_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_calendar_3x));
				iv_yanchanghui_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_sing_3x));
				iv_huaju_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_drama_3x));
				iv_tiyu_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_physical_education_3x));
				iv_qinzi_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_paternity_3x));
				iv_yingyuehui_pic.setImageDrawable(getResources().getDrawable(R.drawable.icons_concert_3x));
			} else {
				String typeIcon000 = typeIcon[0];
				String typeIcon001 = typeIcon[1];
				String typeIcon002 = typeIcon[2];
				String typeIcon003 = typeIcon[3];
				String typeIcon004 = typeIcon[4];
				String typeIcon005 = typeIcon[5];
				String typeIcon006 = typeIcon[6];
				String typeIcon007 = typeIcon[7];
				setDisplayImage(typeIcon000, iv_qiandao_pic, options000);
				setDisplayImage(typeIcon001, iv_near_pic, options001);
				setDisplayImage(typeIcon002, iv_calendar_pic, options002);
				setDisplayImage(typeIcon003, iv_yanchanghui_pic, options003);
				setDisplayImage(typeIcon004, iv_huaju_pic, options004);
				setDisplayImage(typeIcon005, iv_tiyu_pic, options005);
				setDisplayImage(typeIcon006, iv_qinzi_pic, options006);
				setDisplayImage(typeIcon007, iv_yingyuehui_pic, options007);
			}
		}
		// Then rebuilds the pane column; when there are no panes, the list adapter is cleared and
		// showList is not reached.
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

	String titleText = "";
	ArrayList<Integer> bannerTypeList = new ArrayList<Integer>();

	public void initNewBannerView() {
		// Pane types that get a title or header view above them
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

		// Flags start false on each rebuild, so a pane list without type 6 or 11 makes showList
		// clear the project list.
		showList = false;
		showUTList = false;
		new_banner_view = (LinearLayout) mainContextView.findViewById(R.id.new_banner_view);
		new_banner_view.removeAllViews();
		Log.i("aa", "newBannerListsize" + newBannerList.size());
		timeView.clear();
		for (int i = 0; i < newBannerList.size(); i++) {
			AdviseNewPane entity = newBannerList.get(i);
			View view = null;
			// A listed pane type with a title and items gets a title view; if it has neither and
			// is the first pane, a generic header is added instead.
			if (bannerTypeList.contains(entity.type)) {
				if (!TextUtils.isEmpty(entity.title) && entity.list != null && entity.list.size() > 0) {
					view = bannerUtil.getTitleView(entity, i);
					if (view != null) {
						new_banner_view.addView(view);
					}
				} else if (i == 0) {
					view = bannerUtil.getHeaderView();
					if (view != null) {
						new_banner_view.addView(view);
					}
				}
			}
			switch (entity.type) {
			case 1:
				view = bannerUtil.getOneView(entity);
				break;
			case 2:
				view = bannerUtil.getTwoSmallView(entity);
				break;
			case 3:
				view = bannerUtil.getThreeLeftView(entity);
				break;
			case 4:
				view = bannerUtil.getFourView(entity);
				break;
			case 5:
				view = bannerUtil.getThreeRightView(entity);
				break;
			// Type 6 and type 11 add no view; they only choose which list loads below and record
			// its title.
			case 6:
				showList = true;
				titleText = entity.title;
				break;
			case 7:
				// The tag lets setTimeText read the end time of the pane's first item on every
				// tick.
				view = bannerUtil.getOneViewTime(entity);
				view.setTag(entity);
				timeView.add(view);
				break;
			case 8:
				view = bannerUtil.getTwoBigView(entity);
				break;
			case 9:
				break;
			case 10:
				view = bannerUtil.getOneView10(entity);
				break;
			case 11:
				showUTList = true;
				titleText = entity.title;
				break;
			default:
				break;
			}
			if (view != null) {
				new_banner_view.addView(view);
			}
		}
		// Draws the countdowns once right away, then starts the one-second tick only when there is
		// at least one countdown pane.
		if (timeView.size() > 0) {
			setTimeText();
			startNewBannerTime();
		}
		showList();
	}

	/**
	 * Exactly one list path runs. If the panes contain both type 6 and type 11, only the
	 * personalised list loads; with neither, the current rows are cleared.
	 */
	public void showList() {
		if (showUTList) {
			hasLoadList = true;
			loadUTList();
		}
		if (showList && !showUTList) {
			hasLoadList = true;
			loadListData();
		}
		if (!showUTList && !showList) {
			if (projectListHot != null) {
				projectListHot.clear();
				listView.setAdapter(null);
			}
		}
	}

	/**
	 * Splits the remaining milliseconds into fields: 93,784,000 ms gives 1 day, 2 h, 3 min and 4
	 * s, shown as "01", "02", "03", "04". A day count over 99 shows three digits.
	 */
	public void setTimeText() {
		ArrayList<View> endViews = new ArrayList<View>();
		for (int i = 0; i < timeView.size(); i++) {
			View view = timeView.get(i);
			AdviseNewPane entity = (AdviseNewPane) view.getTag();
			TextView end_text_view = (TextView) view.findViewById(R.id.end_text_view);
			View time_view = view.findViewById(R.id.time_view);
			Date endTime = DateAndTimeUtil.getFormatString(entity.list.get(0).dt);
			Date nowTime = new Date();
			// A pane whose end time has passed switches to its end text and is queued for removal.
			if ((endTime.getTime() - nowTime.getTime()) <= 0) {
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
				long showTime = endTime.getTime() - nowTime.getTime();
				long day = showTime / (24 * 60 * 60 * 1000);
				long hour = (showTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
				long min = (showTime % (60 * 60 * 1000)) / (60 * 1000);
				long second = (showTime % (60 * 1000)) / 1000;
				String days = "";
				String hours = "";
				String mins = "";
				String s = "";
				if (day > 9) {
					days = day + "";
				} else {
					days = "0" + day;
				}
				if (hour > 9) {
					hours = hour + "";
				} else {
					hours = "0" + hour;
				}
				if (min > 9) {
					mins = min + "";
				} else {
					mins = "0" + min;
				}
				if (second > 9) {
					s = second + "";
				} else {
					s = "0" + second;
				}
				day_text.setText(days);
				hour_text.setText(hours);
				min_text.setText(mins);
				second_text.setText(s);
			}
		}
		// Expired views are removed after the loop so the index-based loop above is not disturbed;
		// the next tick skips them.
		for (int i = 0; i < endViews.size(); i++) {
			timeView.remove(endViews.get(i));
		}
	}

	/**
	 * Called from onResume even when no countdown exists; that tick then finds timeView empty and
	 * posts nothing further.
	 */
	public void startNewBannerTime() {
		newtimerHandler.removeMessages(0);
		newtimerHandler.sendEmptyMessageDelayed(0, 1000);
	}

	public void stopNewBannerTime() {
		newtimerHandler.removeMessages(0);
	}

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
	 * Takes the first page whose drawing cache yields a bitmap and re-derives the banner height
	 * with the same width scaling used when the first image loads.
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
				DisplayMetrics metrics = new DisplayMetrics();
				int imageWidth = activity.getResources().getDisplayMetrics().widthPixels;
				int imageHight = imageWidth * hight / width;
				if (banner_layout != null) {
					banner_layout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHight));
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

	/**
	 * Request types: 0 top banner, 1 new banner panes, 2 hot list, 3 advise,
	 * 4 notice message, 5 film list, 6 personalised list.
	 */
	public class MyHttpCallBack extends HttpCallBack {
		/**
		 * Per request: a cached result sets it so the network result does not start the same
		 * follow-up request twice.
		 */
		boolean readCashSuccess = false;

		public MyHttpCallBack(int httpRequestType) {
			type = httpRequestType;
			readCashSuccess = false;
			// Runs when loadNewBanner starts, before showList may set hasLoadList again.
			if (httpRequestType == 1) {
				hasLoadList = false;
			}
		}

		int type = 0;

		@Override
		public void OnReadCacheSuccess(int requestId, String result) {
			super.OnReadCacheSuccess(requestId, result);
			Log.i("bb", "--readcash--type--" + type);
			if (type == 0) {
				readCashSuccess = true;
				setBannerView();
				loadNewBanner();
			} else if (type == 1) {
			} else if (type == 2) {
				readCashSuccess = true;
				setListDataView();
			} else if (type == 3) {
				readCashSuccess = true;
				if (mFragment != null) {
					mFragment.setBottomAdvicesView(adviseParser);
					loadNoticeMessage();
				}
			} else if (type == 4) {
				setNotifyView();
			}
		};

		@Override
		public void OnNetNewDataSuccess(int requestId, String result) {
			super.OnNetNewDataSuccess(requestId, result);
			Log.i("bb", "type--" + type + "~~" + readCashSuccess);
			if (type == 0) {
				if (!readCashSuccess) {
					loadNewBanner();
				}
				setBannerView();
			} else if (type == 1) {
			} else if (type == 2) {
				setListDataView();
				// Ends the spinner, because a list load was the last step of the chain.
				pullDownView.setRefreshComplete();
				LogUtil.i("aa", "net finish222aaa");
			} else if (type == 3) {
				if (mFragment != null) {
					mFragment.setBottomAdvicesView(adviseParser);
					if (!readCashSuccess) {
						loadNoticeMessage();
					}
				}
			} else if (type == 4) {
				setNotifyView();
			}
		};

		@Override
		public void OnNetFinish(int requestId, String result) {
			super.OnNetFinish(requestId, result);
			if (type == 4) {
				falge = false;
				loadListFilmData();
			} else if (type == 5) {
			} else if (type == 1) {
				setNewBannerView();
				if (!hasLoadList) {
					LogUtil.i("aa", "net finish111aaa");
					pullDownView.setRefreshComplete();
				}
			} else if (type == 6) {
				pullDownView.setRefreshComplete();
				setUTListData();
			}
		};

		/**
		 * Sizes the image as a square. Before layout getWidth() is 0, so the precomputed ivWidth
		 * is used; the tile's click reads the film back from its tag.
		 */
		public void setfilmEntity(final RelativeLayout rl_dgdianying_view, final ImageView iv_redy_name, final TextView tv_redy_name, FilmData.FilmEntity filmEntity) {
			tv_redy_name.setText(filmEntity.name);
			iv_redy_name.setBackgroundDrawable(null);
			iv_redy_name.setImageBitmap(null);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_redy_name.getLayoutParams();
			int width = iv_redy_name.getWidth();
			if (width == 0) {
				width = ivWidth;
			}
			layoutParams.width = width;
			layoutParams.height = width;
			iv_redy_name.setLayoutParams(layoutParams);
			imageLoader.displayImage(filmEntity.pic, iv_redy_name, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
			rl_dgdianying_view.setTag(filmEntity);
			rl_dgdianying_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FilmData.FilmEntity filmEntity = (FilmData.FilmEntity) v.getTag();
					Intent intent = new Intent(mActivity, FilmDetailActivity.class);
					intent.putExtra("position", "2");
					intent.putExtra("ProjectID", filmEntity.id);
					startActivity(intent);
				}
			});
		}

		@Override
		public void OnNetNotModifySuccess(int requestId, String result) {
			super.OnNetNotModifySuccess(requestId, result);
			Log.i("bb", "--Modify--type--" + type);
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
		public void OnNetFail(int requestId, String result) {
			super.OnNetFail(requestId, result);
			Log.i("bb", "--OnNetFail--type--" + type);
			// A failed top-banner request ends the spinner and shows an error here; a failed hot
			// list request only ends the spinner.
			if (type == 0) {
				pullDownView.setRefreshComplete();
				Toastutil.showToastNetError(getActivity());
			} else if (type == 2) {
				pullDownView.setRefreshComplete();
			}
		}
	}

	/**
	 * Notice request (type 4); the cached or fresh message is shown, and finishing it starts the
	 * film list request.
	 */
	public void loadNoticeMessage() {
		mNotifyMessageParser = new NotifyMessageParser();
		HashMap<String, String> map = new HashMap<String, String>();
		mMyHttpCallBack = new MyHttpCallBack(4);
		DamaiHttpUtil.getMainNotifyMessage(activity, map, mNotifyMessageParser, mMyHttpCallBack);
	}

	/**
	 * Personalised list request (type 6), sending the device id, the city id and the stored
	 * latitude and longitude as strings.
	 */
	public void loadUTList() {
		String id = UTDevice.getUtdid(activity);
		double lat = ShareperfenceUtil.getLocationLat(activity);
		double lng = ShareperfenceUtil.getLocationLng(activity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", ShareperfenceUtil.getCityId(mActivity));
		map.put("visitorId", id);
		map.put("lon", "" + lng);
		map.put("lat", "" + lat);
		mUDIndexListParser = new UDIndexListParser();
		mMyHttpCallBack = new MyHttpCallBack(6);
		DamaiHttpUtil.getHotUTRectListByCityId(getActivity(), map, mUDIndexListParser, mMyHttpCallBack);
	}

	/**
	 * An empty or missing result clears the rows. Otherwise it applies the title to the first row,
	 * renders the list and reports the shown IDs, for example "21,22".
	 */
	public void setUTListData() {
		if (mUDIndexListParser.hotProjectList == null || mUDIndexListParser.hotProjectList.list == null || mUDIndexListParser.hotProjectList.list.size() <= 0) {
			if (projectListHot != null) {
				projectListHot.clear();
			}
			listView.setAdapter(null);

		} else {
			projectListHot = mUDIndexListParser.hotProjectList.list;
			if (!TextUtils.isEmpty(titleText)) {
				projectListHot.get(0).typeName = titleText;
			}
			setListData();
			rec_list = "";
			for (int i = 0; i < projectListHot.size(); i++) {
				rec_list = rec_list + projectListHot.get(i).ProjectID;
				if (i != projectListHot.size() - 1) {
					rec_list = rec_list + ",";
				}
			}
			sendUTData();
		}
	}

	/**
	 * Attaches the shown ID list to the current page's tracking properties as a rec_view action.
	 */
	public void sendUTData() {
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("page_id", "live_item");
		lMap.put("tag", "cdo_rp");
		lMap.put("action_type", "rec_view");
		lMap.put("rec_list", rec_list);
		UTPageHitHelper.getInstance().updatePageProperties(lMap);
	}

	/**
	 * position is already zero-based, because the item click handler subtracted the header row.
	 */
	public void clickUTList(int position) {
		clickDaMaiUT(position);
		Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
		intent.putExtra("ProjectID", projectListHot.get(position).ProjectID);
		startActivity(intent);
	}

	/**
	 * rank_idx here uses the zero-based index: with ten rows the first one reports "0/10", while
	 * clickDaMai reports it as "1/10". It also sends the row's trace_id.
	 */
	public void clickDaMaiUT(int position) {
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("type", "system");
		iMap.put("cityid", ShareperfenceUtil.getCityId(mActivity));
		iMap.put("action_type", "click");
		iMap.put("itemid", String.valueOf(projectListHot.get(position).ProjectID));
		iMap.put("rank_idx", String.valueOf(position + "/" + projectListHot.size()));
		iMap.put("trace_id", projectListHot.get(position).trace_id);
		String rec_list = "";
		for (int i = 0; i < projectListHot.size(); i++) {
			rec_list = rec_list + projectListHot.get(i).ProjectID;
			if (i != projectListHot.size() - 1) {
				rec_list = rec_list + ",";
			}
		}
		iMap.put("red_list", rec_list);
		iMap.put("abtag", "default");
		iMap.put("page_type", "PageHome");
		WdmUtils.projecDaMaiEvent(getActivity(), "clickTjItemNew", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_B");
	}

	@Override
	public void dealHeaderClick(int type) {
	}
}
