/*
 * Static bridge that forwards network checks, DNS lookups, socket handling, remote config reads
 * and logging to the ntk.dns helpers and CellularChannel. Every CellularChannel call runs only on
 * API 21 (Lollipop) or later. Below that level the channel calls do nothing or return fallbacks:
 * fd 0, an empty IP list, or a fixed config path. The context for channel open/close and the
 * config path comes from getContext and may be null.
 */
package ntk.cellular;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.youku.core.context.YoukuContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import ntk.dns.CellularDnsResolver;
import ntk.dns.DnsResolver;
import ntk.dns.NetworkChecker;
import ntk.dns.Util;

@Keep
final class CellularNativeInterface {

    public static int checkNetConn() {
        return NetworkChecker.checkNetConn();
    }

    public static int getNetworkStatus() {
        return NetworkChecker.getNetworkStatus();
    }

    public static void openCellularChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CellularChannel.open(getContext());
       }
    }

    public static void closeCellularChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CellularChannel.close(getContext());
        }
    }

    public static ArrayList<String> resolveCellularDns(String host) {
        ArrayList<String> ret = new ArrayList<>();
        // An empty list, never null, is returned below API 21, on a null or zero-length result, or
        // when resolving throws IOException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String[] ips = CellularDnsResolver.resolve(host);
                if (ips != null && ips.length > 0) {
                    Collections.addAll(ret, ips);
                }
            } catch (IOException e) {
                // The IOException is only printed; the caller just sees an empty list.
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static String[] getIpFromHttpDns(String host) {
        return DnsResolver.getIpFromHttpDns(host);
    }

    public static String[] getIpFromLocalDns(String host) {
        return DnsResolver.getIpFromLocalDns(host);
    }

    public static void sendTLog(int level, String tag, String msg) {
        Util.sendTLog(level, tag, msg);
    }

    public static int createSocketFdAndConnect(String ip, String port) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return CellularChannel.createSocketFdAndConnect(ip, port);
        }

        // Below API 21 no socket is created and 0 is returned instead of a channel-provided fd.
        return 0;
    }

    public static int createSocketFd(String port) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return CellularChannel.createSocketFd(port);
        }

        // Same API-21 fallback as createSocketFdAndConnect: no socket, return 0.
        return 0;
    }

    public static void closeSocketFd(int fd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CellularChannel.closeSocketFd(fd);
        }
    }

    public static String getRemoteConfig(String key, String param, String defaultValue) {
        return Util.getRemoteConfig(key, param, defaultValue);
    }

    public static String getConfigFilePath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return CellularChannel.getConfigFilePath(getContext());
        }
        // A fixed path is used below API 21, where no context-based lookup is done.
        return "/sdcard/ntk.cfg";
    }

    @Nullable
    private static Context getContext() {
        Context ret = null;
        // If the YoukuContext class cannot be loaded, the NoClassDefFoundError is swallowed and
        // null is returned, so CellularChannel callers may receive a null context.
        try {
            ret = YoukuContext.getApplicationContext();
        } catch (NoClassDefFoundError error) {
            // application context class unavailable
        }
        return ret;
    }

    /**
     * Behaves the same as sendTLog; both forward to Util.sendTLog.
     */
    public static void sendInfo(int level, String tag, String msg) {
        Util.sendTLog(level, tag, msg);
    }

}
