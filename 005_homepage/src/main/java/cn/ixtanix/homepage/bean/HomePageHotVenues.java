package cn.ixtanix.homepage.bean;

/**
 * One venue of the hot-venues section, parsed by field name from the section's items.
 */
public class HomePageHotVenues {
    public String venueId;
    public String venueName;
    public String pic;
    public String schema;
    public String scm;
}
