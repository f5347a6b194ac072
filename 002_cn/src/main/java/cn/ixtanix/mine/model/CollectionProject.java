/*
 * Project record with venue, price text and show time; IsXuanZuo, SiteStatus and openSum are plain
 * ints.
 */
package cn.ixtanix.mine.model;

public class CollectionProject {

	public long ProjectID;

	public String Name;

	public String ShowTime;


	public String Summary;
	public String temp;
	public String VenName;
	public String VenId;
	public String PriceStr;
	public int IsXuanZuo;
	public int SiteStatus;
	/**
	 * A String starting as "false" rather than a boolean, so checks compare text.
	 */
	public String showFirst="false";//是否首次展示“取消收藏”提示
	public String cityname;
	
	public int openSum;
	public String priceName;

}
