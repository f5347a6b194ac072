/*
 * One banner slide: title, link schema, picture and scm, parsed from banner items.
 */
package cn.ixtanix.homepage.bean;

public class HomePageBanner {

    public String title;
    public String schema;
    public String pic;
    public String scm;
}
