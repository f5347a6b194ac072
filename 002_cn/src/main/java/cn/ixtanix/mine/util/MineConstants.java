/*
 * Holds the endpoint URLs for third-party account binding: querying bindings, checking a bound
 * mobile, binding, changing the bound account and unbinding. ALIPAY_BIND_MODIFY has a literal
 * {version} path segment instead of the fixed v1 used by the others.
 */
package cn.ixtanix.mine.util;

public class MineConstants {
    //第三方绑定
    public static final String MINE_GET_BIND_THIRD_BIND = "https://gateway.example/user/thirdInfo/v1/getBindThirdInfo.json";

    //检查账号绑定手机号
    public static final String CHECK_DM_ACCOUNT_BIND_MOBILE = "https://gateway.example/user/thirdInfo/v1/checkDmAccountBindMobile.json";

    //绑定支付宝与账号
    public static final String BIND_ALIPAY_TO_DAMAI = "https://gateway.example/user/thirdInfo/v1/bindAliPayToDamai.json";

    //更换绑定的账号
    public static final String ALIPAY_BIND_MODIFY = "https://gateway.example/user/thirdInfo/{version}/changeBindDamaiAccount.json";
    //取消绑定支付宝
    public static final String ALIPAY_UNBIND = "https://gateway.example/user/thirdInfo/v1/simpleUnBindAlipay.json";
}
