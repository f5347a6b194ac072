/*
 * Accepts a Context and an Intent to enqueue work with.
 */
package com.youku.middlewareservice.provider.push;

import android.content.Context;
import android.content.Intent;

public interface PushUtilProvider {
    void enqueueWork(Context context, Intent intent);
}
