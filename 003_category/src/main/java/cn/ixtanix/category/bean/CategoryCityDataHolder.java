/*
 * Plain row holder: a type fixed at construction, plus optional city, category type and line
 * position.
 */
package cn.ixtanix.category.bean;

public class CategoryCityDataHolder {
    public int mType;
    public CityInfoBean mCityBean;
    public CategoryTypeBean mTypeBean;
    public int mLinePos;

    public CategoryCityDataHolder(int type){
        mType = type;
    }
}
