/*
 * Holds a list of Venue records in v along with an int c.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 场馆列表
 * 
 * 
 */
public class VenueList {
	public int c;
	public List<Venue> v;
}
