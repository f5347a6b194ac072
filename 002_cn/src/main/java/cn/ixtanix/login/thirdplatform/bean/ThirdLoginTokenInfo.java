package cn.ixtanix.login.thirdplatform.bean;

/**
 * 第三方登录之后的Token信息
 */

public class ThirdLoginTokenInfo {
}
