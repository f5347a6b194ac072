/*
 * Plain data holder for one feed entry, with public text fields and an attached Subject.
 */
package cn.ixtanix.mine.userprofile.cuser.bean;

public class Feeds {
    public String title;
    public String type;
    public String time;
    public String year;
    public String userContent;
    public String dataId;
    public Subject subject;
}
