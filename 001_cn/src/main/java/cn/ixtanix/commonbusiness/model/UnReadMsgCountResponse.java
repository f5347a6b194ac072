package cn.ixtanix.commonbusiness.model;

import cn.ixtanix.model.AfterLoginObject;

/**
 * Adds the unread count to the fields inherited from AfterLoginObject.
 */
public class UnReadMsgCountResponse extends AfterLoginObject {
    public int unReadCount;
}
