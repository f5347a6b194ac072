/*
 * Comment page response with the login fields inline, Comment entries in p and an int c.
 */
package cn.ixtanix.model;

import java.util.List;

public class CommentList {
	public boolean os;
	public long usercode;
	public String error;
	public List<Comment> p;
	public int c;	
	public int us;
}
