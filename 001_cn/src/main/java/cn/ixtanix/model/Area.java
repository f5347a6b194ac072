/*
 * Named area with an id and a level; toString returns only the name, which is null if unset.
 */
package cn.ixtanix.model;

public class Area {
	public int id;
	public String name;
	public int level;
	
	@Override
	public String toString() {
		return name;
	}

}
