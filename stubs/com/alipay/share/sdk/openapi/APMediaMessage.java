// Stand-in for the Alipay share SDK's APMediaMessage (com.alipay.share.sdk.openapi), under the
// member names the app uses: b title, c description, e thumb url, f media object, a(Bitmap)
// thumb image.
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APMediaMessage {
    public String b;
    public String c;
    public String e;
    public IMediaObject f;
    public Bitmap thumb;

    public void a(Bitmap bitmap) {
        thumb = bitmap;
    }
}
