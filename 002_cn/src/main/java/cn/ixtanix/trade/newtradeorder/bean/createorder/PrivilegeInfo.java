/*
 * Serializable bean for one privilege: its ID, name, int type and double amount, plus the group
 * and provider IDs of the marketing feature it maps to, each read and written through its own
 * accessor.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

/**
 * 特权
 */

public class PrivilegeInfo implements Serializable {
    private static final long serialVersionUID = -7806078412234925578L;

    private String privilegeId;//  特权id
    private String privilegeName;//特权名称
    private int privilegeType;//特权类型
    /**
     * A double, so an amount such as 0.1 is held as its nearest binary value.
     */
    private double privilegeAmount;

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public double getPrivilegeAmount() {
        return privilegeAmount;
    }

    public void setPrivilegeAmount(double privilegeAmount) {
        this.privilegeAmount = privilegeAmount;
    }

    /**
     * The group and provider fields are declared after their accessors; they share names and
     * meaning with those in CustomTagInfo.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    private String  groupId; //  对应的营销功能 GroupId
    private String providerId; // 对应的营销功能  ProviderId


    @Override
    public String toString() {
        // Prints all six fields; the string ones in single quotes, the type and amount bare.
        return "PrivilegeInfo{" +
                "privilegeId='" + privilegeId + '\'' +
                ", privilegeName='" + privilegeName + '\'' +
                ", privilegeType=" + privilegeType +
                ", privilegeAmount=" + privilegeAmount +
                ", providerId='" + providerId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
