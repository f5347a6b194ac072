/*
 * A holder of four public strings for a home page ad, with no logic.
 */
package cn.ixtanix.homepage.bean;

/**
 * 首页全局广告
 */
public class HomePageGlobalAd {

    public String bg_color;
    public String pic;
    public String schema;
    public String scm;
}
