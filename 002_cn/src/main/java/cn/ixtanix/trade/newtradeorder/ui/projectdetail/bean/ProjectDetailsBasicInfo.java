package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 项目详情的基本信息: title, poster, time, city and the category / ip ids the detail page reads, and whether buying needs the quiz.
 */
public class ProjectDetailsBasicInfo implements Serializable {
    private String title;
    private String subTitle;
    private String poster;
    private String time;
    private String city;
    private long parentCategoryId;
    private long ipId;
    private String seatimg;
    private String id;
    private long categoryId;
    private String activeTag;
    private boolean answer;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPoster() {
        return poster;
    }

    public String getTime() {
        return time;
    }

    public String getCity() {
        return city;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    public long getIpId() {
        return ipId;
    }

    public String getSeatimg() {
        return seatimg;
    }

    public String getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getActiveTag() {
        return activeTag;
    }

    /** Whether buying needs the quiz first. */
    public boolean isAnswer() {
        return answer;
    }
}
