/*
 * Stand-in for the network SDK's utilities (anet.channel.util.Utils): the device id is the
 * stand-in analytics device id.
 */
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static String getDeviceId(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}
