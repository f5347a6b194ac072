/*
 * Plain project list row with short-named fields, seating, summary, venue, category, city,
 * purchase counts, time and promotionTags strings.
 */
package cn.ixtanix.model;

public class ProjectListItem {

	public long i;

	public String p;

	public String n;

	public String d;

	public String t;

	public int s;

	public String priceName;

	public long b;
	public String v;

	public boolean IsToBeAboutTo;
	
	public String Seating;// 座位

	public String Summary;

	public int VenId;

	public String VenName;

	public int CategoryID;

	public int CityId;

	public String CityName;

	/**
	 * The only field with an explicit initializer; false is also Java's default, so the value does
	 * not change.
	 */
	public boolean showCity = false;// 是否显示城市名称
	/**
	 * IsXuanZuo is an int here but a boolean in ProjectItem and MatchProject.
	 */
	public int IsXuanZuo;
	public boolean IsOnlyXuanZuo;

	public int openSum;

	public int BuySum;

    public String time ;

    public java.util.List<String> promotionTags;// 促销标签
}
