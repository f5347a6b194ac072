package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 推送消息的数据
 */
public class PushInfoData implements Serializable {

	// 推送的消息id
	public String s;
	// 推送的消息类型(1网页 2列表 3详情)
	public int type;
}
