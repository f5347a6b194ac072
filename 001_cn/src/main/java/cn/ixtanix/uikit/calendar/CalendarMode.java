package cn.ixtanix.uikit.calendar;

/**
 * What one page of {@link MaterialCalendarView} shows: a month, for the plain, the sku (labels)
 * and the category (markers) calendars.
 */
public enum CalendarMode {
    MONTHS,
    MONTHS_LABEL,
    MONTHS_CATEGORY
}
