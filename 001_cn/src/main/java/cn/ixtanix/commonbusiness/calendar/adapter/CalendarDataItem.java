/*
 * Holds one row of the calendar list: its type, its payload (a date string for MONTH, a
 * ProjectListItem for DAY) and the header count it belongs to.
 */
package cn.ixtanix.commonbusiness.calendar.adapter;

public class CalendarDataItem {
    /**
     * These values double as the adapter's view types, so they must stay 0 and 1.
     */
    public static final int MONTH = 0;
    public static final int DAY = 1;

    public CalendarDataItem(int type, Object obj, int dayIndex) {
        this.type = type;
        this.obj = obj;
        this.dayIndex = dayIndex;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    private int type;
    private Object obj;
    private int dayIndex;

}
