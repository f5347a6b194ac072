/*
 * Artist profile with ids, names, description, country, the linked maitian id and logo, and counts
 * of topics, users and projects.
 */
package cn.ixtanix.model;

/**
 * 歌手的部分信息
 * 
 * 
 */
public class Star {
	public long artistId;
	public String name;
	public String ename;
	public String description;
	public String country;
	public long maitianId;
	public int topicCount;
	public int maitianUserCount;
	public int projCount;
	public int isExist;//判断是否是自添加麦田
	public String maitianLogoUrl;//麦田Logo
}
