/*
 * Carries one response: body text in date, HTTP status in resultCode.
 */
package cn.ixtanix.net;

import java.io.Serializable;

public class DMHttpResultEntity implements Serializable{

	public String date;
	public int resultCode;
}
