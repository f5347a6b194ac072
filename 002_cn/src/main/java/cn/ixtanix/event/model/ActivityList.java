package cn.ixtanix.event.model;

/**
 * 我的活动列表
 */
public class ActivityList {
}
