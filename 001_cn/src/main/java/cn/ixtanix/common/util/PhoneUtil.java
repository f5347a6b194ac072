/*
 * Finds the device's first non-loopback IPv4 address by walking each network interface and each of
 * its addresses, logging and returning the first match. It returns null when nothing qualifies, or
 * when listing interfaces fails with a SocketException, which is logged rather than thrown.
 */
package cn.ixtanix.common.util;

import cn.ixtanix.util.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class PhoneUtil {
    /**
     * 获取IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Listing interfaces can give null when there are none, so the loop only runs on a
            // non-null result.
            if (NetworkInterface.getNetworkInterfaces() != null) {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // IPv6 addresses fail the textual IPv4 check and are skipped, so a host
                        // with only IPv6 yields null.
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            // if you only want ipv4
                            String temp = inetAddress.getHostAddress().toString();
                            LogUtil.i("aa", "hostip---" + temp);
                            return temp;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }
}
