/*
 * Holds the string keys, chat type values, share URL template and request codes that the chat
 * screens and helpers share when passing data between activities and intents.
 */
package cn.ixtanix.chat.config;

public class ChatConstant {
    //OpenIM 接入所用的 appkey 和密码
    public static final String OPEN_IM_APPKEY      = "YOUR_OPEN_IM_APPKEY";
    public static final String OPEN_IM_PASSWORD    = "YOUR_OPEN_IM_PASSWORD";
    public static final String CHAT_SEND_DATA      = "chatSendData";
    /**
     * Picture sending compares the chat type against this value: only this value takes the tribe
     * route, and any other value is sent as a one-to-one conversation.
     */
    public static final String CHAT_TYPE_TRIBE     = "tribe";
    public static final String CHAT_TYPE_PERSONAL     = "personal";
    public static final String TRIBE_COUNT         = "tribeCount";
    public static final String TRIBE_ID            = "tribe_id";
    public static final String USER_ID             = "user_id";
    public static final String HEADER_ICON         = "headerIcon";
    public static final String TRIBE_NICK          = "tribeNick";
    public static final String TRIBE_NAME          = "tribe_name";
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_TYPE = "chatType";
    public static final String IS_CHAT = "isChat";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String FROM_CHAT_LIST = "fromChatList";
    public static final String TARGET_NAME="targetName";
    public static final String TRIBE_FIRST_JOIN = "isFirstJoin";
    public static final String TRIBE_NOTICE_UPDATE = "tribe_notice_update";
    public static final String NULL_DATA_TIP = "nullDataTip";//无数据提示
    public static final String CHAT_PAGE_NAME = "chatPageName";

    //分享类型标识
    public static final String CUSTOME_SHARE_TYPE = "shareType";

    /**
     * Format template whose %1$s positional slot takes the tribe id via String.format.
     */
    public static final String TRIBE_QR_CODE_URL =  "https://share.example/wow/act/act/chat?tribeId=%1$s";
    //请求码
    public static final int REQUEST_CODE_TO_SHARE = 10001;
    /**
     * Passed with startActivityForResult when opening tribe settings; it differs from the share
     * code so the two results can be told apart.
     */
    public static final int REQUEST_CODE_TO_TRIBE_SETTING = 10002;

}
