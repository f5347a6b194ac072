/*
 * Holds string keys shared by tracking calls: event and page names for login and push, plus a
 * page-marker key and its prefix.
 */
package cn.ixtanix.common.user;

public class UTConstance {
    //======================custom_event_type事件名称=============
    /**
     * 登录相关
     */
    public static final String CUSTOM_LOGIN = "logininfo";
    public static final String LOGIN_PAGE = "login";
    /**
     * 推送相关
     */
    public static final String CUSTOM_PUSH = "recitem";
    public static final String PUSH_PAGE = "recmessage";

    /**
     * 页面中的标识
     */
    public static final String SPM_URL = "spm-url";
    public static final String UTA = "a2o4t.";


}
