package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.IndexBanner;

/** The old home's bottom advert (hot201303/Advise.aspx): one IndexBanner. */
public class MainAdviseParser implements JsonParser {

	public IndexBanner indexBanner;

	@Override
	public int parser(String result) {
		try {
			indexBanner = gson.fromJson(result, IndexBanner.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexBanner != null ? 1 : 0;
	}
}
