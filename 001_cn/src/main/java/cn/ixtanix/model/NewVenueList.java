/*
 * Holds the count c and the v list of NewVenue groups.
 */
package cn.ixtanix.model;

import java.util.List;

public class NewVenueList {

    public int c;
    public List<NewVenue> v;

}
