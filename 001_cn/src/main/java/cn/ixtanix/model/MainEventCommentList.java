/*
 * Wrapper for a list of ActivityComment entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainEventCommentList {
	public List<ActivityComment> activityCommentList;

}
