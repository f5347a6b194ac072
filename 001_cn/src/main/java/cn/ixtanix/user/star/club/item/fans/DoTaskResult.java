/*
 * Result of doing a task: the task's apply status and total assets.
 */
package cn.ixtanix.user.star.club.item.fans;

public class DoTaskResult {
    public TaskDetail taskDetail;
    public int totalAssetsNum;

    public class TaskDetail {
       public int applyStatus;
    }
}
