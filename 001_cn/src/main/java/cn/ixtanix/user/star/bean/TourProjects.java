package cn.ixtanix.user.star.bean;

import java.io.Serializable;

/** One city's show of a tour. */
public class TourProjects implements Serializable {
    public String projectId;
    public String cityName;
    public String showTime;
    public int index;
}
