/*
 * District entry: an int districtId and its name in districtMame, listed by MainDistrictList.
 */
package cn.ixtanix.model;

public class District {
	public int districtId;
	public String districtMame;

}
