/*
 * Serializable search tip carrying a type, artist and venue ids and names, a numeric id and the
 * isDingYue flag.
 */
package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

public class SearchTipModel implements Serializable {

    public int type;
    public String ArtistID;
    public String ArtistName;
    public String VenueName;
    public String VenueId;
    public long id;
    public boolean isDingYue;

}
