/*
 * Wallet response: an EWallet in field a, an IsActive flag, and login-state fields.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.AfterLoginObject;

public class UserEWallet extends AfterLoginObject {

    /**
     * 0：可用，2：冻结
     */
    public EWallet a;
    /**
     * 是否开通支付钱包
     */
    public boolean IsActive;

}
