/*
 * A featured topic with a title, a picture URL, text and its list of HotProject items.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 热门专题的第二部分
 * 
 * 
 */
public class SpecialProjectList {

	public String Title;
	public String PicUrl;
	public String Text;
	public List<HotProject> Data;
}
