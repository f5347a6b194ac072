package cn.ixtanix.wxapi.sinamodel;

import com.alibaba.fastjson.JSON;

/** The Weibo open API's error answer: the error, its code and the call it came from. */
public class ErrorInfo {
	public String error;
	public String error_code;
	public String request;

	public static ErrorInfo parse(String json) {
		ErrorInfo info = null;
		try {
			info = JSON.parseObject(json, ErrorInfo.class);
		} catch (Exception e) {
		}
		if (info == null) {
			info = new ErrorInfo();
			info.error = json;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code + ", request: " + request;
	}
}
