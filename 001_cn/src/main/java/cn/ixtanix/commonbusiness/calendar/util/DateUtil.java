package cn.ixtanix.commonbusiness.calendar.util;

import java.util.Calendar;

public class DateUtil {

    /** Number of days of a month (1-12) of a year: 28/29 for February, 30 or 31 otherwise. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
