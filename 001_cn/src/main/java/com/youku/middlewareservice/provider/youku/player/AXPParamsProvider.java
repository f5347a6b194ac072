/*
 * Supplies a single string lookup, getMaldivesCKey, that takes an Android Context.
 */
package com.youku.middlewareservice.provider.youku.player;

import android.content.Context;

public interface AXPParamsProvider {
    String getMaldivesCKey(Context context);
}
