/*
 * Builds the home page for the city saved in shared preferences: a banner ViewPager with a row of
 * dot indicators, a city button and a hot-project list. loadData sends two CommonController
 * requests, one with an IndexBannerHandler and one with a HotRectHandler, both bound to this
 * fragment. The static setters and getters let such helpers store the banners and hot projects and
 * reach the pager, list and image loader. setupBanners then draws the dots, shows the first
 * banner's name and attaches the pager adapter. When the page is shown again after the saved city
 * changed, all loaded data is cleared and requested anew.
 */
package cn.ixtanix.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.service.PushMsgService;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.ui.util.CurrentBottomState;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.ui.util.TopEvents;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.activity.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerDotsHandler;
import unnamed.BannerPageChangeListener;
import unnamed.BannerPagerAdapter;
import unnamed.BannerRefreshHandler;
import unnamed.BannerTouchListener;
import unnamed.HotRectHandler;
import unnamed.IndexBannerHandler;
import unnamed.MainPageCityClickListener;

/**
 * 界面上方的轮播
 */
public class MainFragmentViewPage extends DamaiSuperFragment {
	private CheckImage checkImage;
	private DisplayMetrics displayMetrics;
	/** 轮播的图片 */
	private ViewPager viewPager;
	/** 轮播图红点 */
	private List<ImageView> dotViews;
	private LinearLayout dotContainer;
	/** 轮播链接 */
	private List<IndexBanner> banners;
	/** 热门推荐 */
	private List<HotProject> hotProjects;
	/**
	 * Index of the banner page in view. It is reset to 0 when the city changes.
	 */
	private int currentPage = 0;
	/** 城市名 */
	private String cityName;
	private View rootView;
	private FragmentManager fragmentManager;
	private ListView listView;
	/**
	 * hidden is true while the page is hidden or destroyed, and false after onShown.
	 * pendingRefresh is set by markPendingRefresh, and cleared either when onShown posts the
	 * refresh or when a city change reloads everything.
	 */
	private boolean pendingRefresh, hidden;

	public static List getBanners(MainFragmentViewPage t) {
		return t.banners;
	}

	public static void setBanners(MainFragmentViewPage m, List l) {
		m.banners = l;
	}

	public static CheckImage getCheckImage(MainFragmentViewPage m) {
		return m.checkImage;
	}

	public static DisplayMetrics getDisplayMetrics(MainFragmentViewPage m) {
		return m.displayMetrics;
	}

	public static FragmentManager getPageFragmentManager(MainFragmentViewPage m) {
		return m.fragmentManager;
	}

	public static ViewPager getViewPager(MainFragmentViewPage m) {
		return m.viewPager;
	}

	public static void setCurrentPage(MainFragmentViewPage m, int i) {
		m.currentPage = i;
	}

	public static int getCurrentPage(MainFragmentViewPage m) {
		return m.currentPage;
	}

	public static List getDotViews(MainFragmentViewPage m) {
		return m.dotViews;
	}

	public static boolean isPageHidden(MainFragmentViewPage m) {
		return m.hidden;
	}

	public static void markPendingRefresh(MainFragmentViewPage m) {
		m.pendingRefresh = true;
	}

	public static void setHotProjects(MainFragmentViewPage m, List l) {
		m.hotProjects = l;
	}

	public static List getHotProjects(MainFragmentViewPage m) {
		return m.hotProjects;
	}

	public static ListView getListView(MainFragmentViewPage m) {
		return m.listView;
	}

	public static Handler getRefreshHandler(MainFragmentViewPage m) {
		return m.refreshHandler;
	}

