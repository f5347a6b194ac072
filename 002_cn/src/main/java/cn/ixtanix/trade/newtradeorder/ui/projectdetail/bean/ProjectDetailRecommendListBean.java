/*
 * Wraps a list of recommended project items and parcels it as one typed list. Each item's own
 * writeToParcel and CREATOR handle its fields.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectDetailRecommendListBean implements Parcelable {
    private List<ProjectDetailRecommendItem> data;

    public List<ProjectDetailRecommendItem> getData() {
        return data;
    }

    public void setData(List<ProjectDetailRecommendItem> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, then a marker and the fields for each element.
        // A null list is written as -1, and a null element is written as a zero marker.
        dest.writeTypedList(data);
    }

    public ProjectDetailRecommendListBean() {
    }

    protected ProjectDetailRecommendListBean(Parcel in) {
        // createTypedArrayList reverses that. It returns null for a null list and puts null
        // entries where null items were written.
        data = in.createTypedArrayList(ProjectDetailRecommendItem.CREATOR);
    }

    public static final Parcelable.Creator<ProjectDetailRecommendListBean> CREATOR = new Parcelable.Creator<ProjectDetailRecommendListBean>() {
        @Override
        public ProjectDetailRecommendListBean createFromParcel(Parcel source) {
            return new ProjectDetailRecommendListBean(source);
        }

        @Override
        public ProjectDetailRecommendListBean[] newArray(int size) {
            return new ProjectDetailRecommendListBean[size];
        }
    };
}
