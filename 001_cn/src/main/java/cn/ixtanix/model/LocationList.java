package cn.ixtanix.model;

/**
 * The areas (provinces, cities, districts) below one area: the answer of PerAddrAdd.aspx, which
 * AreaList already reads.
 */
public class LocationList extends AreaList {
}
