// Stand-in for the IM SDK's click throttle (com.alibaba.mobileim.utility, outside code): a tap
// counts once per key in 700 ms.
package com.alibaba.mobileim.utility;

import android.os.SystemClock;
import android.util.SparseArray;

public class IMClickManager {
    private static final IMClickManager INSTANCE = new IMClickManager();
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    public static IMClickManager getInstance() {
        return INSTANCE;
    }

    public boolean isClickable700ms(int key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(key);
        if (last != null && now - last < 700) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
