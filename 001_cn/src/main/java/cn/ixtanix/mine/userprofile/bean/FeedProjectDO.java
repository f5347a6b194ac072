package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;

/**
 * A project (show) in a business profile's feed: nearestPerformTime is in milliseconds.
 */
public class FeedProjectDO implements Serializable {
    public String id;
    public String name;
    public long nearestPerformTime;
    public String venueCity;
    public String venueName;
}
