/*
 * JSON form of a getIpList request: a host plus scored addresses.
 */
package com.youku.arch.analysis.dns;

import com.alibaba.fastjson.annotation.JSONField;

public class YkPlayerIpInfo {

	@JSONField(name = "host")
	public String host;
	
	@JSONField(name = "ips")
	public IpScore ips[];

}
