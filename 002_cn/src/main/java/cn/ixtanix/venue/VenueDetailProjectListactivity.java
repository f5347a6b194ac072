/*
 * Shows a paged list of projects for the venue whose id comes in the "venueid" extra. loadListData
 * sends the current page number, venue id, page size and ot value; categoryListHandler gets the
 * reply. Page 1 replaces the adapter and later pages are appended to projectListHot.
 * scorllListener asks for the next page when the end of the list is visible. It is detached while
 * a request runs and attached again only after a full page arrives or a later page fails.
 * Pull-to-refresh resets to page 1.
 */
package cn.ixtanix.venue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.commonbusiness.adapter.ProjectNODataListAdapter;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class VenueDetailProjectListactivity extends BaseActivity {
	PullToRefreshLayout pullDownView;
	ListView listView;
	GetCategoryListParser getCategoryListParser;
	private List<ProjectListItem> projectListHot;
	boolean isRefresh;
	/**
	 * what == 100 means the parser holds a result; any other code shows a network error toast.
	 */
	private Handler categoryListHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				int what = msg.what;
				pullDownView.setRefreshComplete();
				if (what == 100) {
					List<ProjectListItem> projectList = getCategoryListParser.categoryProjectList.l;
					if (currentIndex == 1) {
						// When the parsed t field is 0 on page 1, projectListHot is set to null
						// and a no-data adapter is shown, which also makes item clicks do nothing.
						if (getCategoryListParser.categoryProjectList.t == 0) {
							projectListHot = null;
							ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(VenueDetailProjectListactivity.this);
							listView.setAdapter(adapter);
						} else {
							projectListHot = projectList;

							DamaiListViewUtil.getIntance().initListViewWithGoogleCards(listView,VenueDetailProjectListactivity.this, projectListHot);
						}

					} else {
						projectListHot.addAll(projectList);
						// When the list has header or footer views its adapter is a
						// HeaderViewListAdapter, so the cast fails and the wrapped adapter is
						// notified instead.
						try {
							((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
						} catch (Exception e) {
							((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
						}
					}
					LogUtil.i("aa", "size" + projectList.size());
					isRefresh = false;
					// A page shorter than perPage is taken as the last one, so the scroll listener
					// stays detached; for example, 45 items come as 20, 20 and 5, and loading
					// stops after the 5.
					if (projectList.size() == perPage)
						listView.setOnScrollListener(scorllListener);

				} else {
					// A failed later page steps currentIndex back, so the next scroll asks for the
					// same page again.
					if (currentIndex > 1) {
						currentIndex--;
						listView.setOnScrollListener(scorllListener);
						isRefresh = false;
					}
					ToastUtil.getInstance().showNetError(VenueDetailProjectListactivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	String venueName = "";
	String venueId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.venue_detail_project_list_activity, 1);
		// Throws if the intent has no extras; the venue id is needed for every request.
		venueName = getIntent().getExtras().getString("venuename");
		venueId = getIntent().getExtras().getString("venueid");
		setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_venuedetailprojectList_performance));
		initListView();// 初始化listView
		loadListData();

	}
	/**
	 * Header type 4 closes the screen; all other header types are ignored.
	 */
	public void dealHeaderClick(int headerType) {
		switch (headerType) {
		case 4:
			finish();
			break;

		default:
			break;
		}
	}
	boolean hasLoadCalendarData = false;

	public void initListView() {

		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is used directly as an index into projectListHot, so the list must
				// have no header rows ahead of the items.
				if (position > -1) {
					if (projectListHot != null && projectListHot.size() != 0) {
						Intent intent = new Intent(VenueDetailProjectListactivity.this, TradeManager.getInstance().getConvertDetailCls());
						intent.putExtra("ProjectID", projectListHot.get(position).i);
						startActivity(intent);
					}
				}
			}
		});
		new ActionBarPullRefresh().init(this, pullDownView, listView, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				// Only the page number is reset; the page-1 branch of the handler then replaces
				// the adapter.
				currentIndex = 1;
				loadListData();
			}
		});
	}

	public void loadListData() {
		p = currentIndex + "";
		pullDownView.setRefreshing(true);
		getCategoryListParser = new GetCategoryListParser();
		DamaiShareperfence.getCityId();
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("p", p);
		fields.put("v", venueId);
		fields.put("ps", ps);
		fields.put("ot", ot);
		DamaiHttpUtil.getCategoryList(this, fields, getCategoryListParser, categoryListHandler, true);
	}

	/**
	 * The check is true when the last item is on screen, for example first 10 + visible 10 ==
	 * total 20. isRefresh and removing the listener together stop more than one request for the
	 * same page.
	 */
	AbsListView.OnScrollListener scorllListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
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
	 * ps is built from perPage when the object is created and holds "20"; changing perPage later
	 * does not change ps.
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
	/**
	 * 1-based number of the page last requested.
	 */
	int currentIndex = 1;

	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}


}
