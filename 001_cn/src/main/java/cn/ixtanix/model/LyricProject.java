/*
 * Project with lyrics: project and city ids, their names and a Date string.
 */
package cn.ixtanix.model;

public class LyricProject {

	public long ProjId;
	public int CityId;
	public String CityName;
	public String ProjName;
	public String Date;
}
