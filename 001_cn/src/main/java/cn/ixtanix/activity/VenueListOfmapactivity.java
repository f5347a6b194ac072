/*
 * Shows the paged list of projects at one venue, with the venue name, address, id and an mc filter
 * taken from the launching Intent's extras. loadListData sends the current page number and filter
 * fields to getCategoryList, and categoryListHandler receives the result. Page 1 replaces
 * projectListHot, or installs a no-data adapter when the server reports no items. Later pages are
 * appended to the list. The scroll listener asks for the next page once the last row is visible.
 * It detaches itself and sets isRefresh so only one page request runs at a time, and it is
 * attached again only after a full page arrives. Tapping a row opens the trade screen for that
 * project; tapping the touch area or the close view finishes the screen.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class VenueListOfmapactivity extends BaseActivity
{
	PullToRefreshLayout pullDownView;
	ListView listView;
	GetCategoryListParser getCategoryListParser;
	boolean isRefresh;
	TextView textTitle;
	LinearLayout touchView;
	TextView textAddress;
	private List<ProjectListItem> projectListHot;
	View closeView;
	/**
	 * Runs on the main thread with the outcome of each list request; msg.what 100 means success
	 * and the data is read from the parser instance created by the latest loadListData call.
	 */
	private Handler categoryListHandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			try
			{
				stopProgressDialog();
				int result = msg.what;
				// Both success and failure end the pull-to-refresh spinner, so it is cleared
				// before the result is checked.
				pullDownView.setRefreshComplete();

				if (result == 100)
				{
					List<ProjectListItem> tempList = getCategoryListParser.categoryProjectList.l;
					if (currentIndex == 1)
					{
						/* 出错处理，服务器端没有返回数据，则显示没有数据跳转页面 */
						if (getCategoryListParser.categoryProjectList.t == 0)
						{
							// A null list makes MyAdapter report 0 rows and makes the click
							// listener ignore taps while the no-data adapter is shown.
							projectListHot = null;
							ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(VenueListOfmapactivity.this);
							listView.setAdapter(adapter);
						} else
						{
							projectListHot = tempList;
							setListData();
						}
					} else
					{
						// MyAdapter reads projectListHot directly, so appending in place and
						// notifying is enough to show the new rows.
						projectListHot.addAll(tempList);
						// getAdapter() may return a HeaderViewListAdapter wrapper, which is not a
						// BaseAdapter; the cast then throws and the wrapped adapter is notified
						// instead.
						try
						{
							((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
						} catch (Exception e)
						{
							((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
						}
					}
					Log.i("aa", "size" + tempList.size());
					// Only a full page re-arms paging: 20 items means more may follow, while for
					// example 13 items marks the last page and further scrolling loads nothing.
					isRefresh = false;
					// 此处动态加载
					if (tempList.size() == perPage)
						listView.setOnScrollListener(scorllListener);
				} else
				{
					Toastutil.showToastNetError(VenueListOfmapactivity.this);
					if (currentIndex > 1)
					{
						// onScroll raised the page before the failed request, so stepping back
						// makes the next attempt ask for the same page again.
						currentIndex--;
						// The listener goes back while isRefresh is still set, so it waits for the next scroll.
						listView.setOnScrollListener(scorllListener);
						isRefresh = false;
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	};

	public void setListData()
	{
		// Installs a new MyAdapter over projectListHot on every page-1 success, including after a
		// pull refresh.
		ToolForListView.getIntance().initListViewWithGoogleCards(listView, new MyAdapter());
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The image options must exist before any row is drawn, because getView passes them to the
		// image loader.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage);
		setContentView(R.layout.venue_list_ofmap_activity);
		// The Intent must carry extras; getExtras() returns null otherwise and onCreate fails
		// here.
		venueName = getIntent().getExtras().getString("venuename");
		venueAddress = getIntent().getExtras().getString("venueaddress");
		venueId = getIntent().getExtras().getString("venueid");
		mc = getIntent().getExtras().getString("mc");
		initListView();
		loadListData();
	}

	public void initListView()
	{
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		listView = (ListView) pullDownView.findViewById(R.id.list_view);
		new ActionBarPullRefresh().init(this, pullDownView, listView, new OnRefreshListener()
		{
			@Override
			public void onRefreshStarted(View view)
			{
				// Resetting to page 1 makes the handler replace the list rather than append to it.
				currentIndex = 1;
				loadListData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Guards the no-data state, in which the rows shown are not projects.
				if (projectListHot == null || projectListHot.size() == 0)
					return;
				// Sends the tapped project's id and finishes this screen, so going back does not
				// return to the list.
				Intent intent = new Intent().setClassName(VenueListOfmapactivity.this, AppBundle.TradeMainActivity());
				intent.putExtra("ProjectID", projectListHot.get(position).i);
				startActivity(intent);
				finish();
			}
		});

		touchView = (LinearLayout) findViewById(R.id.touch_view);
		// The tap area spans the full screen width and 30% of its height; for example, on a
		// 1920-pixel-tall screen it is 576 pixels high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DamaiApplication.metrics.widthPixels, DamaiApplication.metrics.heightPixels * 3 / 10);
		touchView.setLayoutParams(layoutParams);
		touchView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		closeView = findViewById(R.id.close_view);
		closeView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		textTitle = (TextView) findViewById(R.id.title_text);
		textTitle.setText(venueName);

	}

	public void loadListData()
	{
		// The page is sent as a string built from the 1-based currentIndex.
		p = currentIndex + "";
		startProgressDialog();
		// A fresh parser is created for each request, and the handler reads whichever instance
		// this field holds when the reply arrives.
		getCategoryListParser = new GetCategoryListParser();
		String cityId = ShareperfenceUtil.getCityId(this);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("mc", mc);
		map.put("cc", cc);
		map.put("p", p);
		// The venue filter comes from the Intent's venueid extra, not from the field v.
		map.put("v", venueId);
		map.put("ps", ps);
		map.put("StartTime", StartTime);
		map.put("EndTime", EndTime);
		map.put("ot", ot);
		map.put("key", key);
		DamaiHttpUtil.getCategoryList(this, map, getCategoryListParser, categoryListHandler, true);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface arg0)
	{

	}

	/**
	 * Reads projectListHot live, so appended pages appear once notifyDataSetChanged runs.
	 */
	class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return projectListHot == null ? 0 : projectListHot.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.map_list_item, null);
				holder.iv_project = (ImageView) convertView.findViewById(R.id.ivProjectImage);
				holder.tv_project_name = (TextView) convertView.findViewById(R.id.tvProjectName);
				holder.tv_project_time = (TextView) convertView.findViewById(R.id.tvTime);
				holder.bottom_view = convertView.findViewById(R.id.bottom_view);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			ProjectListItem item = projectListHot.get(position);
			holder.tv_project_name.setText(item.n);
			holder.tv_project_time.setText(item.t);
			// Builds a 155×213 image address from the project id, and tags the ImageView with that
			// address before loading.
			String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(ImageAddress.getProjectIdImage(item.i), 155, 213);
			Log.i("aa", "urlCustom-->" + urlCustom);
			holder.iv_project.setTag(urlCustom);
			imageLoader.displayImage(urlCustom, holder.iv_project, options);
			// Rows are recycled, so both branches set visibility: only the last row shows the
			// bottom view and hides the divider line (with 20 items, position 19).
			if (position == this.getCount() - 1)
			{
				holder.bottom_view.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
			} else
			{
				holder.bottom_view.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder
		{
			ImageView iv_project;
			TextView tv_project_name;
			TextView tv_project_time;
			View bottom_view, line;
		}
	}

	String venueName = "";
	String venueId = "";
	String venueAddress = "";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	boolean hasLoadCalendarData = false;
	AbsListView.OnScrollListener scorllListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState)
		{

		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// True when the last row is on screen; for example, first 12 plus 8 visible equals a
			// total of 20.
			if (firstVisibleItem + visibleItemCount == totalItemCount && !isRefresh)
			{
				isRefresh = true;
				// Detaching prevents further scroll callbacks from starting a second load before
				// this one returns.
				listView.setOnScrollListener(null);

				currentIndex++;
				loadListData();

			}
		}
	};
	/**
	 * The page size sent as ps; the handler compares the returned count with it to decide whether
	 * more pages exist.
	 */
	int perPage = 20;
	String mc = "0";// 0 不按模块筛选
	String cc = "0";// 0 不按项目类型筛选
	String p = "1";// 页码
	String v = "0";// 场馆编号
	String ps = perPage + "";// 分页基数
	String StartTime = "";// 场次开始时间
	String EndTime = "";// 场次结束时间
	String ot = "0";// 排序类型(0时间；1热门，默认为0)
	String key = "";// 关键字
	int currentIndex = 1;

	@Override
	public void dealHeaderClick(int id)
	{
		// Only header id 4 closes the screen; other ids are ignored.
		switch (id)
		{
		case 4:
			finish();
			break;

		default:
			break;
		}
	}
}
