/*
 * One 360 venue picture with its picture string and name; Venue keeps a list of these.
 */
package cn.ixtanix.model;

public class Venue360Pic {

	public String pic;
	public String name;
}
