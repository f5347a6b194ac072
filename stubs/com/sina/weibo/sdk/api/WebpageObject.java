// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api), under the member names the
// app uses: c id, d title, e description, a action url, g default text, a(Bitmap) thumb.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String c;
    public String d;
    public String e;
    public String a;
    public String g;
    public Bitmap thumb;

    public void a(Bitmap bitmap) {
        thumb = bitmap;
    }
}