	/**
	 * Hides the fragment tagged "main" and adds a ProjectFragment carrying projectId on
	 * R.id.content with the right-in-left-out animation. The back-stack name is "projectFragment",
	 * so Back returns to the home page.
	 */
	public static void openProjectFragment(MainFragmentViewPage m,
									long projectId) {
		try {
			FragmentTransaction transaction = m.getFragmentManager()
					.beginTransaction();
			AnimationUtil
					.startFragmentsAnimationWithRightInLeftOut(transaction);
			ProjectFragment fragment = new ProjectFragment();
			Bundle arguments = new Bundle();
			arguments.putLong("projectId", projectId);
			fragment.setArguments(arguments);
			transaction.hide(m.getFragmentManager().findFragmentByTag(
					"main"));
			transaction.add(R.id.content, fragment,
					"projectFragment");
			transaction
					.addToBackStack("projectFragment");
			transaction.commit();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// hidden is set first, so isPageHidden reports true from here on. Each release step checks
		// for null, because the fragment can be destroyed before onActivityCreated has filled
		// these fields.
		try {
			hidden = true;
			if (hotProjects != null) {
				hotProjects.clear();
			}
			if (listView != null) {
				listView.setAdapter(null);
				listView = null;
			}
			if (dotContainer != null) {
				dotContainer.removeAllViews();
				dotContainer = null;
			}
			if (banners != null) {
				banners.clear();
			}
			if (dotViews != null) {
				dotViews.clear();
			}
			if (viewPager != null) {
				viewPager.removeAllViews();
				viewPager = null;
			}
			if (checkImage != null) {
				checkImage.hm.clear();
				checkImage.hm = null;
				checkImage.context = null;
				checkImage = null;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 每隔一段时间轮换另一水滴
	 */
	private Handler dotsHandler = new BannerDotsHandler(this);
	/**
	 * Field initializers run before any lifecycle method, so these handlers, and bannerHandler at
	 * the end of the class, exist before loadData or updateDots use them.
	 */
	private Handler refreshHandler = new BannerRefreshHandler(this);

	private Handler hotRectHandler = new HotRectHandler(this);

	/***
	 * 更新水滴和方框
	 * 
	 * @param selectItem
	 */
	public static void refreshDots(MainFragmentViewPage m,int selectItem) {
		m.updateDots(selectItem);
	}

	private void updateDots(int selectItem) {
		// A null container means the dots were never built, or were dropped on a city change or
		// destroy. In that case one ImageView is built per banner, selectItem is highlighted, and
		// dotsHandler is started one second later. Otherwise only the focus and blur images on the
		// existing children are swapped, which requires at least banners.size() children.
		if (dotContainer == null) {
			dotContainer = (LinearLayout) getActivity().findViewById(
					R.id.dots_container);
			for (int i = 0; i < banners.size(); i++) {
				ImageView imgView = new ImageView(getActivity());
				if (i == selectItem) {
					imgView.setImageResource(R.drawable.dot_focus);
				} else {
					imgView.setImageResource(R.drawable.dot_blur);
				}
				// The horizontal padding is 7 times the screen density: with density 2.0 it is 14
				// pixels on each side.
				int padding = (int) (7 * DensityUtil
						.getScreenInfo(getActivity()).density);
				imgView.setPadding(padding, 0, padding, 0);
				dotContainer.addView(imgView);
			}
			// 延时给根节点 启动延时线程
			dotsHandler.sendEmptyMessageDelayed(0, 1000L);
		} else {
			for (int i = 0; i < banners.size(); i++) {
				if (i == selectItem) {
					((ImageView) dotContainer.getChildAt(i))
							.setImageResource(R.drawable.dot_focus);
				} else {
					((ImageView) dotContainer.getChildAt(i))
							.setImageResource(R.drawable.dot_blur);
				}
			}
		}
	};

	/**
	 * Precondition: banners holds at least one entry and viewPager is set, since get(0) and
	 * setAdapter run unchecked. updateDots(0) makes the first dot the focused one.
	 */
	public static void setupBanners(MainFragmentViewPage m) {
		m.updateDots(0);
		((TextView) m.getActivity().findViewById(R.id.viewpage_text_content))
				.setText(m.banners.get(0).Name);
		/** 填充轮播图 */
		m.viewPager.setAdapter(new BannerPagerAdapter(m, (byte) 0));
		m.viewPager.setOnPageChangeListener(new BannerPageChangeListener(m, (byte) 0));
	}

	/**
	 * Both city values are read from the private "data" preferences. With nothing saved, the city
	 * id is 0 and the name is the default string.
	 */
	private int getCityId() {
		return getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getInt(
				"ShopFragment:dCityId", 0);
	}

	private String getCityName() {
		return getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				"ShopFragment:dCityName", "全国");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getActivity().findViewById(R.id.top_layout).setVisibility(
					View.VISIBLE);
			fragmentManager = getFragmentManager();
			String token = SharedPreferenceUtil.getLoginKey(getActivity());
			CommonController.getInstance().setToken(getActivity(), token);
			Intent it = new Intent(getActivity(), PushMsgService.class);
			getActivity().startService(it);
			dotViews = new ArrayList<ImageView>();
		} catch (Exception e) {
		}
	}

	/***
	 * 更新城市
	 */
	private void updateCityLabel() {
		// cityName keeps the name loaded last, and onHiddenChanged compares it with the saved one
		// to detect a city change.
		cityName = getCityName();
		((Button) rootView.findViewById(R.id.city)).setText(getCityName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			listView = (ListView) getActivity().findViewById(R.id.listview);
			listView.setFocusable(false);
			TopEvents.setTopEvents(rootView, getActivity(),
					"main");
			/** 记录城市名 */
			updateCityLabel();

			// Sets the bottom-button state to 1, and onHiddenChanged repeats this each time the
			// page is shown.
			CurrentBottomState.changeBottomButtonsState(getActivity(), 1);
			getActivity().findViewById(R.id.top_layout).setVisibility(
					View.VISIBLE);
			getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
			getActivity().findViewById(2131165391).setOnClickListener(
					new MainPageCityClickListener(this));

			// The loader and screen metrics are created only if absent, so a recreated view reuses
			// them.
			if (checkImage == null) {
				checkImage = new CheckImage(getActivity());
			}
			if (displayMetrics == null) {
				displayMetrics = DensityUtil.getScreenInfo(getActivity());
			}
			viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
			viewPager.setOnTouchListener(new BannerTouchListener(this));
			loadData();

			/** 来自后台推送 */
			if (MainFragmentActivity.isFromService) {
				// The flag is cleared before acting, so the push page opens only once until the
				// flag is set again.
				MainFragmentActivity.isFromService = false;
				/** 将后台的碎片弹出 */
				MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
				/** 获取推送消息id */
				int id = getActivity().getIntent().getIntExtra("push_msg_id",
						-1);
				// The push message id comes from the activity intent, or -1 when absent. It is
				// passed to a SalesPromotionContentFragment, which is added over the hidden main
				// page with a fade animation and the back-stack name "salespromotioncontent".
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				AnimationUtil
						.startFragmentsAnimationWithFadeInFadeOut(transaction);
				transaction.hide(fragmentManager
						.findFragmentByTag("main"));
				SalesPromotionContentFragment fragment = new SalesPromotionContentFragment();
				Bundle arguments = new Bundle();
				arguments.putInt("push_msg_id", id);
				fragment.setArguments(arguments);
				transaction
						.add(R.id.content, fragment,
								"salespromotioncontent");
				transaction
						.addToBackStack("salespromotioncontent");
				transaction.commit();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainfragmentviewpage, container,
				false);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			try {
				getActivity().findViewById(R.id.top_layout).setVisibility(
						View.VISIBLE);
				// 切换了城市
				if (cityName != null && !cityName.equals(getCityName())) {
					// This runs only when a city was loaded before and the saved name now differs.
					// The dot row is dropped so that updateDots rebuilds it for the new banner
					// count.
					if (dotContainer != null) {
						dotContainer.removeAllViews();
						dotContainer = null;
					}
					cityName = getCityName();
					if (banners != null) {
						banners.clear();
						// Tells the adapter its list is now empty, so the pager drops the old
						// pages before the reload arrives.
						if (viewPager != null && viewPager.getAdapter() != null) {
							viewPager.getAdapter().notifyDataSetChanged();
						}
					}
					if (hotProjects != null) {
						hotProjects.clear();
					}
					if (dotViews != null) {
						dotViews.clear();
					}
					currentPage = 0;
					if (checkImage != null) {
						checkImage.recycleBitmap();
					}
					/** 重新加载 */
					loadData();
					updateCityLabel();
					// A pending refresh is dropped here, because loadData has just requested fresh
					// data.
					pendingRefresh = false;
				}
				CurrentBottomState.changeBottomButtonsState(getActivity(), 1);
				// onShown marks the page visible and posts any pending refresh one second later.
				onShown();
			} catch (Exception e) {
			}
		} else {
			// When the page is hidden, only the flag changes; the data and views stay in place.
			markHidden(this);
		}
	}

	public static void markHidden(MainFragmentViewPage m) {
		m.hidden = true;
	}

	public static void onPageShown(MainFragmentViewPage m) {
		m.onShown();
	}

	private void onShown() {
		hidden = false;
		if (pendingRefresh) {
			pendingRefresh = false;
			refreshHandler.sendEmptyMessageDelayed(0, 1000L);
		}
	}

	/** 开始加载必要的数据 */
	private void loadData() {
		// Both requests read the city id at call time, so they use whichever city is saved when
		// loadData runs.
		CommonController.getInstance().getIndexBanner(getActivity(),
				getCityId(), bannerHandler);
		CommonController.getInstance().getHotRectListByCityId(getCityId(),
				getActivity(), hotRectHandler);
	}

	private Handler bannerHandler = new IndexBannerHandler(this);

}
