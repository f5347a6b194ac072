/*
 * Callback that receives a login result as a NipLoginModel.
 */
package cn.ixtanix.ralberel.impl;

import cn.ixtanix.ralberel.model.NipLoginModel;

public interface ILogin {
    void getLoginResult(NipLoginModel model);
}
