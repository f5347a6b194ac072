/*
 * Declares one call taking a Context, five strings and an int.
 */
package com.youku.middlewareservice.provider.search;

import android.content.Context;

public interface SearchNetUtilProvider {
    void otherSiteGoToPlay(Context context, String str, String str2, String str3, String str4, int i, String str5);
}
