package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.util.LogUtil;

/**
 * 关注解析类
 */
public class SatrSubscribeParser extends BaseJsonParser {

	public SatrSubscribe satrSubscribe;

	/**
	 * Failures are logged through LogUtil, leave satrSubscribe unchanged and return 0.
	 */
	@Override
	public int parser(String json) {
		try {
			satrSubscribe = gson.fromJson(json, SatrSubscribe.class);
			return 1;
		} catch (Exception e) {
			LogUtil.e(e);
			return 0;
		}
	}

}
