/*
 * Shows a month strip and a day calendar for picking a show date, then hands off to the session
 * step through SkuDateCallback. bind takes the calendar data from a SkuBean and sets the prompt
 * through showBottom. When there are no dates to show, it goes straight to showNext; otherwise it
 * builds month entities with CalendarBuilder and renders them. The fields months, dates,
 * selectMode and selectedMonthIndex are shared by rendering, the month-strip click handler and the
 * day click handler, so bind must run before a click can find any data. When the static $ipChange
 * is set, each method that checks it forwards the call to it and skips its own body.
 */
package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.sku.bean.CalendarBean;
import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.trade.sku.bean.HolidayBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut.SkuUtTracker;
import cn.ixtanix.trade.sku.widget.CalendarView;
import cn.ixtanix.trade.sku.widget.DayEntity;
import cn.ixtanix.trade.sku.widget.MonthEntity;
import cn.ixtanix.repertoite.view.HorizontalRecyclerView;

import com.ali.user.mobile.utils.ScreenUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.CalendarBuilder;
import tb.MonthAdapter;

public class SkuDateView {
    public transient static IpChange $ipChange;
    private View rootView;
    private Context context;
    private HorizontalRecyclerView calendarList;
    private TextView tipView;
    private CalendarView calendarView;

    private MonthAdapter monthAdapter;
    /**
     * When false, the calendar opens on the first month and no date is pre-highlighted. When true,
     * the month flagged isSelected and the first checked date are used, and bind passes the
     * sessions on at once.
     */
    private boolean selectMode;
    private long itemId;

    private CalendarBean calendarBean;
    private List<DateBean> dates;
    private List<HolidayBean> holidays;

    /**
     * Index into months of the month shown first. It is 0 whenever no month is flagged or
     * selectMode is off.
     */
    private int selectedMonthIndex;
    private List<MonthEntity> months;

