/*
 * Carries a notice title and its list of notice beans as a Parcelable, so the pair can travel in
 * Android parcels. writeToParcel writes the title first and then the list. The Parcel constructor
 * reads them back in that same order, and CREATOR uses that constructor to rebuild instances.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.hodler;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectNoticeBaseBean;

import java.util.ArrayList;

/**
 * 购票须知（订票通知） 的title和content
 */

public class ProjectNoticeDataHolder implements Parcelable {
    private String title;
    private ArrayList<ProjectNoticeBaseBean> noticeBaseBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ProjectNoticeBaseBean> getNoticeBaseBeans() {
        return noticeBaseBeans;
    }

    public void setNoticeBaseBeans(ArrayList<ProjectNoticeBaseBean> noticeBaseBeans) {
        this.noticeBaseBeans = noticeBaseBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The order of these writes must match the reads in the Parcel constructor; changing one
        // side alone shifts every later field.
        dest.writeTypedList(this.noticeBaseBeans);
    }

    public ProjectNoticeDataHolder() {
    }

    protected ProjectNoticeDataHolder(Parcel in) {
        this.title = in.readString();
        // Rebuilds each bean through ProjectNoticeBaseBean.CREATOR. A null list written by
        // writeTypedList comes back here as null, not as an empty list.
        this.noticeBaseBeans = in.createTypedArrayList(ProjectNoticeBaseBean.CREATOR);
    }

    public static final Parcelable.Creator<ProjectNoticeDataHolder> CREATOR = new Parcelable.Creator<ProjectNoticeDataHolder>() {
        @Override
        public ProjectNoticeDataHolder createFromParcel(Parcel source) {
            return new ProjectNoticeDataHolder(source);
        }

        @Override
        public ProjectNoticeDataHolder[] newArray(int size) {
            return new ProjectNoticeDataHolder[size];
        }
    };
}
