/*
 * Holds fixed phone numbers, the client source ID, and the parameter key names source, version and
 * channel_from.
 */
package cn.ixtanix.common.app;

public class Source {
    public static final String PHONE_NUMBER = "10100000";
    public static final String PHONE_WSM_NUMBER = "4000000000";

    public static final String SOURCE_ID = "10101";//客户端标识

    public static final String SOURCE = "source";
    public static final String VERSION = "version";
    public static final String CHANNEL_FROM = "channel_from";
}
