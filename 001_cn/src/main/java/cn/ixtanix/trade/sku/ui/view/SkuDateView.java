/*
 * Drives a month-by-month date picker inside a given root view. setData stores the bean's dates
 * and holidays, builds month pages with CalendarBuilder and sends prompt text and session lists
 * through SkuDateCallback. showMonthAt then draws one month, sets the arrows and attaches a
 * day-tap handler that matches the tapped day back to a DateBean. months, monthIndex and dateBeans
 * are shared by setData, the arrow listeners and the tap handler. Every method except the
 * constructor first hands its call to the static $ipChange hook when that hook is set.
 */
package cn.ixtanix.trade.sku.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.trade.sku.bean.HolidayBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.trade.sku.widget.CalendarView;
import cn.ixtanix.trade.sku.widget.DayEntity;
import cn.ixtanix.trade.sku.widget.MonthEntity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import tb.CalendarBuilder;

/**
 * 日历
 */
public class SkuDateView {

    /**
     * When non-null, every method and listener here forwards its call to this hook and skips its
     * own body.
     */
    public static transient IpChange $ipChange;

    /*日期tip */
    private TextView dateTip;

    /*左侧箭头*/
    private DMIconFontTextView leftArrow;

    /*顶部年月文字描述*/
    private TextView topBarText;

    /*右侧箭头*/
    private DMIconFontTextView rightArrow;

    /*日历控件*/
    private CalendarView calendarView;

    /* 日历根布局 */
    private View rootView;

    /*当前显示的月份下标*/
    private int monthIndex;

    /**
     * Set by setData. When false, the month to open, the checked date and the bottom prompt all
     * fall back to the plain date-picking case.
     */
    private boolean isPerform;

    /**
     * Dates from the last setData call. The tap handler reads it to find the matching DateBean,
     * and findCheckedDate reads it to restore a checked date.
     */
    private List<DateBean> dateBeans;

    /**
     * Month pages built from dateBeans; monthIndex is an index into this list.
     */
    private List<MonthEntity> months;

    private List<HolidayBean> holidayBeans;

    /**
     * Sent with each date-tap click report.
     */
    private long itemId;

    private Context context;

    /**
     * @param rootView 根布局
     * @param itemId   演出id
     */
    public SkuDateView(View rootView, long itemId) {
        this.rootView = rootView;
        context = rootView.getContext();
        this.itemId = itemId;
        // Views are looked up here, so rootView must already contain the calendar layout.
        initViews();
    }

