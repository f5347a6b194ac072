/*
 * Category tree node; ls holds child Category nodes, so the lists nest recursively.
 */
package cn.ixtanix.model;

import java.util.List;

public class Category {
	public int i;
	public String n;
	public int p;
	public List<Category> ls;
	public boolean isadd;
	public boolean iscustom;
	public int s;
}
