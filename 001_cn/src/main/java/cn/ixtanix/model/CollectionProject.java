/*
 * Collected project entry; VenId is a String here, while HotProject stores it as an int.
 */
package cn.ixtanix.model;

public class CollectionProject {
	public long ProjectID;
	public String Name;
	public String VenId;
	public String Summary;
	public String cityname;
	public String ShowTime;
	public String VenName;
	public int openSum;
	public String PriceStr;
	public int IsXuanZuo;//1是选座
	public int SiteStatus;//场次的状态3,项目取消状态为4
	public String priceName;
	public String temp;
	/**
	 * Defaults to the text "false" rather than a boolean, so any checks compare strings.
	 */
	public String showFirst = "false";
}
