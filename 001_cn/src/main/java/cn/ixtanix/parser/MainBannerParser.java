package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.IndexBanner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The old home's banners (hot201303/Banner.aspx): an array of IndexBanner. */
public class MainBannerParser implements JsonParser {

	public List<IndexBanner> indexBannerList;

	@Override
	public int parser(String result) {
		try {
			indexBannerList = gson.fromJson(result, new TypeToken<List<IndexBanner>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexBannerList != null ? 1 : 0;
	}
}
