/*
 * String constants shared across the app: extra keys for push message fields and action names for
 * broadcasts that refresh the user center or the map.
 */
package cn.ixtanix.utils;

public class Constans {

	// 推送消息的常量
	public static final String PUSH_MSG_TYPE = "PUSH_MSG_TYPE";
	public static final String PUSH_MSG_ID = "PUSH_MSG_ID";
	public static final String PUSH_MSG_MESSAGE = "PUSH_MSG_MESSAGE";
	public static final String PUSH_MSG_SUMMARY = "PUSH_MSG_SUMMARY";

	// 刷新个人中心的广播 Intent
	public static final String REFRESH_USER_BROADCAST = "refresh_user_broadcast";
	public static final String Map_broadcast = "cn.ixtanix.map.broadcast";
}
