/*
 * Wrapper for the MainChannel list at the top of the channel tree.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainPindaoList {
	public List<MainChannel> list;

}
