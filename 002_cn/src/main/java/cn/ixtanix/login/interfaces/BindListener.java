package cn.ixtanix.login.interfaces;

import cn.ixtanix.login.bean.BindPhoneResponse;

/**
 * @说明：账号确认绑定页的监听类
 */

public interface BindListener {

    /**
     * 从默认路径进入
     */
    int FROM_DEFAULT = 0;
    /**
     * 从更换手机号码路径进入
     */
    int FROM_CHANGE_PHONE = 1;

    /**
     * 换绑过程中需要合并账号的接口,接口完成之后合并账号
     */
    void onMergeAccount(BindPhoneResponse responseToServer, String phoneNum, String bindSetToken);

    /**
     * 换绑过程中不需要合并账号的接口，更换手机号码
     */
    void onChangMobileNum(int mFromPage);

    /**
     * @Description: 取消绑定，执行页面跳转
     * @param: bindPhoneResponse
     * @return: void
     */
    void onCancelBind(BindPhoneResponse bindPhoneResponse);
}
