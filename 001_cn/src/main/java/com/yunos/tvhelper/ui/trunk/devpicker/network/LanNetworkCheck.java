/*
 * Probes the local network in the background and reports the results as analytics events.
 * startCheck pings a fixed list of multicast group addresses to see whether multicast gets
 * through; it then informs an optional callback and commits a multicast-support event.
 * startApCheck pings one given host and commits an AP-isolation event. Both jobs run on the
 * discovery manager's shared executor, so results arrive on that executor's thread.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.network;

import cn.ixtanix.backend.BackendSettings;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.RouterMacHelper;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.WifiUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.trunk.devpicker.discovery.DiscoveryMgr;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class LanNetworkCheck {
    /**
     * Null when built with the no-arg constructor; runCheck then only commits the analytics event.
     */
    private LanCheckCallback callback;
    // Multicast group addresses pinged to find out whether the router passes multicast traffic
    final List<String> checkAddresses = Arrays.asList("224.0.0.1", "224.0.0.251", "239.255.255.250");
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            runCheck();
        }
    };

    public LanNetworkCheck() {
    }

    public LanNetworkCheck(LanCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once; runCheck runs later on the discovery executor.
     */
    public void startCheck() {
        DiscoveryMgr.getInstance().getExecutor().submit(this.checkTask);
    }

    /**
     * A fresh ApRunnable per call; its result goes only to the analytics event, never to the
     * callback.
     */
    public void startApCheck(String ip) {
        DiscoveryMgr.getInstance().getExecutor().submit(new ApRunnable(ip));
    }

    /**
     * Addresses are tried in list order and the loop stops at the first reply, so the result is
     * false only when all three pings fail.
     */
    private void runCheck() {
        boolean result = false;
        for (String ip : this.checkAddresses) {
            result = pingIp(ip);
            if (result) {
                break;
            }
        }
        LogEx.d("",
                "commitNetWorkResult " + result);
        // The callback is told before the event is committed, on the executor thread.
        if (this.callback != null) {
            this.callback.onCheckResult(result);
        }
        commitMulticastSupport(result);
    }

    private void commitApIsolation(boolean result) {
        String wifiSSID = ConnectivityMgr.getInstance().getTypeLabel(ConnectivityMgr.ConnectivityType.WIFI);
        // The event is sent only when a Wi-Fi label is present; String.valueOf turns a missing
        // router MAC into the text "null".
        if (StrUtil.isNotEmpty(wifiSSID)) {
            String ap = RouterMacHelper.getInstance().getMac(wifiSSID);
            Properties props = PropUtil.put(new Properties(),
                    "ap_not_isolate", String.valueOf(result),
                    "wifi_ssid", WifiUtil.getSsid(),
                    "router_mac", String.valueOf(ap));
            LogEx.d("",
                    "commitNetWorkResult commitApResult");
            SupportApi.instance().ut().commitEvt("tp_router_ap_isolate", props);
        }
    }

    private void commitMulticastSupport(boolean commitResult) {
        String wifiSSID = ConnectivityMgr.getInstance().getTypeLabel(ConnectivityMgr.ConnectivityType.WIFI);
        if (StrUtil.isNotEmpty(wifiSSID)) {
            String ap = RouterMacHelper.getInstance().getMac(wifiSSID);
            Properties props = PropUtil.put(new Properties(),
                    "support_multicast", String.valueOf(commitResult),
                    "wifi_ssid", WifiUtil.getSsid(),
                    "router_mac", String.valueOf(ap));
            LogEx.d("",
                    "commitNetWorkResult tp_router_support_multicast");
            SupportApi.instance().ut().commitEvt("tp_router_support_multicast", props);
        }
    }

    /**
     * Blocks its thread for up to about a second. The address is wrapped as an http URL, passed
     * through BackendSettings.rewrite, and the host is taken back out. One ping is run with a
     * one-second deadline, and exit code 0 counts as reachable. Any exception returns false,
     * including an interrupted waitFor.
     */
    public boolean pingIp(String ip) {
        boolean result = false;
        try {
            LogEx.d("",
                    "pi ip succes :" + ip);
            String host = java.net.URI.create(BackendSettings.rewrite("http://" + ip + "/")).getHost();
            Process process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + host);
            try {
                result = process.waitFor() == 0;
            } finally {
                // Runs in finally, so the child process is released even when waitFor throws.
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogEx.d("",
                "pi ip succes :" + ip);
        return result;
    }

    public interface LanCheckCallback {
        void onCheckResult(boolean result);
    }

    /**
     * Inner, not static, so it can reach pingIp and commitApIsolation on the enclosing instance.
     */
    public class ApRunnable implements Runnable {
        public String mIp;

        public ApRunnable(String ip) {
            this.mIp = ip;
        }

        @Override
        public void run() {
            boolean result = LanNetworkCheck.this.pingIp(this.mIp);
            LogEx.d("",
                    "commitNetWorkResult " + result);
            LanNetworkCheck.this.commitApIsolation(result);
        }
    }
}
