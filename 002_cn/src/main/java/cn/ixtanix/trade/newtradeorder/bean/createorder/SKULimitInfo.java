/*
 * Serializable bean for one purchase-limit entry: a document type, the document number and its
 * hash, the marketing group ID and the commodity GUID it applies to, each with a getter and
 * setter.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

/**
 * SKU 限购信息
 */

public class SKULimitInfo implements Serializable {
    private static final long serialVersionUID = 4861059388049912472L;

    public String getIdCard() {
        return idCard;
    }

    private int idType;//证件类型

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId( ) {
        return groupId;
    }

    /**
     * Both the hash and the plain number are held; each is set on its own, and neither is derived
     * from the other here.
     */
    private String hashIdCard;//身份证hash
    private String idCard;//证件号
    private String  groupId; //  对应的营销功能 GroupId

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHashIdCard() {
        return hashIdCard;
    }

    public void setHashIdCard(String hashIdCard) {
        this.hashIdCard = hashIdCard;
    }

    public String getCommodityGUID() {
        return commodityGUID;
    }

    public void setCommodityGUID(String commodityGUID) {
        this.commodityGUID = commodityGUID;
    }

    private String commodityGUID;//对应的商品

    @Override
    public String toString() {
        // Prints all five fields, the plain document number included.
        return "SKULimitInfo{" +
                "idType=" + idType +
                ", hashIdCard='" + hashIdCard + '\'' +
                ", idCard='" + idCard + '\'' +
                ", groupId='" + groupId + '\'' +
                ", commodityGUID='" + commodityGUID + '\'' +
                '}';
    }
}
