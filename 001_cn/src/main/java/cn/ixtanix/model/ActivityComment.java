package cn.ixtanix.model;

/**
 * 活动详情
 * 评论信息
 *
 */
public class ActivityComment {
	/**
	 * Ids are longs, while time stays a String that this class never parses.
	 */
	public long commentId;//评论id
	public String context;//评论内容
	public long userCode;//用户原始code
	public String userName;//用户昵称
	public String userPic;//用户头像
	public String time;//评论时间
	public long activityId;//活动id
}
