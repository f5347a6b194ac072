/*
 * Groups a py string with the v list of Venue entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class NewVenue {

	public String py;
	public List<Venue> v;
	
}
