/*
 * Lists the shows at one venue, whose id and name arrive as intent extras, loading them 20 per
 * page through DamaiHttpUtil and GetCategoryListParser. Results come back to categoryListHandler:
 * page 1 replaces the list or shows a no-data adapter, and later pages are appended. Pull to
 * refresh restarts at page 1. The scroll listener fetches the next page on reaching the bottom and
 * detaches itself until a full page arrives, so only one page request runs at a time.
 */
package cn.ixtanix.activity;

import cn.ixtanix.app.AppBundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class VenueDetailProjectListactivity extends BaseActivity {

	PullToRefreshLayout pullDownView;
	ListView listView;
	private List<ProjectListItem> projectListHot;
	GetCategoryListParser getCategoryListParser;
	boolean isRefresh;
	/**
	 * what 100 means success, with the parsed page held in getCategoryListParser; any other value
	 * is treated as a failure.
	 */
	private Handler categoryListHandler = new Handler() {

		public void handleMessage(Message msg) {
			try {
				int result = msg.what;
				pullDownView.setRefreshComplete();
				if (result == 100) {
					List<ProjectListItem> tempList = getCategoryListParser.categoryProjectList.l;
					if (currentIndex == 1) {
						// A total t of 0 on page 1 shows the no-data adapter and clears
						// projectListHot.
						if (getCategoryListParser.categoryProjectList.t == 0) {
							projectListHot = null;
							ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(
									VenueDetailProjectListactivity.this);
							listView.setAdapter(adapter);
						} else {
							projectListHot = tempList;
							ToolForListView.getIntance()
									.initListViewWithGoogleCards(listView,
											VenueDetailProjectListactivity.this,
											projectListHot);
						}

					} else {
						// Later pages extend the same list the adapter holds, so notifying the
						// adapter shows them. If the list view wrapped the adapter in a
						// HeaderViewListAdapter, the cast fails and the wrapped adapter is
						// notified instead.
						projectListHot.addAll(tempList);
						try {
							((BaseAdapter) listView.getAdapter())
									.notifyDataSetChanged();
						} catch (Exception e) {
							((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter())
									.getWrappedAdapter())
									.notifyDataSetChanged();
						}

					}
					Log.i("aa", "size" + tempList.size());
					isRefresh = false;
					// A page shorter than perPage is the last one, so the scroll listener stays
					// off: 20 items re-arm it, 7 do not.
					if (tempList.size() == perPage) {
						listView.setOnScrollListener(scorllListener);
					}

				} else {
					// A failed later page steps currentIndex back, so the next scroll asks for the
					// same page again.
					if (currentIndex > 1) {
						currentIndex--;
						listView.setOnScrollListener(scorllListener);
						isRefresh = false;
					}
					Toastutil
							.showToastNetError(VenueDetailProjectListactivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	String venueName = "";
	String venueId = "";
	boolean hasLoadCalendarData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.venue_detail_project_list_activity, 1);
		venueName = getIntent().getExtras().getString("venuename");
		venueId = getIntent().getExtras().getString("venueid");
		setTitle("演出活动");
		initListView();
		loadListData();

	}

	/**
	 * 初始化listView设置适配器
	 */
	public void initListView() {
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes projectListHot directly; the guard also covers the no-data
				// adapter, where projectListHot is null.
				if (position > -1 && projectListHot != null
						&& projectListHot.size() != 0) {// 防止越界
					Intent intent = new Intent().setClassName(VenueDetailProjectListactivity.this, AppBundle.TradeMainActivity());
					intent.putExtra("ProjectID",
							projectListHot.get(position).i);
					startActivity(intent);
				}
			}
		});
		new ActionBarPullRefresh().init(this, pullDownView, listView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {

						currentIndex = 1;
						loadListData();
					}
				});
	}

	AbsListView.OnScrollListener scorllListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Fires once the last item is visible: with first 15, 5 visible and 20 total, the next
			// page is requested.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				// 已滚动到底部
				// 防止一次刷新过多数据
				if (!isRefresh) {
					isRefresh = true;
					listView.setOnScrollListener(null);
					currentIndex++;
					loadListData();
				}
			}
		}
	};

	/**
	 * 分页
	 */
	int perPage = 20;
	String mc = "0";
	String cc = "0";
	String p = "1";
	String v = "0";
	String ps = "" + perPage;
	String StartTime = "";
	String EndTime = "";
	String ot = "0";
	String key = "";

	int currentIndex = 1;

	/**
	 * 加载页面数据
	 */
	public void loadListData() {
		// The page number comes from currentIndex, and only p, v, ps and ot are sent.
		p = currentIndex + "";
		pullDownView.setRefreshing(true);
		getCategoryListParser = new GetCategoryListParser();
		ShareperfenceUtil.getCityId(this);
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("p", p);
		map.put("v", venueId);
		map.put("ps", ps);
		map.put("ot", ot);
		DamaiHttpUtil.getCategoryList(this, map, getCategoryListParser,
				categoryListHandler, true);
	}

	@Override
	public void dealHeaderClick(int type) {
		// Header type 4 closes the screen.
		if (type == 4) {
			finish();
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

}
