/*
 * Shared string keys, source labels and integer codes for the subscription feature; being
 * interface fields, they are implicitly public static final, and any implementer can use them
 * without qualification.
 */
package com.youku.middlewareservice.provider.youku.subscribe;

public interface SubscribeConstants {
    
    public static final String SID = "sid";
    public static final String UID = "uid";
    
    /**
     * 是否媒体号
     */
    public static final String IS_MEDIA = "isMedia";
    
    /**
     * These seven source labels are distinct literals; APP_HOVER's value starts with APP_PLAYER's,
     * so a prefix test on "app-player" matches both labels.
     */
    public static final String APP_PLAYER = "app-player";
    public static final String APP_PROFILE = "app-profile";
    public static final String APP_SUBREC = "app-subrec";
    public static final String APP_HOVER = "app-player-float";
    public static final String APP_SEARCH = "app-search";
    public static final String APP_SV = "app-sv";
    public static final String APP_OTHER = "app-other";
    
    /**
     * The three error codes are negative, while the message codes below are positive (9002 to
     * 9007), so the two groups never share a value.
     */
    public static final int SUSCARD_ERROR_CODE_ENOUGH=-300;//订阅已达上限
    public static final int SUSCARD_ERROR_CODE_NOT=-305;//非法订阅
    public static final int SUSCARD_ERROR_CODE_WAIT=-306;

    //订阅：订阅成功
    public static final int MSG_SUBSCRIBE_SUCCESS = 9002;
    //订阅：订阅失败
    public static final int MSG_SUBSCRIBE_FAIL = 9003;
    //订阅：取消订阅成功
    public static final int MSG_SUBSCRIBE_DELETE = 9004;
    //订阅：取消订阅失败
    public static final int MSG_SUBSCRIBE_DELETE_FAIL = 9005;
    //订阅：订阅发生变化
    public static final int MSG_ON_SUBSCRIBE = 9006;
    //订阅：失败 不存在
    public static final int MSG_SUBSCRIBE_NOT_EXIST = 9007;
}
