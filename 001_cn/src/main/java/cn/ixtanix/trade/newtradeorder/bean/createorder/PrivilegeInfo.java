/*
 * Serializable value holder for one privilege entry in order creation: an id, a name, an int type,
 * a double amount, a provider id and a group id, all null or zero until set. Each accessor and
 * toString first checks the shared static $ipChange hook. When it is set, the call goes to the
 * hook with a method signature string and the arguments, and the field is never touched; otherwise
 * the plain field is read or written.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PrivilegeInfo implements Serializable {
    /**
     * Shared by every instance; static and transient, so it is never part of the serialized form
     * and stays null unless code elsewhere assigns it.
     */
    public static transient IpChange $ipChange;
    /**
     * Fixed stream version id; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7806078412234925578L;
    private String groupId;
    private double privilegeAmount;
    private String privilegeId;
    private String privilegeName;
    private int privilegeType;
    private String providerId;

    public String getPrivilegeId() {
        IpChange ipChange = $ipChange;
        // With the hook set, whatever it returns is cast to String, so a non-String result throws
        // ClassCastException here.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getPrivilegeId.()Ljava/lang/String;", new Object[]{this}) : this.privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPrivilegeId.(Ljava/lang/String;)V", new Object[]{this, privilegeId});
        } else {
            this.privilegeId = privilegeId;
        }
    }

    public String getPrivilegeName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getPrivilegeName.()Ljava/lang/String;", new Object[]{this}) : this.privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPrivilegeName.(Ljava/lang/String;)V", new Object[]{this, privilegeName});
        } else {
            this.privilegeName = privilegeName;
        }
    }

    public int getPrivilegeType() {
        IpChange ipChange = $ipChange;
        // The hook result goes through Number rather than Integer, so any numeric box is accepted;
        // a null result would throw NullPointerException on intValue.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPrivilegeType.()I", new Object[]{this})).intValue() : this.privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the dispatch arguments travel as an Object array together
            // with this.
            ipChange.ipc$dispatch("setPrivilegeType.(I)V", new Object[]{this, Integer.valueOf(privilegeType)});
        } else {
            this.privilegeType = privilegeType;
        }
    }

    public double getPrivilegeAmount() {
        IpChange ipChange = $ipChange;
        // Same Number conversion as getPrivilegeType, using doubleValue; without the hook the
        // stored amount comes back as stored, with no rounding.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPrivilegeAmount.()D", new Object[]{this})).doubleValue() : this.privilegeAmount;
    }

    public void setPrivilegeAmount(double privilegeAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPrivilegeAmount.(D)V", new Object[]{this, Double.valueOf(privilegeAmount)});
        } else {
            this.privilegeAmount = privilegeAmount;
        }
    }

    public String getGroupId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getGroupId.()Ljava/lang/String;", new Object[]{this}) : this.groupId;
    }

    public void setGroupId(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new Object[]{this, groupId});
        } else {
            this.groupId = groupId;
        }
    }

    public String getProviderId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getProviderId.()Ljava/lang/String;", new Object[]{this}) : this.providerId;
    }

    public void setProviderId(String providerId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProviderId.(Ljava/lang/String;)V", new Object[]{this, providerId});
        } else {
            this.providerId = providerId;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // String fields are wrapped in single quotes while type and amount are not, and a null
        // field prints as the word null, e.g. privilegeId='null' before any setter runs.
        return "PrivilegeInfo{privilegeId='" + this.privilegeId + '\'' + ", privilegeName='" + this.privilegeName + '\'' + ", privilegeType=" + this.privilegeType + ", privilegeAmount=" + this.privilegeAmount + ", providerId='" + this.providerId + '\'' + ", groupId='" + this.groupId + '\'' + '}';
    }
}
