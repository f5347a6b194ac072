/*
 * Parses JSON into MainChooseMovieList with the gson instance from JsonParser and keeps it in a
 * public field for callers; parser returns 1 when that field is non-null, otherwise 0 after
 * printing any exception.
 */
package cn.ixtanix.movie.model;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

public class MainChooseMovieParser implements JsonParser{
	
	public MainChooseMovieList mMainChooseMovieList;

	@Override
	public int parser(String result) {
		// 解析电影城市列表
		LogUtil.i("aa", "result-->"+result);
		
		try {
			mMainChooseMovieList = gson.fromJson(result, MainChooseMovieList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(mMainChooseMovieList !=null){
			return 1;
			
		}
		return 0;
	}

}
