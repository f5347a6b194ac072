/*
 * Cinema record with float cinema_lat and cinema_log, an int city_id and a String cinema_id.
 */
package cn.ixtanix.model;

public class Cinema {
	public int city_id;
	public String cinema_id;
	public String cinema_name;

	public float cinema_lat;
	public float cinema_log;
	public String cinema_address;
	public String cinema_desc;

}
