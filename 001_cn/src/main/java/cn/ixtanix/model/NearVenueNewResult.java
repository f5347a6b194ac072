/*
 * Wraps the venue list of NearNewVenue entries; nothing checks it for null.
 */
package cn.ixtanix.model;

import java.util.List;

public class NearVenueNewResult {
    public List<NearNewVenue> venue;
}
