// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk.api), under the field names the app
// uses: g text, d title, a action url.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String g;
    public String d;
    public String a;
}
