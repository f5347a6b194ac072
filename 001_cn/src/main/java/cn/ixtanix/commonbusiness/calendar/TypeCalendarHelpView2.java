/*
 * Builds a calendar header on top of a pinned-section list and fills the list, one day at a time,
 * with projects fetched from the category-list service. The order of calls is the constructor,
 * then initView to build the header, then setCanlendarData to bind a month and start loading.
 * Tapping a calendar cell or scrolling to the bottom issues another request through
 * getProjectPageData. Each response reaches categoryListHandler2, which appends to
 * mProjectList_all and feeds the list adapter. The day cursor, page number and load mode are
 * shared fields that the handler, the scroll listener and the touch listener all read and reset.
 */
package cn.ixtanix.commonbusiness.calendar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.calendar.adapter.CalendarAdapter;
import cn.ixtanix.commonbusiness.adapter.ProjectNODataListAdapter;
import cn.ixtanix.commonbusiness.calendar.adapter.ProjectNoCalendarAdapter;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemList;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemListEntity;
import cn.ixtanix.commonbusiness.calendar.util.ReflectUtil;
import cn.ixtanix.commonbusiness.calendar.view.Cell;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.commonbusiness.parser.GetCategoryListParser;
import cn.ixtanix.net.DamaiHttpUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TypeCalendarHelpView2 {
    /**
     * calendar的View
     */
    private View mView = null;

    private LinearLayout mPagerView_laout = null;
    /**
     * Index into data of the month currently shown; also used to pick that month's days.
     */
    private int currentMonth = 0;
    /**
     * Position in the current month's days list of the day whose projects are being loaded.
     */
    private int dayIndex = 0;
    private String startDate;
    /**
     * True when the next scroll-to-bottom should move to the next day; false when it should fetch
     * the next page of the same day.
     */
    private boolean mIsLoadDay = true;
    private MyCalendarView currentCal;

    /**
     * Page number sent as "p", kept as a string and parsed back when incremented.
     */
    private String p = "1";
    /**
     * Page size sent as "ps"; also the threshold in the handler for deciding whether a day has
     * more pages.
     */
    private String ps = "10";

    private PinnedSectionListView mListView;

    private CalendarAdapter mCalendarAdapter = null;

    private List<CalendarItemList> data;
    private GetCategoryListParser getCategoryListParser2;
    private TypeCalendarActivity mTypeCalendarActivity;

    private LayoutInflater inflater;

    public TypeCalendarHelpView2(TypeCalendarActivity typeActivity, PinnedSectionListView view_list) {
        mTypeCalendarActivity = typeActivity;
        mListView = view_list;
        inflater = mTypeCalendarActivity.getLayoutInflater();
    }

    public void initView(String date) {
        if (mListView.getHeaderViewsCount() > 0) {
            // Reads ListView's private header list by reflection so that header views from an
            // earlier call are removed before the new header is added.
            ArrayList<ListView.FixedViewInfo> headerViewInfos = (ArrayList<ListView.FixedViewInfo>) ReflectUtil.get(mListView, ListView.class, "mHeaderViewInfos");
            for (int i = 0; i < headerViewInfos.size(); i++) {
                mListView.removeHeaderView(headerViewInfos.get(i).view);
            }
        }
        DensityUtil.px2dip(mTypeCalendarActivity, 205 + 178);
        DisplayMetrics dm = new DisplayMetrics();
        mTypeCalendarActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        mListView.setShadowVisible(false, screenWidth);
        // On older Android versions addHeaderView must come before setAdapter, so the adapter is
        // cleared first and set again after the header is added.
        mListView.setAdapter(null);
        mListView.invalidate();
        View headview = inflater.inflate(R.layout.calendar_fragment_headview2, null);
        mPagerView_laout = (LinearLayout) headview.findViewById(R.id.vPager);
        mListView.addHeaderView(headview);
        // Local variable, separate from the field of the same name; this placeholder adapter stays
        // until the first response replaces it.
        ProjectNoCalendarAdapter mCalendarAdapter = new ProjectNoCalendarAdapter(mTypeCalendarActivity, mListView);
        mListView.setAdapter(mCalendarAdapter);
        mView = inflater.inflate(R.layout.calendar_fragment_headview_item, null);
        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.calendar_view);
        MyCalendarView mCalendarView = new MyCalendarView(mTypeCalendarActivity, mListView, null);
        mCalendarView.setData(null);
        // 选定日期监听
        mCalendarView.setOnCellTouchListener(new MyTouchListener());
        int year, month;
        if (StringUtil.isNullOrEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
        } else {
            // Expects a "year-month..." string; MonthDisplayHelper takes zero-based months, so a
            // second part of 5 becomes month index 4.
            String[] dates = date.split("-");
            year = Integer.valueOf(dates[0]);
            month = Integer.valueOf(dates[1]) - 1;
        }
        MonthDisplayHelper helper = new MonthDisplayHelper(year, month);
        mCalendarView.setHelper(helper);
        layout.addView(mCalendarView);
        mPagerView_laout.addView(mView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mProjectList_all == null || mProjectList_all.size() == 0) {
                    return;
                }
                if (view.getTag(R.id.tag_position) == null) {
                    return;
                }
                // The tag holds an offset stored on the row view; it is subtracted from the
                // position along with 1 for the header view added above, to index
                // mProjectList_all.
                int dayCount = Integer.valueOf(view.getTag(R.id.tag_position).toString());
                //一个分组跳入到信息页面
                LogUtil.i("aa", "projectId-->" + mProjectList_all.get(position - dayCount - 1).i);
                Intent intent = new Intent();
                intent.setClassName(mTypeCalendarActivity, AppBundle.TradeMainActivity());
                intent.putExtra("ProjectID", mProjectList_all.get(position - dayCount - 1).i);
                mTypeCalendarActivity.startActivity(intent);
            }
        });
    }

    /**
     * Resets all paging state so the chosen month starts from its first day, page 1, with an empty
     * accumulated list. Note that data and currentMonth are stored even when data is empty and the
     * method returns early.
     */
    public void setCanlendarData(List<CalendarItemList> data, int monthIndex) {
        this.data = data;
        currentMonth = monthIndex;
        if (data == null || data.size() == 0) return;
        mCalendarAdapter = null;
        mListView.setOnScrollListener(null);
        mIsLoadDay = true;
        mProjectList_all = new ArrayList<ProjectListItem>();
        p = "1";
        dayIndex = 0;
        getCurrentMonth();
        setCurrentData();
    }

    /**
     * 获取当前月的
     */
    private void getCurrentMonth() {
        // Relies on initView having added the MyCalendarView as the first child of calendar_view.
        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.calendar_view);
        currentCal = (MyCalendarView) layout.getChildAt(0);
        currentCal.setData(data.get(currentMonth));
        currentCal.refresh();
    }

    private void setCurrentData() {
        // Chooses the first day to load: the month's first listed day when there is one.
        if (data != null && data.size() > 0 && data.get(currentMonth).days != null
                && data.get(currentMonth).days.size() > 0) {
            startDate = data.get(currentMonth).days.get(0).date;
        } else if (data.get(currentMonth).days != null && data.get(currentMonth).days.size() == 0 && currentMonth == 0) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            String month_str;
            if (month < 10) {
                month_str = "0" + month;
            } else {
                month_str = "" + month;
            }
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String day_str;
            if (day < 10) {
                day_str = "0" + day;
            } else {
                day_str = "" + day;
            }
            startDate = year + "-" + month_str + "-" + day_str;
        } else {
            // Otherwise the first of the displayed month; getMonth is zero-based, hence the +1.
            startDate = currentCal.getYear() + "-" + (currentCal.getMonth() + 1 < 10 ? "0" : "") + (currentCal.getMonth() + 1) + "-" + "01";
        }
        // Stored in the static Cell.pressData, which the calendar cells share.
        Cell.pressData = startDate;
        getProjectPageData();
    }

    /**
     * Receives the parsed response for each request; the progress dialog started in
     * getProjectPageData is stopped here whatever the result.
     */
    private Handler categoryListHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            try {
                mTypeCalendarActivity.stopProgressDialog();
                // Any message code other than 100 shows the network-error toast.
                if (msg.what == 100) {

                    List<ProjectListItem> mProjectList_2 = getCategoryListParser2.categoryProjectList.l;
                    // Appended before the empty check, so the list accumulates across pages and
                    // days and backs the index lookup in the item click listener.
                    mProjectList_all.addAll(mProjectList_2);
                    if (mProjectList_all == null || mProjectList_all.size() == 0) {
                        ProjectNODataListAdapter mProjectNoDataListAdapter = new ProjectNODataListAdapter(mTypeCalendarActivity);
                        mListView.setAdapter(mProjectNoDataListAdapter);
                        mCalendarAdapter = null;
                        mListView.setOnScrollListener(null);
                    } else {
                        // A null adapter means a fresh load (month bind or cell tap), so a new
                        // adapter replaces the list contents; otherwise the page is added to the
                        // existing adapter.
                        if (mCalendarAdapter == null) {
                            mCalendarAdapter = DamaiListViewUtil.getIntance().getCalendarListAdapter(mTypeCalendarActivity, startDate, mProjectList_2);
                            mListView.setAdapter(mCalendarAdapter);
                        } else {
                            try {
                                // This flag still holds the previous response's verdict: true
                                // means this page starts a new day and is passed with its date,
                                // false means it continues the same day and gets an empty date.
                                if (mIsLoadDay) {
                                    mCalendarAdapter.setData(startDate, mProjectList_2);
                                } else {
                                    mCalendarAdapter.setData("", mProjectList_2);
                                }
                                mCalendarAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // The ListView wraps adapters in HeaderViewListAdapter when
                                // headers exist, so the fallback notifies the wrapped adapter.
                                ThrowableExtension.printStackTrace(e);
                                ((BaseAdapter) ((HeaderViewListAdapter) mListView.getAdapter())
                                        .getWrappedAdapter()).notifyDataSetChanged();
                            }
                        }
                        // A short page ends the day: with ps "10", 7 items gives true (next scroll
                        // moves to the next day), while 10 items gives false (next scroll asks for
                        // page 2).
                        mIsLoadDay = mProjectList_2.size() < Integer.valueOf(ps);
                        // Reattached only after a non-empty result, so scrolling cannot trigger a
                        // second request while one is in flight.
                        mListView.setOnScrollListener(scorllListener2);
                    }

                } else {
                    ToastUtil.getInstance().showNetError(mTypeCalendarActivity);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            LogUtil.i("aa", "childcount-->" + mListView.getChildCount());
        }
    };

    /**
     * 此处是用来滑动的时候滑
     */
    private AbsListView.OnScrollListener scorllListener2 = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
            // True when the last row is visible.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                // Detached before requesting; categoryListHandler2 attaches it again once results
                // arrive.
                mListView.setOnScrollListener(null);
                if (mIsLoadDay) {
                    dayIndex++;
                    // After the month's last day no request is made and the listener stays
                    // detached, so loading stops.
                    if (data.get(currentMonth).days != null && dayIndex < data.get(currentMonth).days.size()) {
                        startDate = data.get(currentMonth).days.get(dayIndex).date;
                        p = "1";
                        getProjectPageData();
                    }
                } else {
                    // Same day: p "1" becomes "2", and so on.
                    int page = Integer.valueOf(p);
                    p = String.valueOf(page + 1);
                    getProjectPageData();
                }
            }
        }
    };

    private String cc = "0";
    private String v = "0";
    private String ot = "0";
    private String key = "";

    /**
     * 获取项目数据
     */
    private void getProjectPageData() {
        // Closed in categoryListHandler2 when the response is handled.
        mTypeCalendarActivity.startProgressDialog();
        // 城市ID
        getCategoryListParser2 = new GetCategoryListParser();
        String cityId = DamaiShareperfence.getCityId();
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("cityId", cityId);
        // The city id is sent under both key spellings.
        postParams.put("cityid", cityId);
        postParams.put("mc", mTypeCalendarActivity.mCategoryId);
        postParams.put("cc", cc);
        postParams.put("p", p);
        postParams.put("v", v);
        postParams.put("ps", ps);
        postParams.put("StartTime", startDate);
        // EndTime is derived from startDate by DateAndTimeUtil.getBeforeTime, in the same
        // yyyy-MM-dd format.
        postParams.put("EndTime", DateAndTimeUtil.getBeforeTime(startDate, "yyyy-MM-dd", -24, "yyyy-MM-dd"));
        postParams.put("ot", ot);
        postParams.put("key", key);
        DamaiHttpUtil.getCategoryList(mTypeCalendarActivity, postParams, getCategoryListParser2, categoryListHandler2, true);
    }


    /**
     * Every project loaded since the last reset, in list order.
     */
    private List<ProjectListItem> mProjectList_all = null;


    /**
     * 日历的监听
     */
    private class MyTouchListener implements MyCalendarView.OnCellTouchListener {

        /**
         * Builds a zero-padded date from the touched cell, then moves dayIndex to that date's
         * position in the month's days so later scrolling continues from the following day. If the
         * date is not listed, dayIndex keeps its old value.
         */
        public void onTouch(Cell cell, MyCalendarView cv) {
            int year = cv.getYear();
            int month = cv.getMonth() + 1;
            String month_str;
            if (month < 10) {
                month_str = "0" + month;
            } else {
                month_str = "" + month;
            }
            String day_str;
            if (cell.getDayOfMonth() < 10) {
                day_str = "0" + cell.getDayOfMonth();
            } else {
                day_str = "" + cell.getDayOfMonth();
            }
            startDate = year + "-" + month_str + "-" + day_str;
            List<CalendarItemListEntity> cList = data.get(currentMonth).days;
            for (int i = 0; i < cList.size(); i++) {
                if (startDate.equals(cList.get(i).date)) {
                    dayIndex = i;
                    break;
                }
            }
            Cell.pressData = startDate;
            // Clearing the adapter makes the handler build a new one, so the list shows only the
            // chosen day's projects.
            mCalendarAdapter = null;
            mListView.setOnScrollListener(null);
            mIsLoadDay = true;
            mProjectList_all = new ArrayList<ProjectListItem>();
            p = "1";
            getProjectPageData();
        }

        /**
         * Shows the "no selection" text resource when the calendar reports a touch it rejects.
         */
        public void onTouchError(Cell cell, MyCalendarView cv) {
            ToastUtil.getInstance().showToast(mTypeCalendarActivity, TextFormatUtil.getTextFormat(mTypeCalendarActivity, R.string.damai_choosemovie_no));
        }

    }
}
