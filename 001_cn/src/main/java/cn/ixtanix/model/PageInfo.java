/*
 * Holds currentPage and totalResults as ints, both zero until assigned.
 */
package cn.ixtanix.model;

/**
 * "分页信息"
 */
public class PageInfo {

	public int currentPage;

	public int totalResults;
}
