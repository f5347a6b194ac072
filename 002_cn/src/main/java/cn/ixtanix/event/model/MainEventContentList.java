/*
 * Pairs one activity's details with its comments for a content response.
 */
package cn.ixtanix.event.model;

import java.util.List;

public class MainEventContentList {
    public ActivityInfo activityInfo;
    public List<ActivityComment> activityCommentList;
}
