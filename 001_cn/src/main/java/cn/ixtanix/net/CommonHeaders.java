package cn.ixtanix.net;

import java.util.Map;

/**
 * The client headers every request carries (see Apn), for callers outside the network package.
 */
public class CommonHeaders {

    /** A new map each call: the x-hm-* headers and Accept-Encoding. */
    public static Map<String, String> getHeaders() {
        return Apn.getHeads();
    }
}
