/*
 * Parses JSON into MainDistrictList with JsonParser's gson and keeps it in a public field; parser
 * returns 1 when the field is set, otherwise 0 after printing any exception.
 */
package cn.ixtanix.movie.model;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

public class MainDistrictParser implements JsonParser {

	public MainDistrictList mMainDistrictList;

	@Override
	public int parser(String result) {
		// 解析电影城市片区
		LogUtil.i("aa", "result-->" + result);

		try {
			mMainDistrictList = gson.fromJson(result, MainDistrictList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mMainDistrictList != null) {
			return 1;

		}
		return 0;
	}

}
