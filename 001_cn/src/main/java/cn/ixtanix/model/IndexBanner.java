/*
 * Banner entry with project id, name, Pic, Summary and Url strings, and ProjType.
 */
package cn.ixtanix.model;

public class IndexBanner{
	public long ProjectID;
	public String Name;
	public String Pic;
	public String Summary;
	public String Url;

	public int ProjType;//0--演出；1--活动
}
