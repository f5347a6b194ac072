/*
 * Parses JSON into MainMovieProjectList with JsonParser's gson and keeps it in a public field;
 * parser returns 1 when it is set, otherwise 0 after printing any exception.
 */
package cn.ixtanix.movie.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.movie.model.MainMovieProjectList;
import cn.ixtanix.util.LogUtil;

public class MainMovieProjectParser implements JsonParser {

	public MainMovieProjectList mMainMovieProjectList;

	@Override
	public int parser(String result) {
		// 解析电影场次和优惠券列表
		LogUtil.i("aa", "result-->" + result);

		try {
			mMainMovieProjectList = gson.fromJson(result,
					MainMovieProjectList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mMainMovieProjectList != null) {
			return 1;

		}
		return 0;
	}

}
