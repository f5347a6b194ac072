/*
 * Titled, typed section of a MainChannel holding MainChannelItem entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainChannelInfo {
	public String title;
	public List<MainChannelItem> list;
	public int type;
}
