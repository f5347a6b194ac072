package cn.ixtanix.event.model;

/**
 * 首页：附近营销活动列表
 */
public class MainEvenList {
}
