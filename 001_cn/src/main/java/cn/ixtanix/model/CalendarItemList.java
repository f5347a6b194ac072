/*
 * Named group of days, each CalendarItemListEntity pairing a date string with an int sum.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class CalendarItemList implements Serializable {

	public String name;
	public List<CalendarItemListEntity> days ;
}
