package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * The answer of a privilege (优购) code check, mtop.damai.wireless.mkt.privilege.verifyandsigncode:
 * success once the code is verified and signed for the user.
 */
public class PrivilegeVerifyBean implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
