/*
 * Shows a city-scoped project list with three filter popups (category, time and sort style) and
 * keeps the chosen filters in the private "data" preferences between visits. onCreate loads the
 * saved city. onActivityCreated loads the saved filters, binds the header views and asks
 * CommonController for the city's category data through categoryHandler. Each show*Popup method
 * builds a full-width GridView popup over a list its caller passes in. Row clicks and popup
 * dismissals go to separate listener classes, which reach this fragment's private state through
 * the static getters and setters. resetFiltersAndLoad writes the filters back, restarts paging at
 * page 1 and requests projects through projectHandler.
 */
package cn.ixtanix.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.AllCategoryResp;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.SortTypes;
import cn.ixtanix.model.Times;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.ui.util.CurrentBottomState;
import cn.ixtanix.ui.util.TopEvents;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.List;

import unnamed.CategoryHandler;
import unnamed.ProjectHandler;
import unnamed.RootClickListener;
import unnamed.StyleLayoutClickListener;
import unnamed.CategoryLayoutClickListener;
import unnamed.TimeLayoutClickListener;
import unnamed.TimePopupDismissListener;
import unnamed.StylePopupDismissListener;
import unnamed.CategoryPopupDismissListener;
import unnamed.ProjectListAdapter;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryViewHolder;
import unnamed.TimeItemClickListener;
import unnamed.TimeViewHolder;
import unnamed.StyleItemClickListener;
import unnamed.StyleViewHolder;

public class NewShopFragment extends DamaiSuperFragment {

	/**
	 * Read in onActivityCreated and used as the width of all three popups.
	 */
	private int screenWidth;// 手机屏幕宽度
	/**
	 * The popup windows are static, so they are shared by every instance and outlive any one view.
	 * onDestroyView dismisses them and sets them to null.
	 */
	public static PopupWindow popupWindowTime;
	public static PopupWindow popupWindowCategory;
	public static PopupWindow popupWindowStyle;
	private RelativeLayout styleLayout;
	private RelativeLayout categoryLayout;
	private RelativeLayout timeLayout;
	private ImageView styleArrow;
	private ImageView categoryArrow;
	private ImageView timeArrow;
	/**
	 * These flags track which popup is open. Listener classes set them through the static setters,
	 * and dismissPopupsAndReset clears all three.
	 */
	private boolean categoryPopupShown = false;
	private boolean stylePopupShown = false;
	private boolean timePopupShown = false;
	private GridView styleGridView;
	private GridView categoryGridView;
	private GridView timeGridView;
	private TextView styleText;
	private TextView categoryText;
	private TextView timeText;
	private ListView projectListView;
	private AllCategoryResp allCategoryResp;
	private int cityId;
	/**
	 * The initial values of categoryName and timeName are overwritten in onActivityCreated from
	 * preferences. The defaults there apply when a key is missing, and the default for
	 * categoryName there differs from the initializer here.
	 */
	private String cityName, categoryName = "全部", timeName = "全部";
	private List<ProjectListItem> projectList;
	private ProjectListAdapter adapter;
	private int pageOffset;
	private View rootView;
	/**
	 * These fields are package-private so the nested adapters can compare them directly when
	 * deciding which row shows the check image.
	 */
	int categoryId = 0, styleId = 0;
	private int popupWidth;// 弹出窗口的宽度
	private CheckImage ci;
	/**
	 * Both strings go unchanged into the project list request. showTimePopup clears them back to
	 * empty when the saved time name is not in the list it receives.
	 */
	private String timeFrom = "", timeTo = "";
	/**
	 * Page numbering starts at 1. resetFiltersAndLoad puts it back to 1 and pageOffset back to 0
	 * before each fresh request.
	 */
	private int pageNoValue = 1;

	/**
	 * This handler receives the category response requested in onActivityCreated. It is built with
	 * this fragment so it can use the static accessors below.
	 */
	private Handler categoryHandler = new CategoryHandler(this);

