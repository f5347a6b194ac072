/*
 * Keeps a domain and a fallback IP list for each environment, one set for update requests and one
 * for ack requests, and hands out hosts to try in order. Both static maps are filled once at class
 * load according to the server type. The current environment's IP lists are then replaced by lists
 * saved under /orange_ips if those are less than a day old. Each instance takes a snapshot of one
 * entry and offers the domain first, then the IPs one at a time. updateReqIps rewrites the shared
 * list in place and saves it with a timestamp, which the next class load reads back.
 */
package com.taobao.orange.request;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OConstant;
import com.taobao.orange.util.FileUtil;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReqStrategy {
    private static final String TAG = "ReqStrategy";
    /**
     * Keyed by the value of getEnvMode; for an unrecognized server type both maps stay empty, so
     * getEnvHost finds nothing.
     */
    public static Map<Integer, EnvHost> update_req_hosts = new ConcurrentHashMap<>();
    public static Map<Integer, EnvHost> ack_req_hosts = new ConcurrentHashMap<>();
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    private static final long IPS_EXPIRED_TIMES = 24 * 60 * 60 * 1000;
    public static long reqTimestampOffset = 0;
    private boolean failOnDomain = false;
    private String curDomain;
    private List<String> curIps;

    static {
        OLog.d(TAG, "start static init...");
        if (GlobalOrange.mServerType == OConstant.SERVER.TAOBAO) {
            update_req_hosts.put(OConstant.ENV.ONLINE.getEnvMode(), new EnvHost("dc.provider-one.example", new String[] {"203.0.113.1", "203.0.113.2"}));
            update_req_hosts.put(OConstant.ENV.PREPARE.getEnvMode(), new EnvHost("dc-pre.provider-one.example", new String[] {"203.0.113.3", "203.0.113.4"}));
            update_req_hosts.put(OConstant.ENV.TEST.getEnvMode(), new EnvHost("dc-daily.provider-one-test.example", new String[] {"10.195.33.80", "10.195.33.80"}));
            ack_req_hosts.put(OConstant.ENV.ONLINE.getEnvMode(), new EnvHost("ack.provider-one.example", new String[] {"203.0.113.1", "203.0.113.2"}));
            ack_req_hosts.put(OConstant.ENV.PREPARE.getEnvMode(), new EnvHost("ack-pre.provider-one.example", new String[] {"203.0.113.3", "203.0.113.4"}));
            ack_req_hosts.put(OConstant.ENV.TEST.getEnvMode(), new EnvHost("ack-daily.provider-one-test.example", new String[] {"10.195.33.80", "10.195.33.80"}));
        } else if (GlobalOrange.mServerType == OConstant.SERVER.YOUKU) {
            update_req_hosts.put(OConstant.ENV.ONLINE.getEnvMode(), new EnvHost("dc.provider-two.example", new String[] {"203.0.113.5", "203.0.113.6"}));
            update_req_hosts.put(OConstant.ENV.PREPARE.getEnvMode(), new EnvHost("dc-pre.provider-two.example", new String[] {"203.0.113.7", "203.0.113.7"}));
            update_req_hosts.put(OConstant.ENV.TEST.getEnvMode(), new EnvHost("dc-daily.provider-two-test.example", new String[] {"10.195.33.80", "10.195.33.80"}));
            ack_req_hosts.put(OConstant.ENV.ONLINE.getEnvMode(), new EnvHost("ack.provider-two.example", new String[] {"203.0.113.5", "203.0.113.6"}));
            ack_req_hosts.put(OConstant.ENV.PREPARE.getEnvMode(), new EnvHost("ack-pre.provider-two.example", new String[] {"203.0.113.7", "203.0.113.7"}));
            ack_req_hosts.put(OConstant.ENV.TEST.getEnvMode(), new EnvHost("ack-daily.provider-two-test.example", new String[] {"10.195.33.80", "10.195.33.80"}));
        } else {
            OLog.e(TAG, "init hosts fail as error server type");
        }
        // Runs after the defaults are in place, since a fresh cache only overwrites the IP list of
        // an existing entry.
        getReqIpsFromFiles(update_req_hosts);
        getReqIpsFromFiles(ack_req_hosts);
    }

    /**
     * Serializable because whole entries are written to and restored from files; updateTimes stays
     * 0 for built-in defaults and is set only by updateReqIps.
     */
    public static class EnvHost implements Serializable {
        public String domain;
        public List<String> ips;
        public long updateTimes;

        public EnvHost(String domain, String[] ips) {
            this.domain = domain;
            this.ips = OrangeUtils.getArrayListFromArray(ips);
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();

            result.append("EnvHost{");
            result.append("domain='").append(domain).append('\'');
            result.append(", ips=").append(ips);
            result.append(", updateTimes=").append(updateTimes);
            result.append('}');

            return result.toString();
        }
    }

    private static void getReqIpsFromFiles(Map<Integer, EnvHost> source) {
        for (Map.Entry<Integer, EnvHost> entry : source.entrySet()) {
            // Only the entry for the current environment is checked against the cache; other
            // environments keep their built-in IPs.
            if (entry.getKey() == GlobalOrange.mEnv.getEnvMode()) {
                EnvHost defaultEnvHost = entry.getValue();
                EnvHost cacheEnvHost = null;
                Object object = FileUtil.restoreObject("/orange_ips", defaultEnvHost.domain);
                if (null != object) {
                    try {
                        // A stored object of another type makes the cast throw; the error is
                        // logged and the defaults are kept.
                        cacheEnvHost = (EnvHost)object;
                        OLog.i(TAG, "getReqIpsFromFiles", "cacheEnvHost", cacheEnvHost);
                    } catch (Throwable e) {
                        OLog.e(TAG, "getReqIpsFromFiles", e);
                    }
                }

                if (cacheEnvHost != null) {
                    long curTime = System.currentTimeMillis();
                    // E.g. a cache stamped 25 hours ago gives 90,000,000 ms, which is above the
                    // limit, so the file is removed and the defaults stay.
                    if (curTime - cacheEnvHost.updateTimes > IPS_EXPIRED_TIMES) {
                        OLog.w(TAG, "getReqIpsFromFiles expired", "host", defaultEnvHost.domain , "curTime", OrangeUtils.getFormatTime(curTime), "ipsUpdTime", OrangeUtils.getFormatTime(cacheEnvHost.updateTimes));
                        //直接删掉过期信息
                        FileUtil.clearCacheFile("/orange_ips/" + defaultEnvHost.domain);
                    } else {
                        OLog.d(TAG, "getReqIpsFromFiles not expired");
                        // The list is refilled in place rather than replaced, so the EnvHost held
                        // in the map stays the same object.
                        defaultEnvHost.ips.clear();
                        defaultEnvHost.ips.addAll(cacheEnvHost.ips);
                    }
                }
            }
        }
    }

    public ReqStrategy(boolean failOnDomain) {
        // The argument only picks the map, true for ack hosts; the IP list is copied so that
        // removals in getCurReqHost never touch the shared list.
        EnvHost curHost = getEnvHost(failOnDomain);
        this.curDomain = curHost.domain;
        this.curIps = curHost.ips == null ? null : new ArrayList<>(curHost.ips);
    }

    public String getCurReqHost() {
        String reqHost = null;
        // The first call returns the domain and later calls take IPs from the front; e.g. with IPs
        // [A, B] the calls give the domain, A, B, then null.
        if (!failOnDomain) {
            failOnDomain = true;
            reqHost = curDomain;
        } else {
            if (curIps != null && !curIps.isEmpty()) {
                reqHost = curIps.remove(0);
            }
        }
        return reqHost;
    }

    public String getCurDomain() {
        return curDomain;
    }

    public void updateReqIps(boolean failOnDomain, String[] ips) {
        EnvHost envHost = getEnvHost(failOnDomain);
        List<String> newIps = OrangeUtils.getArrayListFromArray(ips);
        // A null, empty or identical list leaves everything untouched, and no file is written.
        if (newIps != null && !newIps.isEmpty() && !newIps.equals(envHost.ips)) {
            OLog.d(TAG, "updateReqIps", "old ips", envHost.ips, "host", envHost.domain);
            // Changed in place, so later ReqStrategy instances see the new IPs while existing ones
            // keep their own copies.
            envHost.ips.clear();
            envHost.ips.addAll(newIps);
            OLog.d(TAG, "updateReqIps", "new ips", envHost.ips, "host", envHost.domain);
            envHost.updateTimes = System.currentTimeMillis();
            OLog.d(TAG, "updateReqIps", "persistentObject filename", envHost.domain, "envHost", envHost);
            // Saved under the domain name, the same key getReqIpsFromFiles restores on the next
            // class load.
            FileUtil.persistentObject(envHost, "/orange_ips", envHost.domain);
        }
    }

    private EnvHost getEnvHost(boolean isAck) {
        int env = GlobalOrange.mEnv.getEnvMode();
        // Returns null when the current environment has no entry in the chosen map.
        EnvHost host = isAck ? ack_req_hosts.get(env) : update_req_hosts.get(env);
        return host;
    }
}
