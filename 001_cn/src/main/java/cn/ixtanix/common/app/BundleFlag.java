package cn.ixtanix.common.app;

/**
 * 功能描述：在此处注册Activity跳转相关请求码
 */
public class BundleFlag {
    /**
     * ProjectDetailActivity 从未登录进入需要登录的activity的flag
     */
    public final static int PROJECT_DETAIL_TO_LOGIN = 10001;
    /**
     * ProjectDetailActivity 从未登录进入需要登录的activity的flag
     */
    public final static int PROJECT_DETAIL_TO_LOGIN5 = 10006;
    /**
     * 昵称登录
     */
    public final static int ACCOUNT_SETTING_NICKNAME = 10006;

    /**
     * 实名认证
     */
    public final static int REAL_NAME = 10006;

    /**
     * ccmm与app绑定账号
     */
    public final static int CCMM_LOGIN = 10004;


}
