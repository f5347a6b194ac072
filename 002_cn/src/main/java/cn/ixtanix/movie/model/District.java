/*
 * Data holder pairing an int district id with its name string.
 */
package cn.ixtanix.movie.model;

/**
 * 片区
 */
public class District {
	public int districtId;
	public String districtMame;
}
