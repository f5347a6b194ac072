/*
 * Response grouping three lists: Categorys entries, Times entries and SortTypes entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class AllCategoryResp {
	public List<Categorys> CategoryList;
	public List<Times> TimeList;
	public List<SortTypes> SortTypeList;
}