	/**
	 * The static getters and setters from here on read or write one private field of the given
	 * fragment directly, with no null or range checks. Helper classes outside this fragment use
	 * them to reach its state.
	 */
	public static ImageView getStyleArrow(NewShopFragment fragment) {
		return fragment.styleArrow;
	}

	public static ImageView getCategoryArrow(NewShopFragment fragment) {
		return fragment.categoryArrow;
	}

	public static ImageView getTimeArrow(NewShopFragment fragment) {
		return fragment.timeArrow;
	}

	public static int getScreenWidth(NewShopFragment fragment) {
		return fragment.screenWidth;
	}

	public static int getPopupWidth(NewShopFragment fragment) {
		return fragment.popupWidth;
	}

	public static void setTimePopupShown(NewShopFragment fragment, boolean shown) {
		fragment.timePopupShown = shown;
	}

	public static void setStylePopupShown(NewShopFragment fragment, boolean shown) {
		fragment.stylePopupShown = shown;
	}

	public static void setCategoryPopupShown(NewShopFragment fragment, boolean shown) {
		fragment.categoryPopupShown = shown;
	}

	public static boolean isCategoryPopupShown(NewShopFragment fragment) {
		return fragment.categoryPopupShown;
	}

	public static boolean isStylePopupShown(NewShopFragment fragment) {
		return fragment.stylePopupShown;
	}

	public static boolean isTimePopupShown(NewShopFragment fragment) {
		return fragment.timePopupShown;
	}

	public static AllCategoryResp getAllCategoryResp(NewShopFragment fragment) {
		return fragment.allCategoryResp;
	}

	public static void setAllCategoryResp(NewShopFragment fragment, AllCategoryResp allCategoryResp) {
		fragment.allCategoryResp = allCategoryResp;
	}

	public static void setCategoryId(NewShopFragment fragment, int categoryId) {
		fragment.categoryId = categoryId;
	}

	public static void setTimeName(NewShopFragment fragment, String timeName) {
		fragment.timeName = timeName;
	}

	public static String getTimeName(NewShopFragment fragment) {
		return fragment.timeName;
	}

	public static void setCategoryName(NewShopFragment fragment, String categoryName) {
		fragment.categoryName = categoryName;
	}

	public static void setStyleName(NewShopFragment fragment, String styleName) {
		fragment.styleName = styleName;
	}

	public static void setStyleId(NewShopFragment fragment, int styleId) {
		fragment.styleId = styleId;
	}

	public static void setTimeFrom(NewShopFragment fragment, String timeFrom) {
		fragment.timeFrom = timeFrom;
	}

	public static void setTimeTo(NewShopFragment fragment, String timeTo) {
		fragment.timeTo = timeTo;
	}

	public static GridView getCategoryGridView(NewShopFragment fragment) {
		return fragment.categoryGridView;
	}

	public static GridView getTimeGridView(NewShopFragment fragment) {
		return fragment.timeGridView;
	}

	public static GridView getStyleGridView(NewShopFragment fragment) {
		return fragment.styleGridView;
	}

	public static void setPageNoValue(NewShopFragment fragment, int pageNoValue) {
		fragment.pageNoValue = pageNoValue;
	}

	public static int getPageNoValue(NewShopFragment fragment) {
		return fragment.pageNoValue;
	}

	public static void setPageOffset(NewShopFragment fragment, int pageOffset) {
		fragment.pageOffset = pageOffset;
	}

	public static int getPageOffset(NewShopFragment fragment) {
		return fragment.pageOffset;
	}

	public static void setProjectList(NewShopFragment fragment, List projectList) {
		fragment.projectList = projectList;
	}

	public static List getProjectList(NewShopFragment fragment) {
		return fragment.projectList;
	}

	public static ListView getProjectListView(NewShopFragment fragment) {
		return fragment.projectListView;
	}

