/*
 * One project in a featured topic: id, name, city, price text, state, start time, venue name and
 * the IsXuanZuo flag.
 */
package cn.ixtanix.model;

/**
 * 热门专题的第二部分
 * 
 * 
 */
public class SpecialProject {

	public long ProjectID;
	public String Name;
	public String CityName;
	public String Price;
	public int State;
	public String StartTime;
	public String VenName;
	public boolean IsXuanZuo;
}
