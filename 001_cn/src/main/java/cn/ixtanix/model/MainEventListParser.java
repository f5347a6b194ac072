/*
 * Parses JSON into a MainEvenList through JsonParser's gson and stores it in mMainEventList for
 * the caller.
 */
package cn.ixtanix.model;

import android.util.Log;

import cn.ixtanix.common.parser.JsonParser;

public class MainEventListParser implements JsonParser {
	public MainEvenList mMainEventList;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->" + result);

		int ret = 0;
		try {
			mMainEventList = gson.fromJson(result, MainEvenList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 1 when the field holds an object, else 0; exceptions from gson are printed and
		// swallowed.
		if (mMainEventList != null) {
			ret = 1;
		}
		return ret;
	}
}
