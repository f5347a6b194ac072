/*
 * Serializable message record extending AfterLoginObject, with pkid, text, time, type, body and an
 * int isread flag; the serialVersionUID is fixed.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class Message extends AfterLoginObject implements  Serializable {
	private static final long serialVersionUID = 9084877998427670382L;

	public int pkid;

	public String text;

	public String time;

	public int type;

	public String body;

	public int isread;

}
