/*
 * Parses JSON into cityEntity with the inherited gson and returns 1 on success or 0 when parsing
 * throws. After a failure, cityEntity keeps whatever an earlier call stored.
 */
package cn.ixtanix.location.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.location.model.CityEntity;

public class GetCityByLatLngParser extends BaseJsonParser {

	public CityEntity cityEntity;

	@Override
	public int parser(String result) {
		LogUtil.i("aa", "json-->" + result);
		int j = 0;
		try {
			cityEntity = gson.fromJson(result, CityEntity.class);

			j = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return j;
	}
}
