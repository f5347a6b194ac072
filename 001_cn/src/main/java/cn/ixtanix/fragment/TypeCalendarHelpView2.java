/*
 * Drives a calendar-with-list screen: it builds a month calendar header inside a pinned-section
 * list, then loads show listings for a chosen day and pages through them as the user scrolls.
 * initView must run first, because it creates mView and the MyCalendarView that getCurrentMonth
 * later reads back from the layout. setCanlendarData then resets paging state, fills the calendar
 * with the selected month's data and requests the first page through getProjectPageData. Results
 * arrive in categoryListHandler2, which appends them to mProjectList_all, creates or updates the
 * CalendarAdapter and re-arms the scroll listener. The scroll and cell-touch listeners share
 * startDate, p, dayIndex and mIsLoadDay to choose between the next listed day and the next page of
 * the same day.
 */
package cn.ixtanix.fragment;

import cn.ixtanix.app.AppBundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.activity.TypeCalendarActivity;
import cn.ixtanix.commonbusiness.calendar.adapter.CalendarAdapter;
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.adapter.ProjectNODataListAdapter;
import cn.ixtanix.adapter.ProjectNoCalendarAdapter;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemList;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemListEntity;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.JavaUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.commonbusiness.calendar.view.Cell;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no view of its own; it borrows the activity's list view and inflater and rewires that
 * list's headers, adapter and listeners.
 */
public class TypeCalendarHelpView2 {

	private PinnedSectionListView mListView;
	private View mView = null;
	private LayoutInflater inflater;
	private LinearLayout mPagerView_laout = null;
	private List<CalendarItemList> data;

	private MyCalendarView currentCal;// 当前显示的MyCalendarView

	private int currentMonth = 0;// 月份索引
	private int dayIndex = 0;// 天索引
	/**
	 * True when the next bottom-of-list scroll should move to the next listed day, false when it
	 * should request another page of the current day.
	 */
	private boolean mIsLoadDay = true;
	/**
	 * Request parameters sent verbatim on every request; p is the current page number kept as a
	 * string and reset to "1" whenever the day changes.
	 */
	private String cc = "0";
	private String p = "1";
	private String v = "0";
	private String ps = "10";
	private String ot = "0";
	private String key = "";
	private String startDate;
	private TypeCalendarActivity mTypeCalendarActivity;
	/**
	 * Every item received since the last reset, across pages and days; list clicks index into it.
	 */
	private List<ProjectListItem> mProjectList_all = null;
	private CalendarAdapter mCalendarAdapter = null;
	private GetCategoryListParser getCategoryListParser2;// 演出列表数据

	public TypeCalendarHelpView2(TypeCalendarActivity typeActivity, PinnedSectionListView view) {
		this.mTypeCalendarActivity = typeActivity;
		this.mListView = view;
		inflater = mTypeCalendarActivity.getLayoutInflater();
	}

