/*
 * Artist with id, name, picture string and a list of CollectionProject entries in PorjList.
 */
package cn.ixtanix.model;

import java.util.List;

public class Artist {
	public long ArtistID;
	public String Name;
	public List<CollectionProject> PorjList;
	public String Pic;
}
