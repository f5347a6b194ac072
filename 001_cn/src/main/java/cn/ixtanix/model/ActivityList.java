package cn.ixtanix.model;

/**
 * 活动列表
 * 基本信息
 *
 */
public class ActivityList {
	public long activityId;//活动id
	public String title;//活动标题
	public String startTime;//open
	public String endTime;//close
	/**
	 * Same 0/1/2 values as ActivityInfo.state, though the label given for 1 differs.
	 */
	public int state;//状态 0未开始，1参加中，2结束
	public int partakeNum;//参与人数
	public String pic;//图片
}
