/*
 * Serializable response with the same four fields as AfterLoginObject, though it does not extend
 * it.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class CommonMessage implements Serializable {
	public boolean os;
	public long usercode;
	public String error;
	public int us;
}
