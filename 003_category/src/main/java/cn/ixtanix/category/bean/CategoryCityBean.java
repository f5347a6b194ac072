/*
 * Wraps the list of city info beans under a data field and parcels only that list, so the whole
 * list can be passed between Android components in one object.
 */
package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryCityBean implements Parcelable {
    public List<CityInfoBean> data;

    public CategoryCityBean() {
    }

    protected CategoryCityBean(Parcel in) {
        // Must stay in step with writeToParcel; a null data list is read back as null.
        data = in.createTypedArrayList(CityInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public static final Creator<CategoryCityBean> CREATOR = new Creator<CategoryCityBean>() {
        @Override
        public CategoryCityBean createFromParcel(Parcel in) {
            return new CategoryCityBean(in);
        }

        @Override
        public CategoryCityBean[] newArray(int size) {
            return new CategoryCityBean[size];
        }
    };
}
