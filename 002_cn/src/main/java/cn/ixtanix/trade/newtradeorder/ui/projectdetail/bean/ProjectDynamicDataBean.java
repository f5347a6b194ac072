/*
 * Carries the changeable part of a project's details: sale status, countdown, a start-time string,
 * the performance list, price range, privilege data, a VIP flag, a button label and a link. It is
 * Parcelable, and writeToParcel and the Parcel constructor share one fixed field order. The
 * deprecated fields projectInfo, performs and jinPaiStatus are never parcelled. After a round trip
 * they come back as null or 0. performBases is written with writeTypedList and rebuilt with
 * PerformBase.CREATOR, so PerformBase must itself be Parcelable.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectDynamicDataBean implements android.os.Parcelable {

    /**
     * Kept as public fields; no method in this class reads them, and the parcel code skips them.
     */
    @Deprecated
    public ProjectInfoBean projectInfo;
    @Deprecated
    public List<PerformsBean> performs;
    @Deprecated
    public int jinPaiStatus;

    private boolean b2b2cFlag;
    private int cityId;
    /**
     * Several fields here are public and also have getters and setters, so callers can change them
     * either way; a parcel receives whatever the field holds at write time.
     */
    public long countDown;
    public String startTicketTimeStr;
    /**
     * Declared as ArrayList rather than List, matching what createTypedArrayList returns in the
     * Parcel constructor.
     */
    public ArrayList<PerformBase> performBases;
    public int status;
    private String priceRange;
    private String privilegeId;
    private String privilegeTag;
    private boolean vipOccupy;
    private String buttonLabel;
    private String link;
    public boolean isB2b2cFlag() {
        return b2b2cFlag;
    }

    public void setB2b2cFlag(boolean b2b2cFlag) {
        this.b2b2cFlag = b2b2cFlag;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getStartTicketTimeStr() {
        return startTicketTimeStr;
    }

    public void setStartTicketTimeStr(String startTicketTimeStr) {
        this.startTicketTimeStr = startTicketTimeStr;
    }

    public ArrayList<PerformBase> getPerformBases() {
        return performBases;
    }

    public void setPerformBases(ArrayList<PerformBase> performBases) {
        this.performBases = performBases;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getPrivilegeTag() {
        return privilegeTag;
    }

    public void setPrivilegeTag(String privilegeTag) {
        this.privilegeTag = privilegeTag;
    }

    public boolean isVipOccupy() {
        return vipOccupy;
    }

    public void setVipOccupy(boolean vipOccupy) {
        this.vipOccupy = vipOccupy;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * isAuthorized starts as true, so a newly built instance reports authorized unless something
     * sets it false.
     */
    public static class ProjectInfoBean {
        public boolean isAuthorized = true;
    }

    /**
     * Neither this class nor its nested PriceListBean declares any field.
     */
    public static class PerformsBean {

        public static class PriceListBean {

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte; the constructor maps any nonzero byte back to true.
        dest.writeByte(this.b2b2cFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cityId);
        dest.writeLong(this.countDown);
        dest.writeString(this.startTicketTimeStr);
        // writeTypedList writes a length and then each element, or -1 for a null list;
        // createTypedArrayList then returns null for that case.
        dest.writeTypedList(this.performBases);
        dest.writeInt(this.status);
        dest.writeString(this.priceRange);
        dest.writeString(this.privilegeId);
        dest.writeString(this.privilegeTag);
        dest.writeByte(this.vipOccupy ? (byte) 1 : (byte) 0);
        dest.writeString(this.buttonLabel);
        dest.writeString(this.link);
    }

    public ProjectDynamicDataBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: byte, int, long, string, typed list,
     * int, three strings, byte, two strings. For example, swapping the cityId and status reads in
     * only this method would silently exchange their values.
     */
    protected ProjectDynamicDataBean(Parcel in) {
        this.b2b2cFlag = in.readByte() != 0;
        this.cityId = in.readInt();
        this.countDown = in.readLong();
        this.startTicketTimeStr = in.readString();
        this.performBases = in.createTypedArrayList(PerformBase.CREATOR);
        this.status = in.readInt();
        this.priceRange = in.readString();
        this.privilegeId = in.readString();
        this.privilegeTag = in.readString();
        this.vipOccupy = in.readByte() != 0;
        this.buttonLabel = in.readString();
        this.link = in.readString();
    }

    /**
     * Android rebuilds instances through CREATOR; createFromParcel delegates to the protected
     * constructor above.
     */
    public static final Creator<ProjectDynamicDataBean> CREATOR = new Creator<ProjectDynamicDataBean>() {
        @Override
        public ProjectDynamicDataBean createFromParcel(Parcel source) {
            return new ProjectDynamicDataBean(source);
        }

        @Override
        public ProjectDynamicDataBean[] newArray(int size) {
            return new ProjectDynamicDataBean[size];
        }
    };
}
