package cn.ixtanix.mine.model;

import java.io.Serializable;

/**
 * @类说明:基础用户信息
 */
public class BaseUser implements Serializable {

	/**
	 * 用户id
	 */
	public String id;
	/**
	 * 用户昵称
	 */
	public String name;
	/**
	 * 个性签名
	 */
	public String signature;
	/**
	 * 性别：0、保密；1、男；2、女
	 */
	public int gender;
	/**
	 * 关注的人数
	 */
	public int followcount;
	
	/**
	 * Follower count. Like the other int fields, it reads as zero when absent.
	 */
	public int fanscount;
	/**
	 * 年龄
	 */
	public int age;
	/**
	 * 头像信息
	 */
	public String avatar;
	/**
	 * 城市编码
	 */
	public String cityid;
	/**
	 * 所在城市名称
	 */
	public String cityname;

}
