package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 购票须知: one note of a show's static data, a title and its content.
 */
public class ProjectStaticTicketNoteBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
