/*
 * Callback receiving a city's name, adCode and type.
 */
package cn.ixtanix.category.helper;

public interface CategoryCityRequestImpl {

    void updateCityView(String cityName, String adCode, String type);
}
