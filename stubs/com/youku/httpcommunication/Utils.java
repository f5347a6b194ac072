/* Stand-in for the video platform's HTTP communication SDK helpers (com.youku.httpcommunication): the device id comes from the UT device stand-in. */
package com.youku.httpcommunication;

import com.ut.device.UTDevice;

public class Utils {
    public static String getUtdid() {
        return UTDevice.getUtdid(YoukuConfig.context);
    }
}
