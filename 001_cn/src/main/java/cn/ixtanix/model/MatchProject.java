/*
 * Plain holder, not Serializable, of a project's ids, name, city, venue, time, Price string, int
 * Status and IsXuanZuo flag.
 */
package cn.ixtanix.model;

public class MatchProject {
	
	public String CityName;
	public int CityId;
	public int Similarity;
	public long ProjectID;
	public String Name;
	public String Time;
	public String VenName;
	public String Price;
	public int Status;
	public boolean IsXuanZuo;

}
