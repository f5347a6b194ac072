package cn.ixtanix.model;

/**
 * 活动列表
 * 基本信息
 *
 */
public class ActivityInfo {
	public long activityId;//活动id
	public String title;//活动标题
	public String context;//活动介绍
	/**
	 * startTime, endTime and serverTime are plain strings and are never parsed here.
	 */
	public String startTime;//open
	public String endTime;//close
	public int type;
	public int state;//状态 0未开始，1进行中，2已结束
	public int partakeNum;//参与人数
	public String pic;//图片
	public String typeContext;//活动介绍类型
	public String serverTime;//服务器时间
}
