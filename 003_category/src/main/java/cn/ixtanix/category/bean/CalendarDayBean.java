package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日历中的一天（search.performance.calendar.get）：当天演出数、节假日/调休类型和日期下方的说明。
 */
public class CalendarDayBean implements Parcelable {
    public static final int TYPE_HOLIDAY = 1;
    public static final int TYPE_WORKDAY = 2;

    public int day;
    /** 当天的演出个数 */
    public int count;
    /** 0 普通日，1 节假日，2 调休上班 */
    public int dayType;
    public String desc;

    public CalendarDayBean() {
    }

    protected CalendarDayBean(Parcel in) {
        day = in.readInt();
        count = in.readInt();
        dayType = in.readInt();
        desc = in.readString();
    }

    public boolean hasProject() {
        return count > 0;
    }

    public boolean hasHoliday() {
        return dayType == TYPE_HOLIDAY;
    }

    public boolean hasWorkDay() {
        return dayType == TYPE_WORKDAY;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeInt(count);
        dest.writeInt(dayType);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarDayBean> CREATOR = new Creator<CalendarDayBean>() {
        @Override
        public CalendarDayBean createFromParcel(Parcel in) {
            return new CalendarDayBean(in);
        }

        @Override
        public CalendarDayBean[] newArray(int size) {
            return new CalendarDayBean[size];
        }
    };
}
