/*
 * Pairs a state name with an integer image id for a prompt.
 */
package cn.ixtanix.model;

/**
 * 显示提示信息类
 * 
 * 
 */
public class ProjectNameAndImageId {
	public String stateName;
	public int stateImageId;
}
