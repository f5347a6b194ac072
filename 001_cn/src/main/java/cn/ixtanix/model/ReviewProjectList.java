/*
 * One review on a show page with mark, user name, time, text and picture string; ProjectMore keeps
 * a list of these.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class ReviewProjectList implements Serializable{

	public int Mark;
	public String UserName;
	public String Time;
	public String Context;
	public String Pic;

}
