package cn.ixtanix.search.bean;

/*
    活动信息
 */

public class SearchAdvertInfo {

    /**
     * 链接
     */
    public String actionValue;

    /**
     * 活动图片
     */
    public String img;

    /**
     * 跳转活动
     */
    public int action;

    /**
     * 活动名称
     */
    public String name;
}
