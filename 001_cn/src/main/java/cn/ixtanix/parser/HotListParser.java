package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.HotProjectList;

/** The hot shows of a city: a HotProjectList object. */
public class HotListParser implements JsonParser {

	public HotProjectList hotProjectList;

	@Override
	public int parser(String result) {
		try {
			hotProjectList = gson.fromJson(result, HotProjectList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotProjectList != null ? 1 : 0;
	}
}
