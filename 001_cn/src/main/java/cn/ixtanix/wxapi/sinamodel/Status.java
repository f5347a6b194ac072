package cn.ixtanix.wxapi.sinamodel;

import com.alibaba.fastjson.JSON;

/** One Weibo post, as the open API answers a post: when, its id and its text. */
public class Status {
	public String created_at;
	public String id;
	public String text;

	public static Status parse(String json) {
		try {
			return JSON.parseObject(json, Status.class);
		} catch (Exception e) {
			return null;
		}
	}
}
