/*
 * Serializable wrapper around one bindStatus flag from a mobile-binding check.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class CheckDmAccountBindMobile implements Serializable{
	
	private static final long serialVersionUID = -3532856564012828414L;
	
	public boolean bindStatus;

}
