/*
 * Holds one domain's cached resolution: the address list from each source, the merged list handed
 * to callers, and an error code that decides whether SmartDns reuses or refetches the entry.
 */
package com.youku.arch.analysis.dns;

import java.util.ArrayList;
import java.util.List;

public class DnsInfo {

	//errcode
    public static final int DNS_ERR_CODE_DNS_NORMAL = 0; //dns解析正常
    public static final int DNS_ERR_CODE_DNS_INTERFERE = -101; //dns被劫持
    public static final int DNS_ERR_CODE_USE_OPEN_DNS = -102; //使用公共dns
    public static final int DNS_ERR_CODE_NO_LOCAL_DNS = -103; //无法获取localdns

	public long expireTime; // 本地保存的cache过期时间

    public String domain;

	public List<String> ips = new ArrayList<String>();

	public List<Integer> ipTypes = new ArrayList<Integer>();

	public List<String> httpdns_ips = new ArrayList<String>();

	public List<String> localdns_ips = new ArrayList<String>();

	public List<String> opendns_ips = new ArrayList<String>();

	/**
	 * Any nonzero value makes SmartDns rebuild the entry on the next call, even before expireTime.
	 */
	public int dnsErrcode = 0;
}
