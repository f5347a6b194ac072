/* Stand-in for the native player's China DRM module (com.youku.uplayer): there is no native library to load. */
package com.youku.uplayer;

import android.content.Context;

public class ChinaDrm {
    private static final ChinaDrm INSTANCE = new ChinaDrm();

    public static ChinaDrm getInstance(Context context) {
        return INSTANCE;
    }

    public void loadSoWithLocal() {
    }
}
