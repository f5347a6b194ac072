/*
 * Activity list response with ActivityList entries and a serverTime string.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainEvenList {
	public List<ActivityList> list;
	public String serverTime;

}