	@SuppressWarnings("deprecation")
	public void initView(String date) {

		// Existing headers are read by reflection from ListView's private mHeaderViewInfos and
		// removed, so calling initView again does not stack a second calendar header.
		if (mListView.getHeaderViewsCount() > 0) {
			ArrayList<ListView.FixedViewInfo> arrayList = (ArrayList<ListView.FixedViewInfo>) JavaUtil.get(mListView, ListView.class,
					"mHeaderViewInfos");
			for (int i = 0; i < arrayList.size(); i++) {
				mListView.removeHeaderView(arrayList.get(i).view);
			}
		}

		DensityUtil.px2dip(mTypeCalendarActivity, 383.0F);
		DisplayMetrics metric = new DisplayMetrics();
		mTypeCalendarActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		mListView.setShadowVisible(false, width);

		// The adapter is cleared so the header is added while no adapter is set, and a placeholder
		// adapter is installed only after it.
		mListView.setAdapter(null);
		mListView.invalidate();

		View view2 = inflater.inflate(R.layout.calendar_fragment_headview2, null);
		mPagerView_laout = (LinearLayout) view2.findViewById(R.id.vPager);
		mListView.addHeaderView(view2);
		ProjectNoCalendarAdapter adapter = new ProjectNoCalendarAdapter(mTypeCalendarActivity, mListView);
		mListView.setAdapter(adapter);

		mView = inflater.inflate(R.layout.calendar_fragment_headview_item, null);

		LinearLayout calendarView = (LinearLayout) mView.findViewById(R.id.calendar_view);// 日历
		MyCalendarView myCal = new MyCalendarView(mTypeCalendarActivity, mListView, null);
		myCal.setData(null);// 日历上面的时间
		myCal.setOnCellTouchListener(new MyTouchListener());
		int year;
		int month;
		// With no date the current month is shown; otherwise the first two dash-separated fields
		// are parsed, and a month field of "03" becomes index 2 because MonthDisplayHelper uses
		// zero-based months like Calendar.
		if (StringUtil.isNullOrEmpty(date)) {
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);// 获取当前年份
			month = cal.get(Calendar.MONTH);// 获取当前月份
		} else {
			String[] dates = date.split("-");
			year = Integer.valueOf(dates[0]);
			month = Integer.valueOf(dates[1]) - 1;
		}
		MonthDisplayHelper mHelper = new MonthDisplayHelper(year, month);
		myCal.setHelper(mHelper);
		calendarView.addView(myCal);

