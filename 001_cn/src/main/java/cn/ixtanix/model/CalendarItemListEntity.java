/*
 * Leaf of the calendar tree: one date string and its int sum.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class CalendarItemListEntity implements Serializable{
	public String date;
	public int sum;
}
