/*
 * Venue attached to a show, with id, name, address and latitude/longitude as doubles.
 */
package cn.ixtanix.model;

/**
 * 演出场馆信息
 * 
 * 
 *
 */
public class ProjectVenue{

	public long VenueID;//场馆ID
    public String Name;//场馆名
    public String AddRess;//场馆地址
    public int c;
    public double Lat;
    public double Lng;
}
