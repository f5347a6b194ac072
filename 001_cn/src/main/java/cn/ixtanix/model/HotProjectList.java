/*
 * Wrapper holding a single list of HotProject entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class HotProjectList {
	public List<HotProject> list;
}
