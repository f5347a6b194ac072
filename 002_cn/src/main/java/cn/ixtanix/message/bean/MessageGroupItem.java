package cn.ixtanix.message.bean;

import java.io.Serializable;

/**
 * One group of the message centre (MessageGroupList.model); group id -32 is the chat entry.
 */
public class MessageGroupItem implements Serializable {

    private long groupId;

    public long getGroupId() {
        return groupId;
    }
}