    public SkuDateView(View rootView, long itemId) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.itemId = itemId;
        initViews();
    }

    public View getView() {
        if (null != $ipChange) {
            return (View)$ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[] {this});
        }
        return rootView;
    }

    public void selectDate(DateBean date) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/DateBean;)V", new Object[] {this, date});
            return;
        }
    }

    public void highlightDate(DateBean date) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/DateBean;)V", new Object[] {this, date});
            return;
        }
    }

    /**
     * Called once from the constructor. It must finish before bind, because renderCalendar and
     * showMonth use monthAdapter and calendarView. The strip lays out horizontally with 7.5dp
     * spacing between items.
     */
    private void initViews() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[] {this});
            return;
        }
        tipView = rootView.findViewById(R.id.tv_date_tip);
        calendarList = rootView.findViewById(R.id.hrv_canlendar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarList.setLayoutManager(linearLayoutManager);
        monthAdapter = new MonthAdapter(context, new View.OnClickListener() {

            public transient static IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] {this, v});
                    return;
                }
                // A tag that is not a MonthEntity throws in the cast. The exception is swallowed,
                // so monthBean stays null and the click is ignored.
                MonthEntity monthBean = null;
                try {
                    monthBean = (MonthEntity)v.getTag();
                } catch (Exception e) {
                }
                if (monthBean != null) {
                    // The calendar content is redrawn first, then the strip highlight moves, then
                    // the click is tracked with the month number and its index.
                    showMonth(monthBean.index);
                    monthAdapter.setSelectedIndex(monthBean.index);
                    UserTrackManager.getInstance().track(SkuUtTracker.getInstance().buildMonthClick(itemId, monthBean.month + "", monthBean.index));
                }
            }
        });
        calendarList.setAdapter(monthAdapter);
        calendarList.addItemDecoration(new cn.ixtanix.commonbusiness.view.ItemSpacingDecoration(ScreenUtil.dip2px(context, 7.5f)));
        calendarView = (CalendarView)rootView.findViewById(R.id.view_calendar);
    }

    /**
     * Returns without touching anything when skuBean or its performCalendar is null. The callback
     * is used on every path past that check.
     */
    public void bind(SkuBean skuBean, boolean selectMode, SkuDateCallback skuDateCallback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;ZLcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/view/SkuDateView$SkuDateCallback;)V", new Object[] {this, skuBean, selectMode, skuDateCallback});
            return;
        }
        if (skuBean == null || skuBean.performCalendar == null) {
            return;
        }
        calendarBean = skuBean.performCalendar;
        // Stays empty unless the SkuBean carries additional info. An empty notice leaves the tip
        // text from any earlier bind unchanged.
        String performZoneNotice = "";
        if (null != skuBean.itemAdditionalInfo) {
            performZoneNotice = skuBean.itemAdditionalInfo.performZoneNotice;
            if (!TextUtils.isEmpty(performZoneNotice)) {
                tipView.setText(performZoneNotice);
            }
        }
        // Runs before selectMode is replaced, so a bind that takes the no-date branch leaves no
        // months from an earlier bind for the click handlers.
        clearData();
        this.selectMode = selectMode;
        SkuBottomInfo skuBottomInfo = new SkuBottomInfo();
        // Dates are skipped when dateViews is null or empty, or when showDates is false. In that
        // case the view is not made visible here, and the session list goes out with the zone
        // notice.
        if (ListUtil.size(calendarBean.dateViews) <= 0 || !skuBean.performCalendar.showDates) {
            skuBottomInfo.selectTip = "请选择场次";
            skuDateCallback.showBottom(skuBottomInfo);
            //显示下一块（场次）
            skuDateCallback.showNext(skuBean.performCalendar.performViews, skuBean.perform, performZoneNotice);
            return;
        } else {
            this.dates = calendarBean.dateViews;
            this.holidays = skuBean.holidayCalendar;
            renderCalendar();
        }
        // Without selectMode the user must still pick a day, so only the date prompt is shown. In
        // selectMode the sessions are passed on with a null notice.
        if (!this.selectMode) {
            skuBottomInfo.selectTip = "请选择日期";
            skuDateCallback.showBottom(skuBottomInfo);
            return;
        } else {
            skuBottomInfo.selectTip = "请选择场次";
            skuDateCallback.showBottom(skuBottomInfo);
            //显示下一块（场次）
            skuDateCallback.showNext(skuBean.performCalendar.performViews, skuBean.perform, null);
        }
    }

    private void clearData() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[] {this});
            return;
        }
        this.dates = null;
        this.months = null;
    }

    private void renderCalendar() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[] {this});
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        months = CalendarBuilder.buildMonths(dates, holidays, selectMode);
        // Must follow the line above, because findSelectedMonth reads the months field rather than
        // a parameter.
        selectedMonthIndex = findSelectedMonth();

        // Also covers a null or empty list: with index 0 and size 0, the test size <= index holds
        // and nothing is drawn.
        if (months == null || months.size() <= selectedMonthIndex) {
            return;
        }

        // The year flags are set before the adapter gets the list, so year labels appear on the
        // first draw.
        markYears();

        monthAdapter.setData(months, selectedMonthIndex);

        DateBean checkedDate = findCheckedDate();
        if (checkedDate != null) {
            highlightDate(checkedDate);
        }
        showMonth(selectedMonthIndex);
    }

    /**
     * Sets isShowYear on a month whose year differs from the month before it. The first month gets
     * the flag only when its year is later than the year parsed from the first four characters of
     * calendarBean.today, and only if today is longer than four characters.
     */
    private void markYears() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[] {this});
            return;
        }
        for (int i = 0; i < months.size(); i++) {
            if (i > 0) {
                MonthEntity preMonthEntity = months.get(i - 1);
                MonthEntity monthEntity = months.get(i);
                if (preMonthEntity != null && monthEntity != null && preMonthEntity.year != monthEntity.year) {
                    monthEntity.isShowYear = true;
                }
            } else {
                MonthEntity monthEntity = months.get(i);
                if (monthEntity != null && !TextUtils.isEmpty(calendarBean.today) && calendarBean.today.length() > 4) {
                    int currentYear = Integer.valueOf(calendarBean.today.substring(0, 4));
                    if (monthEntity.year > currentYear) {
                        monthEntity.isShowYear = true;
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first month flagged isSelected. It returns 0 when months is empty
     * or null, when selectMode is off, or when no month is flagged.
     */
    private int findSelectedMonth() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("f.()I", new Object[] {this})).intValue();
        }
        if (ListUtil.size(months) == 0 || !selectMode) {
            return 0;
        }
        for (int i = 0; i < months.size(); i++) {
            MonthEntity monthEntity = months.get(i);
            if (monthEntity != null && monthEntity.isSelected) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Indexes past the end of months are ignored. Each call gives calendarView a new day click
     * listener that reads the current dates field when the click happens.
     */
    private void showMonth(int index) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[] {this, index});
            return;
        }
        if (ListUtil.size(months) == 0 || months.size() <= index) {
            return;
        }
        calendarView.initMonth(months.get(index), new View.OnClickListener() {

            public transient static IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] {this, v});
                    return;
                }
                DayEntity dayBean = (DayEntity)v.getTag();
                // A click does nothing for days without a perform or permission, or when dates is
                // null.
                if (dayBean != null && dayBean.hasPerform && dayBean.hasPermission && dates != null) { //可点击
                    // The loop does not stop at the first match. Every DateBean sharing the
                    // clicked dateId is selected and tracked with its own position i.
                    for (int i = 0; i < dates.size(); i++) {
                        DateBean dateBean = dates.get(i);
                        //不为空，都不为空，并且2条相等
                        if (dateBean != null && !TextUtils.isEmpty(dateBean.dateId) && !TextUtils.isEmpty(dayBean.dateId) && dateBean.dateId.equals(dayBean.dateId)) {
                            selectDate(dateBean);
                            UserTrackManager.getInstance().track(SkuUtTracker.getInstance().buildDateClick(itemId, dayBean.dateId, i));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the first DateBean flagged checked, or null outside selectMode or when dates is
     * null. renderCalendar highlights it before showing the month.
     */
    private DateBean findCheckedDate() {
        if (null != $ipChange) {
            return (DateBean)$ipChange.ipc$dispatch("g.()Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/DateBean;", new Object[] {this});
        }
        if (dates == null || !selectMode) {
            return null;
        }
        for (int i = 0; i < dates.size(); i++) {
            DateBean dateBean = dates.get(i);
            if (dateBean != null && dateBean.checked) {
                return dateBean;
            }
        }
        return null;
    }

    /**
     * showNext receives the session summaries, the preselected perform and a notice that may be
     * empty or null. showBottom receives the bottom bar info.
     */
    public static interface SkuDateCallback {
        void showNext(List<PerformSummaryBean> list, PerformBean performBean, String str);

        void showBottom(SkuBottomInfo skuBottomInfo);
    }

}
