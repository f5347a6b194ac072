/*
 * Result of an artist add or delete call; usercode here is a String, unlike the long in
 * AfterLoginObject.
 */
package cn.ixtanix.model;

public class ArtistAddDelResult {
	public String usercode;
	public String error;
	public boolean os;
	public boolean bindsina;
	public boolean b;
}
