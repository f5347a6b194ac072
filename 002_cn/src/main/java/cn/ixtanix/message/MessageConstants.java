/*
 * Shared constants for message groups: numeric group ids, display names and default content
 * strings, plus string keys for follow and comment types and an intent extra.
 */
package cn.ixtanix.message;

public class MessageConstants {
    public static final String CHAT_GROUP_CONTENT = "";
    /**
     * The only negative id here; every other group id below is positive.
     */
    public static final int CHAT_GROUP_ID = -32;
    public static final String CHAT_GROUP_NAME = "聊天";
    public static final String COMMENT = "comment";
    public static final int DM_MSGBOX_NOTICE = 4;
    public static final String FOLLOW = "follow";
    public static final String FOLLOW_COMMENT_TYPE = "followCommentType";
    /**
     * Key for passing a group model as an intent extra; sender and receiver must use this same
     * string.
     */
    public static final String INTENT_EXTRA_KEY_GROUP_MODEL = "intent_extra_key_group_model";
    public static final int MSGBOX_ATTENTION_REPLY_GROUP_ID = 7;
    public static final int NOTIFICATION_GROUP_ID = 3;
    public static final int RECOMMEND_GROUP_ID = 1;
    public static final int REMIND_GROUP_ID = 2;
    public static final String SERVICE_GROUP_CONTENT = "还有哪些疑惑？让小蜜来为您解答吧！";
    public static final int SERVICE_GROUP_ID = 8;
    public static final String SERVICE_GROUP_NAME = "我的小蜜";
}
