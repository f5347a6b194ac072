/*
 * Element of NearVenueNewResult.venue, filled field-for-field by Gson from venue JSON.
 */
package cn.ixtanix.location.model;

public class NearNewVenue {

	public long VenueID;
	public String Name;
	public double Lng;
	public double Lat;
	public String Pic;
	public String AddRess;
	public int c;
	
}
