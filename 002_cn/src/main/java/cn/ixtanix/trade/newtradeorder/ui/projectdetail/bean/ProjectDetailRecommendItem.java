/*
 * Describes one recommended project entry with eleven String or number fields and a list of
 * promotion tags, each with a plain getter and setter. It copies everything to and from an Android
 * Parcel. writeToParcel and the Parcel constructor handle the twelve fields in the same order,
 * which the Parcel format depends on. ProjectDetailRecommendListBean holds a list of these and
 * parcels each one through this class's own methods.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectDetailRecommendItem implements Parcelable {
    private int isXuanZuo;
    private String name;
    private String priceStr;
    private long projectId;
    private String projectImg;
    private List<String> promotionTags;
    private String pvTag;
    private String pvid;
    private String showTag;
    private String showTime;
    private String subHead;
    private String venName;

    public int getIsXuanZuo() {
        return isXuanZuo;
    }

    public void setIsXuanZuo(int isXuanZuo) {
        this.isXuanZuo = isXuanZuo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it also changes this
     * item. The value is null until it is set.
     */
    public List<String> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<String> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public String getPvTag() {
        return pvTag;
    }

    public void setPvTag(String pvTag) {
        this.pvTag = pvTag;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public String getVenName() {
        return venName;
    }

    public void setVenName(String venName) {
        this.venName = venName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isXuanZuo);
        dest.writeString(this.name);
        dest.writeString(this.priceStr);
        // projectId is a long, so it is written with writeLong and must be read back with
        // readLong; reading it as an int would take only part of its bytes and shift every later
        // field.
        dest.writeLong(this.projectId);
        dest.writeString(this.projectImg);
        // A null list is written as a length of -1 and comes back as null from
        // createStringArrayList. An empty list comes back as a new empty ArrayList.
        dest.writeStringList(this.promotionTags);
        dest.writeString(this.pvTag);
        dest.writeString(this.pvid);
        dest.writeString(this.showTag);
        dest.writeString(this.showTime);
        dest.writeString(this.subHead);
        dest.writeString(this.venName);
    }

    public ProjectDetailRecommendItem() {
    }

    /**
     * Restores the fields in the exact order writeToParcel used. promotionTags is rebuilt as a
     * fresh ArrayList rather than the list object that was written.
     */
    protected ProjectDetailRecommendItem(Parcel in) {
        this.isXuanZuo = in.readInt();
        this.name = in.readString();
        this.priceStr = in.readString();
        this.projectId = in.readLong();
        this.projectImg = in.readString();
        this.promotionTags = in.createStringArrayList();
        this.pvTag = in.readString();
        this.pvid = in.readString();
        this.showTag = in.readString();
        this.showTime = in.readString();
        this.subHead = in.readString();
        this.venName = in.readString();
    }

    /**
     * ProjectDetailRecommendListBean passes this creator to createTypedArrayList to rebuild each
     * item of its list.
     */
    public static final Parcelable.Creator<ProjectDetailRecommendItem> CREATOR = new Parcelable.Creator<ProjectDetailRecommendItem>() {
        @Override
        public ProjectDetailRecommendItem createFromParcel(Parcel source) {
            return new ProjectDetailRecommendItem(source);
        }

        @Override
        public ProjectDetailRecommendItem[] newArray(int size) {
            return new ProjectDetailRecommendItem[size];
        }
    };
}
