/*
 * Plain holder of an ArtistID, Name, projSum count and pic string.
 */
package cn.ixtanix.model;

public class ProjectArtist {
	
	public long ArtistID;
	public String Name;
	public int projSum;
	public String pic;

}
