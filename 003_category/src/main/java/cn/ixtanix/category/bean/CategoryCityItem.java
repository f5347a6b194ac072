/*
 * Row model: int isTitle flag, title string, CityItem.
 */
package cn.ixtanix.category.bean;

import cn.ixtanix.commonbusiness.city.CityItem;

public class CategoryCityItem {
    public int isTitle;
    public String title;
    public CityItem city;
}
