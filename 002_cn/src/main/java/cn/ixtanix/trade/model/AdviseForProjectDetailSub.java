/*
 * Serializable record of one entry with a caption, text, an image URL and an integer type.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class AdviseForProjectDetailSub implements Serializable{
	public String Caption;
	public String Context;
	public String ImageUrl;
	public int Type;
}
