package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级分类（分类下的子类），由 search.performance.category.get 返回，放在 CategoryTypeBean.subcategories 中。
 */
public class SubCategory implements Parcelable {
    public String id;
    public String name;

    public SubCategory() {
    }

    protected SubCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
