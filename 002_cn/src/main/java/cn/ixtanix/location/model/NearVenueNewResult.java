/*
 * Gson target of NearVenueListParser that wraps the list of NearNewVenue entries.
 */
package cn.ixtanix.location.model;

import java.util.List;

public class  NearVenueNewResult {
	
	public  List<NearNewVenue> venue;

}
