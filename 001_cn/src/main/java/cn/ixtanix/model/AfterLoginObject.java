/*
 * Serializable base for responses; each subclass inherits the os, usercode, error and us fields
 * alongside its own fields.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class AfterLoginObject implements Serializable {
	private static final long serialVersionUID = -3532856564012828414L;
	public boolean os;
	public long usercode;
	public String error;
	public int us;
}
