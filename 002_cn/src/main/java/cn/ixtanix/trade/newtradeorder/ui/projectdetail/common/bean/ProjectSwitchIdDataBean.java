/*
 * Response bean for the old-to-new project id lookup. Its data is a one-string result that
 * ProjectModel extracts, and that result can be written to an Android Parcel and rebuilt from one.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 描述：项目新id切换相关
 */
public class ProjectSwitchIdDataBean extends BaseOutDo {
    private ProjectSwitchIdResultBean data;

    public static class ProjectSwitchIdResultBean implements Parcelable {
        public String result;

        public ProjectSwitchIdResultBean() {
        }

        /**
         * Reads the single string in the same position writeToParcel wrote it; any added field
         * needs a matching read and write at the same position in both methods.
         */
        protected ProjectSwitchIdResultBean(Parcel in) {
            result = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled contents include no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(result);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild instances from a Parcel,
         * so it must stay public, static and final.
         */
        public static final Parcelable.Creator<ProjectSwitchIdResultBean> CREATOR = new Parcelable.Creator<ProjectSwitchIdResultBean>() {
            @Override
            public ProjectSwitchIdResultBean createFromParcel(Parcel source) {
                return new ProjectSwitchIdResultBean(source);
            }

            @Override
            public ProjectSwitchIdResultBean[] newArray(int size) {
                return new ProjectSwitchIdResultBean[size];
            }
        };
    }

    @Override
    public ProjectSwitchIdResultBean getData() {
        return data;
    }

    public void setData(ProjectSwitchIdResultBean data) {
        this.data = data;
    }
}
