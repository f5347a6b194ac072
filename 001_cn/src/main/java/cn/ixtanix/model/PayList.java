/*
 * AfterLoginObject result carrying the list of PayInfo payment entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class PayList extends AfterLoginObject {

	
	public List<PayInfo> list;	

}
