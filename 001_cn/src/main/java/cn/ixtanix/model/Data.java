/*
 * Plain record with uid, title, body and engine, which are ArtistInfoData's fields without its two
 * dates.
 */
package cn.ixtanix.model;

public class Data {
	public int uid;
	public String title;
	public String body;
	public String engine;
}
