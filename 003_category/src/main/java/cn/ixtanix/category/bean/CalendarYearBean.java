/*
 * Carries one year number and its month beans across a Parcel, with the same read and write order
 * contract as the month bean.
 */
package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CalendarYearBean implements Parcelable {
    public int year;
    public List<CalendarMonthBean> months;

    public CalendarYearBean() {
    }

    protected CalendarYearBean(Parcel in) {
        year = in.readInt();
        // Uses the month bean's CREATOR, so each month and its day list are rebuilt in turn; a
        // null months list stays null after the round trip.
        months = in.createTypedArrayList(CalendarMonthBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeTypedList(months);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarYearBean> CREATOR = new Creator<CalendarYearBean>() {
        @Override
        public CalendarYearBean createFromParcel(Parcel in) {
            return new CalendarYearBean(in);
        }

        @Override
        public CalendarYearBean[] newArray(int size) {
            return new CalendarYearBean[size];
        }
    };
}
