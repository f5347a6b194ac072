package cn.ixtanix.commonbusiness.city.model;

/**
 * Empty type with no fields or methods, so it carries no data.
 */
public class City {
}
