/*
 * One-method callback that hands over a phone number with its prefix.
 */
package cn.ixtanix.login.interfaces;

/**
 * @说明：验证码的点击监听事件
 */

public interface VerifyClickListener {
    void submitPhoneNumber(String phoneNumber,String prefix);
}
