package cn.ixtanix.mine.model;

import cn.ixtanix.base.BaseAfterLoginModel;

/**
 * IsActive reads as false when absent from the response.
 */
public class UserEWallet extends BaseAfterLoginModel {

    /**
     * 0：可用，2：冻结
     */
    public EWallet a;
    /**
     * 是否开通支付钱包
     */
    public boolean IsActive;

}
