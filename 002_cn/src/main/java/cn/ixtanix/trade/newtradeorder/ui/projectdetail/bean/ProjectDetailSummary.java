package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 项目详情的简介 (summary text of a project).
 */
public class ProjectDetailSummary implements Serializable {
    private String summary;

    public String getSummary() {
        return summary;
    }
}
