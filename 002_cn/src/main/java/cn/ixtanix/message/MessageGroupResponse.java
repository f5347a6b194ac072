/*
 * Post-login response carrying the list of message groups.
 */
package cn.ixtanix.message;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

public class MessageGroupResponse extends AfterLoginObject {
    public List<MessageGroupModel> msgGroups;
}
