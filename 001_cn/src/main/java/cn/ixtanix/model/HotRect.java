/*
 * Project link with id, name, url and IsXuanZuo, the same fields MainRecProject has.
 */
package cn.ixtanix.model;

public class HotRect {
	public long ProjectID;
	public String Name;
	public String url;
	public int IsXuanZuo;
}
