package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 项目详情的简介 (summary text of a project).
 */
public class ProjectDetailSummary implements Serializable {
    private String summary;
    private String ip_id;
    private String title;
    private String parent_category_name;
    private String note;
    private String bg_pic;

    public String getSummary() {
        return summary;
    }

    public String getIp_id() {
        return ip_id;
    }

    public String getTitle() {
        return title;
    }

    public String getParent_category_name() {
        return parent_category_name;
    }

    public String getNote() {
        return note;
    }

    public String getBg_pic() {
        return bg_pic;
    }
}
