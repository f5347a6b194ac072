package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

/**
 * One prompt of a show's purchase notice or ticket tags: a name and its description.
 */
public class NoticePromptBean {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
