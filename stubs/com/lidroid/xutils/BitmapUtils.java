// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (outside code, not served): the wallet
// creates one and loads no picture through it.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
