/*
 * Provides a shared ThirdLoginForm for the QQ type, created lazily by getSingleInstance and held
 * in a static field.
 */
package cn.ixtanix.login.thirdplatform.interfaces.impls;

import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;
import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;

/**
 * QQ平台
 */

public class QQForm implements ThirdLoginForm {

    private static QQForm smQQForm;

    /**
     * Synchronized so concurrent first calls end up with the same instance; each later call
     * returns the object stored by the first call.
     */
    public static synchronized ThirdLoginForm getSingleInstance() {
        if (smQQForm == null) {
            smQQForm = new QQForm();
        }
        return smQQForm;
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
