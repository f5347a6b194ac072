/*
 * Wraps the list of comments that a comments response parses into.
 */
package cn.ixtanix.event.model;

import java.util.List;

public class MainEventCommentList {


    public List<ActivityComment> activityCommentList;
}