    public View getRootView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    public void selectDate(DateBean dateBean) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/DateBean;)V", new Object[]{this, dateBean});
        }
    }

    public void onDateChecked(DateBean dateBean) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Lcn/ixtanix/trade/sku/bean/DateBean;)V", new Object[]{this, dateBean});
        }
    }

    private void initViews() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The casts need the layout to hold these exact view types, or a ClassCastException is
        // thrown.
        dateTip = (TextView) rootView.findViewById(R.id.tv_date_tip);
        leftArrow = (DMIconFontTextView) rootView.findViewById(R.id.project_perform_calendar_left_img);
        topBarText = (TextView) rootView.findViewById(R.id.project_perform_calendar_topbar_text);
        rightArrow = (DMIconFontTextView) rootView.findViewById(R.id.project_perform_calendar_right_img);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // showMonthAt hides the left arrow on the first month, so normal taps do not push
                // the index below zero.
                monthIndex--;
                showMonthAt(monthIndex);
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The right arrow is hidden on the last month, which keeps normal taps inside
                // months.
                monthIndex++;
                showMonthAt(monthIndex);
            }
        });
        calendarView = (CalendarView) rootView.findViewById(R.id.view_calendar);
    }

    //显示日历
    public void setData(SkuBean skuBean, boolean isPerform, SkuDateCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/SkuBean;ZLcn/ixtanix/trade/sku/ui/view/SkuDateView$SkuDateCallback;)V", new Object[]{this, skuBean, new Boolean(isPerform), callback});
        } else if (skuBean == null || skuBean.performCalendar == null) {
        } else {
            // The tip stays "" when there is no additional info. Only the no-calendar branch
            // passes it on to showNext.
            String tip = "";
            if (skuBean.itemAdditionalInfo != null) {
                tip = skuBean.itemAdditionalInfo.performZoneNotice;
                if (!TextUtils.isEmpty(tip)) {
                    dateTip.setText(tip);
                }
            }
            // Old dates and months are dropped before the new bean is read, so a later return
            // cannot leave stale pages. holidayBeans and monthIndex are not cleared here.
            resetData();
            this.isPerform = isPerform;
            SkuBottomInfo bottomInfo = new SkuBottomInfo();
            // With no dates, or with showDates false, the calendar is skipped and the caller goes
            // straight to the session list.
            if (ListUtil.size(skuBean.performCalendar.dateViews) <= 0 || !skuBean.performCalendar.showDates) {
                bottomInfo.selectTip = "请选择场次";
                callback.showBottom(bottomInfo);
                callback.showNext(skuBean.performCalendar.performViews, skuBean.perform, tip);
                return;
            }
            this.dateBeans = skuBean.performCalendar.dateViews;
            this.holidayBeans = skuBean.holidayCalendar;
            showCalendar();
            // In plain date mode the user must pick a day first, so no session list is sent yet.
            if (!this.isPerform) {
                bottomInfo.selectTip = "请选择日期";
                callback.showBottom(bottomInfo);
                return;
            }
            bottomInfo.selectTip = "请选择场次";
            callback.showBottom(bottomInfo);
            // Perform mode shows the calendar and the session list together, and passes a null
            // tip.
            callback.showNext(skuBean.performCalendar.performViews, skuBean.perform, null);
        }
    }

    private void resetData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Only these two lists are cleared; holidayBeans is replaced by setData right after.
        dateBeans = null;
        months = null;
    }

    private void showCalendar() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // The month index is chosen after the months are built, because it searches this list.
        months = CalendarBuilder.buildMonths(dateBeans, holidayBeans, isPerform);
        monthIndex = findSelectedMonthIndex();
        // This guard stops the selected date and the month from being used when no months were
        // built.
        if (months != null && months.size() > monthIndex) {
            DateBean checkdDate = findCheckedDate();
            if (checkdDate != null) {
                // A date already checked is re-applied before its month is drawn.
                onDateChecked(checkdDate);
            }
            showMonthAt(monthIndex);
        }
    }

    /**
     * Returns the first month flagged isSelected, and only in perform mode; otherwise it returns
     * 0. For example, months [A, B(selected), C] give 1, and an empty list gives 0.
     */
    private int findSelectedMonthIndex() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        int i = 0;
        if (ListUtil.size(months) == 0 || !isPerform) {
            return 0;
        }
        while (i < months.size()) {
            MonthEntity monthView = months.get(i);
            if (monthView != null && monthView.isSelected) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Arrow visibility follows the index. With 3 months and index 2, the left arrow shows and the
     * right one is hidden; with a single month both are hidden.
     */
    private void showMonthAt(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
        } else if (ListUtil.size(months) == 0) {
        } else {
            if (index == 0) {
                leftArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
            }
            if (index == months.size() - 1) {
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
            // This second check skips drawing when an index past the end reaches here.
            if (months.size() > index) {
                MonthEntity monthView = months.get(index);
                if (monthView != null) {
                    // The title is built as year + "年" + month + "月".
                    topBarText.setText(monthView.year + "年" + monthView.month + "月");
                }
                // Each redraw attaches a new tap listener for this month's day cells.
                calendarView.initMonth(months.get(index), new View.OnClickListener() {

                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // The tapped cell's tag must be a DayEntity.
                        DayEntity day = (DayEntity) v.getTag();
                        // Days with no performance or no permission ignore the tap.
                        if (day == null || !day.hasPerform || !day.hasPermission) {
                            return;
                        }
                        // There is no break here, so every DateBean with a matching dateId is
                        // selected and reported, each with its list position i.
                        for (int i = 0; i < dateBeans.size(); i++) {
                            DateBean dateBean = dateBeans.get(i);
                            if (dateBean != null && !TextUtils.isEmpty(dateBean.dateId) && !TextUtils.isEmpty(day.dateId) && dateBean.dateId.equals(day.dateId)) {
                                selectDate(dateBean);
                                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSkuSelectedDateClickBuild(itemId, day.dateId, i));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 查找选中的日期
     */
    private DateBean findCheckedDate() {
        // Returns the first DateBean flagged checked. It returns null outside perform mode or when
        // nothing is checked.
        IpChange change = $ipChange;
        if (change != null) {
            return (DateBean) change.ipc$dispatch("f.()Lcn/ixtanix/trade/sku/bean/DateBean;", new Object[]{this});
        } else if (dateBeans == null || !isPerform) {
            return null;
        } else {
            for (int i = 0; i < dateBeans.size(); i++) {
                DateBean temp = dateBeans.get(i);
                if (temp != null && temp.checked) {
                    return temp;
                }
            }
            return null;
        }
    }

    /**
     * The host supplies this to receive the bottom prompt and, when the flow moves on, the session
     * list, the perform and an optional tip.
     */
    public interface SkuDateCallback {
        void showBottom(SkuBottomInfo bottomInfo);

        void showNext(List<PerformSummaryBean> performViews, PerformBean perform, String tip);
    }
}
