/*
 * Holds a submit-comment reply as just the os flag and an error message, with plain getters and
 * setters.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

public class ProjectDetailsSubmitCommentResponse {

    private boolean os;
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
}
