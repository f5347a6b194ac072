package com.youku.arch.analysis.dns;

import android.text.TextUtils;

import anet.channel.strategy.b;

import com.baseproject.utils.speedtest.f;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.appspeedtest.util.Logger;
import com.youku.arch.beast.apas.remote.ApasServiceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpFetcher {

    DnsInfo createDnsInfo(String domain) {
        DnsInfo dnsInfo = new DnsInfo();
        dnsInfo.expireTime = System.currentTimeMillis() + SmartDns.DNS_EXPIRE_TIME;
        dnsInfo.domain = domain;
        String ip = useDNSInterference(dnsInfo.domain);
        if (!TextUtils.isEmpty(ip)) {
            AdapterForTLog.loge(SmartDns.TAG, "use aps_dns:" + ip);
            // Override values are semicolon-separated, so "a;b" becomes two entries, and they are
            // not passed through isVaildIp.
            String[] ips = ip.split(";");
            dnsInfo.ips.addAll(Arrays.asList(ips));
            dnsInfo.dnsErrcode = DnsInfo.DNS_ERR_CODE_DNS_INTERFERE;
            return dnsInfo;
        }

        // Only the config value "0" disables this lookup; a missing key defaults to "1".
        if (!"0".equals(ApasServiceManager.getInstance().getConfig("player_network_https", "isHttpdns", "1"))) {
            dnsInfo.httpdns_ips.addAll(getIpFromAmdc(dnsInfo.domain));
        }
        dnsInfo.localdns_ips = getIpFromLocalDns(dnsInfo.domain);
        // An empty list leaves the entry with a nonzero errcode, so SmartDns fetches it again on
        // every call.
        if (dnsInfo.localdns_ips.isEmpty()) {
            dnsInfo.dnsErrcode = DnsInfo.DNS_ERR_CODE_NO_LOCAL_DNS;
        }
        return dnsInfo;
    }

	private List<String> getIpFromAmdc(String domain){
		List<String> listDns = new LinkedList<String>();
		ArrayList<b.a> amdcServers = b.a(domain);
		if (amdcServers != null) {
			for (b.a server : amdcServers) {
				// Entries whose c() is true are skipped, and only those whose b() is 80 are kept.
				// Dotted addresses are appended, while the others are inserted at the front, so
				// dot-free entries come first in reverse order of arrival.
				if(server.c())
					continue;
				if(server.b() == 80 ){
					String ip = server.a();
					if (isVaildIp(ip)) {
						if (ip.contains(".")) {
							listDns.add(ip);
						} else {
							listDns.add(0, ip);
						}
					}
				}


			}
		}
		return listDns;
	}

	private List<String> getIpFromLocalDns(String domain){
		List<String> listDns = new LinkedList<String>();
		if(!TextUtils.isEmpty(domain)){
			try {
				String[] ips = f.b(domain
				);
				if (ips != null) {
					for (String ip : ips) {
						if (isVaildIp(ip)) {
							listDns.add(ip);
						}
					}
				}
			} catch (IOException e) {
				// A failed lookup gives an empty list rather than an exception.
				e.printStackTrace();
			}
		}

		return listDns;
	}

	public static boolean isVaildIp(String ip) {
		return !TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip) && !"127.0.0.1".equals(ip);
	}

    private static String useDNSInterference(String domain) {
        if (domain == null) {
            return null;
        }

        // Three gates must pass: the switch is "1", the domain has a non-empty config entry, and
        // that entry matches the pattern below.
        if (!"1".equals(ApasServiceManager.getInstance().getConfig("aps_dns", "aps_dns_switch", "0"))) {
            return null;
        }

        String ipInfo = ApasServiceManager.getInstance().getConfig("aps_dns", domain, "");
        if (TextUtils.isEmpty(ipInfo)) {
            return null;
        }

        Pattern infoPattern = Pattern.compile("ips=(.+),valid_time=(\\d+),ttl=(\\d+),port=(\\d+)");
        Matcher matcher = infoPattern.matcher(ipInfo);
        if (!matcher.find()) {
            Logger.d(SmartDns.TAG, "DNSInterference invalid format ");
            return null;
        }
        try {
            String ips = matcher.group(1);
            long expire_time = Long.parseLong(matcher.group(2));
            long ttl = Long.parseLong(matcher.group(3));
            String port = matcher.group(4);

            // "80".equals(port) --> 我们只加载port=80 的cdn
            if (Calendar.getInstance().getTimeInMillis() < ttl + expire_time && Calendar.getInstance().getTimeInMillis() > expire_time && "80".equals(port)) {
                return ips;
            } else {
                Logger.e(SmartDns.TAG, "DNSInterference expire_time or port is wrong");
            }
        } catch (NumberFormatException e) {
            Logger.e(SmartDns.TAG, "DNSInterference NumberFormatException expire_time error!");
        }
        return null;
    }

}
