package cn.ixtanix.mine.model;

import cn.ixtanix.base.BaseAfterLoginModel;

/**
 * Response to an address delete. The outcome is read from s, where 1 means success.
 */
public class AddressDeleteResult extends BaseAfterLoginModel {

    /**
     * 0：失败，1：成功
     */
    public int s;
}
