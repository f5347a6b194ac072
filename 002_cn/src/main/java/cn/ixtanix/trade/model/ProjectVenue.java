/*
 * Plain data for a venue: id, name, address text, and longitude and latitude as doubles.
 */
package cn.ixtanix.trade.model;

public class ProjectVenue {
    public int c;
    public long VenueID;
    public String Name;
    public String AddRess;
    public double Lng;
    public double Lat;
}
