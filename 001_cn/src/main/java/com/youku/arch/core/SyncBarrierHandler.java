/*
 * A Handler bound to the given Looper, adding no behavior of its own.
 */
package com.youku.arch.core;

import android.os.Handler;
import android.os.Looper;

public class SyncBarrierHandler extends Handler {

    public SyncBarrierHandler(Looper looper) {
        super(looper);
    }

}
