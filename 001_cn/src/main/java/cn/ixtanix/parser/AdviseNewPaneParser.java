package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.AdviseNew;

/** The old home's category icons and advert panes (hot201303/NewBanner.aspx): an AdviseNew object. */
public class AdviseNewPaneParser implements JsonParser {

	public AdviseNew list;

	@Override
	public int parser(String result) {
		try {
			list = gson.fromJson(result, AdviseNew.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list != null ? 1 : 0;
	}
}
