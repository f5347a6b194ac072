/*
 * Declares a click preload call and an exposure preload call, which has a one-string and a
 * three-string form.
 */
package com.youku.middlewareservice.provider.shortcut;

import android.content.Context;

public interface ShortCutAgencyProvider {
    void clickedPreload(Context context, String str);

    void exposedPreload(Context context, String str);

    void exposedPreload(Context context, String str, String str2, String str3);
}
