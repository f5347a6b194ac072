package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * 退款说明 of a project.
 */
public class RefundNotice implements Serializable {
    private String title;
    private String content;
    private String deadline;
    private String address;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }
}
