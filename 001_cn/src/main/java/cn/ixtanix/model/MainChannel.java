/*
 * Channel with a name, a pkid and MainChannelInfo sections, the top of a tree that ends in
 * MainChannelItem.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainChannel {
	public String name;
	public List<MainChannelInfo> list;
	public long pkid;
}
