/*
 * Carries a calendar as a list of year entries and lets Android pass it between components through
 * a Parcel. writeToParcel writes the list as a typed list, and the Parcel constructor reads it
 * back through the CalendarYearBean creator, so each year entry writes and reads its own fields.
 * Each method checks the static $ipChange hook first and runs its local body only when the hook is
 * null.
 */
package cn.ixtanix.category.calendar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CalendarBean implements Parcelable {
    // Hot-patch hook; when set, calls are dispatched to it instead of the local body
    public static transient IpChange $ipChange;
    public List<CalendarYearBean> calendar;

    public CalendarBean() {
    }

    public CalendarBean(Parcel in) {
        // The list is the only value in the parcel, so reading it here mirrors writeToParcel; a
        // null list that was written comes back as null rather than empty.
        this.calendar = in.createTypedArrayList(CalendarYearBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
        } else {
            dest.writeTypedList(this.calendar);
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // With no hook set this reports 0, meaning the contents hold no file descriptors.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public static final Creator<CalendarBean> CREATOR = new Creator() {
        public static transient IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            // The framework's untyped entry point passes straight to createBean so that
            // construction also goes through the hook check.
            return createBean(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return newBeanArray(i);
        }

        public CalendarBean createBean(Parcel in) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (CalendarBean) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/category/calendar/bean/CalendarBean;", new Object[]{this, in}) : new CalendarBean(in);
        }

        public CalendarBean[] newBeanArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (CalendarBean[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/category/calendar/bean/CalendarBean;", new Object[]{this, Integer.valueOf(size)}) : new CalendarBean[size];
        }
    };
}
