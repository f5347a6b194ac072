package cn.ixtanix.parser;

import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.tools.UtilsLog;

/**
 * 关注解析类
 */
public class SatrSubscribeParser extends BaseJsonParser {

	public SatrSubscribe satrSubscribe;

	/**
	 * Failures are logged through UtilsLog, leave satrSubscribe unchanged and return 0.
	 */
	@Override
	public int parser(String json) {
		try {
			satrSubscribe = gson.fromJson(json, SatrSubscribe.class);
			return 1;
		} catch (Exception e) {
			UtilsLog.e(e);
			return 0;
		}
	}

}
