package cn.ixtanix.user.star.bean;

import java.io.Serializable;
import java.util.List;

/** A star's tour: its shows by city, videos, notices and banners. */
public class TourVO implements Serializable {
    public String tourName;
    public String description;
    public String priceLow;
    public String tourPic;
    public List<TourProjects> tourProjects;
    public List<Videos> videos;
    public List<String> dynamic;
    public List<Banner> banner;
}
