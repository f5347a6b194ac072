// Stand-in for Taobao's trade UI wheel picker (com.taobao.android.trade.ui.widget.wheel, not served):
// (shrunk name e: the wheel's adapter of the numbers min..max, each in the format given.)
package com.taobao.android.trade.ui.widget.wheel;

import android.content.Context;

public class e extends c<String> {

    public e(Context context, int min, int max) {
        this(context, min, max, "%d");
    }

    public e(Context context, int min, int max, String format) {
        super(context, numbers(min, max, format));
    }

    private static String[] numbers(int min, int max, String format) {
        String[] out = new String[Math.max(0, max - min + 1)];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.format(format, min + i);
        }
        return out;
    }
}
