/*
 * An entry of the calendar list. Its type is MONTH, a header whose obj is its label text, or DAY,
 * where obj is the project. It also keeps the header count that was current when it was added.
 */
package cn.ixtanix.adapter;

/**
 * <p>数据项</p>
 */
public class CalendarDataItem {

    public static final int MONTH = 0;
    public static final int DAY = 1;
    private int type;
    private Object obj;
    private int dayIndex;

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
}
