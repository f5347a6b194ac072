/*
 * Stand-in for the update SDK's ResponseData (outside code, update runtime): a says whether there
 * is an update; b holds version (c), priority (d), text (e), apk url (f), md5 (g), patch url (h).
 */
package com.alibaba.android.update4mtl.data;

public class ResponseData {
    public boolean a;
    public UpdateInfo b = new UpdateInfo();

    public static class UpdateInfo {
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
    }
}
