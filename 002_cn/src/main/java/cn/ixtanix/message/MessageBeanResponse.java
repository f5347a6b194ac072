/*
 * Adds a message list to the us, os and error fields inherited from AfterLoginObject.
 */
package cn.ixtanix.message;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

public class MessageBeanResponse extends AfterLoginObject {
    public List<MessageBean> messages;
}
