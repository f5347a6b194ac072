/*
 * Serializable holder of two doubles that start at 0, plus poiType, distance and name.
 */
package cn.ixtanix.location.model;

import java.io.Serializable;

public class LocationInfo implements Serializable{

	public double x=0;
	public double y=0;
	public String poiType;
	public int distance;
	public String name;
}
