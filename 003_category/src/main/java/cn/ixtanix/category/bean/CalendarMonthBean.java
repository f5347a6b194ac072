/*
 * Holds one month number with its list of day beans so the pair can travel between Android
 * components as a Parcel; CalendarYearBean rebuilds its months through this class's CREATOR, so a
 * whole year is rebuilt level by level.
 */
package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CalendarMonthBean implements Parcelable {
        public int month;
        public List<CalendarDayBean> days;

        public CalendarMonthBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, month then day list; changing one order
         * without the other corrupts every field after the change.
         */
        protected CalendarMonthBean(Parcel in) {
            month = in.readInt();
            days = in.createTypedArrayList(CalendarDayBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(month);
            // A null list is written as a marker and comes back as null, not as an empty list.
            dest.writeTypedList(days);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CalendarMonthBean> CREATOR = new Creator<CalendarMonthBean>() {
            @Override
            public CalendarMonthBean createFromParcel(Parcel in) {
                return new CalendarMonthBean(in);
            }

            @Override
            public CalendarMonthBean[] newArray(int size) {
                return new CalendarMonthBean[size];
            }
        };
    }
