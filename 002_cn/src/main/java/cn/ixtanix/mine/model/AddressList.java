/*
 * Saved addresses list with an IsAddr flag, message text and login-state fields.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

public class AddressList extends AfterLoginObject {

	public List<Address> ad;

	public boolean IsAddr;

	public String Message;
	
}
