package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评分说明: the explanations of a show's rating, each a title and a description.
 */
public class ProjectRatCommenBean {

    public static class commentBean implements Parcelable {
        public String title;
        public String desc;

        public commentBean() {
        }

        protected commentBean(Parcel in) {
            title = in.readString();
            desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<commentBean> CREATOR = new Creator<commentBean>() {
            @Override
            public commentBean createFromParcel(Parcel in) {
                return new commentBean(in);
            }

            @Override
            public commentBean[] newArray(int size) {
                return new commentBean[size];
            }
        };
    }
}
