package cn.ixtanix.trade.newtradeorder.ui.projectdetail.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what the screens that open a project's detail put in the intent: the name, image and price
 * shown until the project loads, where it was opened from, and whether a push opened it.
 */
public class ProjectIntentExtraParser {

    public static ProjectDetailExtrasData parse(Intent intent, long projectId) {
        ProjectDetailExtrasData data = new ProjectDetailExtrasData();
        data.projectId = projectId;
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            data.projectName = extras.getString("projectName");
            data.projectImage = extras.getString("projectImage");
            data.projectPrice = extras.getString("projectPrice");
            data.fromWhere = extras.getString("fromWhere");
            data.backType = extras.getInt("backType");
            data.isFromPush = extras.containsKey("PUSH_MSG_SUMMARY") || extras.containsKey("push_from");
        }
        return data;
    }

    public static class ProjectDetailExtrasData implements Parcelable {
        public long projectId;
        public boolean isFromPush;
        public int backType;
        public String projectImage;
        public String projectName;
        public String projectPrice;
        public String fromWhere;

        public ProjectDetailExtrasData() {
        }

        protected ProjectDetailExtrasData(Parcel in) {
            projectId = in.readLong();
            isFromPush = in.readByte() != 0;
            backType = in.readInt();
            projectImage = in.readString();
            projectName = in.readString();
            projectPrice = in.readString();
            fromWhere = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(projectId);
            dest.writeByte((byte) (isFromPush ? 1 : 0));
            dest.writeInt(backType);
            dest.writeString(projectImage);
            dest.writeString(projectName);
            dest.writeString(projectPrice);
            dest.writeString(fromWhere);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProjectDetailExtrasData> CREATOR = new Creator<ProjectDetailExtrasData>() {
            @Override
            public ProjectDetailExtrasData createFromParcel(Parcel in) {
                return new ProjectDetailExtrasData(in);
            }

            @Override
            public ProjectDetailExtrasData[] newArray(int size) {
                return new ProjectDetailExtrasData[size];
            }
        };
    }
}
