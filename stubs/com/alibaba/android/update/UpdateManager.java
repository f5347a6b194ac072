/*
 * Stand-in for the update SDK's UpdateManager (outside code, update runtime).
 */
package com.alibaba.android.update;

public class UpdateManager {

    /** The file name a download url is saved under: its last path segment. */
    public static String a(String url) {
        if (url == null) {
            return null;
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
