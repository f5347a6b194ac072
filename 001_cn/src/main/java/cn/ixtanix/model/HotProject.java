/*
 * Hot project entry; VenId is an int here, unlike CollectionProject's String, and it adds the
 * typeName, recommendation and trace_id strings.
 */
package cn.ixtanix.model;

public class HotProject{
	public long ProjectID;
	public String Name;
	public String VenName;
	public int VenId;
	public String Summary;
	public String ShowTime;
	public String PriceStr;
	public String priceName;
	public String cityname;
	public int openSum;
	public int SiteStatus;//场次的状态3,项目取消状态为4
	public int IsXuanZuo;//1是选座,目前市场课程不用这个字段判断，直接点类型进行区分
	public String recommendation;
	public String temp;
	public String typeName;
	/**
	 * Defaults to the string "false", as in CollectionProject, so checks compare text.
	 */
	public String showFirst = "false";
	public String trace_id;


}
