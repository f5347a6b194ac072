/*
 * Holds one insurance choice for a group as a Serializable bean: an int id and type, a name, a
 * group id and an insurant string. Like the other beans here, every accessor and toString forwards
 * to $ipChange.ipc$dispatch when that static field holds an IpChange, and otherwise reads or
 * writes the field directly.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class InsuranceInfo implements Serializable {
    public static transient IpChange $ipChange;
    /**
     * Changing this value makes previously serialized InsuranceInfo data fail to deserialize.
     */
    private static final long serialVersionUID = 6287018552535336477L;
    private String groupId;
    /**
     * The id and the type are ints, so they default to 0 on a new instance; their getters and
     * setters box and unbox through Integer.
     */
    private int insuranceId;
    private String insuranceName;
    private int insuranceType;
    private String insurant;

    public String getInsurant() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getInsurant.()Ljava/lang/String;", new Object[]{this}) : this.insurant;
    }

    public void setInsurant(String insurant) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInsurant.(Ljava/lang/String;)V", new Object[]{this, insurant});
        } else {
            this.insurant = insurant;
        }
    }

    public String getGroupId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupId.()Ljava/lang/String;", new Object[]{this}) : this.groupId;
    }

    public void setGroupId(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new Object[]{this, groupId});
        } else {
            this.groupId = groupId;
        }
    }

    public int getInsuranceId() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to Number and unboxed with intValue; a null result would
        // throw NullPointerException.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getInsuranceId.()I", new Object[]{this})).intValue() : this.insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed so that it can travel in the Object[] argument list alongside this.
            ipChange.ipc$dispatch("setInsuranceId.(I)V", new Object[]{this, new Integer(insuranceId)});
        } else {
            this.insuranceId = insuranceId;
        }
    }

    public int getInsuranceType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getInsuranceType.()I", new Object[]{this})).intValue() : this.insuranceType;
    }

    public void setInsuranceType(int insuranceType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInsuranceType.(I)V", new Object[]{this, new Integer(insuranceType)});
        } else {
            this.insuranceType = insuranceType;
        }
    }

    public String getInsuranceName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getInsuranceName.()Ljava/lang/String;", new Object[]{this}) : this.insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInsuranceName.(Ljava/lang/String;)V", new Object[]{this, insuranceName});
        } else {
            this.insuranceName = insuranceName;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Prints the ints unquoted and the Strings in single quotes. A new instance therefore
        // prints insuranceId=0, insuranceType=0 and 'null' for each String field.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "InsuranceInfo{insuranceId=" + this.insuranceId + ", insuranceType=" + this.insuranceType + ", insuranceName='" + this.insuranceName + "', groupId='" + this.groupId + "', insurant='" + this.insurant + "'}";
    }
}
