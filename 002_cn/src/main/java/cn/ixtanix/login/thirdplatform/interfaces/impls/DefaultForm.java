/*
 * A ThirdLoginForm whose getUserInfo and getTokenInfo each return a newly created empty bean
 * instead of null, so callers can use the results without null checks; login and shareToPlatform
 * have empty bodies.
 */
package cn.ixtanix.login.thirdplatform.interfaces.impls;

import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;
import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;

/**
 * 平台未匹配上，作为默认处理
 */
public class DefaultForm implements ThirdLoginForm {

    @Override
    public void login() {

    }

    @Override
    public ThirdLoginUserInfo getUserInfo() {
        return new ThirdLoginUserInfo();
    }

    @Override
    public ThirdLoginTokenInfo getTokenInfo() {
        return new ThirdLoginTokenInfo();
    }

    @Override
    public void shareToPlatform(final Object shareBeanModel) {

    }

}
