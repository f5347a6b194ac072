/*
 * Gives every implementing DAO one shared Gson instance for JSON conversion.
 */
package cn.ixtanix.util.dao;

import com.google.gson.Gson;

public interface BaseDao {
	public static final Gson gson = new Gson();
}
