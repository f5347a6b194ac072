/*
 * Wraps a reviews reply made of the os flag, an error message and a result payload, each with a
 * plain getter and setter that do no checks, so any of them may stay null or false.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

public class ProjectDetailsReviewsResponse {

    private boolean os;
    private ProjectDetailsReviewsResult data;
    private String errorMsg;

    public boolean isOs() {
        return os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ProjectDetailsReviewsResult getData() {
        return data;
    }

    public void setData(ProjectDetailsReviewsResult data) {
        this.data = data;
    }
}
