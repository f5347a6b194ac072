/*
 * Login response; os is a boxed Boolean, so it stays null when unset.
 */
package cn.ixtanix.model;

public class LoginResult{
	public Boolean os;
	public String mobile;
	public String loginkey;
	public long usercode;
	public String access_token;
	public String error;
	public int root;
}
