package cn.ixtanix.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a message group's messages, the data of MessageReponse.
 */
public class MessageList implements Serializable {

    public List<MessageItem> data;

}
