/*
 * Picks up to five addresses per domain in a process-wide singleton. getIpList records addresses
 * reported with a nonzero errcode as blocked for six minutes. It reuses the cached DnsInfo unless
 * the entry is missing, older than two minutes, has a nonzero errcode, or new blocks arrived. A
 * rebuild fetches through IpFetcher, filters blocked addresses, merges the two source lists and
 * falls back to an external resolver when nothing usable remains. The synchronized methods guard
 * all three maps.
 */
package com.youku.arch.analysis.dns;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.appspeedtest.util.Logger;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.arch.ntk.NetworkInspector;
import com.youku.arch.ntk.bean.NtkInspectResult;
import com.youku.arch.ntk.bean.ReqCmdInfo;
import com.youku.arch.ntk.bean.ResCmdInfo;
import com.youku.arch.ntk.bean.ResolveInfo;
import com.youku.arch.ntk.implementer.ResolveImplementer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SmartDns {

	public static final String TAG = "SmartDns";
	static final int DNS_EXPIRE_TIME = 120 * 1000; // 本地保存的cache过期时间，2min
	private static final int BLOCK_EXPIRE_TIME = 6 * 60 * 1000; // 域名被扣分后，恢复时间，6min
	private static final int HTTPDNS = 0;
	private static final int LOCALDNS = 1;
	private static final int OPENDNS = 3;
	private static final int USEP2P = -3;
	private static final int UNKNOWN = -2;
	private static final int DEFAULT_IP_LIST_LEN = 5; // 最多返回的ip数量，默认5
	private IpFetcher mIpFetcher = new IpFetcher();
	private SmartDns() {
	}

	private static class SmartDnsInstance {
		private static final SmartDns instance = new SmartDns();
	}

	public static SmartDns getInstance() {
		return SmartDnsInstance.instance;
	}

	/**
	 * Keyed by domain; a rebuild replaces the entry whole, and interfered results are never stored
	 * here.
	 */
	private volatile HashMap<String/* domain */, DnsInfo> mDnsInfos = new HashMap<String, DnsInfo>();
	private volatile HashMap<String, List<String>> mOpenDnsInfos = new HashMap<String, List<String>>();

	/**
	 * Maps a blocked address to the time it becomes usable again; expired entries are removed only
	 * when a rebuild meets them.
	 */
	private HashMap<String/* ip */, Long/* expireTime */> mBlockedIps = new HashMap<String, Long>();

	/**
	 * Accepts either a plain domain or a JSON object with host and scored ips; if parsing throws
	 * or returns null, the whole string is used as the domain.
	 */
	public List<String> getIpList(String domain, int port) {
		try {
			YkPlayerIpInfo ykPlayerIpInfo = JSONObject.parseObject(domain,
					YkPlayerIpInfo.class);
			if (ykPlayerIpInfo != null) {
				Logger.d(TAG, "use ykPlayerIpInfo");
				return getIpList(ykPlayerIpInfo.host, ykPlayerIpInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d(TAG, "use domain:" + domain);
		return getIpList(domain, null);
	}

	public synchronized List<String> getIpList(String domain, YkPlayerIpInfo ykPlayerIpInfo) {
		boolean newScoreIPs = false;
		// Blocks are recorded before the null-domain check, so reported failures count even when
		// host is missing.
		if (ykPlayerIpInfo != null && ykPlayerIpInfo.ips != null) {
			for (IpScore ips : ykPlayerIpInfo.ips) {
				if(!TextUtils.isEmpty(ips.errcode) && !"0".equals(ips.errcode)){
					mBlockedIps.put(ips.ip, System.currentTimeMillis() + BLOCK_EXPIRE_TIME);
					newScoreIPs = true;
				}

			}
		}
		if (domain == null) {
			return null;
		}

		DnsInfo dnsInfo = mDnsInfos.get(domain);
		// For example, an entry fetched 90 s ago with errcode 0 and no new blocks is returned as
		// is; at 121 s, or with errcode -103, it is rebuilt.
		if (dnsInfo == null || dnsInfo.expireTime < System.currentTimeMillis() || dnsInfo.dnsErrcode != 0) {
			dnsInfo = mIpFetcher.createDnsInfo(domain);
			Logger.d(TAG, "request new dns info,first use:" + (dnsInfo ==null));
		} else if (!newScoreIPs) {
			Logger.d(TAG, "no newly blocked ip, fast mode.");
			AdapterForTLog.loge(
					"SpeedTest",
					"domain:" + domain + "|dns:" + dnsInfo.ips
							+ "|dns_type:" + dnsInfo.ipTypes);
			// The caller gets the cached entry's own list, which a later rebuild of that entry
			// clears and refills in place.
			return dnsInfo.ips;
		}
		if(!dnsInfo.ips.isEmpty() && dnsInfo.dnsErrcode == DnsInfo.DNS_ERR_CODE_DNS_INTERFERE){
			// An override is returned before filtering and is not stored in mDnsInfos, so every
			// call fetches it again.
			return dnsInfo.ips;
		}
		// 按配置使用本地文件中的dns地址
		if ("1".equals(ApasServiceManager.getInstance().getConfig("speed_test", "use_local_file_for_dns", "0"))) {
			testFromLocalFile(dnsInfo);
		}
		dnsInfo.ips.clear();
		dnsInfo.ipTypes.clear();
		List<String> listDns = new ArrayList<String>();

		// 去掉被禁用的ip
		for (String ip : dnsInfo.httpdns_ips) {
			// An address whose block has lapsed is unblocked and kept. One still blocked is
			// dropped from the source list itself, so it stays out until the entry is refetched.
			if(mBlockedIps.containsKey(ip)){
				if(mBlockedIps.get(ip) < System.currentTimeMillis()){
					mBlockedIps.remove(ip);
					listDns.add(ip);
				}
			}else{
				listDns.add(ip);
			}
		}
		dnsInfo.httpdns_ips.clear();
		dnsInfo.httpdns_ips.addAll(listDns);

		listDns.clear();
		for (String ip : dnsInfo.localdns_ips) {
			if(mBlockedIps.containsKey(ip)){
				if(mBlockedIps.get(ip) < System.currentTimeMillis()){
					mBlockedIps.remove(ip);
					listDns.add(ip);
				}
			}else{
				listDns.add(ip);
			}
		}
		dnsInfo.localdns_ips.clear();
		dnsInfo.localdns_ips.addAll(listDns);

		List<Integer> typeLists = new ArrayList<Integer>(DEFAULT_IP_LIST_LEN);

		// Pass one takes at most two httpdns addresses, each outside the first-three-octet range
		// of those already chosen. Any two IPv6 addresses count as alike, so only one of them can
		// enter through the like-checked passes.
		for (String ip : dnsInfo.httpdns_ips) {
			if(!likes(dnsInfo.ips, ip)){
				dnsInfo.ips.add(ip);
				dnsInfo.ipTypes.add(HTTPDNS);
				typeLists.add(HTTPDNS);
				if(dnsInfo.ips.size() >= 2){
					break;
				}
			}
		}
		for (String ip : dnsInfo.localdns_ips) {
			if(!likes(dnsInfo.ips, ip)){
				dnsInfo.ips.add(ip);
				dnsInfo.ipTypes.add(LOCALDNS);
				if(dnsInfo.ips.size() >= 4){
					break;
				}
			}

		}
		for (String ip : dnsInfo.httpdns_ips) {
			if(!dnsInfo.ips.contains(ip)){
				dnsInfo.ips.add(ip);
				dnsInfo.ipTypes.add(HTTPDNS);
				if(dnsInfo.ips.size() >= DEFAULT_IP_LIST_LEN){
					break;
				}
			}
		}
		for (String ip : dnsInfo.localdns_ips) {
			if(!dnsInfo.ips.contains(ip)){
				dnsInfo.ips.add(ip);
				dnsInfo.ipTypes.add(LOCALDNS);
				if(dnsInfo.ips.size() >= DEFAULT_IP_LIST_LEN){
					break;
				}
			}
		}
		// When no merged address contains a dot, which includes the empty case, the list is
		// cleared, so an IPv6-only result falls through to the open-DNS step.
		boolean sameIp = true;
		for (String ip : dnsInfo.ips) {
			if(ip.contains(".")){
				sameIp = false;
				break;
			}
		}
		if(sameIp){
			dnsInfo.ips.clear();
			dnsInfo.ipTypes.clear();
		}

        //判断dns是否为空 当dns为空时使用外网dns
        if(dnsInfo.ips.isEmpty() && "0".equals(ApasServiceManager.getInstance().getConfig(
          "speed_test", "skip_opendns_for_smartdns", "0"))) {
            AdapterForTLog.loge("SpeedTest", "use open dns");
            dnsInfo.opendns_ips = requestOpenDns(domain);
            if (!dnsInfo.opendns_ips.isEmpty()) {
                dnsInfo.ips.addAll(dnsInfo.opendns_ips);
                dnsInfo.ipTypes.add(OPENDNS);
                // This nonzero code makes the stored entry rebuild on the next call, while
                // requestOpenDns answers the repeat from mOpenDnsInfos.
                dnsInfo.dnsErrcode = DnsInfo.DNS_ERR_CODE_USE_OPEN_DNS;
            }
        }
		mDnsInfos.put(domain, dnsInfo);
		AdapterForTLog.loge(
				"SpeedTest",
				"domain:" + domain + "|dns:" + dnsInfo.ips
						+ "|dns_type:" + dnsInfo.ipTypes);
		return dnsInfo.ips;
	}

	// 获取本次使用的ip的来源
	public synchronized int getLastIpSource(String domain, String ip){
		int type = UNKNOWN;
		if(!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(ip)){
			if("127.0.0.1".equals(ip)){
				type = USEP2P;
			}
			DnsInfo dnsInfo = mDnsInfos.get(domain);
			if(dnsInfo != null) {
				if(dnsInfo.httpdns_ips != null && dnsInfo.httpdns_ips.contains(ip)){
					type = HTTPDNS;
				}
				if(dnsInfo.localdns_ips != null && dnsInfo.localdns_ips.contains(ip)){
					type = LOCALDNS;
				}
				if(dnsInfo.opendns_ips != null && dnsInfo.opendns_ips.contains(ip)){
					type = OPENDNS;
				}
			}
		}
		AdapterForTLog.loge(
				"SpeedTest",
				"getLastIpSource:" + domain + "," + ip + ":" + type);
		return type;
	}
	// 判断ip段是否类似
	private boolean likes(List<String> oldIp, String newIp){
		if(oldIp == null || oldIp.isEmpty()){
			return false;
		}
		for (String ip : oldIp) {
			if(likeIp(ip, newIp)){
				return true;
			}
		}
		return false;
	}
	
	private boolean likeIp(String ip1, String ip2){
		if(TextUtils.isEmpty(ip1) || TextUtils.isEmpty(ip2)){
			return false;
		}
		boolean isIpv4_1 = ip1.contains(".");
		boolean isIpv4_2 = ip2.contains(".");
		if(isIpv4_1 && isIpv4_2){
			ip1 = ip1.substring(0, ip1.lastIndexOf("."));
			ip2 = ip2.substring(0, ip2.lastIndexOf("."));
			if(ip1.equals(ip2)){
				return true;
			}else{
				return false;
			}
		}else if(!isIpv4_1 && !isIpv4_2){
			return true;
		}else{
			return false;
		}

	}

	private List<String> requestOpenDns(String domain) {
		if(mOpenDnsInfos.containsKey(domain)){
			return mOpenDnsInfos.get(domain);
		}
		List<String> ips = new ArrayList<String>();
		List<JSONObject> taskConfig = new LinkedList<JSONObject>();
		ResolveImplementer.TaskBean taskBean = new ResolveImplementer.TaskBean();
		taskBean.domain = domain;
		taskBean.inputType = 0;
		taskBean.dns = new ResolveImplementer.Dns[1];
		taskBean.dns[0] = new ResolveImplementer.Dns();
		taskBean.dns[0].domain = "223.5.5.5";
		taskBean.dns[0].type = 4;
		taskBean.time = 0;
		// The task bean is turned into a JSONObject, and a type field of 1 is added, before it
		// becomes the inspector's single configuration entry.
		JSONObject dns = JSONObject.parseObject(JSONObject.toJSONString(taskBean));
		dns.put("type", 1);

		taskConfig.add(dns);

		JSONObject[] config = taskConfig.toArray(new JSONObject[0]);
		ResCmdInfo resCmdInfo = new ResCmdInfo();
		resCmdInfo.config = config;
		resCmdInfo.errorCode = 0;
		NtkInspectResult result = NetworkInspector.getInstance().inspectNetworkInternal(ReqCmdInfo.createLocalReqInfo(), resCmdInfo);
		if (result != null && result.resolves.length > 1) {
			// Valid addresses from the resolve entries are joined and cut to the first five;
			// nothing is cached when none survive.
			for (int i = 0; i < result.resolves.length; i++) {
				ips.addAll(handleOpenResolves(result.resolves[i]));
			}
			if (ips.size() > DEFAULT_IP_LIST_LEN) {
				ips = ips.subList(0, DEFAULT_IP_LIST_LEN);
			}
			if(!ips.isEmpty()){
				mOpenDnsInfos.put(domain, ips);
			}
		}
		return ips;
	}

	private List<String> handleOpenResolves(ResolveInfo resolve){
		List<String> ips = new ArrayList<String>();
		if(resolve == null || resolve.results == null){
			return ips;
		}
		for (int i = 0; i < resolve.results.length; i++) {
			if(IpFetcher.isVaildIp(resolve.results[i].addr)){
				ips.add(resolve.results[i].addr);
			}
		}
		return ips;
	}

	// 从本地文件读取dns地址列表
	private void testFromLocalFile(DnsInfo dnsInfo) {
		// 配置文件格式：
		// httpdns列表;localdns列表
		// ipv4.cdn.example,ipv6.cdn.example;203.0.113.10,203.0.113.11
		File localDnsFile = new File("/sdcard/testdns.cfg");
		try {
			FileReader fileReader = new FileReader(localDnsFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String curLine = null;
			StringBuilder file_content = new StringBuilder();
			// Lines are joined with no separator, and anything other than exactly two
			// semicolon-separated parts leaves both lists unchanged.
			while ((curLine = bufferedReader.readLine()) != null) {
				file_content.append(curLine);
			}
			bufferedReader.close();
			String dns = file_content.toString();
			if (!TextUtils.isEmpty(dns)) {
				String[] domains = dns.split(";");
				if (domains.length == 2) {
					dnsInfo.httpdns_ips.clear();
					String httpDns[] = domains[0].split(",");
					// Entries are copied as split, without the validity check used for fetched
					// addresses.
					Collections.addAll(dnsInfo.httpdns_ips, httpDns);
					dnsInfo.localdns_ips.clear();
					String localDns[] = domains[1].split(",");
					Collections.addAll(dnsInfo.localdns_ips, localDns);
					Logger.e(TAG, "use local file for dns test");
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