	public static void setProjectListAdapter(NewShopFragment fragment, ProjectListAdapter adapter) {
		fragment.adapter = adapter;
	}

	public static ProjectListAdapter getProjectListAdapter(NewShopFragment fragment) {
		return fragment.adapter;
	}

	public static CheckImage getCheckImage(NewShopFragment fragment) {
		return fragment.ci;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The city id and name come from the shared "data" file. An empty file gives city id 0 and
		// the default name, which then appear in the title button.
		SharedPreferences spf = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		cityId = spf.getInt("ShopFragment:dCityId", 0);
		cityName = spf.getString("ShopFragment:dCityName", "全国");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is inflated without attaching it (false), because the fragment framework adds
		// the returned view to the container.
		rootView = inflater.inflate(R.layout.activity_shops, container, false);
		rootView.setOnClickListener(new RootClickListener(this));
		return rootView;
	}

	/**
	 * This handler is passed to every project list request made by getNewNextPageData.
	 */
	private Handler projectHandler = new ProjectHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((Button) rootView.findViewById(R.id.Btn_topTitle)).setText(cityName);
		TopEvents.setTopEvents(rootView, getActivity(), "shop");

		// 改变底部导航栏目背景状态函数
		CurrentBottomState.changeBottomButtonsState(getActivity(), 2);

		// The filter keys read here are the same five keys that resetFiltersAndLoad writes. A
		// choice made in one session is restored here in the next. With empty preferences,
		// categoryId and styleId are both 0.
		SharedPreferences spf = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		categoryId = spf.getInt("ShopFragment:dCategoryId", 0);
		categoryName = spf.getString("ShopFragment:dCategoryName", "演唱会");
		timeName = spf.getString("ShopFragment:dTimeName", "全部");
		styleId = spf.getInt("ShopFragment:ot", 0);
		styleName = spf.getString("ShopFragment:dCategoryStyle", "按热门");
		styleText = (TextView) rootView.findViewById(R.id.Rtv_categoryStyle);
		timeText = (TextView) rootView.findViewById(R.id.Rtv_time);
		categoryText = (TextView) rootView.findViewById(R.id.Rtv_category);
		// Display.getWidth returns the full screen width in pixels, for example 1080. That value
		// becomes the width of each popup and then popupWidth.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		styleLayout = (RelativeLayout) rootView.findViewById(R.id.Btn_categoryStyle);
		categoryLayout = (RelativeLayout) rootView.findViewById(R.id.Btn_category);
		timeLayout = (RelativeLayout) rootView.findViewById(R.id.Btn_chooseTime);
		styleArrow = (ImageView) rootView.findViewById(R.id.img_arrow_type);
		categoryArrow = (ImageView) rootView.findViewById(R.id.img_arrow_category);
		timeArrow = (ImageView) rootView.findViewById(R.id.img_arrow_time);
		// The CheckImage is created only once and kept across onActivityCreated calls as long as
		// this instance lives.
		if (ci == null) {
			ci = new CheckImage(getActivity());
		}
		// The category request runs before the header click listeners are attached. Its result
		// comes back later on categoryHandler, so the popups' data is not available when this
		// method returns.
		CommonController.getInstance().getProjAllCategoryListByCityId(cityId,
				getActivity(), categoryHandler);

		styleLayout.setOnClickListener(new StyleLayoutClickListener(this));

		categoryLayout.setOnClickListener(new CategoryLayoutClickListener(this));

