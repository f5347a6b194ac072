/*
 * Response to an address save call, extending AfterLoginObject with an int s and an err string.
 */
package cn.ixtanix.model;

public class AddressSaveResult extends AfterLoginObject {
	public int s;
	public String err;
}
