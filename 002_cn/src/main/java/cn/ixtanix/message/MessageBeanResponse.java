package cn.ixtanix.message;

import cn.ixtanix.base.BaseAfterLoginModel;

import java.util.List;

/**
 * Message list plus the inherited us, os and error status fields.
 */
public class MessageBeanResponse extends BaseAfterLoginModel {
    public List<MessageBean> messages;
}
