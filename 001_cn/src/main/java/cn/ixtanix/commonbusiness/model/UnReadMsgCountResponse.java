package cn.ixtanix.commonbusiness.model;

import cn.ixtanix.base.BaseAfterLoginModel;

/**
 * Adds the unread count to the fields inherited from BaseAfterLoginModel.
 */
public class UnReadMsgCountResponse extends BaseAfterLoginModel {
    public int unReadCount;
}
