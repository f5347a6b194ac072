/*
 * Plain data holder for one cinema's city id, string id, name, address, description and two float
 * coordinates.
 */
package cn.ixtanix.movie.model;

public class Cinema {
	public int city_id;
	public String cinema_id;
	public String cinema_name;
	public String cinema_address;
	public String cinema_desc;
	public float cinema_lat;
	public float cinema_log;
}