		mPagerView_laout.addView(mView);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows tagged with tag_position are projects; the tag holds the number of
				// rows that precede the project beyond the single header, so position 5 with a tag
				// of 2 opens item 5 - 2 - 1 = 2.
				if (mProjectList_all != null && mProjectList_all.size() != 0) {
					if (view.getTag(R.id.tag_position) != null) {
						int dayCount = Integer.valueOf(view.getTag(R.id.tag_position).toString());

						calendarEventItem(position, dayCount);

						Log.i("aa", "projectId-->" + mProjectList_all.get(position - dayCount - 1).i);
						Intent intent = new Intent().setClassName(mTypeCalendarActivity, AppBundle.TradeMainActivity());
						intent.putExtra("ProjectID", mProjectList_all.get(position - dayCount - 1).i);
						mTypeCalendarActivity.startActivity(intent);

					}
				}
			}
		});

	}

	/**
	 * 日历界面点击事件统计
	 */
	public void calendarEventItem(int position, int dayCount) {
		// Uses the same position-to-item mapping as the click handler, so it needs a non-empty
		// mProjectList_all and a valid dayCount.
		Map<String, String> lMap = new HashMap<String, String>();
		long projectID = mProjectList_all.get(position - dayCount - 1).i;
		lMap.put("ProjectID", projectID + "");
		WdmUtils.projecDaMaiEvent(mTypeCalendarActivity, "CalendarEventItem", lMap);
	}

	public void setCanlendarData(List<CalendarItemList> data, int mCurrIndex) {
		this.data = data;
		this.currentMonth = mCurrIndex;

		// A null or empty month list leaves the calendar, adapter and paging state unchanged;
		// otherwise every paging field is reset before the first request.
		if (data != null && data.size() != 0) {
			mCalendarAdapter = null;
			mListView.setOnScrollListener(null);
			mIsLoadDay = true;
			mProjectList_all = new ArrayList<ProjectListItem>();
			this.p = "1";
			dayIndex = 0;

			getCurrentMonth();
			setCurrentData();// 有数据的时候设置起始时间
		}
	}

	/************************************************
	 * 方法描述：切换月份时设置日历View
	 ***********************************************/
	private void getCurrentMonth() {
		// Depends on initView having placed the MyCalendarView as the first child of
		// calendar_view; currentMonth must be a valid index into data.
		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.calendar_view);
		currentCal = (MyCalendarView) layout.getChildAt(0);
		currentCal.setData(data.get(currentMonth));
		currentCal.refresh();
	}

	/************************************************
	 * 方法描述：设置日历列表开始时间
	 ***********************************************/
	private void setCurrentData() {
		// Three cases decide startDate: the month's first listed day when it has days, today's
		// date when the first month has an empty day list, and otherwise the first of the
		// calendar's shown month.
		if (data != null && data.size() > 0 && data.get(currentMonth).days != null
				&& data.get(currentMonth).days.size() > 0) {
			startDate = data.get(currentMonth).days.get(0).date;// 有数据的时候用数据的日期
		} else if (data.get(currentMonth).days != null && data.get(currentMonth).days.size() == 0 && currentMonth == 0) {
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR); // 获取当前年份
			int month = cal.get(Calendar.MONTH) + 1;
			String month_str = "";
			// Zero-pads month and day to two digits, so month 3 and day 7 become "03" and "07",
			// keeping the yyyy-MM-dd form used for date matching.
			if (month < 10) {
				month_str = "0" + month;
			} else {
				month_str = month + "";
			}
			int day = cal.get(Calendar.DATE);
			String day_str = "";
			if (day < 10) {
				day_str = "0" + day;
			} else {
				day_str = day + "";
			}
			startDate = year + "-" + month_str + "-" + day_str;
		} else {
			// getMonth is zero-based, so 2 becomes "03" and the result ends in "-01".
			startDate = currentCal.getYear() + "-" + (currentCal.getMonth() + 1 < 10 ? "0" : "") + (currentCal.getMonth() + 1) + "-" + "01";// 取不到数据的时候用当前月的1号
		}
		// Cell.pressData is a static field shared with the calendar cells and is set to the date
		// being loaded.
		Cell.pressData = startDate;
		getProjectPageData();
	}

	/************************************************
	 * 方法描述：获取演出列表数据
	 ***********************************************/
	private void getProjectPageData() {
		// A progress dialog is shown for every request; the handler stops it whatever the outcome.
		mTypeCalendarActivity.startProgressDialog();
		getCategoryListParser2 = new GetCategoryListParser();
		String cityId = "";
		cityId = ShareperfenceUtil.getCityId(mTypeCalendarActivity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("mc", mTypeCalendarActivity.mCategoryId);
		map.put("cc", cc);
		map.put("p", p);
		map.put("v", v);
		map.put("ps", ps);
		map.put("StartTime", startDate);
		// The end time is derived from startDate by DateAndTimeUtil with an offset of -24, in the
		// same yyyy-MM-dd format.
		map.put("EndTime", DateAndTimeUtil.getBeforeTime(startDate, "yyyy-MM-dd", -24, "yyyy-MM-dd"));
		map.put("ot", ot);
		map.put("key", key);
		DamaiHttpUtil.getCategoryList(mTypeCalendarActivity, map, getCategoryListParser2, categoryListHandler2, true);
	}

	private Handler categoryListHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				mTypeCalendarActivity.stopProgressDialog();
				// A what of 100 is treated as success; any other value shows a network error toast
				// and leaves the list as it was.
				if (msg.what == 100) {
					List<ProjectListItem> projectList = getCategoryListParser2.categoryProjectList.l;
					// New items are appended, so the accumulated list grows page by page and day
					// by day until a reset replaces it.
					mProjectList_all.addAll(projectList);
					if (mProjectList_all != null && mProjectList_all.size() != 0) {
						// The first result after a reset creates the adapter; later results pass
						// only the new batch, with startDate when a new day was requested and an
						// empty string for a further page of the same day.
						if (mCalendarAdapter == null) {
							mCalendarAdapter = ToolForListView.getIntance().getCalendarListAdapter(
									mTypeCalendarActivity, startDate, projectList);
							mListView.setAdapter(mCalendarAdapter);

						} else {
							try {
								if (mIsLoadDay) {
									mCalendarAdapter.setData(startDate, projectList);
								} else {
									mCalendarAdapter.setData("", projectList);
								}
								mCalendarAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								((BaseAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter())
										.notifyDataSetChanged();
							}
						}
						// A full page, such as 10 items when ps is "10", means more may exist, so
						// the next scroll asks for page p+1; a shorter page means the day is
						// exhausted and the next scroll moves to the next day.
						if (projectList.size() < Integer.valueOf(ps)) {
							mIsLoadDay = true;
						} else {
							mIsLoadDay = false;
						}

						// The scroll listener is attached only after a response, so at most one
						// scroll-triggered request is in flight.
						mListView.setOnScrollListener(scorllListener2);
					} else {
						// When nothing has been accumulated, a no-data adapter replaces the list
						// and paging stops.
						ProjectNODataListAdapter adapter = new ProjectNODataListAdapter(mTypeCalendarActivity);
						mListView.setAdapter(adapter);
						mCalendarAdapter = null;
						mListView.setOnScrollListener(null);
					}
				} else {
					Toastutil.showToastNetError(mTypeCalendarActivity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("aa", "childcount-->" + mListView.getChildCount());
		}
	};

	private AbsListView.OnScrollListener scorllListener2 = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires when the last row is visible, i.e. the list has been scrolled to its end.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				// Detaching first stops the many onScroll callbacks near the bottom from sending
				// duplicate requests; the handler reattaches it.
				mListView.setOnScrollListener(null);

				if (mIsLoadDay) {
					dayIndex++;
					// Past the month's last listed day nothing is requested and the listener stays
					// detached, ending paging for that month.
					if (data.get(currentMonth).days != null && dayIndex < data.get(currentMonth).days.size()) {
						startDate = data.get(currentMonth).days.get(dayIndex).date;
						p = "1";
						getProjectPageData();
					}
				} else {
					int page = Integer.valueOf(p);
					// Increments the page held as a string, so "1" becomes "2".
					p = String.valueOf(++page);
					getProjectPageData();
				}
			}
		}
	};

	private class MyTouchListener implements MyCalendarView.OnCellTouchListener {

		@Override
		public void onTouch(Cell cell, MyCalendarView view) {
			int year = view.getYear(); // 获取当前年份
			int month = view.getMonth() + 1;
			String months = month + "";
			if (month < 10) {
				months = "0" + months;
			}
			String days = cell.getDayOfMonth() + "";
			if (cell.getDayOfMonth() < 10) {
				days = "0" + days;
			}
			// Built with the same zero padding as setCurrentData so it can match the dates in the
			// month's day list.
			startDate = year + "-" + months + "-" + days;// 本次设置日期

			// Moves dayIndex to the touched day so later scrolls continue from it; if the date is
			// not listed, dayIndex keeps its previous value.
			List<CalendarItemListEntity> entityList = data.get(currentMonth).days;
			for (int i = 0; i < entityList.size(); i++) {
				if (startDate.equals(entityList.get(i).date)) {
					dayIndex = i;
					break;
				}
			}
			Cell.pressData = startDate;
			// Clears the adapter, accumulated items and paging exactly as setCanlendarData does,
			// so the touched day starts a fresh list.
			mCalendarAdapter = null;
			mListView.setOnScrollListener(null);
			mIsLoadDay = true;
			mProjectList_all = new ArrayList<ProjectListItem>();
			p = "1";
			showCalendarEvent();
			getProjectPageData();
		}

		@Override
		public void onTouchError(Cell cell, MyCalendarView view) {
			// Shows a short toast when the calendar reports a touch on a cell it treats as
			// invalid.
			Toastutil.showToast(mTypeCalendarActivity, "暂无相关内容");
		}
	};

	/**
	 * 日历切换日期点击事件统计
	 */
	public void showCalendarEvent() {
		// Reports the newly selected startDate to the event tracker under ShowCalendarEvent.
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("StartTime", startDate);
		WdmUtils.projecDaMaiEvent(mTypeCalendarActivity, "ShowCalendarEvent", lMap);
	}

}
