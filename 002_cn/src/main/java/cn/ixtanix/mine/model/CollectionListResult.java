package cn.ixtanix.mine.model;

import cn.ixtanix.base.BaseAfterLoginModel;

import java.util.List;

/**
 * count is its own field, not derived from list.size().
 */
public class CollectionListResult extends BaseAfterLoginModel {

	public int count;

	public List<CollectionProject> list;

}
