/*
 * Carries a category's id, name and subcategory list across Android parcels: writeToParcel writes
 * id, name and the typed subcategory list, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. Each method first checks its static $ipChange hook; when set, it
 * passes its arguments to the hook and returns that result instead of running its own body.
 */
package cn.ixtanix.category.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.category.bean.SubCategory;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CategoryTypeBean implements Parcelable {
    public static transient IpChange $ipChange;

    /**
     * Not written to the parcel, so a copy rebuilt from a parcel has pos 0.
     */
    public int pos;
    public String id;
    public String name;
    public List<SubCategory> subcategories;

    public CategoryTypeBean() {}

    /**
     * Reads must follow the order writeToParcel writes, or fields receive each other's data.
     */
    public CategoryTypeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Uses SubCategory.CREATOR to match writeTypedList on the writing side.
        subcategories = in.createTypedArrayList(SubCategory.CREATOR);
    }

    public static final Creator<CategoryTypeBean> CREATOR = new Creator<CategoryTypeBean>() {
        public static transient IpChange $ipChange;

        @Override
        public CategoryTypeBean createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                // hot-patch dispatch
                return (CategoryTypeBean) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/category/category/bean/CategoryTypeBean;",
                        new Object[]{this, in});
            }
            return new CategoryTypeBean(in);
        }

        @Override
        public CategoryTypeBean[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (CategoryTypeBean[]) change.ipc$dispatch("a.(I)[Lcn/ixtanix/category/category/bean/CategoryTypeBean;",
                        new Object[]{this, Integer.valueOf(size)});
            }
            // Returns an all-null array of the requested length.
            return new CategoryTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // Zero means no file descriptors among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(subcategories);
    }
}
