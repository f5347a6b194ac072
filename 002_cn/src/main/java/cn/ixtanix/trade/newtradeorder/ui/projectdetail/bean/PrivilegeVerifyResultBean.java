package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * The envelope of mtop.damai.wireless.mkt.privilege.verifyandsigncode; its data is the check result.
 */
public class PrivilegeVerifyResultBean implements Serializable {
    private PrivilegeVerifyBean data;

    public PrivilegeVerifyBean getData() {
        return data;
    }
}
