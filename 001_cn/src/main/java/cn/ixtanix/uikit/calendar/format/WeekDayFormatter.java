package cn.ixtanix.uikit.calendar.format;

/**
 * The label of a week day column; dayOfWeek as in java.util.Calendar (SUNDAY is 1).
 */
public interface WeekDayFormatter {

    CharSequence format(int dayOfWeek);
}
