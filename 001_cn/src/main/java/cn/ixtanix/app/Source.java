package cn.ixtanix.app;

/**
 * 来源
 *
 */
public class Source {
	/**
	 * 手机电子票*

	 */
	public static final String PHONE_NUMBER = "10100000";
	/**
	 * 手机电子票*
	 */
	public static final String PHONE_WSM_NUMBER = "4000000000";
	/**
	 * 渠道*
	 */
	public static final String SOURCE_ID = "10101"; //android 10101
	/**
	 * 渠道id
	 */
	public static final String CHANNEL_FROM = "channel_from";
	/**
	 * 当前渠道名 *
	 */
	public static final String SOURCE = "source";
	/**
	 * 版本
	 */
	public static final String VERSION = "version";
}
