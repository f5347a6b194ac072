/*
 * Parses JSON into an AfterLoginObject kept in the data field. parser returns 1 on success, or 0
 * after printing any exception.
 */
package cn.ixtanix.common.parser;

import cn.ixtanix.model.AfterLoginObject;

public class PushTokenParser extends BaseJsonParser {

	AfterLoginObject data;

	@Override
	public int parser(String json) {
        int result;
		try {
			data = gson.fromJson(json, AfterLoginObject.class);
            result = 1;
		} catch (Exception e) {
			e.printStackTrace();
            result = 0;
		}

        return result;
	}
}
