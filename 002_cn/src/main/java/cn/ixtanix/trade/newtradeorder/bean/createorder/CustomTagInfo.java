/*
 * Serializable bean for one custom tag: its name and content plus the provider and group IDs of
 * the marketing feature it belongs to, each with a getter and setter.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

/**
 * 自定义标签
 */

public class CustomTagInfo implements Serializable {

    private static final long serialVersionUID = 328158575139524721L;
    private String tagName; //标签名称

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The field and its accessors are spelled tagConent; Java serialization and accessor-based
     * mappers both use that spelling.
     */
    private String tagConent;   //标签内容
    private String providerId; // 对应的营销功能  ProviderId
    private String  groupId; //  对应的营销功能 GroupId


    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagConent() {
        return tagConent;
    }

    public void setTagConent(String tagConent) {
        this.tagConent = tagConent;
    }

    @Override
    public String toString() {
        // Prints all four fields, each in single quotes, with a null one shown as null.
        return "CustomTagInfo{" +
                "tagName='" + tagName + '\'' +
                ", tagConent='" + tagConent + '\'' +
                ", providerId='" + providerId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
