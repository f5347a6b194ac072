/*
 * Wrapper whose field, named List, holds LyricProject entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class LyricProjectList {
	public List<LyricProject> List;
}
