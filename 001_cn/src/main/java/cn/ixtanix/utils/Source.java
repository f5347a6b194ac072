/*
 * Holds five public string constants and no logic; nothing in this class reads or changes them.
 */
package cn.ixtanix.utils;

public class Source {
    public static final String SOURCE = "source";
    public static final String VERSION = "version";
    public static final String SOURCE_ID = "10101";
    public static final String CHANNEL_FROM = "channel_from";
    public static final String PHONE_NUMBER = "4000000000";
}
