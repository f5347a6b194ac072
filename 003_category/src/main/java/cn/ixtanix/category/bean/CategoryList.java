/*
 * Project list response: projects, nearby projects, tags, ads, explore tags, total count.
 */
package cn.ixtanix.category.bean;

import java.util.List;

public class CategoryList {
    public List<CategoryProject> proj_list;
    public List<CategoryProject> nearby_proj_list;
    public List<CategoryTag> tags;
    public List<CategoryAdvert> ads;
    public int total;
    public List<CategoryExploreTag> explore_tags;

}
