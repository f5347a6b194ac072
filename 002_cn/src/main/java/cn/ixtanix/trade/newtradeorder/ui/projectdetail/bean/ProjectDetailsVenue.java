package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 项目详情的场馆信息.
 */
public class ProjectDetailsVenue implements Serializable {
    private String venueId;
    private String venueName;
    private String venueAddress;
    private String venueCityName;

    public String getVenueCityName() {
        return venueCityName;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }
}
