package cn.ixtanix.commonbusiness.rank;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A project's place in a ranking, handed to the project's page: the ranking's id and name and the
 * project's order in it.
 */
public class RankInfo implements Parcelable {
    private String id;
    private String name;
    private String order;

    public RankInfo() {
    }

    protected RankInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        order = in.readString();
    }

    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel source) {
            return new RankInfo(source);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(order);
    }
}
