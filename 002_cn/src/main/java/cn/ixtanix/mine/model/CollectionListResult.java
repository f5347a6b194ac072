/*
 * A count and a list of CollectionProject entries, plus login-state fields.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

public class CollectionListResult extends AfterLoginObject {

	public int count;

	public List<CollectionProject> list;

}
