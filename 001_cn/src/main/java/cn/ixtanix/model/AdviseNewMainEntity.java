/*
 * Leaf item inside an AdviseNewPane list, with title, subtitle, dt, picUrl and context strings and
 * an int type.
 */
package cn.ixtanix.model;

public class AdviseNewMainEntity {
	public String title;
	public String subTitle;
	public String dt;
	public String picUrl;
	public int type;
	public String context;
}
