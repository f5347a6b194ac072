package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 城市筛选中的一组城市：区域名（如"热门"、"华北"）及其城市名，由 search.performance.city.get 返回。
 */
public class CityInfoBean implements Parcelable {
    public String area;
    public List<String> cities;

    public CityInfoBean() {
    }

    protected CityInfoBean(Parcel in) {
        area = in.readString();
        cities = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeStringList(cities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };
}
