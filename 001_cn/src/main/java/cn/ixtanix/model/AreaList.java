/*
 * Wrapper holding the list of Area entries in field a.
 */
package cn.ixtanix.model;

import java.util.List;

public class AreaList {
	public List<Area> a;

}
