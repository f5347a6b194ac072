/*
 * Status fields and a mobile number kept apart from its prefix.
 */
package cn.ixtanix.mine.model;

public class UserGestureMobileBean {

	public boolean os;

	public String error;

	public int us;

	public String mobile;
	public String mobilePrefix;
}
