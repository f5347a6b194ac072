/*
 * Implements the ThirdLoginForm contract for the type the factory keys as wechat. The factory
 * reaches it only through the static getSingleInstance method, and the class keeps no state of its
 * own.
 */
package cn.ixtanix.login.thirdplatform.interfaces.impls;

import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;
import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;

public class WeChatForm implements ThirdLoginForm {
    public static synchronized ThirdLoginForm getSingleInstance() {
        return null;
    }

    @Override
    public void login() {

    }

    @Override
    public ThirdLoginUserInfo getUserInfo() {
        return null;
    }

    @Override
    public ThirdLoginTokenInfo getTokenInfo() {
        return null;
    }

    @Override
    public void shareToPlatform(final Object shareBeanModel) {

    }


}
