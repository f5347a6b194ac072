/*
 * Describes one category with its id, name and subcategory list, parcelable so it can be handed to
 * another component; subcategories are rebuilt through SubCategory's own CREATOR.
 */
package cn.ixtanix.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryTypeBean implements Parcelable {
    public String id;
    public String name;
    public List<SubCategory>subcategories;

    /**
     * Not written to or read from the Parcel, so any copy rebuilt from a Parcel has pos reset to
     * 0.
     */
    public int pos;

    public CategoryTypeBean() {
    }

    /**
     * Reads id, name, then subcategories, the same order writeToParcel uses; either string may
     * come back null.
     */
    protected CategoryTypeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        subcategories = in.createTypedArrayList(SubCategory.CREATOR);
    }

    public static final Creator<CategoryTypeBean> CREATOR = new Creator<CategoryTypeBean>() {
        @Override
        public CategoryTypeBean createFromParcel(Parcel in) {
            return new CategoryTypeBean(in);
        }

        @Override
        public CategoryTypeBean[] newArray(int size) {
            return new CategoryTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(subcategories);
    }
}
