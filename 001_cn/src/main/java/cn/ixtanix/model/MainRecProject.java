/*
 * Project entry with id, name, url and IsXuanZuo, the same fields as HotRect.
 */
package cn.ixtanix.model;

public class MainRecProject {
	public long ProjectID;
	public String Name;
	public String url;
	public int IsXuanZuo;

}
