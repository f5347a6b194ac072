// Stand-in for the XiaoNeng SDK's settings (com.mitenia.utils, outside code): the management
// server's address (XNHttpClient points it at the backend stand-in).
package com.mitenia.utils;

public class XNUtils {
    public static String mManageserver = "http://manage.xiaoneng.example/";
}
