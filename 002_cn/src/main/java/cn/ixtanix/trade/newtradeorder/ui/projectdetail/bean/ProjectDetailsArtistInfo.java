/*
 * Holds one artist's display data (name, numeric id, picture, fan count, tag, type and archive
 * text) plus a boolean flag, and lets it pass between Android components as a Parcelable. A Parcel
 * stores values in sequence without names. writeToParcel and the Parcel constructor must therefore
 * keep exactly the same field order. Android rebuilds instances through CREATOR, which calls that
 * constructor.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectDetailsArtistInfo implements Parcelable {

    private String archives;
    private String art_fans;
    private long art_id;
    private String art_name;
    private String pic;
    private String tag;
    private String type;

    /**
     * The only boolean field; it travels through the parcel as a single byte rather than as a
     * string or long.
     */
    private boolean subFlag;

    public String getArchives() {
        return archives;
    }

    public void setArchives(String archives) {
        this.archives = archives;
    }

    public String getArt_fans() {
        return art_fans;
    }

    public void setArt_fans(String art_fans) {
        this.art_fans = art_fans;
    }

    public long getArt_id() {
        return art_id;
    }

    public void setArt_id(long art_id) {
        this.art_id = art_id;
    }

    public String getArt_name() {
        return art_name;
    }

    public void setArt_name(String art_name) {
        this.art_name = art_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSubFlag() {
        return subFlag;
    }

    public void setSubFlag(boolean subFlag) {
        this.subFlag = subFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.archives);
        dest.writeString(this.art_fans);
        dest.writeLong(this.art_id);
        dest.writeString(this.art_name);
        dest.writeString(this.pic);
        dest.writeString(this.tag);
        dest.writeString(this.type);
        // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.subFlag ? (byte) 1 : (byte) 0);
    }

    public ProjectDetailsArtistInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: two strings, then art_id as a long, then
     * four strings, then the flag byte. A new field must go at the same position in both methods,
     * or every later read is shifted onto the wrong value.
     */
    protected ProjectDetailsArtistInfo(Parcel in) {
        this.archives = in.readString();
        this.art_fans = in.readString();
        this.art_id = in.readLong();
        this.art_name = in.readString();
        this.pic = in.readString();
        this.tag = in.readString();
        this.type = in.readString();
        this.subFlag = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of the given size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<ProjectDetailsArtistInfo> CREATOR = new Parcelable.Creator<ProjectDetailsArtistInfo>() {
        @Override
        public ProjectDetailsArtistInfo createFromParcel(Parcel source) {
            return new ProjectDetailsArtistInfo(source);
        }

        @Override
        public ProjectDetailsArtistInfo[] newArray(int size) {
            return new ProjectDetailsArtistInfo[size];
        }
    };
}
