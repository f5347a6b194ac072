/*
 * Serializable holder for one limit record used in order creation, carrying an int idType and four
 * strings: idCard, hashIdCard, groupId and commodityGUID. Its accessors and toString follow the
 * same split as the other beans here: a non-null static $ipChange receives the call by signature
 * string, otherwise the field itself is read or set.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SKULimitInfo implements Serializable {
    /**
     * Static and transient, so the hook is shared across instances and excluded from
     * serialization.
     */
    public static transient IpChange $ipChange;
    /**
     * Keep this value stable; a different id rejects streams written with this one.
     */
    private static final long serialVersionUID = 4861059388049912472L;
    private String commodityGUID;
    private String groupId;
    private String hashIdCard;
    private String idCard;
    private int idType;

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

    public int getIdType() {
        IpChange ipChange = $ipChange;
        // idType is 0 until setIdType runs; with the hook set the returned Number is unboxed, and
        // a null return throws NullPointerException.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getIdType.()I", new Object[]{this})).intValue() : this.idType;
    }

    public void setIdType(int idType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxing is needed because dispatch only accepts Object arguments.
            ipChange.ipc$dispatch("setIdType.(I)V", new Object[]{this, Integer.valueOf(idType)});
        } else {
            this.idType = idType;
        }
    }

    public String getIdCard() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getIdCard.()Ljava/lang/String;", new Object[]{this}) : this.idCard;
    }

    public void setIdCard(String idCard) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdCard.(Ljava/lang/String;)V", new Object[]{this, idCard});
        } else {
            this.idCard = idCard;
        }
    }

    public String getHashIdCard() {
        IpChange ipChange = $ipChange;
        // hashIdCard and idCard are set independently; nothing here derives one from the other, so
        // callers must set both if both are needed.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getHashIdCard.()Ljava/lang/String;", new Object[]{this}) : this.hashIdCard;
    }

    public void setHashIdCard(String hashIdCard) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHashIdCard.(Ljava/lang/String;)V", new Object[]{this, hashIdCard});
        } else {
            this.hashIdCard = hashIdCard;
        }
    }

    public String getCommodityGUID() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCommodityGUID.()Ljava/lang/String;", new Object[]{this}) : this.commodityGUID;
    }

    public void setCommodityGUID(String commodityGUID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCommodityGUID.(Ljava/lang/String;)V", new Object[]{this, commodityGUID});
        } else {
            this.commodityGUID = commodityGUID;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Output order is idType, hashIdCard, idCard, groupId, commodityGUID, which differs from
        // the field declaration order; only the String values are quoted.
        return "SKULimitInfo{idType=" + this.idType + ", hashIdCard='" + this.hashIdCard + '\'' + ", idCard='" + this.idCard + '\'' + ", groupId='" + this.groupId + '\'' + ", commodityGUID='" + this.commodityGUID + '\'' + '}';
    }
}
