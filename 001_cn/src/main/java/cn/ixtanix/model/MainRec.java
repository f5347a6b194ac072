/*
 * Wrapper whose _rectList holds MainRecProject entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainRec {
	public List<MainRecProject> _rectList;

}