		timeLayout.setOnClickListener(new TimeLayoutClickListener(this));
		// The list view is looked up through the activity's view hierarchy rather than rootView.
		projectListView = (ListView) getActivity().findViewById(R.id.Lv_project_shop);

	}

	/**
	 * Hides the fragment tagged "shop" and adds a ProjectFragment for projectId into fm_content.
	 * The transaction goes on the back stack, so Back pops it and shows the hidden fragment again.
	 * Any exception thrown while building or committing the transaction is caught and dropped.
	 */
	public static void openProjectFragment(NewShopFragment nsf, long projectId) {
		try {
			FragmentTransaction mFragTransaction = nsf.getFragmentManager().beginTransaction();
			AnimationUtil.startFragmentsAnimationWithRightInLeftOut(mFragTransaction);
			ProjectFragment projectFragment = new ProjectFragment();
			Bundle bucycle = new Bundle();
			bucycle.putLong("projectId", projectId);
			projectFragment.setArguments(bucycle);
			mFragTransaction.hide(nsf.getFragmentManager().findFragmentByTag(
					"shop"));
			mFragTransaction.add(R.id.fm_content, projectFragment,
					"projectFragment");
			mFragTransaction.addToBackStack("projectFragment");
			mFragTransaction.commit();
		} catch (Exception e) {
		}

	}

	/**
	 * Builds the time popup but does not show it. If the saved timeName matches no item, the label
	 * shows the first item's name and the time range is cleared, while timeName itself is left
	 * unchanged. An empty list leaves the label and range as they are.
	 */
	public static void showTimePopup(final NewShopFragment ct, final List<Times> list) {
		View view = ct.getActivity().getLayoutInflater()
				.inflate(R.layout.ppw_time, null, false);
		ct.timeGridView = (GridView) view.findViewById(R.id.Gv_pppw_time);
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (ct.timeName.equals(list.get(i).TimeName)) {
				flag = true;
			}
		}
		if (!flag) {
			if (list.size() != 0) {
				ct.timeText.setText(list.get(0).TimeName);
				ct.timeFrom = "";
				ct.timeTo = "";
			}
		}
		GroupTimeAdapter gridViewAdapter = new GroupTimeAdapter(ct, ct.getActivity(), list);
		ct.timeGridView.setAdapter(gridViewAdapter);
		// The popup is not focusable. A non-null background together with setOutsideTouchable lets
		// a touch outside the popup dismiss it.
		popupWindowTime = new PopupWindow(view, ct.screenWidth,LayoutParams.WRAP_CONTENT, false);
		popupWindowTime.setOutsideTouchable(true);
		popupWindowTime.setBackgroundDrawable(new BitmapDrawable());
		popupWindowTime.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
		// PopupWindow.getWidth returns the width passed to the constructor, so popupWidth ends up
		// equal to screenWidth.
		ct.popupWidth = popupWindowTime.getWidth();
		popupWindowTime.setOnDismissListener(new TimePopupDismissListener(ct));
	}

	/**
	 * Dismisses whichever popups exist and clears all three shown flags. It then always reloads
	 * from page 1, even if no popup was open.
	 */
	public static void dismissPopupsAndReset(NewShopFragment ct) {
		if (popupWindowTime != null) {
			popupWindowTime.dismiss();
		}
		if (popupWindowStyle != null) {
			popupWindowStyle.dismiss();
		}

		if (popupWindowCategory != null) {
			popupWindowCategory.dismiss();
		}
		ct.timePopupShown = false;
		ct.stylePopupShown = false;
		ct.categoryPopupShown = false;
		resetAndReload(ct);
	}

	public static void resetAndReload(NewShopFragment ct) {
		ct.resetFiltersAndLoad();
	}

	/**
	 * The list and adapter fields are nulled together with the page counters, so anything reading
	 * them sees null until setProjectList and setProjectListAdapter store new values. The labels,
	 * saved preferences and the request all use the same current filter values.
	 */
	private void resetFiltersAndLoad() {
		pageNoValue = 1;
		pageOffset = 0;
		projectList = null;
		adapter = null;

		categoryText.setText(categoryName);
		timeText.setText(timeName);
		styleText.setText(styleName);
		SharedPreferences spf = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		editor.putInt("ShopFragment:dCategoryId", categoryId);
		editor.putString("ShopFragment:dCategoryName", categoryName);
		editor.putString("ShopFragment:dTimeName", timeName);
		editor.putInt("ShopFragment:ot", styleId);
		editor.putString("ShopFragment:dCategoryStyle", styleName);
		// commit writes the preferences synchronously before the request is sent.
		editor.commit();

		getNewNextPageData();
	}

	/**
	 * Builds the category popup from the ppw_style layout and stores it in popupWindowStyle with a
	 * StylePopupDismissListener. When the saved categoryName is missing from a non-empty list, the
	 * label shows the first name and categoryId is reset to 0, but categoryName is not changed.
	 */
	public static void showCategoryPopup(NewShopFragment ct, List<Categorys> list) {
		View view = ct.getActivity().getLayoutInflater().inflate(R.layout.ppw_style, null, false);
		ct.categoryGridView = (GridView) view.findViewById(R.id.Gv_pppw_style);
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (ct.categoryName.equals(list.get(i).CategoryName)) {
				flag = true;
			}
		}
		if (!flag) {
			if (list.size() != 0) {
				ct.categoryText.setText(list.get(0).CategoryName);
				ct.categoryId = 0;
			}
		}
		GroupAdapter gridViewAdapter = new GroupAdapter(ct, ct.getActivity(), list);
		ct.categoryGridView.setAdapter(gridViewAdapter);
		popupWindowStyle = new PopupWindow(view, ct.screenWidth,LayoutParams.WRAP_CONTENT, false);
		popupWindowStyle.setOutsideTouchable(true);
		popupWindowStyle.setBackgroundDrawable(new BitmapDrawable());
		popupWindowStyle.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
		ct.popupWidth = popupWindowStyle.getWidth();
		popupWindowStyle.setOnDismissListener(new StylePopupDismissListener(ct));
	}

	/**
	 * Builds the sort popup from the ppw_category layout and stores it in popupWindowCategory with
	 * a CategoryPopupDismissListener. Unmatched names are handled the same way as in the other two
	 * popups: the first item's name is shown and styleId is reset to 0.
	 */
	public static void showStylePopup(NewShopFragment ct, List<SortTypes> list) {
		View view = ct.getActivity().getLayoutInflater()
				.inflate(R.layout.ppw_category, null, false);
		ct.styleGridView = (GridView) view.findViewById(R.id.Gv_pppw_categogry);
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (ct.styleName.equals(list.get(i).name)) {
				flag = true;
			}
		}
		if (!flag) {
			if (list.size() != 0) {
				ct.styleText.setText(list.get(0).name);
				ct.styleId = 0;
			}
		}
		TypeGridViewAdapter gridViewAdapter = new TypeGridViewAdapter(ct, ct.getActivity(), list);
		ct.styleGridView.setAdapter(gridViewAdapter);
		popupWindowCategory = new PopupWindow(view, ct.screenWidth,LayoutParams.WRAP_CONTENT, false);
		popupWindowCategory.setOutsideTouchable(true);
		popupWindowCategory.setBackgroundDrawable(new BitmapDrawable());
		popupWindowCategory.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
		ct.popupWidth = popupWindowCategory.getWidth();
		popupWindowCategory.setOnDismissListener(new CategoryPopupDismissListener(ct));
	}

	/**
	 * Requests one page for the current city and filters: categoryId, a fixed 0, the current page
	 * number, a page size of 10, styleId and the time range. The result arrives on projectHandler.
	 */
	public void getNewNextPageData() {
		CommonController.getInstance().getProjectListByCategory(cityId,
				categoryId, 0, pageNoValue, 10, styleId, timeFrom,
				timeTo, getActivity(), projectHandler);
	}

	private String styleName = "按热门";

	@Override
	public void onDestroyView() {
		// Each popup loses its dismiss listener before it is dismissed, so tearing down the view
		// does not run the dismiss callbacks. The static fields are then nulled so they no longer
		// hold the old views.
		releasePopup(popupWindowTime);
		releasePopup(popupWindowCategory);
		releasePopup(popupWindowStyle);
		popupWindowTime = null;
		popupWindowCategory = null;
		popupWindowStyle = null;
		super.onDestroyView();
	}

	private static void releasePopup(PopupWindow window) {
		if (window != null) {
			window.setOnDismissListener(null);
			window.dismiss();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again after being hidden, the bottom bar state is set
		// back to 2, the same value used in onActivityCreated.
		if (!hidden) {
			CurrentBottomState.changeBottomButtonsState(getActivity(), 2);
		}
	}

	/**
	 * Adapter for the category grid. A row shows its check image only when the item's CategoryID
	 * equals the fragment's categoryId. For example, categoryId 0 checks the item whose id is 0.
	 */
	public static class GroupAdapter extends BaseAdapter {
		final NewShopFragment ct;
		private Context context;
		private List<Categorys> items;

		public static NewShopFragment getFragment(GroupAdapter adapter) {
			return adapter.ct;
		}

		public GroupAdapter(NewShopFragment ct, Context cont, List<Categorys> items) {
			this.ct = ct;
			this.context = cont;
			this.items = items;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryViewHolder holder;
			// A recycled row reuses the view holder stored in its tag. Only a newly inflated row
			// looks up its text and image views.
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_style_text, null);
				holder = new CategoryViewHolder(this);
				convertView.setTag(holder);
				holder.text = (TextView) convertView
						.findViewById(R.id.Rmt_categoryStyle);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_type_check);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}
			// The click listener is replaced on every bind, so a recycled row always carries its
			// current position rather than the position of the item it last showed.
			convertView
					.setOnClickListener(new CategoryItemClickListener(this, position));
			holder.text.setText(items.get(position).CategoryName);
			if (items.get(position).CategoryID == ct.categoryId) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Adapter for the time grid. It works like GroupAdapter but matches rows on TimeName against
	 * the fragment's timeName, because time items are compared by name rather than by id.
	 */
	public static class GroupTimeAdapter extends BaseAdapter {
		final NewShopFragment ct;
		private Context context;
		private List<Times> items;

		public static NewShopFragment getFragment(GroupTimeAdapter adapter) {
			return adapter.ct;
		}

		public GroupTimeAdapter(NewShopFragment ct, Context cont, List<Times> items) {
			this.ct = ct;
			this.context = cont;
			this.items = items;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_style_text, null);
				holder = new TimeViewHolder(this);
				convertView.setTag(holder);
				holder.text = (TextView) convertView
						.findViewById(R.id.Rmt_categoryStyle);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_type_check);
			} else {
				holder = (TimeViewHolder) convertView.getTag();
			}
			convertView
					.setOnClickListener(new TimeItemClickListener(this, position));

			holder.text.setText(items.get(position).TimeName);
			// The equals call is made on the item's name, so a null TimeName in an item would
			// throw here.
			if (items.get(position).TimeName.equals(NewShopFragment.getTimeName(ct))) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Adapter for the sort grid. A row is checked when the item's ot equals styleId, the same
	 * number that is saved under the "ShopFragment:ot" key.
	 */
	public static class TypeGridViewAdapter extends BaseAdapter {
		final NewShopFragment ct;
		private Context context;
		private List<SortTypes> items;

		public static NewShopFragment getFragment(TypeGridViewAdapter adapter) {
			return adapter.ct;
		}

		public TypeGridViewAdapter(NewShopFragment ct, Context cont, List<SortTypes> items) {

			this.ct = ct;
			this.context = cont;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StyleViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_style_text, null);
				holder = new StyleViewHolder(this);
				convertView.setTag(holder);
				holder.text = (TextView) convertView
						.findViewById(R.id.Rmt_categoryStyle);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_type_check);
			} else {
				holder = (StyleViewHolder) convertView.getTag();
			}
			convertView.setOnClickListener(new StyleItemClickListener(this, position));
			holder.text.setText(items.get(position).name);
			if (items.get(position).ot == ct.styleId) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
}
