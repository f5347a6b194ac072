/*
 * Serializable promotion entry with int type, id and policy codes, name and description strings, a
 * double PrivilegeAmount, PayChannel and a SurplusActivityNum count.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class OrderSelectYhzcItem implements  Serializable{
	public int PrivilegeType;
	public String ActivyName;
	public String ActivityDesc;
	public double PrivilegeAmount;
    public String PayChannel ;
	public int PolicyId;
	public int ActivyId;
	public int ActivityType;
    public int SurplusActivityNum;
}
