/*
 * Stand-in for the utdid SDK's device id (com.ta.utdid2.device.UTDevice): the same id as the
 * analytics SDK's com.ut.device.UTDevice. a() is the SDK's short name of getUtdid.
 */
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }

    public static String a(Context context) {
        return getUtdid(context);
    }
}
