/*
 * Flat category entry with a numeric CategoryID and a CategoryName, listed in AllCategoryResp.
 */
package cn.ixtanix.model;

public class Categorys {
	public int CategoryID;
	public String CategoryName;
}
