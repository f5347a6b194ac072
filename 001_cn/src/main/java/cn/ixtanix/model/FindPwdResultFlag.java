/*
 * Password result in which us is a boolean, unlike the int us in AfterLoginObject.
 */
package cn.ixtanix.model;

public class FindPwdResultFlag {
	public boolean us;
	public String error;
}
