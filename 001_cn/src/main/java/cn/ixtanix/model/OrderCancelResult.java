/*
 * AfterLoginObject subclass adding a single boolean field s.
 */
package cn.ixtanix.model;

public class OrderCancelResult extends AfterLoginObject {
	public boolean s;
}
