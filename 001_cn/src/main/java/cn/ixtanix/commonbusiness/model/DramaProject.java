package cn.ixtanix.commonbusiness.model;

/**
 * One drama entry of a horizontal banner list: name, show time, tag and the project it opens.
 */
public class DramaProject {
	public String projectName;
	public String showTime;
	public String showTag;
	public long projectId;
}
