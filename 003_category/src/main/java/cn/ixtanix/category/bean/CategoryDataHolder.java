/*
 * Row model for category lists whose type is fixed at construction; callers fill only the payload
 * fields that row type uses and leave the rest null or false.
 */
package cn.ixtanix.category.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.util.List;

public class CategoryDataHolder {
    public ProjectItemBean mProjectBean;
    public int type;
    public boolean isCurrentCity;

    /**
     * Flags and sort type a row can carry besides its payload.
     */
    public boolean mNearCityTip;
    public int mSortType;

    // Rows of CategoryNewAdapter (CategoryListFragment's list): tags 0, advert 1, project 2,
    // explore tag 3.
    public List<CategoryTag> tags;
    public CategoryAdvert advert;
    public CategoryProject project;
    public CategoryExploreTag exploreTag;
    public boolean hideBottomLine;
    public boolean showBottomView;

    public CategoryDataHolder(int type){
        this.type = type;
    }
}
