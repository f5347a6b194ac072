/*
 * Callbacks that push a chosen subcategory or city, with its GPS flag, into a TextView.
 */
package cn.ixtanix.category.helper;

import android.widget.TextView;

import cn.ixtanix.category.bean.SubCategory;

public interface CategoryCityImpl {

    void updateTypeView(TextView view, SubCategory bean, int position, boolean loadState);

    void updateCityView(TextView view, String name, String adCode, String type, boolean isGPS);
}
