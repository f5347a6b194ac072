/*
 * Holds one page of category list items together with an integer total.
 */
package cn.ixtanix.channel.model;

import cn.ixtanix.sport.bean.CategoryListItem;

import java.util.List;

/**
 * @des 频道项目
 */
public class ChannalProjectList {

    public List<CategoryListItem> pageData;

    public int total;
}
