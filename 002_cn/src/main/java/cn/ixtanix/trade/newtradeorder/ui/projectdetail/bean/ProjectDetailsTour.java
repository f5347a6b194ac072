/*
 * Represents one tour entry whose name, id and time Gson reads from the keys name, pro_id and
 * time. The checked flag has no annotation and stays false after deserialization unless the JSON
 * carries a checked key. setChecked lets code mark an entry.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailsTour {

    @SerializedName("name")
    private String tourName;

    /**
     * The id comes from the JSON key pro_id and is kept as a String, not a number.
     */
    @SerializedName("pro_id")
    private String tourId;

    @SerializedName("time")
    private String tourTime;

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getTourTime() {
        return tourTime;
    }

    public void setTourTime(String tourTime) {
        this.tourTime = tourTime;
    }

    /**
     * checked is not part of the printed text.
     */
    @Override
    public String toString() {
        return "ProjectDetailsTour{" +
                "tourName='" + tourName + '\'' +
                ", tourId='" + tourId + '\'' +
                ", tourTime='" + tourTime + '\'' +
                '}';
    }
}
