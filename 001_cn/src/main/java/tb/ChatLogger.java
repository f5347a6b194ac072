package tb;

import cn.ixtanix.util.LogUtil;

/**
 * Log channel of the chat screens: every line goes to LogUtil under "chat." plus the caller's tag.
 */
public class ChatLogger {

    private static final String PREFIX = "chat.";

    public static void log(String tag, String msg) {
        LogUtil.d(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.e(PREFIX + tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
