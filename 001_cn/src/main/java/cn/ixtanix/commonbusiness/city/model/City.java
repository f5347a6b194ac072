package cn.ixtanix.commonbusiness.city.model;

/**
 * A city of the city list: id i, name n, PinYin, lat and lng, as cn.ixtanix.model.City holds them.
 */
public class City extends cn.ixtanix.model.City {
}
