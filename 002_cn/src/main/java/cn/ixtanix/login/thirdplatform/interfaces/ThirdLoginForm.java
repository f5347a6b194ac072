package cn.ixtanix.login.thirdplatform.interfaces;

import cn.ixtanix.login.thirdplatform.bean.ThirdLoginTokenInfo;
import cn.ixtanix.login.thirdplatform.bean.ThirdLoginUserInfo;

/**
 * 第三方平台接口
 */
public interface ThirdLoginForm {

    /**
     * 登录操作
     */
    void login();

    /**
     * 三方的用户信息
     *
     * @return 用户信息
     */
    ThirdLoginUserInfo getUserInfo();

    /**
     * 根据第三方的用户信息 获取 ThirdLoginTokenInfo
     */
    ThirdLoginTokenInfo getTokenInfo();

    /**
     * 分享到第三方
     *
     * @param shareBeanModel 待分享的数据
     */
    void shareToPlatform(Object shareBeanModel);
}
