/*
 * Deserializes a club home page response into starInfo with gson, returning 1, or logging through
 * LogUtil and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.util.LogUtil;

/**
 * 俱乐部主页 json解析
 */
public class StarDetailParser extends BaseJsonParser {

	public StarInfo starInfo;

	@Override
	public int parser(String json) {
		try {
			starInfo = gson.fromJson(json, StarInfo.class);
			return 1;
		} catch (Exception e) {
			LogUtil.e(e);
			return 0;
		}
	}

}
