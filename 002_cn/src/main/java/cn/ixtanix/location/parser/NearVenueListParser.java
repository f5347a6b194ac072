/*
 * Parses JSON into nearVenueResult with the inherited gson and returns 1 on success or 0 when
 * parsing throws. After a failure, the field keeps its earlier value, so check the return first.
 */
package cn.ixtanix.location.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.location.model.NearVenueNewResult;

public class NearVenueListParser extends BaseJsonParser {

	public NearVenueNewResult nearVenueResult;

	@Override
	public int parser(String result) {
		LogUtil.i("aa", "json-->" + result);
		int j = 0;
		try {
			nearVenueResult = gson.fromJson(result, NearVenueNewResult.class);

			j = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}
}
