/*
 * One venue search hit: id, name, address, distance text, coordinates, project count, picture and
 * city id.
 */
package cn.ixtanix.model;

public class VenueSearchResult {

	public long VenueID;
	public String Name;
	public String AddRess;
	public String JL;//距离 distance
	public double Lat;
	public double Lng;
	public int ProjSum;
	
	public String Pic;
	
	public long CityID;

}
