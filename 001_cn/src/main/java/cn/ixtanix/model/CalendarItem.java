/*
 * Serializable calendar root: CalendarItemList groups, each holding CalendarItemListEntity day
 * entries.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class CalendarItem implements Serializable {
	public List<CalendarItemList> item;
}
