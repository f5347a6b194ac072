/* Stand-in for the native player's HTTP DNS (com.youku.uplayer): there is no DNS service, so no address is known. */
package com.youku.uplayer;

public class HttpDns {
    public static String getIpByHttpDns(String host) {
        return null;
    }
}
