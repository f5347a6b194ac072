/*
 * Holds the constants shared by the login flow: channel codes sent as the platform parameter,
 * package names for install checks, request parameter keys, intent extra keys, request codes and
 * result codes. LoginManager reads the channel codes, the PARAMS_KEY_* names, the KEY_* extras and
 * REQUEST_CODE_BIND_MOBILE, so changing a value changes what is sent or read under it. Some
 * parameter keys share one string: PARAMS_KEY_USER_ID and PARAMS_KEY_THIRD_PART_USER_ID are both
 * "thirdpartyUserId", and PARAMS_KEY_NICK_NAME and PARAMS_KEY_NICKNAME are both "nickname", so
 * either name in a pair writes the same map entry. Channel codes and failure codes are all
 * strings, not numbers, so compare them with equals.
 */
package cn.ixtanix.login;

/**
 * Description: 各个登陆渠道的标识等常量
 */
public class LoginConstant {
    /*******
     * 传给服务的各个渠道标识
     ********************************************/
    public static final String CHANEL_DAMAI = "108001";
    /** QQ登录的平台标识 */
    public static final String CHANEL_QQ = "108011";
    /** 微信登录的平台标识 */
    public static final String CHANEL_WECHAT = "108014";
    /** 微博登录的平台标识 */
    public static final String CHANEL_SINA = "108002";
    /** 支付宝登录的平台标识 */
    public static final String CHANEL_ALI = "108010";
    /**
     * Failure markers are negative strings in the same string space as the channel codes: -100,
     * -101 and -102, so none can collide with a 108xxx channel.
     */
    public static final String CHANEL_LOGIN_FAIL = "-100";
    public static final String CHANEL_LOGIN_FAIL_NET_ERROR = "-101";
    public static final String CHANEL_LOGIN_FAIL_ERROR = "-102";

    public static final String FM_AGENT_CHECK_FAIL = "fm_agent_check_fail";

    /*******
     * 以下包名用来判断是否安装
     ************************************************/
    /** qq包名，判断是否安装 qq */
    public static final String PACKAGE_NAME_MOBILE_QQ = "com.tencent.mobileqq";
    /** 微信包名，判断是否安装 微信 */
    public static final String PACKAGE_NAME_WECHATE = "com.tencent.mm";
    /** 微博包名，判断是否安装 微博 */
    public static final String PACKAGE_NAME_SINA = "com.sina.weibo";
    /** 支付宝包名，判断是否安装 支付宝 */
    public static final String PACKAGE_NAME_ALI_PAY = "com.eg.android.AlipayGphone";
    /*******
     * 以下是传给服务器的key
     ****************************************************/
    /** 传给服务器的手机号 key */
    public static final String PARAMS_KEY_MOBILE = "mobile";
    /** 第三方用户id key */
    public static final String PARAMS_KEY_THIRD_PART_USER_ID = "thirdpartyUserId";
    /** 渠道 key */
    public static final String PARAMS_KEY_PLATFORM = "platform";
    /** 手机平台 key */
    public static final String PARAMS_KEY_OS_TYPE = "osType";
    /** 手机操作系统的类型；android为2 value */
    public static final String PARAMS_VALUE_OS_ANDROID = "2";
    /** 用户昵称 key */
    public static final String PARAMS_KEY_NICK_NAME = "nickname";
    /** 验证码 key */
    public static final String PARAMS_KEY_VER_CODE = "verifyCode";
    /** unionid key */
    public static final String PARAMS_KEY_UNIONID = "unionid";
    /** 支付宝登录 authcode key */
    public static final String PARAMS_KEY_ALI_AUTHCODE = "authCode";
    /** 第三方用户id key */
    public static final String PARAMS_KEY_USER_ID = "thirdpartyUserId";
    /** 国际电话前缀 key */
    public static final String PARAMS_KEY_AREA_CODE = "internationalPrefix";
    /** 昵称key */
    public static final String PARAMS_KEY_NICKNAME = "nickname";
    /** 头像url key */
    public static final String PARAMS_KEY_AVATAR = "headimgurl";
    /** 性别 key */
    public static final String PARAMS_KEY_SEX = "sex";

    /*******
     * 以下是本地传递的key
     ***************************************************/
    /** qq微信等第三方登录后获取的用户信息 key (PlatformUserInfo) */
    public static final String KEY_PLATFORM_USER_INFO = "key_platform_user_info";
    /** 手机号 key (String) */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    /** 手机号前缀 key (String) */
    public static final String KEY_PHONE_AREA_CODE = "key_phone_area_code";
    /** 登录渠道 key (String) */
    public static final String KEY_PLATFORM_CHANEL = "key_phone_platform_chanel";
    /** 微信获取的unionid key (String) */
    public static final String KEY_BIND_UNIOND_ID = "key_bind_uniond_id";

    public static final String LOFGIN_KEY = "login_key";
    public static final String LOAD_VERCODE_RESPONSE = "load_vercode_response";
    public static final String LOAD_FROM_ZHIFUBAO_BIND_VERCODE = "from_zhifubao_bind_vercode";
    public static final String LOAD_FROM_ZHIFUBAO_BIND_UNBIND = "from_zhifubao_unbind";
    public static final String LOAD_FROM_ZHIFUBAO_BIND_SLAVECDE = "from_zhifubao_bind_slaveCode";
    public static final String LOAD_FROM_ZHIFUBAO_BIND_NUCKNAME = "from_zhifubao_bind_nickname";

    /**
     * 登录状态
     */
    public static final String LOGIN_FAIL_STATUS = "fail";
    /**
     * Together with LOGIN_FAIL_STATUS these give the two status strings, "fail" and "success", to
     * compare against with equals.
     */
    public static final String LOGIN_FAIL_SUCCESS_STATUS = "success";

    public static final String MOBILE_BIND_ALIPAY = "mobile_bind_alipay";
    public static final String KEY_BIND_MOBILE_RESULT = "key_bind_mobile_result";

    /** 回调页面requstCode */
    public static final int REQUEST_CODE_BIND_MOBILE = 4;
    /**
     * checkMobileBind starts the bind page with REQUEST_CODE_BIND_MOBILE (4), so a caller's
     * onActivityResult tells that reply apart from one for REQUEST_CODE_REGISTER (3) by this value
     * alone; keep the request codes distinct.
     */
    public static final int REQUEST_CODE_REGISTER = 3;
    private static final int REQUEST_CODE_LOGIN = 1;


    /**
     * Four distinct int codes, 1 to 4; callers that switch on them rely on each value staying
     * unique.
     */
    public static final int ALISING_BIND = 1;
    public static final int ALISING_UNBIND = 2;
    public static final int ALISING_BIND_ACCOUNT_MERGE = 3;
    public static final int ALISING_UNBIND_ACCOUNT_MERGE = 4;


    /** 绑定手机号成功 */
    public static final int ERROR_CODE_BIND_SUCCESS = 1;
    /** 退出绑定 */
    public static final int ERROR_CODE_LOGOUT_BIND = -3;
    /**
     * Among these result codes, 1 is the only success value and every other code is negative (-3,
     * -4, -5).
     */
    public static final int ERROR_CODE_LOGOUT_BIND_OTHER = -4;
    /** 账户已被绑定 */
    public static final int ERROR_CODE_HAS_BEEN_BIND = -5;

}
