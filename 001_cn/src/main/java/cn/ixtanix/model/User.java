/*
 * Serializable user record kept after login; the fixed serialVersionUID stops Java from computing
 * one, so stored copies stay readable as long as the fields stay compatible.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 登录后保存用户的信息
 * 
 *
 */
public class User implements Serializable {

	private static final long serialVersionUID = 8225613700357800053L;

	public long c;
	public String n;
	public int s;
	public String e;
	public String ph;
	public int sr;
	public String sys;
	public String tel;
	public int st;
	
}
