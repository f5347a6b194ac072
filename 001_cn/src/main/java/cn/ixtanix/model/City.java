/*
 * City entry holding i, n and s, longitude and latitude doubles, and HostName and PinYin strings.
 */
package cn.ixtanix.model;

public class City {

	public int i;
	public double lng;
	public double lat;
	public String n;
	public int s;
	public String HostName;
	public String PinYin;
}
