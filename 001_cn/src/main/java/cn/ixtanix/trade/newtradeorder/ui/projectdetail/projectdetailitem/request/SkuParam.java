/*
 * Serializable parameter holder with a fixed serialVersionUID; dataType starts as "2" while the
 * other fields stay null until set.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request;

import java.io.Serializable;

public class SkuParam implements Serializable {
    private static final long serialVersionUID = 1155586710479310856L;
    public String dataId;
    public String dataType = "2";
    public String privilegeActId;
}
