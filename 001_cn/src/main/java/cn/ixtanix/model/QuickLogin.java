/*
 * Serializable one-tap login result: error text, login key, user code and os flag.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 一键登录的部分信息
 * 
 *
 */
public class QuickLogin implements Serializable{

	public String error;
	public String loginkey;
	public long usercode;
	public boolean os;
}
