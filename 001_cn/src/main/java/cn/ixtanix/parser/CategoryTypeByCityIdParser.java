package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.AllCategoryResp;

/** The show categories of a city: an AllCategoryResp object. */
public class CategoryTypeByCityIdParser implements JsonParser {

	public AllCategoryResp allCategoryResp;

	@Override
	public int parser(String result) {
		try {
			allCategoryResp = gson.fromJson(result, AllCategoryResp.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allCategoryResp != null ? 1 : 0;
	}
}
