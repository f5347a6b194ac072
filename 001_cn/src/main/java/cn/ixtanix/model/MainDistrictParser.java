/*
 * Parses JSON into a MainDistrictList using JsonParser's gson and keeps the object in
 * mMainDistrictList for the caller to read.
 */
package cn.ixtanix.model;

import android.util.Log;

import cn.ixtanix.common.parser.JsonParser;

public class MainDistrictParser implements JsonParser {
	public MainDistrictList mMainDistrictList;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->" + result);

		int ret = 0;
		try {
			mMainDistrictList = gson.fromJson(result, MainDistrictList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 1 while the field holds an object and 0 while it is null; exceptions are
		// printed, not rethrown.
		if (mMainDistrictList != null) {
			ret = 1;
		}
		return ret;
	}
}
