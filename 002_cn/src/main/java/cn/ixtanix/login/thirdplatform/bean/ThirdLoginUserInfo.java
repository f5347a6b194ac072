package cn.ixtanix.login.thirdplatform.bean;

/**
 * 第三方登录之后的用户信息
 */

public class ThirdLoginUserInfo {
}
