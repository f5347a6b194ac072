/*
 * Logs the raw response, then deserializes it into starNoteList as a club comment list, returning
 * 1, or logging through LogUtil and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import android.util.Log;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.StarNoteCommentList;
import cn.ixtanix.util.LogUtil;

/**
 * 我的俱乐部评论解析
 */
public class StarNoteCommentListParser extends BaseJsonParser {

	public StarNoteCommentList starNoteList;

	@Override
	public int parser(String json) {
		Log.i("aa", "json-->"+json);
		try {
			starNoteList = gson.fromJson(json, StarNoteCommentList.class);
			return 1;
		} catch (Exception e) {
			LogUtil.e(e);
			return 0;
		}
	}

}
