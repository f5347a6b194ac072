/*
 * Deserialises JSON into an AfterLoginObject held in addCollectionResult. Returns 1 on success, or
 * 0 if Gson throws, in which case the field is left unchanged.
 */
package cn.ixtanix.login;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.common.parser.BaseJsonParser;

public class AfterLoginParser extends BaseJsonParser {

	public AfterLoginObject addCollectionResult;

	@Override
	public int parser(String result) {
		int j = 0;
		try {
			addCollectionResult = gson.fromJson(result,
					AfterLoginObject.class);

			j = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}
}
