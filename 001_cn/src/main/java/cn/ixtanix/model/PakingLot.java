/*
 * Plain holder of a lot's Pkid, Name and Lng/Lat coordinates as doubles.
 */
package cn.ixtanix.model;

public class PakingLot {
	
	public long Pkid;
	public String Name;
	public double Lng;
	public double Lat;

}
