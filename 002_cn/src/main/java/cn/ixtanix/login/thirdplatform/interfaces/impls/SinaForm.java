/*
 * Provides a shared ThirdLoginForm for the sina type and captures the application Context when its
 * single instance is built.
 */
package cn.ixtanix.login.thirdplatform.interfaces.impls;

import android.content.Context;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;
import cn.ixtanix.login.thirdplatform.interfaces.ThirdLoginForm;

/**
 * 新浪平台
 */

public class SinaForm implements ThirdLoginForm {

    private static SinaForm smSinaForm;
    Context mContext;

    {
        // The instance initializer runs before the constructor body on each construction, so
        // DamaiApplication must already have an instance when getSingleInstance is first called.
        // Keeping the application context means no Activity is held.
        mContext = DamaiApplication.getInstance().getApplicationContext();
    }

    private SinaForm() {
    }

    /**
     * Returns the concrete SinaForm type, unlike the other forms, and the result is still
     * assignable to ThirdLoginForm in the factory.
     */
    public static synchronized SinaForm getSingleInstance() {
        if (smSinaForm == null) {
            smSinaForm = new SinaForm();
        }
        return smSinaForm;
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
    public void shareToPlatform(Object shareBeanModel) {

    }

}
