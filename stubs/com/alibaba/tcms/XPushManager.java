// Stand-in for the IM push SDK's entry (com.alibaba.tcms, outside code): the app key its tokens
// are kept under.
package com.alibaba.tcms;

public class XPushManager {
    public static String appKey = "";
}
