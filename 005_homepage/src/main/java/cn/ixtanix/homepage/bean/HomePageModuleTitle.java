/*
 * Holds the display title of a home-page module.
 */
package cn.ixtanix.homepage.bean;

public class HomePageModuleTitle {

    public String title;
}
