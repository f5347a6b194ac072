/*
 * Search result entry holding a Projid and a ProjName.
 */
package cn.ixtanix.model;

public class LenevoSearchResult{
	public long Projid;
	public String ProjName;
}
