/*
 * Comment record made of one long field and seven string fields with short names.
 */
package cn.ixtanix.model;

public class Comment {
	public long mc;
	public String As;
	public String qs;
	public String ad;
	public String qd;
	public String qn;
	public String adstring;
	public String qdstring;
}
