/*
 * Holds a ProjectItem p, a Session list f, the IsAnswer flag and a long OpenCountdown.
 */
package cn.ixtanix.model;

import java.util.List;

public class Project{
	
	public ProjectItem p;
	public List<Session> f;
	public boolean IsAnswer;// 是否挑答题
	public long OpenCountdown;
	
}
