package cn.ixtanix.commonbusiness.contacts.bean;

import java.io.Serializable;

/**
 * One of the user's purchasers (购票人) as the purchaser list API gives it.
 */
public class PurchaserBean implements Serializable {
    public String name;
    public String identityType;
    public String identityTypeName;
    public String identityNo;
    public String maskedIdentityNo;
    public String identityHash;
}
