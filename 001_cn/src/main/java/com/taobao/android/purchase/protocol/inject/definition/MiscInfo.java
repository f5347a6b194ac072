package com.taobao.android.purchase.protocol.inject.definition;

import android.content.Context;

/**
 * Who is ordering on which device, as the app knows it. The app's MiscProvider implements it.
 */
public interface MiscInfo {
    String getUserId();

    String getUtdid(Context context);
}
