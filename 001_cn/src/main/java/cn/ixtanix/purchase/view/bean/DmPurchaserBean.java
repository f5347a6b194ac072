package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * One purchaser (购票人) as the purchaser list shows it; isUsed marks a selected one.
 */
public class DmPurchaserBean implements Serializable {
    public String ticketBuyerId;
    public String ticketBuyerName;
    public String idType;
    public String idTypeDesc;
    public String identityNo;
    public String hashIdentityNo;
    public boolean isUsed;
    /** The seat given to this buyer on a seated order (0: none). */
    public long seatId;
}
