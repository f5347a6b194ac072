/*
 * Holds an int delivery type together with a String group id as a Serializable bean. Its accessors
 * and toString forward to $ipChange.ipc$dispatch when that static field holds an IpChange and
 * otherwise use the fields directly.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class DeliveryMethodInfo implements Serializable {
    public static transient IpChange $ipChange;
    private static final long serialVersionUID = 1327974153499523175L;
    private int deliveryType;
    private String groupId;

    public int getDeliveryType() {
        IpChange ipChange = $ipChange;
        // The dispatch result is unboxed through Number.intValue. With no dispatcher set, the
        // getter returns 0 until setDeliveryType is called, since that is the default for an int
        // field.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getDeliveryType.()I", new Object[]{this})).intValue() : this.deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDeliveryType.(I)V", new Object[]{this, new Integer(deliveryType)});
        } else {
            this.deliveryType = deliveryType;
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

    public String toString() {
        IpChange ipChange = $ipChange;
        // deliveryType prints unquoted as a number and groupId prints in quotes, so a fresh
        // instance gives deliveryType=0, groupId='null'.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "DeliveryMethodInfo{deliveryType=" + this.deliveryType + ", groupId='" + this.groupId + "'}";
    }
}
