/*
 * Serializable user entry with a long userCode, a logoUrl string, a name and desc.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class MaitianDaren implements Serializable {
	public long userCode;
	public String logoUrl;
	public String name;
	public String desc;

}
