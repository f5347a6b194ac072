/*
 * Wrapper for the District entries in districtList.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainDistrictList {
	public List<District> districtList;
}
