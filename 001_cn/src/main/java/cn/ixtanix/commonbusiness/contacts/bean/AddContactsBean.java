package cn.ixtanix.commonbusiness.contacts.bean;

import java.io.Serializable;

/**
 * Reply of user.customer.add: the ticket holder just added, masked for display. identityType is
 * a number in text ("1" resident ID card).
 */
public class AddContactsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String maskedName;
    private String maskedIdentityNo;
    private String identityType;
    private String identityTypeName;
    private String identityHash;

    public String getMaskedName() {
        return maskedName;
    }

    public void setMaskedName(String maskedName) {
        this.maskedName = maskedName;
    }

    public String getMaskedIdentityNo() {
        return maskedIdentityNo;
    }

    public void setMaskedIdentityNo(String maskedIdentityNo) {
        this.maskedIdentityNo = maskedIdentityNo;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityTypeName() {
        return identityTypeName;
    }

    public void setIdentityTypeName(String identityTypeName) {
        this.identityTypeName = identityTypeName;
    }

    public String getIdentityHash() {
        return identityHash;
    }

    public void setIdentityHash(String identityHash) {
        this.identityHash = identityHash;
    }
}
