/*
 * Holds the l list of ProjectListItem entries and an int t.
 */
package cn.ixtanix.model;

import java.util.List;

public class ProjectList {

	public List<ProjectListItem> l;

	public int t;
}
