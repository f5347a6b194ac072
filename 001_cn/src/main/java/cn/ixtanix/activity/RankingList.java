/*
 * Shows a ranking screen with three tabs in a ViewPager, each page holding a pull-to-refresh list.
 * Selecting a page rebinds the shared pullDownView and listView fields to that page and sets
 * CURRENT_type from its position. The page then either starts a network load or gets back the list
 * kept in dataMap. A load creates a parser for the type and a fresh MyHttpCallBack, which fills
 * the bound list through setData and then setListData. initListView must run before loadListData,
 * because the load uses pullDownView.
 */
package cn.ixtanix.activity;

import cn.ixtanix.app.AppBundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.model.HotHuajuProjectList;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.HotListParser;
import cn.ixtanix.parser.HuaJuListParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 关注榜单页面
 * 
 * 
 */

public class RankingList extends BaseActivity{
	ViewPager myViewpager;
	PagerSlidingTabStrip indicator;

	MyPagerAdapter adapter;
	ArrayList<View> list;
	LayoutInflater mInflater;
	PullToRefreshLayout pullDownView;
	ListView listView;
	MyHttpCallBack mMyHttpCallBack;
	HotListParser jsonParser;
	HuaJuListParser huajuParser;
	private List<HotProject> projectListHot;
	int currentPosition = 0;// 默认是第0页滚动条，Hot榜单
	String[] title = new String[] { "关注榜", "话剧榜", "摇滚青年" };
	boolean hasLoadListData = false;// 是否加载过新数据
	/**
	 * 当前榜单类型：4 关注榜，2 话剧榜，3 摇滚青年
	 */
	public int CURRENT_type = 4;//当前类型

	/**
	 * Maps each page's ListView to the list object its adapter was built on, so returning to a
	 * filled page restores that same list instead of loading again.
	 */
	HashMap<ListView, List<HotProject>> dataMap = new HashMap<ListView, List<HotProject>>();
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.ranking_list_activity, 1);
        setTitle("全国排行榜");
        
        initPage();
    }

	
	@Override
	public void dealHeaderClick(int type) {
		if (type == 4) {
			finish();
		}
	}
	
	
	

	
	
	public void initPage() {
		mInflater = getLayoutInflater();
		list = new ArrayList<View>();
		for (int i = 0; i < title.length; i++) {
			// One page is inflated per title, and getCount returns this list's size, so the tab
			// count follows the title array.
			list.add(mInflater.inflate(R.layout.include_abc_pull_list, null));
		}

		myViewpager = (ViewPager) findViewById(R.id.vPager);
		adapter = new MyPagerAdapter(list);
		myViewpager.setAdapter(adapter);
		indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		indicator.setViewPager(myViewpager);
		indicator.setTabPaddingLeftRight(DensityUtil.dip2px(this, 10f));//设置tab的padding
		indicator.setTextSize(DensityUtil.dip2px(this, 14f));//设置字体大小
		// On a fresh activity this is false, so the first page is always bound and loaded here.
		if (hasLoadListData == false) {
			initListView(adapter.mListViews.get(currentPosition));
			loadListData();
		}
		indicator.setOnPageChangeListener(new MyOnPageChangeListener());
		indicator.setShouldExpand(true);
	}

	
	/**
	 * Rebinds the shared pullDownView and listView to the given page, so later calls to
	 * loadListData, setData and setListData act on whichever page was bound last; it runs again on
	 * every page selection and re-registers both listeners.
	 */
	public void initListView(View mView) {
		pullDownView = (PullToRefreshLayout) mView
				.findViewById(R.id.pull_refresh_layout);
		listView = (ListView) mView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {

				Intent mIntent = new Intent().setClassName(RankingList.this, AppBundle.TradeMainActivity());
				mIntent.putExtra("ProjectID",
						projectListHot.get(position).ProjectID);
				RankingList.this.startActivity(mIntent);
			}
		});
		new ActionBarPullRefresh().init(RankingList.this, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						loadListData();
					}
				});
		
	}
	

	/**
	 * 依据当前榜单类型，用解析结果填充列表数据
	 */
		public void setData() {
			// It is null after switching to a page that was never filled, so that page's adapter
			// gets its own list rather than sharing the previous page's.
			if (projectListHot == null) {
				projectListHot = new ArrayList<HotProject>();
			}
			// Type 2 reads from huajuParser, which loadListData creates for that type.
			if (CURRENT_type == 2) {
				projectListHot.clear();
				HotHuajuProjectList hotHuajuList = huajuParser.hotProjectList;
				// Only a non-empty group gets a heading, since get(0) throws on an empty
				// list. The first item of each group carries its section heading.
				if (!hotHuajuList.big.isEmpty())
					hotHuajuList.big.get(0).typeName = "大剧场排行榜";
				if (!hotHuajuList.small.isEmpty())
					hotHuajuList.small.get(0).typeName = "小剧场排行榜";
				// For example, with 3 large-theatre items and 2 small ones the list has 5 rows,
				// and rows 0 and 3 carry the headings.
				projectListHot.addAll(hotHuajuList.big);
				projectListHot.addAll(hotHuajuList.small);

			} else{
				// The list is cleared and refilled in place, so the adapter already holding this
				// object only needs notifyDataSetChanged.
				projectListHot.clear();// 清除原有数据
				projectListHot
						.addAll(jsonParser.hotProjectList.list); // 正常演出
			}
			
			setListData();
		}
	

	public void setListData() {
		// An existing adapter means this list was built before and already holds projectListHot;
		// the cast expects the adapter from ToolForListView to be a BaseAdapter.
		if (listView.getAdapter() != null) {
			ListAdapter mAdapter = listView.getAdapter();
			BaseAdapter  baseAdapter = (BaseAdapter) mAdapter;
			baseAdapter.notifyDataSetChanged();
		} else {
			ToolForListView.getIntance().initHotListViewWithGoogleCards(listView,
					this, projectListHot);
			dataMap.put(listView, projectListHot);
		}
	}
	
