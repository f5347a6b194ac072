package tb;

import android.text.TextUtils;

import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.trade.sku.bean.HolidayBean;
import cn.ixtanix.trade.sku.widget.DayEntity;
import cn.ixtanix.trade.sku.widget.MonthEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the sku sheet's calendar months from the days that have sessions (dateId yyyy-MM-dd):
 * every month from the first such day to the last, each with all its days; a day with a session
 * is open when the user may buy it, a holiday carries its name on top, and in session mode the
 * checked day (and its month) is selected.
 */
public class CalendarBuilder {

    public static List<MonthEntity> buildMonths(List<DateBean> dates, List<HolidayBean> holidays, boolean isPerform) {
        List<MonthEntity> months = new ArrayList<>();
        Map<String, DateBean> byId = new HashMap<>();
        int first = Integer.MAX_VALUE;
        int last = Integer.MIN_VALUE;
        if (dates != null) {
            for (DateBean date : dates) {
                int[] ymd = parse(date == null ? null : date.dateId);
                if (ymd == null) {
                    continue;
                }
                byId.put(date.dateId, date);
                int month = ymd[0] * 12 + ymd[1] - 1;
                first = Math.min(first, month);
                last = Math.max(last, month);
            }
        }
        Map<String, String> holidayNames = new HashMap<>();
        if (holidays != null) {
            for (HolidayBean holiday : holidays) {
                if (holiday != null && holiday.dateStr != null) {
                    holidayNames.put(holiday.dateStr, holiday.desc);
                }
            }
        }
        for (int m = first; m <= last; m++) {
            MonthEntity month = new MonthEntity();
            month.index = months.size();
            month.year = m / 12;
            month.month = m % 12 + 1;
            month.days = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(month.year, month.month - 1, 1);
            int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= count; d++) {
                DayEntity day = new DayEntity();
                day.year = month.year;
                day.month = month.month;
                day.day = d;
                day.dateId = String.format("%04d-%02d-%02d", month.year, month.month, d);
                DateBean date = byId.get(day.dateId);
                String holiday = holidayNames.get(day.dateId);
                if (!TextUtils.isEmpty(holiday)) {
                    day.topTag = holiday;
                    day.alwaysRed = true;
                }
                if (date != null) {
                    day.hasPerform = true;
                    day.hasPermission = date.buyPermission;
                    day.isSelected = isPerform && date.checked;
                    if (date.tags != null && !date.tags.isEmpty() && date.tags.get(0) != null) {
                        day.bottomTag = date.tags.get(0).tagDesc;
                    }
                }
                month.isSelected |= day.isSelected;
                month.days.add(day);
            }
            months.add(month);
        }
        return months;
    }

    /** {year, month, day} of a yyyy-MM-dd text, or null. */
    private static int[] parse(String dateId) {
        if (dateId == null) {
            return null;
        }
        String[] parts = dateId.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
