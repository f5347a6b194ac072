/*
 * Leaf channel item with an int type and five strings, among them title, picUrl and dt.
 */
package cn.ixtanix.model;

public class MainChannelItem {
	public int type;
	public String title;
	public String subtitle;
	public String picUrl;
	public String context;
	public String dt;
}
