/*
 * Parses JSON into a MainEventCommentList through JsonParser's gson; callers read the comments
 * from mMainEventCommentList after a return of 1.
 */
package cn.ixtanix.model;

import android.util.Log;

import cn.ixtanix.common.parser.JsonParser;

public class MainEventCommentListParser implements JsonParser {
	public MainEventCommentList mMainEventCommentList;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->" + result);

		int ret = 0;
		try {
			mMainEventCommentList = gson.fromJson(result,
					MainEventCommentList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Yields 1 only while the field is non-null; a thrown parse error is printed and execution
		// goes on.
		if (mMainEventCommentList != null) {
			ret = 1;
		}
		return ret;
	}
}
