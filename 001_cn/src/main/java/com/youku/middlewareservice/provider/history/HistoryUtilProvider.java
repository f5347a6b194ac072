/*
 * Declares a single action taking an Android Context.
 */
package com.youku.middlewareservice.provider.history;

import android.content.Context;

public interface HistoryUtilProvider {
    void jumpHistory(Context context);
}
