/*
 * One global ad entry: picture, link schema and scm, parsed by GlobalAdComponent.
 */
package cn.ixtanix.homepage.bean;

public class HomePageGlobalAd {

    public String pic;
    public String schema;
    public String scm;
}
