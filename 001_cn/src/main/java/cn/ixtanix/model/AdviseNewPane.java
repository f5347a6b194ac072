/*
 * Middle level of the AdviseNew tree: a titled, typed group of AdviseNewMainEntity items.
 */
package cn.ixtanix.model;

import java.util.List;

public class AdviseNewPane {
	public String title;
	public String subTitle;
	public int type;
	public List<AdviseNewMainEntity> list;
}
