/*
 * Holds one year number and its month entries, and serves as the element type of CalendarBean's
 * calendar list. It writes the year as an int and then the months as a typed list, and the Parcel
 * constructor must read those two values in that same order. Month entries are rebuilt through
 * CalendarMonthBean's creator.
 */
package cn.ixtanix.category.calendar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.category.bean.CalendarMonthBean;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CalendarYearBean implements Parcelable {
    // Hot-patch hook; when set, calls are dispatched to it instead of the local body
    public static transient IpChange $ipChange;
    public List<CalendarMonthBean> months;
    public int year;

    public CalendarYearBean() {
    }

    public CalendarYearBean(Parcel in) {
        // The int must be read before the list; reversing the order would make the year take bytes
        // that belong to the list count.
        this.year = in.readInt();
        this.months = in.createTypedArrayList(CalendarMonthBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // A year with three months is written as the year int, then the count 3, then each of the
        // three months in list order.
        dest.writeInt(this.year);
        dest.writeTypedList(this.months);
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public static final Creator<CalendarYearBean> CREATOR = new Creator() {
        public static transient IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return createBean(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            // Returns an array of the requested size holding only nulls, which the framework fills
            // itself.
            return newBeanArray(i);
        }

        public CalendarYearBean createBean(Parcel in) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (CalendarYearBean) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/category/calendar/bean/CalendarYearBean;", new Object[]{this, in}) : new CalendarYearBean(in);
        }

        public CalendarYearBean[] newBeanArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (CalendarYearBean[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/category/calendar/bean/CalendarYearBean;", new Object[]{this, Integer.valueOf(size)}) : new CalendarYearBean[size];
        }
    };
}
