/*
 * Root of a nested structure: an array of button image strings plus panes, each holding
 * AdviseNewMainEntity items.
 */
package cn.ixtanix.model;

import java.util.List;

public class AdviseNew {
	public String[] buttonImgs;
	public List<AdviseNewPane> list;

}
