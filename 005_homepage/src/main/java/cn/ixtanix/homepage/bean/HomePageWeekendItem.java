/*
 * Holds one weekend group for the home page: a title and the list of HomePageWeekendProject
 * entries under it. As a Parcelable it writes the title and then the typed project list, and the
 * Parcel constructor reads them back in that order. HomePageWeekend uses CREATOR here to rebuild
 * each group.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageWeekendItem implements Parcelable {
    /**
     * title
     */
    private String title;
    /**
     * projects
     */
    private List<HomePageWeekendProject> projects;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomePageWeekendProject> getProjects() {
        return projects;
    }

    public void setProjects(List<HomePageWeekendProject> projects) {
        this.projects = projects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.projects);
    }

    public HomePageWeekendItem() {
    }

    protected HomePageWeekendItem(Parcel in) {
        this.title = in.readString();
        // createTypedArrayList calls HomePageWeekendProject.CREATOR for each entry, matching the
        // writeTypedList call in writeToParcel.
        this.projects = in.createTypedArrayList(HomePageWeekendProject.CREATOR);
    }

    public static final Creator<HomePageWeekendItem> CREATOR = new Creator<HomePageWeekendItem>() {
        @Override
        public HomePageWeekendItem createFromParcel(Parcel source) {
            return new HomePageWeekendItem(source);
        }

        @Override
        public HomePageWeekendItem[] newArray(int size) {
            return new HomePageWeekendItem[size];
        }
    };
}
