/*
 * AfterLoginObject result adding the single boolean IsSub field.
 */
package cn.ixtanix.model;

/**
 * "是否收藏演出"
 */
public class ProjectCollectionState extends AfterLoginObject{

	public boolean IsSub;
}
