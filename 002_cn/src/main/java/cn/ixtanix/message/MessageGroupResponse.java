package cn.ixtanix.message;

import cn.ixtanix.base.BaseAfterLoginModel;

import java.util.List;

/**
 * Server reply that lists the user's message groups.
 */
public class MessageGroupResponse extends BaseAfterLoginModel {
    public List<MessageGroupModel> msgGroups;
}
