/*
 * Artist detail with names, country, description, a guanzhu flag, and URLs for news, pictures,
 * video and music.
 */
package cn.ixtanix.mine.model;

public class ArtistDetailObj {

	public long ArtistID;
	public String name;
	public String ename;

	public String country;

	public String description;

	public boolean guanzhu;

	public String newsUrl;
	public String picUrl;
	public String videoUrl;

	public String pic;

	public String musicUrl;
}