/**
 * 
 *加载网络数据
 */
	public void loadListData(){
		// A new callback is made per request, and its type of 0, while it is the latest callback
		// and its page is still shown, is what lets the callbacks fill the list.
		mMyHttpCallBack = new MyHttpCallBack(0);
		// pullDownView must already be bound by initListView, or this call fails.
		pullDownView.setRefreshing(true);
		// 请求城市Id
		String cityId = ShareperfenceUtil.getCityId(this);
		HashMap<String, String> mMap = new HashMap<String, String>();
		mMap.put("cityId", cityId);
		if (CURRENT_type == 2) {// 表示为话剧项目
			huajuParser = new HuaJuListParser();
			// 根据城市下载数据
			DamaiHttpUtil.getHotRectListByCityId(CURRENT_type,
					this, mMap, huajuParser, mMyHttpCallBack);
		} else {

			jsonParser = new HotListParser();
			// 根据城市下载数据
			DamaiHttpUtil.getHotRectListByCityId(CURRENT_type, this, mMap,
					jsonParser, mMyHttpCallBack);
		}
		hasLoadListData = true;
	}
	
	/**
	 * 
	 * viewPager对应滚动条处理
	 */
	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Log.i("aa", "onpageselect" + position);
			initListView(adapter.mListViews.get(position));
			switch (position) {
			case 0:
				CURRENT_type = 4;
				break;
			case 1:
				CURRENT_type = 2;
				break;
			case 2:
				CURRENT_type = 3;
				break;
			}
			// A page without an adapter was never filled, so projectListHot is cleared to make
			// setData build a new list for it.
			if (listView.getAdapter() == null) {
				projectListHot = null;
				loadListData();// 默认
			} else {
				// Restores the page's own list so that item clicks index the rows actually shown.
				projectListHot = dataMap.get(listView);
			}

		}

	}

	public class MyPagerAdapter extends PagerAdapter {

		public  List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mListViews.get(position);
			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no adapter state is saved; restoreState ignores whatever it
			// receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are indexed directly by page position, matching the order in which
			// CURRENT_type is assigned in onPageSelected.
			return title[position];
		}

	}

	// 访问网络控制接口处理类
	public class MyHttpCallBack extends HttpCallBack {

		boolean readCashSuccess = false;
		int type = 0;// 0为演出项目
		/**
		 * The field initializer captures the layout bound at the moment the callback is created,
		 * which is the page that started this request.
		 */
		PullToRefreshLayout refreshLayout = pullDownView;

		private boolean isCurrent() {
			// True only if this is the latest request and its page is still the bound one, so a
			// response that arrives after a page switch or a newer refresh is not written into the
			// current list.
			return mMyHttpCallBack == this && pullDownView == refreshLayout;
		}

		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		@Override
		public void OnReadCacheSuccess(int newCode, String newResult) {
			super.OnReadCacheSuccess(newCode, newResult);
			if (type == 0 && isCurrent()) {
				readCashSuccess = true;
				// A cached result may fill the list first, and a later network result then
				// replaces it through the same clear-and-refill path.
				setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int newCode, String newResult) {
			super.OnNetNewDataSuccess(newCode, newResult);

			if (type == 0 && isCurrent())
				setData();

		}

		@Override
		public void OnNetNotModifySuccess(int newCode, String newResult) {
			super.OnNetNotModifySuccess(newCode, newResult);
			if (type == 0) {

			}

		}

		@Override
		public void OnNetFail(int newCode, String newResult) {
			super.OnNetFail(newCode, newResult);
			if (type == 0) {
				// The error toast is shown whether or not this callback is still the current one.
				Toastutil.showToastNetError(mContext);

			}

		}

		@Override
		public void OnNetFinish(int newCode, String newResult) {

			super.OnNetFinish(newCode, newResult);

			// This stops the spinner on the captured layout rather than the bound one, so the page
			// that started the request still stops refreshing after the user switches tabs.
			refreshLayout.setRefreshComplete();

		}

	}


	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	
	
}
