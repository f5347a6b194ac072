package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One entry of a show's notice (购票须知): a name and its description.
 */
public class ProjectNoticeBaseBean implements Parcelable, Serializable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
    }

    public static final Creator<ProjectNoticeBaseBean> CREATOR = new Creator<ProjectNoticeBaseBean>() {
        @Override
        public ProjectNoticeBaseBean createFromParcel(Parcel source) {
            ProjectNoticeBaseBean bean = new ProjectNoticeBaseBean();
            bean.name = source.readString();
            bean.desc = source.readString();
            return bean;
        }

        @Override
        public ProjectNoticeBaseBean[] newArray(int size) {
            return new ProjectNoticeBaseBean[size];
        }
    };
}
