/*
 * Venue holder with id, catid, name, lat/lng coordinates, a sum count and a NearVenueProject list.
 */
package cn.ixtanix.model;

import java.util.List;

public class NearVenue {

    public long id;
    public int catid;
    public String venname;
    public List<NearVenueProject> projlist;
    public int sum;
    public double lat;
    public double lng;

}
