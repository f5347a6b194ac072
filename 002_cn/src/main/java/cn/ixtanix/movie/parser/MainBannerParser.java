/*
 * Parses JSON into a public IndexBanner list with JsonParser's gson; parser returns 1 if the list
 * is non-null, otherwise 0.
 */
package cn.ixtanix.movie.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.commonbusiness.model.IndexBanner;
import cn.ixtanix.util.LogUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MainBannerParser  implements JsonParser{

	public List<IndexBanner> indexBannerList;

	@Override
	public int parser(String result) {
		// 解析首页banner
		LogUtil.i("aa", "result-->"+result);
		
		try {
			// The anonymous TypeToken keeps the List element type that erasure would otherwise
			// drop.
			indexBannerList = gson.fromJson(result, new TypeToken<List<IndexBanner>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(indexBannerList!=null){
			return 1;
			
		}
		return 0;
	}
}
