/*
 * Response to an address delete call, adding an int field s to the fields inherited from
 * AfterLoginObject.
 */
package cn.ixtanix.model;

public class AddressDeleteResult extends AfterLoginObject {
	public int s;

}
