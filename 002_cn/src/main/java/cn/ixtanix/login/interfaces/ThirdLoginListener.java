package cn.ixtanix.login.interfaces;

/**
 * @说明：第三方登录成功之后，将接口反馈的信息开放出来的共有类
 */

public interface ThirdLoginListener<E> {

    /**
     * 接口通讯成功
     */
    void onSuccess(E response);

    /**
     * 接口通讯失败
     */
    void onFail(String error, String resultCode);
}
