/*
 * Holds the ProjS list of MatchProject entries, with no null or empty handling.
 */
package cn.ixtanix.model;

import java.util.List;

public class MatchProjectList {
	
	public List<MatchProject> ProjS;

}
