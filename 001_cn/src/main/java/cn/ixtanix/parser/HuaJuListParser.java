package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.model.HotHuajuProjectList;

/** The hot plays of a city: a HotHuajuProjectList object. */
public class HuaJuListParser implements JsonParser {

	public HotHuajuProjectList hotProjectList;

	@Override
	public int parser(String result) {
		try {
			hotProjectList = gson.fromJson(result, HotHuajuProjectList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotProjectList != null ? 1 : 0;
	}
}
