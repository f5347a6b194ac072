/*
 * Address list response whose Address type is imported from cn.ixtanix.mine.model, plus the login
 * fields inherited from AfterLoginObject.
 */
package cn.ixtanix.model;

import cn.ixtanix.mine.model.Address;

import java.util.List;

public class AddressList extends AfterLoginObject {
	public List<Address> ad;
	public boolean IsAddr;
	public String Message;
}
