package cn.ixtanix.homepage.bean;

/**
 * One list of the must-see ranking section, parsed by field name from the section's items.
 */
public class HomePageMustSeeRank {
    public String rankId;
    public String title;
    public String subTitle;
    public String pic;
    public String schema;
    public String scm;
}
