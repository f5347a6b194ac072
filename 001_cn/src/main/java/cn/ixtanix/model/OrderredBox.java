/*
 * Serializable holder of Title, image URLs, an int State, Content, StartTime, Url and ShareImg
 * strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class OrderredBox  implements Serializable {

	public String Title;
	public String BigImg;
	public String SmallImg;
	public int State;
	public String Content;
	public String StartTime;
	public String Url;
	public String ShareImg;

}
