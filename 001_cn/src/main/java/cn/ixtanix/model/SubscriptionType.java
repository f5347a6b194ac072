/*
 * User subscription response holding usercode, the us and os fields, and a list of
 * SubscriptionList groups, each grouping Subscription items by type. The getters and setters read
 * and write the same public fields without checks.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 用户订阅
 * 
 * 
 */
public class SubscriptionType {

	public int us;//us==1则表明有数据返回
	public long usercode;
	public boolean os;
	
	//订阅列表
	public List<SubscriptionList> list;

	public int getUs() {
		return us;
	}

	public void setUs(int us) {
		this.us = us;
	}

	public long getUsercode() {
		return usercode;
	}

	public void setUsercode(long usercode) {
		this.usercode = usercode;
	}

	public boolean isOs() {
		return os;
	}

	public void setOs(boolean os) {
		this.os = os;
	}

	public List<SubscriptionList> getList() {
		return list;
	}

	public void setList(List<SubscriptionList> list) {
		this.list = list;
	}

	
}
