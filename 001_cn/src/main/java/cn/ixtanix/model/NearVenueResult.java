/*
 * Wraps the hotspots list of NearVenue entries in a single result object.
 */
package cn.ixtanix.model;

import java.util.List;

public class NearVenueResult {

	public List<NearVenue> hotspots;
}
