// Stand-in for the Weibo SDK's Utility (com.sina.weibo.sdk.utils); a() makes a unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
