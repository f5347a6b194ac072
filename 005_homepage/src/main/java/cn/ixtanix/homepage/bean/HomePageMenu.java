/*
 * One home-page menu icon: picture, title and its colour, link schema, position, and an optional
 * tag with text and project id.
 */
package cn.ixtanix.homepage.bean;

public class HomePageMenu {

    public IconTagVoBean iconTagVo;

    public String pic;

    public int position;

    public String schema;

    public String title;

    public String scm;

    public String titleColor;

    public static class IconTagVoBean {

        public String projectId;

        public String text;
    }
}
