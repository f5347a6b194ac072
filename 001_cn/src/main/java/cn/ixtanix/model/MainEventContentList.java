/*
 * Activity detail response that pairs one ActivityInfo with an ActivityComment list.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainEventContentList {
	public ActivityInfo activityInfo;//活动信息
	public List<ActivityComment> activityCommentList;//活动评论信息

}
