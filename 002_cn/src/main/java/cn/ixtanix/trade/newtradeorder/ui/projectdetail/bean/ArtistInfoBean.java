/*
 * Holds an artist profile (a numeric id, seven text fields and a nested pair of project lists) and
 * flattens it into an Android Parcel so it can travel inside an Intent or Bundle. The outer bean
 * writes its own values and then hands the nested ArtistProjectList to writeParcelable. That list
 * object writes its two lists of ArtistProject with writeTypedList. Each level's Parcel
 * constructor reads the same values back in the same order. The parcel carries no field tags, so
 * the order of writes and reads is the whole format. Adding, removing or moving a field on only
 * one side shifts every later value.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A mutable data holder: every field stays null or 0 until a setter or the Parcel constructor
 * fills it, and no setter validates its input.
 */
public class ArtistInfoBean implements Parcelable {
    private long art_id;
    private String art_name;
    private String archives;
    private String art_fans;
    private String course;
    private String education;
    private String hobby;
    private String honour;
    /**
     * May be null: writeParcelable then writes a null marker, and readParcelable returns null, so
     * the round trip keeps it null.
     */
    private ArtistProjectList pro_list;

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

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHonour() {
        return honour;
    }

    public void setHonour(String honour) {
        this.honour = honour;
    }

    public ArtistProjectList getPro_list() {
        return pro_list;
    }

    public void setPro_list(ArtistProjectList pro_list) {
        this.pro_list = pro_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because Parcel reads are
        // positional and a mismatch makes every later read pick up the wrong bytes.
        dest.writeLong(this.art_id);
        dest.writeString(this.art_name);
        dest.writeString(this.archives);
        dest.writeString(this.art_fans);
        dest.writeString(this.course);
        dest.writeString(this.education);
        dest.writeString(this.hobby);
        dest.writeString(this.honour);
        // Writes the class name ahead of the nested object so that readParcelable can find
        // ArtistProjectList's CREATOR, and passes flags on unchanged.
        dest.writeParcelable(this.pro_list, flags);
    }

    public ArtistInfoBean() {
    }

    /**
     * Reads in the order writeToParcel wrote: art_id as a long, then the seven strings, then
     * pro_list.
     */
    protected ArtistInfoBean(Parcel in) {
        this.art_id = in.readLong();
        this.art_name = in.readString();
        this.archives = in.readString();
        this.art_fans = in.readString();
        this.course = in.readString();
        this.education = in.readString();
        this.hobby = in.readString();
        this.honour = in.readString();
        // Passes the app class's own loader to resolve the class name that writeParcelable
        // recorded, since the framework's default loader may not see app classes.
        this.pro_list = in.readParcelable(ArtistProjectList.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this static field; the framework looks it up by the exact
     * name CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<ArtistInfoBean> CREATOR = new Creator<ArtistInfoBean>() {
        @Override
        public ArtistInfoBean createFromParcel(Parcel source) {
            return new ArtistInfoBean(source);
        }

        @Override
        public ArtistInfoBean[] newArray(int size) {
            return new ArtistInfoBean[size];
        }
    };

    /**
     * Groups two lists of ArtistProject that are parceled side by side, dist first and then time;
     * the code treats both lists the same way.
     */
    public static class ArtistProjectList implements Parcelable {
        List<ArtistProject> dist;
        List<ArtistProject> time;

        public List<ArtistProject> getDist() {
            return dist;
        }

        public void setDist(List<ArtistProject> dist) {
            this.dist = dist;
        }

        public List<ArtistProject> getTime() {
            return time;
        }

        public void setTime(List<ArtistProject> time) {
            this.time = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a count and then each element's fields without class names, so
            // the reader must supply ArtistProject.CREATOR; a null list is written as the count
            // -1.
            dest.writeTypedList(this.dist);
            dest.writeTypedList(this.time);
        }

        public ArtistProjectList() {
        }

        protected ArtistProjectList(Parcel in) {
            // createTypedArrayList returns null when it reads the count -1, so a list that was
            // null before writing comes back null, not empty.
            this.dist = in.createTypedArrayList(ArtistProject.CREATOR);
            this.time = in.createTypedArrayList(ArtistProject.CREATOR);
        }

        public static final Creator<ArtistProjectList> CREATOR = new Creator<ArtistProjectList>() {
            @Override
            public ArtistProjectList createFromParcel(Parcel source) {
                return new ArtistProjectList(source);
            }

            @Override
            public ArtistProjectList[] newArray(int size) {
                return new ArtistProjectList[size];
            }
        };
    }

    /**
     * One project entry holding an id, city, name, show time and venue; show_time is kept as the
     * raw string and never parsed here.
     */
    public static class ArtistProject implements Parcelable {
        private long project_id;
        private String city_name;
        private String project_name;
        private String show_time;
        private String venue_name;

        public long getProject_id() {
            return project_id;
        }

        public void setProject_id(long project_id) {
            this.project_id = project_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes project_id, city_name, project_name, show_time and venue_name in that order,
            // the same order the Parcel constructor reads them.
            dest.writeLong(this.project_id);
            dest.writeString(this.city_name);
            dest.writeString(this.project_name);
            dest.writeString(this.show_time);
            dest.writeString(this.venue_name);
        }

        public ArtistProject() {
        }

        protected ArtistProject(Parcel in) {
            this.project_id = in.readLong();
            this.city_name = in.readString();
            this.project_name = in.readString();
            this.show_time = in.readString();
            this.venue_name = in.readString();
        }

        public static final Creator<ArtistProject> CREATOR = new Creator<ArtistProject>() {
            @Override
            public ArtistProject createFromParcel(Parcel source) {
                return new ArtistProject(source);
            }

            @Override
            public ArtistProject[] newArray(int size) {
                return new ArtistProject[size];
            }
        };
    }
}
