/*
 * Provides one shared ThirdLoginForm for the type the factory keys as alipay. The private
 * constructor forces every caller through getSingleInstance.
 */
package cn.ixtanix.login.thirdplatform.interfaces.impls;

import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;
import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;

/**
 * 支付宝
 */
public class ALiPayForm implements ThirdLoginForm {

    private static ALiPayForm smALiPayForm;

    private ALiPayForm() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build an
     * instance; the object is created on the first call and reused afterwards.
     */
    public static synchronized ThirdLoginForm getSingleInstance() {
        if (smALiPayForm == null) {
            smALiPayForm = new ALiPayForm();
        }
        return smALiPayForm;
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
