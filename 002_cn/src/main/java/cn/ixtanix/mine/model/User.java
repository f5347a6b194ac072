/*
 * Serializable user record; contact fields are strings, status, gender and points are ints, and
 * the id a long.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 8225613700357800053L;

	/**
	 * 用户名称
	 */
	public String n;

	/**
	 * 状态
	 */
	public int st;

	/**
	 * 性别
	 */
	public int s;

	/**
	 * 联系电话
	 */
	public String tel;

	/**
	 * 电子邮箱
	 */
	public String e;

	/**
	 * 积分
	 */
	public int sr;

	/**
	 * 手机号
	 */
	public String ph;

	/**
	 * 系统
	 */
	public String sys;
	/**
	 * 用户Id
	 */
	public long c;
}
