/*
 * Venue record with address, name, coordinates as doubles (0.0 when unset), a long id, picture
 * lists and Venue360Pic entries, not Serializable.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.util.List;

public class Venue {
    public String AddRess;
    public String Name;
    public String PY;
    public double Lat;
    public double Lng;
    public long VenueID;
    public String Pic;
    public List<String> picList;
    public List<Venue360Pic> pic360List;
    public String Text;
    public String flag;
}
