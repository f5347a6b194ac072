/*
 * Artist detail record with a boolean guanzhu, and picUrl, musicUrl, newsUrl and videoUrl held as
 * plain strings.
 */
package cn.ixtanix.model;

public class ArtistDetailObj {
	public long ArtistID;
	public String name;
	public String ename;
	public String country;
	public String description;
	public boolean guanzhu;
	public String picUrl;
	public String musicUrl;
	public String newsUrl;
	public String videoUrl;
	public String pic;
}
