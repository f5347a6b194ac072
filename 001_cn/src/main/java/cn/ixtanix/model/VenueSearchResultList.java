/*
 * Venue search results in VenueList along with the reported total in totle.
 */
package cn.ixtanix.model;

import java.util.List;

public class VenueSearchResultList {

	public int totle;
	public List<VenueSearchResult> VenueList;
}
