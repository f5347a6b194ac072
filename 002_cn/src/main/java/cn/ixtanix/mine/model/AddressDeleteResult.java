/*
 * Address deletion response, carrying login-state fields inherited from AfterLoginObject.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.AfterLoginObject;

public class AddressDeleteResult extends AfterLoginObject {

    /**
     * 0：失败，1：成功
     */
    public int s;
}
