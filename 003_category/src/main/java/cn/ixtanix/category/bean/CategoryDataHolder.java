package cn.ixtanix.category.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

public class CategoryDataHolder {
    public ProjectItemBean mProjectBean;
    public int type;
    public boolean isCurrentCity;

    public boolean mNearCityTip;
    public int mSortType;

    /**
     * Only the type is set. The other fields keep their defaults: null, false and zero.
     */
    public CategoryDataHolder(int type){
        this.type = type;
    }
}
