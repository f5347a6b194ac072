/*
 * Models a recommendation section: titles, a more-link text and schema, an ordering string, one
 * HomePageHotStrongIp, one HomePageHotTicket and two lists of groups, HomePageHotGroup1 and
 * HomePageHotGroup3. Parceling nests the children. The lists go through writeTypedList with each
 * group's own writeToParcel, and the two single objects go through writeParcelable, which records
 * their class name so readParcelable can find their CREATOR. The protected constructor reads
 * everything back in the same order it was written.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageHotRecommend implements Parcelable {

    private String group_order;
    private String main_title;
    private String more_text;
    private String schema;
    private HomePageHotStrongIp strong_ip;
    private String subtitle;
    private HomePageHotTicket ticket;
    private List<HomePageHotGroup1> group1;
    private List<HomePageHotGroup3> group3;

    public List<HomePageHotGroup1> getGroup1() {
        return group1;
    }

    public void setGroup1(List<HomePageHotGroup1> group1) {
        this.group1 = group1;
    }

    public List<HomePageHotGroup3> getGroup3() {
        return group3;
    }

    public void setGroup3(List<HomePageHotGroup3> group3) {
        this.group3 = group3;
    }

    public String getGroup_order() {
        return group_order;
    }

    public void setGroup_order(String group_order) {
        this.group_order = group_order;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getMore_text() {
        return more_text;
    }

    public void setMore_text(String more_text) {
        this.more_text = more_text;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public HomePageHotStrongIp getStrong_ip() {
        return strong_ip;
    }

    public void setStrong_ip(HomePageHotStrongIp strong_ip) {
        this.strong_ip = strong_ip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public HomePageHotTicket getTicket() {
        return ticket;
    }

    public void setTicket(HomePageHotTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists come first, then the strings and the two nested objects in the sequence below; the
        // constructor at the other end must mirror this sequence exactly.
        dest.writeTypedList(this.group1);
        dest.writeTypedList(this.group3);
        dest.writeString(this.group_order);
        dest.writeString(this.main_title);
        dest.writeString(this.more_text);
        dest.writeString(this.schema);
        // The caller's flags are passed on to the child's writeToParcel; a null strong_ip or
        // ticket is written as a null marker and read back as null.
        dest.writeParcelable(this.strong_ip, flags);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.ticket, flags);
    }

    public HomePageHotRecommend() {
    }

    protected HomePageHotRecommend(Parcel in) {
        // Each list is rebuilt with its element type's CREATOR, so group1 and group3 must be read
        // in the order they were written, or elements would be built by the wrong creator.
        this.group1 = in.createTypedArrayList(HomePageHotGroup1.CREATOR);
        this.group3 = in.createTypedArrayList(HomePageHotGroup3.CREATOR);
        this.group_order = in.readString();
        this.main_title = in.readString();
        this.more_text = in.readString();
        this.schema = in.readString();
        // The child type's class loader is used so readParcelable can resolve HomePageHotStrongIp
        // from the class name written earlier.
        this.strong_ip = in.readParcelable(HomePageHotStrongIp.class.getClassLoader());
        this.subtitle = in.readString();
        this.ticket = in.readParcelable(HomePageHotTicket.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomePageHotRecommend> CREATOR = new Parcelable.Creator<HomePageHotRecommend>() {
        @Override
        public HomePageHotRecommend createFromParcel(Parcel source) {
            return new HomePageHotRecommend(source);
        }

        @Override
        public HomePageHotRecommend[] newArray(int size) {
            return new HomePageHotRecommend[size];
        }
    };
}
