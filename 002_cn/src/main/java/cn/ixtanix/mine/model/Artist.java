/*
 * One artist with id, name, picture and its CollectionProject list.
 */
package cn.ixtanix.mine.model;

import java.util.List;

public class Artist {

	public long ArtistID;

	public String Name;

	public String Pic;

	public List<CollectionProject> PorjList;

}
