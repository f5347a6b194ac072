/*
 * A time choice for seat selection, with a display name and start and end strings.
 */
package cn.ixtanix.model;

/**
 * 选座时，选择日期和场次
 * 
 *
 */
public class Times {

	public String TimeName;
	public String EndTime;
	public String StartTime;
}
