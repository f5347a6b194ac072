/*
 * Holds one project notice for the home page: title, schema, picture, date text, project id and a
 * list position. As a Parcelable it moves all six fields through writeToParcel and the Parcel
 * constructor, with CREATOR linking a parcel back to that constructor. HomePageTopBean.HomePageTop
 * keeps a list of these as its project notices.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageProjectNoticeBean implements Parcelable {
    private String title;
    private String schema;
    private String pic;
    private String project_datetime;
    private long project_id;
    /**
     * Named in camelCase, unlike the snake_case fields above it. It still goes into the parcel
     * like the rest, so a position set before sending survives the round trip.
     */
    private int listPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProjectDatetime() {
        return project_datetime;
    }

    public void setProjectDatetime(String projectDatetime) {
        this.project_datetime = projectDatetime;
    }

    public long getProjectId() {
        return project_id;
    }

    public void setProjectId(long projectId) {
        this.project_id = projectId;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public HomePageProjectNoticeBean() {
    }

    /**
     * Reads title, schema, pic, project_datetime, project_id and listPosition in the order
     * writeToParcel writes them. The long and the int come last, so adding a string field on only
     * one side would make these two reads pick up string bytes.
     */
    protected HomePageProjectNoticeBean(Parcel in) {
        this.title = in.readString();
        this.schema = in.readString();
        this.pic = in.readString();
        this.project_datetime = in.readString();
        this.project_id = in.readLong();
        this.listPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.schema);
        dest.writeString(this.pic);
        dest.writeString(this.project_datetime);
        dest.writeLong(this.project_id);
        dest.writeInt(this.listPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomePageProjectNoticeBean> CREATOR = new Creator<HomePageProjectNoticeBean>() {
        @Override
        public HomePageProjectNoticeBean createFromParcel(Parcel in) {
            return new HomePageProjectNoticeBean(in);
        }

        @Override
        public HomePageProjectNoticeBean[] newArray(int size) {
            return new HomePageProjectNoticeBean[size];
        }
    };
}
