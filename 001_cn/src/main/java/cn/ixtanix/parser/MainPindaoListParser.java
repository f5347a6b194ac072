package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.MainPindaoList;

/**
 * 频道列表 json解析
 */
public class MainPindaoListParser extends BaseJsonParser {

	public MainPindaoList mMainChannel;

	@Override
	public int parser(String json) {
		try {
			mMainChannel = gson.fromJson(json, MainPindaoList.class);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
