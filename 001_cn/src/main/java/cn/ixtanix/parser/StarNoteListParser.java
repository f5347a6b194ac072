package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.StarNoteList;
import cn.ixtanix.util.LogUtil;

/**
 * 我的俱乐部详情解析
 */
public class StarNoteListParser extends BaseJsonParser {

	public StarNoteList starNoteList;

	/**
	 * Failures are logged through LogUtil, leave starNoteList unchanged and return 0.
	 */
	@Override
	public int parser(String json) {
		try {
			starNoteList = gson.fromJson(json, StarNoteList.class);
			return 1;
		} catch (Exception e) {
			LogUtil.e(e);
			return 0;
		}
	}

}
