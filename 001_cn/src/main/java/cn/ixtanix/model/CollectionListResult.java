/*
 * Collection list response: CollectionProject entries and a count, plus the fields inherited from
 * AfterLoginObject.
 */
package cn.ixtanix.model;

import java.util.List;

public class CollectionListResult extends AfterLoginObject {
	public List<CollectionProject> list;
	public int count;

}
