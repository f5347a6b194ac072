/*
 * A sort option, pairing a display name with the int value ot.
 */
package cn.ixtanix.model;

/**
 * 排序的类型,也就是实际发送给服务器的数据
 * 
 */
public class SortTypes {

	public String name;
	public int ot;
}
