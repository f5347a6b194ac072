package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

/**
 * One review of a show: who wrote it, when, the text and the score out of 10.
 */
public class ProjectDetailsReview {

    private String userName;
    private String createTimeStr;
    private String content;
    private int starLevel;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
