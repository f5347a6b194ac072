/*
 * Smaller city record whose i, n, lng and lat are a subset of City's fields.
 */
package cn.ixtanix.model;

public class CityEntity {
	public int i;
	public String n;
	public double lng;
	public double lat;
}
