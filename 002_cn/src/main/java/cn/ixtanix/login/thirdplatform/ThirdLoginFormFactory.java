/*
 * Maps a platform type string to that platform's shared ThirdLoginForm, obtained through each form
 * class's static getSingleInstance. The switch compares with String.equals, so matching is
 * case-sensitive: "QQ" matches but "qq" does not. Any type that matches no constant returns null,
 * and a null type makes the switch itself throw NullPointerException.
 */
package cn.ixtanix.login.thirdplatform;

import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;
import cn.ixtanix.login.thirdplatform.interfaces.impls.ALiPayForm;
import cn.ixtanix.login.thirdplatform.interfaces.impls.QQForm;
import cn.ixtanix.login.thirdplatform.interfaces.impls.SinaForm;
import cn.ixtanix.login.thirdplatform.interfaces.impls.WeChatForm;

/**
 * 第三方登录form 工厂
 */
public final class ThirdLoginFormFactory {

    public static final String TYPE_SINA = "sina";
    /**
     * Upper-case, unlike the other three keys, so callers must pass it exactly.
     */
    public static final String TYPE_QQ = "QQ";
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_ALIPAY = "alipay";

    public static ThirdLoginForm getPlatform(final String type) {
        ThirdLoginForm form = null;
        switch (type) {
            case TYPE_SINA: //新浪...
                form = SinaForm.getSingleInstance();
                break;
            case TYPE_QQ: //腾讯QQ...
                form = QQForm.getSingleInstance();
                break;
            case TYPE_WECHAT: //微信...
                form = WeChatForm.getSingleInstance();
                break;
            case TYPE_ALIPAY: //支付宝登录
                form = ALiPayForm.getSingleInstance();
                break;
        }
        return form;
    }
}
