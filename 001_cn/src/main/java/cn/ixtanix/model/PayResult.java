/*
 * AfterLoginObject result adding string s and boolean ps.
 */
package cn.ixtanix.model;

public class PayResult extends AfterLoginObject {

	public String s;

	public boolean ps;
}
