/*
 * Plain venue holder with id, name, address, picture, an int c and Lat/Lng doubles.
 */
package cn.ixtanix.model;

public class NearNewVenue {
    public double Lng;
    public long VenueID;
    public String Name;
    public String AddRess;
    public String Pic;
    public int c;
    public double Lat;
}
