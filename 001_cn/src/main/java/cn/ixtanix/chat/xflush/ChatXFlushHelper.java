/*
 * Holds paired failure codes and messages for chat calls, and builds one report string from an API
 * name, code and message plus the stored login key. Going by their messages, -8000 and -8001 cover
 * chat initialization and login, and -8100 through -8113 each cover one group or user interface.
 * Each *_CODE constant pairs with the *_MESSAGE constant right after it. chatFailArg reads the
 * login key from DamaiShareperfence at call time, so the string carries whatever key is stored
 * when the failure is reported.
 */
package cn.ixtanix.chat.xflush;

import cn.ixtanix.common.app.DamaiShareperfence;

/**
 * 聊天接口相关报警码及提示文案
 */
public class ChatXFlushHelper {
    /**
     * 聊天业务类型
     */
    public static final  String BUSINESS_NAME_CHAT                           = "chat";
    /**
     * Codes are strings, not ints, so each can be passed directly as the retCode argument of
     * chatFailArg.
     */
    public static final  String CHAT_INIT_ERROR_CODE                         = "-8000";
    public static final  String CHAT_INIT_ERROR_MESSAGE                      = "旺信初始化失败";
    public static final  String CHAT_LOGIN_ERROR_CODE                        = "-8001";
    public static final  String CHAT_LOGIN_ERROR_MESSAGE                     = "旺信登录失败";
    public static final  String CHAT_GET_TRIBE_INFO_ERROR_CODE               = "-8100";
    public static final  String CHAT_GET_TRIBE_INFO_ERROR_MESSAGE            = "群信息接口失败";
    public static final  String CHAT_JOIN_TRIBE_ERROR_CODE                   = "-8101";
    public static final  String CHAT_JOIN_TRIBE_ERROR_MESSAGE                = "进群接口失败";
    public static final  String CHAT_TRIBE_ENTRANCE_ERROR_CODE               = "-8102";
    public static final  String CHAT_TRIBE_ENTRANCE_ERROR_MESSAGE            = "群入口接口失败";
    public static final  String CHAT_QUIT_TRIBE_ERROR_CODE                   = "-8103";
    public static final  String CHAT_QUIT_TRIBE_ERROR_MESSAGE                = "退群接口失败";
    public static final  String CHAT_GET_TRIBE_MEMBER_ERROR_CODE             = "-8104";
    public static final  String CHAT_GET_TRIBE_MEMBER_ERROR_MESSAGE          = "群成员接口失败";
    public static final  String CHAT_TRIBE_MEMBER_NICK_UPDATE_ERROR_CODE     = "-8105";
    public static final  String CHAT_TRIBE_MEMBER_NICK_UPDATE_ERROR_MESSAGE  = "群昵称修改接口失败";
    public static final  String CHAT_USER_INFO_ERROR_CODE                    = "-8106";
    public static final  String CHAT_USER_INFO_ERROR_MESSAGE                 = "个人信息接口失败";
    public static final  String CHAT_TRIBE_NOTICE_ERROR_CODE                 = "-8107";
    public static final  String CHAT_TRIBE_NOTICE_ERROR_MESSAGE              = "群公告接口失败";
    public static final  String CHAT_FOLLOW_ERROR_CODE                       = "-8108";
    public static final  String CHAT_FOLLOW_ERROR_MESSAGE                    = "关注接口失败";
    public static final  String CHAT_USER_CREATE_ERROR_CODE                  = "-8109";
    public static final  String CHAT_USER_CREATE_ERROR_MESSAGE               = "聊天注册接口失败";
    public static final  String CHAT_TRIBE_IMAGES_ERROR_CODE                 = "-8110";
    public static final  String CHAT_TRIBE_IMAGES_ERROR_MESSAGE              = "群头像接口失败";
    public static final  String CHAT_TRIBE_CREATE_ERROR_CODE                 = "-8111";
    public static final  String CHAT_TRIBE_CREATE_ERROR_MESSAGE              = "建群接口失败";
    public static final  String CHAT_TRIBE_NOTICE_UPDATE_ERROR_CODE          = "-8112";
    public static final  String CHAT_TRIBE_NOTICE_UPDATE_ERROR_MESSAGE       = "群公告更新接口失败";
    public static final  String CHAT_TRIBE_REMOVE_USER_ERROR_CODE            = "-8113";
    public static final  String CHAT_TRIBE_REMOVE_USER_ERROR_MESSAGE         = "踢出群聊接口失败";

    /**
     * 组装失败信息：
     * chat:jsondata={apiName: 接口名, retCode: 接口码, retMsg: 文案, loginKey: loginKey}
     *
     * @param apiName 接口名
     * @param retCode 接口码
     * @param retMsg  文案
     * @return 组成的字符串
     */
    public static String chatFailArg(String apiName, String retCode, String retMsg) {
        // Keys and values are appended unquoted and unescaped, and a null argument appends the
        // text null. For example, apiName join, retCode -8101 and retMsg x give
        // chat:jsondata={apiName: join, retCode: -8101, retMsg: x, loginKey: <stored key>}.
        StringBuilder builder = new StringBuilder();
        builder.append(BUSINESS_NAME_CHAT)
                .append(":")
                .append("jsondata=")
                .append("{")
                .append("apiName")
                .append(": ")
                .append(apiName)
                .append(", ")
                .append("retCode")
                .append(": ")
                .append(retCode)
                .append(", ")
                .append("retMsg")
                .append(": ")
                .append(retMsg)
                .append(", ")
                .append("loginKey")
                .append(": ")
                .append(DamaiShareperfence.getLoginKey())
                .append("}");
        // A new builder is made on each call, so concurrent callers never share one.
        return builder.toString();
    }
}
