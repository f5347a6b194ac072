package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sku sheet's calendar: the days that have sessions, whether to show them as a calendar, and
 * the sessions of the picked day (or of the whole show).
 */
public class CalendarBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<DateBean> dateViews; //有演出的日期
    public boolean showDates; //是否展示日历
    public List<PerformSummaryBean> performViews; //场次列表
    /** The server's day, yyyy-MM-dd. */
    public String today;
}
