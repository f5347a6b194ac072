package cn.ixtanix.commonbusiness.model;

import java.util.List;

/**
 * A show in a project list: the commonbusiness form of cn.ixtanix.model.HotProject, which adds the
 * show tag and the promotion tags the newer lists display.
 */
public class HotProject {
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
	public int IsXuanZuo;//1是选座
	public String recommendation;
	public String temp;
	public String typeName;
	public String showFirst = "false";
	public String trace_id;
	public String showTag;
	public List<String> promotionTags;
	public String tag;
}
