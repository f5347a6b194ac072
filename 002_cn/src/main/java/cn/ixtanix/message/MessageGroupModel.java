/*
 * Serializable model of one message group as shown to the user: name, icon, id, unread count and
 * latest message, with fixed ids for known groups.
 */
package cn.ixtanix.message;

import java.io.Serializable;

/**
 * Serializable lets the detail screen receive a whole instance as an Intent extra.
 */
public class MessageGroupModel implements Serializable {
    public static final String xiaonengGroupName = "大麦客服";
    public static final int xiaonengGroupId = -31;
    public static final int recommendGroupId = 1;
    public static final int remindGroupId = 2;
    public static final int notificationGroupId = 3;

    public String groupName;
    public MessageBean topMsg;
    public String groupIcon;
    public int groupId;
    public int unReadCount;

    @Override
    public String toString() {
        return "MsgGroupModel{" +
                "groupName='" + groupName + '\'' +
                ", topMsg=" + topMsg +
                ", groupIcon='" + groupIcon + '\'' +
                ", groupId=" + groupId +
                ", unReadCount=" + unReadCount +
                '}';
    }
}
