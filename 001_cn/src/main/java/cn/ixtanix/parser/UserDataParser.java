/*
 * Deserializes a login response into userData with gson, returning 1, or printing the stack trace
 * and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.UserData;

/**
 * 登录
 */

public class UserDataParser extends BaseJsonParser {

	public UserData userData;

	@Override
	public int parser(String json) {
		try {
			userData = gson.fromJson(json, UserData.class);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

}
