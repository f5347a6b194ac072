/*
 * One reported address; SmartDns blocks it when errcode is non-empty and not "0".
 */
package com.youku.arch.analysis.dns;

import com.alibaba.fastjson.annotation.JSONField;

public class IpScore {

	@JSONField(name = "ip")
	public String ip;

	@JSONField(name = "score")
	public String score;

	@JSONField(name = "errcode")
	public String errcode;

}
