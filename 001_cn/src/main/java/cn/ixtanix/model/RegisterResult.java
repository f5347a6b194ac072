package cn.ixtanix.model;

/**
 * The answer of a new account's registration: like a login, it hands back the login key.
 */
public class RegisterResult {
	public Boolean os;
	public String loginkey;
	public long usercode;
	public String error;
}
