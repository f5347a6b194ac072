/*
 * Serializable place with x and y coordinates that start at 0, a name, a poiType and an int
 * distance.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	public double x = 0;//地方经纬度 
	public double y = 0;
	public String name;
	public String poiType;//地点类别
	public int distance;
}
