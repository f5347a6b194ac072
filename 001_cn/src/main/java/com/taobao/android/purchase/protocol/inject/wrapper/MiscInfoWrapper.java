package com.taobao.android.purchase.protocol.inject.wrapper;

import android.content.Context;

import com.taobao.android.purchase.protocol.inject.definition.MiscInfo;
import com.taobao.tao.purchase.inject.ExternalInject;

/**
 * Hands the kit's questions about the user and device to the app's MiscInfo; null without one.
 */
public class MiscInfoWrapper {

    @ExternalInject
    public static MiscInfo misc;

    public static String getUserId() {
        return misc != null ? misc.getUserId() : null;
    }

    public static String getUtdid(Context context) {
        return misc != null ? misc.getUtdid(context) : null;
    }
}
