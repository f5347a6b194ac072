/*
 * Fields of the comment being replied to; StarNoteComment keeps one of these in replyComment.
 */
package cn.ixtanix.model;

public class ReplyComment {
	
	public long tomid;
	public String tomn;
	public String tofl;
	public String toct;
	public String tomh;

}
